/*
 * Gives the app its own cancellable handle type over RxJava's, with a factory that wraps an
 * existing one.
 */
package unnamed;

/**
 * A running Action that can be cancelled: RxJava's Subscription.
 */
public interface Subscription extends rx.Subscription {

    /**
     * Both calls go straight to the wrapped subscription, so the wrapper keeps no state of its
     * own.
     */
    static Subscription of(final rx.Subscription subscription) {
        return new Subscription() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}
