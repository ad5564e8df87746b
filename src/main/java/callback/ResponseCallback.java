package callback;

/**
 * The answer of a gateway request: the data on success, else a code and a message.
 */
public interface ResponseCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String message);
}
