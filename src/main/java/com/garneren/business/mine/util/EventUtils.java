/*
 * Gives the profile code a short path to record statistics events: both overloads pass straight
 * through to the shared statistics manager.
 */
package com.garneren.business.mine.util;

import com.garneren.lib.statistics.StatisticsManager;

/** Business events, recorded through {@link StatisticsManager}. */
public final class EventUtils {
    private EventUtils() {
    }

    public static void onEvent(String eventId, String label) {
        StatisticsManager.getInstance().onEvent(eventId, label);
    }

    /**
     * Same as above, with extra key-value parameters attached to the event.
     */
    public static void onEvent(String eventId, String label, java.util.Map<String, String> params) {
        StatisticsManager.getInstance().onEvent(eventId, label, params);
    }
}
