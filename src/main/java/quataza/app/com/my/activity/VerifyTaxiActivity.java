/*
 * Reuses the car-type verification screen unchanged except for the title, request path, the
 * certificateNo parameter key and its hint.
 */
package quataza.app.com.my.activity;

import business.com.lib_mvp.factory.CreatePresenter;

import quataza.app.com.account.presenter.VerifyPresenter;

/**
 * 出租车认证：显示传入的认证状态 authStatus（空-未认证 0-待审核 1-已认证 2-认证失败 3-失效）；
 * 未认证、认证失败或失效时提交从业资格证号，提交后状态为待审核
 */
@CreatePresenter(VerifyPresenter.class)
public class VerifyTaxiActivity extends VerifyCarTypeActivity {

    public VerifyTaxiActivity() {
        super("出租车认证", "rest/app/v3/user/verifyTaxi", "certificateNo", "请输入从业资格证号");
    }
}
