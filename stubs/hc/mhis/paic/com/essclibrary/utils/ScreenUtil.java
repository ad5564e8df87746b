/*
 * Stand-in for the screen helper of the electronic social-security-card SDK (a vendor AAR no
 * registry serves): a device counts as a foldable opened flat when its screen is nearly square
 * (the shorter side at least four fifths of the longer), so pages keep a phone's 9:16 width.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static boolean isDeviceFolded(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int shorter = Math.min(dm.widthPixels, dm.heightPixels);
        int longer = Math.max(dm.widthPixels, dm.heightPixels);
        return longer > 0 && shorter * 5 >= longer * 4;
    }
}
