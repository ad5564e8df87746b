/*
 * Stand-in for the OPPO/HeyTap push SDK's notification builder (a vendor SDK no registry serves):
 * the small-icon values this tree reads.
 */
package com.heytap.msp.push.notification;

import android.graphics.drawable.Icon;

public class PushNotification {

    public static class Builder {
        private int iconRes;
        private int iconLevel;
        private Icon icon;

        public int getIconRes() {
            return iconRes;
        }

        public int getIconLevel() {
            return iconLevel;
        }

        public Icon getIcon() {
            return icon;
        }
    }
}
