/*
 * Styles a TextView as a rounded red badge that shows only while it has text, and attaches it over
 * a target view. setTargetView moves the badge into the target's FrameLayout parent when there is
 * one. Otherwise it puts the badge in a new FrameLayout that takes the target's place and holds
 * both. setBadgeMargin edits the badge's FrameLayout top-end layout params.
 */
package business.com.uicomponent.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标 View 右上角的红色数字，没有文字时隐藏
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = dp(4);
        setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(8));
        setBackground(bg);
        // These must stay FrameLayout.LayoutParams, because setBadgeMargin casts to that type.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
        setVisibility(View.GONE);
    }

    private int dp(float dp) {
        // Truncates the result, so 4dp at density 2.625 is 10.5 and becomes 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // setText(CharSequence) routes here, so every text change also sets visibility: an empty
        // string hides the badge and "3" shows it.
        super.setText(text, type);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 把角标放到目标 View 上（目标的父布局不是 FrameLayout 时用一个 FrameLayout 包住目标） */
    public void setTargetView(View target) {
        // The badge is detached from any earlier target first, so it sits on one view at a time; a
        // null target only removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // The badge is placed at the top end of that whole frame, not of the target itself.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // Index and layout params are read before removal, so the wrapper takes the target's
            // exact slot and size in the old parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            container.addView(target);
            container.addView(this);
        }
    }

    /** 角标外边距（dp） */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        // Values are in dp, so (0, 4, 4, 0) at density 2 becomes (0, 8, 8, 0) pixels.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dp(left), dp(top), dp(right), dp(bottom));
        setLayoutParams(lp);
    }
}
