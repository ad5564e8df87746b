package callback;

/**
 * The stages of one request that {@link client.HttpEngine} runs, each on the main thread: its start,
 * then its answer or its error, then its end.
 */
public interface RequestCallback<T> {

    void onStart(RequestHandle handle);

    void onSuccess(T result);

    /** {@code errorOK} is true when the server answered, with an error status; false when no answer came. */
    void onError(Throwable e, boolean errorOK);

    void onComplete();
}
