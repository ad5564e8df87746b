/*
 * Stand-in for the logger of the electronic social-security-card SDK (a vendor AAR no registry
 * serves): messages go to Android's log under the tag given, else "ESSC".
 */
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        e("ESSC", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
