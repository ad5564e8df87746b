package callback;

/**
 * The answer of a request: its data, or an error code and message.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String error);
}
