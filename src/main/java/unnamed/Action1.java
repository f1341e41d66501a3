package unnamed;

/**
 * A callback taking one value: RxJava's Action1.
 */
public interface Action1<T> extends rx.functions.Action1<T> {
}
