package unnamed;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;

/**
 * A request or a piece of work that runs when it is subscribed to: a thin wrapper over RxJava's
 * Observable. The Rest interfaces of the events return it, and BaseBusiness subscribes to it.
 */
public class Action<T> {

    /**
     * The work itself: it is handed the subscriber and passes its results on with onNext.
     */
    public interface Callback<T> extends rx.functions.Action1<ShareResult<? super T>> {
    }

    private final Observable<T> observable;

    public Action(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> Action<T> create(final Callback<T> callback) {
        return new Action<>(Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                callback.call(ShareResult.wrap(subscriber));
            }
        }));
    }

    public static <T> Action<T> create(T value) {
        return new Action<>(Observable.just(value));
    }

    public Action<T> subscribeOn(Scheduler scheduler) {
        return new Action<>(observable.subscribeOn(scheduler));
    }

    public Action<T> observeOn(Scheduler scheduler) {
        return new Action<>(observable.observeOn(scheduler));
    }

    public Subscription subscribe(rx.functions.Action1<? super T> onNext) {
        return Subscription.of(observable.subscribe(onNext));
    }

    public Subscription subscribe(ShareResult<? super T> subscriber) {
        return Subscription.of(observable.subscribe(subscriber));
    }
}
