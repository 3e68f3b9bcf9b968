/*
 * Backs the registration screen, which can also log the new user in. Unlike the other presenters,
 * its model manager holds three different models: the common one via getT() for mobile checks,
 * verification codes and the agreement, RegisterModel via getE() for sign-up, and LoginModel via
 * getK() for login. Every method follows the same callback pattern. Loading is shown on start and
 * hidden on finish, code "0" is routed to a specific view method, and any other code or a failure
 * is shown through showErrorMsg with the message given twice.
 */
package quataza.app.com.account.presenter;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.network.ApiCallBack;

import java.util.Map;

import quataza.app.com.account.bean.LoginFeed;
import quataza.app.com.account.model.LoginAbstractModel;
import quataza.app.com.account.model.LoginModel;
import quataza.app.com.account.model.RegisterAbstractModel;
import quataza.app.com.account.model.RegisterModel;
import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.model.CommonAbstractModel;
import quataza.app.com.common.model.CommonModel;
import quataza.app.com.common.model.ModelManager;

public class RegisterPresenter extends RegisterAbstractPresenter {

    /**
     * Unlike the login and forgotten-password presenters, the second and third slots hold
     * different model types: registration and login.
     */
    private ModelManager<CommonAbstractModel, RegisterAbstractModel, LoginAbstractModel> modelManager;

    public RegisterPresenter() {
        modelManager = new ModelManager<>(new CommonModel(), new RegisterModel(), new LoginModel());
    }

    /**
     * Nothing is requested on subscribe.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void register(String url, Map<String, String> map) {
        // Success goes to the view's Register method with the BaseFeed; logging in afterwards
        // takes a separate Login call from the view.
        addSubscription(modelManager.getE().register(url, map), new ApiCallBack<BaseFeed>() {
        	
        	@Override
        	public void onStart() {
        		getMvpView().showLoading();
        	}
        	
            @Override
            public void onSuccess(BaseFeed feed) {
                // A null feed is treated by the view as neither success nor error.
                if (feed != null) {
                    if (feed.getCode().equals("0")) {
                        getMvpView().Register(feed);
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
    public void Login(String url, Map<String, String> map) {
        // Login is served by the LoginModel passed third to the manager and reached through
        // getK().
        addSubscription(modelManager.getK().login(url, map), new ApiCallBack<Feed<LoginFeed>>() {
        	
            @Override
            public void onStart() {
              getMvpView().showLoading();
            }
            
			@Override
            public void onSuccess(Feed<LoginFeed> feed) {

                // This branch reads the code without a null guard, so it expects a non-null feed.
                if (feed.getCode().equals("0")) {
                    getMvpView().login(feed);
                } else {
                    getMvpView().showErrorMsg(feed.getMsg(), feed.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
            	// Transport failures show the callback's message as both arguments to
            	// showErrorMsg.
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
                        // A sent verification code is acknowledged through the generic succeed
                        // callback.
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
        // Mobile checks use the common model's getCheckMobile; a "0" code passes the whole Feed of
        // CommonFeed to the view's checkMobile.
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
    public void getAgreement(String url, Map<String, String> map) {
        // The agreement request shares the common model with the login presenter and routes code
        // "0" to the view's getAgreement.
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


}
