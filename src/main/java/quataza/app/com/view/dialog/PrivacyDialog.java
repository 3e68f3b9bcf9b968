/*
 * A title-less Dialog that inflates dialog_privacy in its constructor and cannot be cancelled by
 * back or outside touch, so only caller code closes it.
 */
package quataza.app.com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import quataza.app.com.R;

/**
 * The privacy consent dialog. Its layout is set here, so callers can look up tv_privacy_tips,
 * btn_exit and btn_enter before show(). The user has to choose one of the two buttons.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
    }
}
