/*
 * Adds no callbacks of its own to BaseMvpView.
 */
package quataza.app.com.account.view;

import business.com.lib_mvp.view.BaseMvpView;

public interface IVerifyMvpView extends BaseMvpView {
}
