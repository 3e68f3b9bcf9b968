/*
 * Adapts an RxJava 1 Subscriber to three simpler callbacks. onNext passes every model to
 * onSuccess, after broadcasting an app-wide intent when a BaseFeed carries the expired code.
 * onError turns the exception into a readable message for onFailure. onFinished follows either
 * onError or onCompleted, so it runs once per request, because a stream ends with exactly one of
 * them.
 */
package business.com.lib_base.network;

import android.content.Intent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import business.com.datarepository.repository.DataManagementCenter;
import business.com.lib_base.base.BaseFeed;
import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 网络请求回调：onStart（订阅时）→ onSuccess / onFailure → onFinished。
 * 返回 code 为 "4002"（登录过期）时发出广播，由主页面处理重新登录。
 */
public abstract class ApiCallBack<M> extends Subscriber<M> {

    public static final String MESSAGE_RECEIVED_ACTION = "business.com.businessapp.receiverCode_toUpdateMainActivity.intent.MESSAGE_RECEIVED";
    public static final String TOKEN_EXPIRED = "4002";

    public abstract void onSuccess(M model);

    public abstract void onFailure(String msg);

    public abstract void onFinished();

    @Override
    public void onNext(M model) {
        // The broadcast needs the application context; without it the check is skipped silently.
        // onSuccess receives the expired model either way.
        if (model instanceof BaseFeed && TOKEN_EXPIRED.equals(((BaseFeed) model).getCode())
                && DataManagementCenter.mAppContext != null) {
            Intent intent = new Intent(MESSAGE_RECEIVED_ACTION);
            intent.putExtra("code", TOKEN_EXPIRED);
            DataManagementCenter.mAppContext.sendBroadcast(intent);
        }
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof HttpException) {
            // For a non-2xx reply that Retrofit raised as HttpException, status 500 gives
            // 服务器错误（500）.
            msg = "服务器错误（" + ((HttpException) e).code() + "）";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "网络连接失败，请检查网络";
        } else {
            // Any other exception passes on its own message, which can be null.
            msg = e.getMessage();
        }
        onFailure(msg);
        onFinished();
    }

    @Override
    public void onCompleted() {
        onFinished();
    }
}
