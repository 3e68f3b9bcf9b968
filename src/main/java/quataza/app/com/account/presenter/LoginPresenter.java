/*
 * Runs the login screen's network calls: password login, third-party binding, verification codes,
 * and agreement, version and tips lookups. Each method hands one model Observable and an
 * ApiCallBack to addSubscription. The callback shows loading on start, hides it on finish, and
 * routes a feed with code "0" to the view, otherwise the server message. Login and binding use
 * getE() and both end in the view's login method with the LoginFeed, while the lookups go through
 * getT().
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.model.LoginAbstractModel;
import quataza.app.com.account.model.LoginModel;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonAbstractModel;
import quataza.app.com.common.model.CommonModel;
import quataza.app.com.common.model.ModelManager;

public class LoginPresenter extends LoginAbstractPresenter {

    /**
     * Pairs the common model with two LoginModel instances; this presenter reaches the common one
     * through getT() and a login one through getE().
     */
    private ModelManager<CommonAbstractModel, LoginAbstractModel, LoginAbstractModel> modelManager;

    public LoginPresenter() {
        modelManager = new ModelManager<>(new CommonModel(), new LoginModel(), new LoginModel());
    }

    /**
     * No request is issued on subscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void Login(String url, Map<String, String> map) {
        // Uses the getE() model; on success the whole Feed, not just its LoginFeed, is handed to
        // the view.
        addSubscription(modelManager.getE().login(url, map), new ApiCallBack<Feed<LoginFeed>>() {
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<LoginFeed> feed) {

                // The code is read straight from the feed with no null check, so this branch
                // expects onSuccess to receive a non-null feed, unlike the null-guarded lookups
                // below.
                if (feed.getCode().equals("0")) {
                    getMvpView().login(feed);
                } else {
                	// The server message is passed as both arguments of showErrorMsg, as in the
                	// other error branches.
                	getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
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
                        // A delivered code is reported through the generic succeed callback rather
                        // than a dedicated view method.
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
    public void getAgreement(String url, Map<String, String> map) {
        // Agreement text comes from the common model; a null feed is ignored and a non-zero code
        // shows the server's msg.
        addSubscription(modelManager.getT().getAgreement(url, map), new ApiCallBack<Feed<CommonFeed>>() {
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        getMvpView().getAgreement(feed);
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
    public void bindThirdparty(String url, Map<String, String> map) {
        // Binding a third-party account yields the same LoginFeed shape as a password login, so
        // both flows end in the view's login method.
        addSubscription(modelManager.getE().bindThirdparty(url, map), new ApiCallBack<Feed<LoginFeed>>() {
	
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<LoginFeed> feed) {

                if (feed.getCode().equals("0")) {
                    getMvpView().login(feed);
                } else {
                	getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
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
    public void getVersionInfo(String url, Map<String, String> map) {
        addSubscription(modelManager.getT().getVersionInfo(url, map), new ApiCallBack<Feed<CommonFeed>>() {
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        getMvpView().getAgreement(feed);
                    } else {
                    	getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }

            }

            // Failures of the version lookup are not reported to the view.
            @Override
            public void onFailure(String message) {
            }
            
            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }

    @Override
    public void getTipsInfo(String url, Map<String, String> map) {
        // Tips come from the common model via getT(); only code "0" reaches the view, so a code of
        // "2" becomes an error message instead.
        addSubscription(modelManager.getT().getTipsInfo(url, map), new ApiCallBack<Feed<CommonFeed>>() {
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(Feed<CommonFeed> feed) {
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        // Tips content is passed to the generic succeed callback, not a dedicated
                        // view method.
                        getMvpView().succeed(feed);
                    } else {
                        getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                    }
                }

            }

            // As with the version lookup, a failed tips request shows the user no error.
            @Override
            public void onFailure(String message) {
            }
            
            @Override
            public void onFinished() {
                getMvpView().hideLoading();
            }
        });
    }


}
