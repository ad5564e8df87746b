/*
 * Stand-in for the callback types of the face liveness SDK (the device liveness engine with its
 * cloud comparison), a vendor SDK that no registry serves. Only the callback the app implements.
 */
package facesdk;

public final class FaceAuthSdkCallbacks {

    private FaceAuthSdkCallbacks() {
    }

    /** One face check: onSuccess with the SDK's result, or onError with the reason. */
    public interface FaceAuthCallback {
        void onError(String msg);

        void onSuccess(String result, String msg);
    }
}
