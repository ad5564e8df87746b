/*
 * Stand-in for the status-bar helper of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): the page's status bar takes the title colour.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StateViewUtil {

    public static void setSVColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
