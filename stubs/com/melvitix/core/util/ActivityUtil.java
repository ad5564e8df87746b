/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The framework's open screens, oldest first. */
public final class ActivityUtil {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityUtil() {
    }

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void delActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /** The screen opened last, or null when none is open. */
    public static Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }
}
