package unnamed;

import rx.Subscriber;

/**
 * The receiving end of an Action: an RxJava Subscriber whose completion and error are ignored
 * unless a subclass overrides them.
 */
public abstract class ShareResult<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Forwards all three signals, so the given subscriber's own completion and error handling
     * apply instead of the empty defaults.
     */
    static <T> ShareResult<T> wrap(final Subscriber<? super T> subscriber) {
        return new ShareResult<T>() {
            @Override
            public void onNext(T value) {
                subscriber.onNext(value);
            }

            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }
        };
    }
}
