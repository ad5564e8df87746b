package app.device;

import android.os.SystemClock;

/**
 * Debounces taps: a tap within {@link #MIN_INTERVAL_MS} of the last counted one is "fast".
 */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime = -1;

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
