package callback;

/**
 * What a caller of the web login page hands it ({@code JSLoginActivity.intentActivityCallBack});
 * nothing in the app calls a member on it.
 */
public interface JsCallback {
}
