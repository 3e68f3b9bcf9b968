/*
 * A plain Button subclass with no added behaviour; the one- and two-argument constructors let it
 * be created in code or inflated from XML.
 */
package business.com.lib_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 提交按钮（布局中使用，点击由页面处理）
 */
public class CheckEditTextEmptyButton extends Button {

    public CheckEditTextEmptyButton(Context context) {
        super(context);
    }

    public CheckEditTextEmptyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
