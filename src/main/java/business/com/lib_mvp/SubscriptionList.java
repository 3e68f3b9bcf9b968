/*
 * Collects subscriptions so that one unsubscribe cancels them all, and stays usable afterwards.
 */
package business.com.lib_mvp;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 一组订阅，可一起取消
 */
public class SubscriptionList implements Subscription {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        // An unsubscribed CompositeSubscription cancels anything added to it at once, so a fresh
        // one is made for additions after unsubscribe.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
