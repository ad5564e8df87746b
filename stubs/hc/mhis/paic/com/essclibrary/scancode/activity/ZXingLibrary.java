/*
 * Stand-in for the scan library bundled in the electronic social-security-card SDK (a vendor AAR
 * no registry serves): initDisplayOpinion reads the screen size the scan frame is drawn to.
 */
package hc.mhis.paic.com.essclibrary.scancode.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {

    static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        if (context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}
