package yicheng.android.ui.materialdesignlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for MaterialDesignLibrary's LayoutRipple (no known package coordinates): a clickable layout, used as the
 * main screen's tab buttons. No ripple is drawn.
 */
public class LayoutRipple extends RelativeLayout {

    public LayoutRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
