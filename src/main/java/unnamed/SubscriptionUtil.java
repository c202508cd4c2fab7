/*
 * Unsubscribes an Rx subscription only when it is non-null and still subscribed.
 */
package unnamed;

import rx.Subscription;

/**
 * A util for subscription handle
 */
public class SubscriptionUtil {

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
