package reactive;

import io.reactivex.functions.Consumer;

/** Receives the result of an Rx source: the app's name for RxJava's {@link Consumer}. */
public interface ResultConsumer<T> extends Consumer<T> {
}
