/*
 * Stand-in for the face liveness SDK (the device liveness engine with its cloud comparison), a
 * vendor SDK that no registry serves; its camera engine and its comparison service, an identity
 * check, are not rebuilt. The comparison service refuses: every check answers onError with
 * MSG_SERVICE_UNAVAILABLE on the main thread, as the SDK answers after its capture screen.
 */
package facesdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class FaceAuthSdk {

    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_CERT_NO = "certNo";
    public static final String PARAM_CERT_TYPE = "certType";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_LEVEL = "level";

    public static final String MSG_SERVICE_UNAVAILABLE = "人脸比对服务不可用";

    private FaceAuthSdk() {
    }

    public static void startLiveness(Context context, Bundle params, FaceAuthSdkCallbacks.FaceAuthCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(MSG_SERVICE_UNAVAILABLE));
    }
}
