/*
 * Drives the forgotten-password screen: each public method subscribes to one model request through
 * addSubscription and turns the callbacks into view calls. Every request follows the same
 * lifecycle: onStart shows loading, onFinished hides it, a feed whose code is the string "0" goes
 * to a success method on the view, and any other code or a transport failure goes to showErrorMsg
 * with one message passed twice. Mobile checks and verification codes come from the common model
 * via getT(), while the reset itself uses getE().
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import quataza.app.com.account.model.ForgetPasswordAbstractModel;
import quataza.app.com.account.model.ForgetPasswordModel;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonAbstractModel;
import quataza.app.com.common.model.CommonModel;
import quataza.app.com.common.model.ModelManager;

public class ForgetPasswordPresenter extends ForgetPasswordAbstractPresenter {

    /**
     * Holds the common model plus two ForgetPasswordModel instances; this class reaches only the
     * common one through getT() and a password one through getE().
     */
    private ModelManager<CommonAbstractModel, ForgetPasswordAbstractModel, ForgetPasswordAbstractModel> modelManager;

    public ForgetPasswordPresenter() {
        modelManager = new ModelManager<>(new CommonModel(), new ForgetPasswordModel(), new ForgetPasswordModel());
    }

    /**
     * Nothing is fetched when the view subscribes; every request starts from an explicit call.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void forgetPassword(String url, Map<String, String> map) {
        addSubscription(modelManager.getE().forgetPassword(url, map), new ApiCallBack<BaseFeed>() {
        	@Override
        	public void onStart() {
        		 getMvpView().showLoading();
        	}
        
            @Override
            public void onSuccess(BaseFeed feed) {
                // A null feed reaches the view neither as success nor as error.
                if (feed != null) {
                    // Only the exact code "0" counts as success; for example "00" or "1" both take
                    // the error branch and show the server's msg.
                    if (feed.getCode().equals("0")) {
                        getMvpView().succeed(feed);
                    } else {
                    	 getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            	 getMvpView().showErrorMsg(message, message);
            }
            
            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void checkMobile(String url, Map<String, String> map) {
        addSubscription(modelManager.getT().getCheckMobile(url, map), new ApiCallBack<Feed<CommonFeed>>() {
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        getMvpView().checkMobile(feed);
                    } else {
                    	getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String message) {
            	 getMvpView().showErrorMsg(message, message);
            }
            
            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void verificationCode(String url, Map<String, String> map) {
        addSubscription(modelManager.getT().verificationCode(url, map), new ApiCallBack<BaseFeed>() {
        	@Override
        	public void onStart() {
        		 getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(BaseFeed feed) {
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        getMvpView().getVerificationCode(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }

            }

            @Override
            public void onFailure(String message) {
            	 getMvpView().showErrorMsg(message, message);
            }
            
            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }

        });
    }
}
