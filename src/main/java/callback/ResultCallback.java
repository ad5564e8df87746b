package callback;

/**
 * The answer of a gateway or interface request: its result, or an error code and message.
 */
public abstract class ResultCallback<T> implements ResponseCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(int code, String error);
}
