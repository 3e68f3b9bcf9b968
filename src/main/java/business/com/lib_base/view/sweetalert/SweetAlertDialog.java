/*
 * Builds a simple alert dialog entirely in code. Three centred text rows stay hidden until given
 * non-empty text, followed by a row with an optional cancel button and an always-present confirm
 * button. Both buttons go through click, which runs that button's listener if one is set and
 * otherwise dismisses the dialog. Setters return the dialog so calls can be chained before show.
 */
package business.com.lib_base.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、副标题、内容，一个确认按钮和一个可选的取消按钮。
 * 没有设置点击回调的按钮点击后关闭对话框。
 */
public class SweetAlertDialog extends Dialog {

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView titleView;
    private final TextView secondTitleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context) {
        super(context);
        // 16dp converted to pixels, 48 at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        // Each row is appended to root as it is created, so this call order fixes the vertical
        // order; the button row is added after them and sits at the bottom.
        titleView = text(context, root, 18);
        secondTitleView = text(context, root, 15);
        contentView = text(context, root, 14);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        root.addView(buttons);
        // Added before confirm, so cancel sits on the left when visible.
        cancelButton = new Button(context);
        cancelButton.setText("取消");
        cancelButton.setVisibility(View.GONE);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        buttons.addView(confirmButton);
        // The listener field is read at click time, so a listener set after construction still
        // applies.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(confirmListener);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(cancelListener);
            }
        });
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
    }

    private static TextView text(Context context, LinearLayout root, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        root.addView(tv);
        return tv;
    }

    /**
     * Null or empty text hides the row, so setContentText("") removes the content line.
     */
    private static void show(TextView tv, String text) {
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * When a listener is set, the dialog stays open until the listener dismisses it.
     */
    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        show(titleView, text);
        return this;
    }

    public SweetAlertDialog setSecondTitleText(String text) {
        show(secondTitleView, text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        show(contentView, text);
        return this;
    }

    /**
     * Only the label changes; the confirm button is always visible.
     */
    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        // Empty text hides the cancel button, so calling this after setCancelClickListener can
        // hide the button again.
        cancelButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        // Shows cancel even for a null listener; a click then simply dismisses the dialog.
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Dismisses at once; no animation runs here.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
