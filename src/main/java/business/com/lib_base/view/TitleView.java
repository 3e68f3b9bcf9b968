/*
 * Builds a title bar in code. A back ImageView is pinned to the left and stays hidden until
 * setLeftImageButton gives it an image. A single-line title is centred in the whole bar, so it
 * stays centred whether or not the button shows.
 */
package business.com.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：居中标题，左侧返回按钮（默认隐藏）
 */
public class TitleView extends RelativeLayout {

    private final TextView titleText;
    private final ImageView leftView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp converted to pixels for the current density, 36px at density 3; the padding
        // enlarges the button's touch area around the image.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftView = new ImageView(context);
        leftView.setPadding(pad, pad, pad, pad);
        leftView.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);
        titleText = new TextView(context);
        // SP units make the size 18 follow the user's font scale setting.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(titleText, tp);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public CharSequence getTitle() {
        return titleText.getText();
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftImageButton(int resId) {
        leftView.setImageResource(resId);
        leftView.setVisibility(View.VISIBLE);
    }

    /**
     * No click handler is set here, so callers attach their own to the view returned.
     */
    public View getLeftTitleView() {
        return leftView;
    }
}
