/*
 * Holds the attached page and every request started through addSubscription. Requests subscribe on
 * the io scheduler and deliver on the main thread. detachView cancels them all before clearing the
 * page, so getMvpView returns null afterwards and cancelled requests call back no further.
 */
package business.com.lib_mvp.presenter;

import business.com.lib_mvp.SubscriptionList;
import business.com.lib_mvp.view.BaseMvpView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter 基类：持有页面，请求在 io 线程执行、结果回到主线程，页面销毁时取消全部请求
 */
public abstract class BaseMvpPresenter<V extends BaseMvpView> {

    private V mvpView;
    private final SubscriptionList subscriptions = new SubscriptionList();

    public void attachView(V view) {
        this.mvpView = view;
    }

    public void detachView() {
        unsubscribe();
        this.mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    /**
     * An empty hook for subclasses to override.
     */
    public void subscribe() {
    }

    /**
     * The list stays reusable, so requests can be added again after this.
     */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
