/*
 * Declares only the callback of a payment-type dialog: onSelectType receives the chosen payType
 * code, onClose reports closing.
 */
package quataza.app.com.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 选择支付方式的对话框，payType：6-余额 0-支付宝 3-微信 8-中行 9-银联
 */
public class PayTypeDialogFragment extends DialogFragment {

    public interface OnSelectPayTypeListener {
        void onSelectType(int payType);

        void onClose();
    }
}
