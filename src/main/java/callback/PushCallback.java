package callback;

/** The answer of a push setting request: done, or a failure code and message. */
public interface PushCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
