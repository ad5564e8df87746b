package com.garneren.lib.statistics;

import android.content.Context;

import com.garneren.lib.log.PascLog;

/**
 * Stand-in for the app's statistics library (its service is not in this project).
 * The app's statistics entry: events and page visits. The statistics service behind it is not in
 * this project, so each record goes to the log (tag "Statistics") and nowhere else.
 */
public final class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public void onEvent(String eventId, String label) {
        PascLog.d("Statistics", "event " + eventId + (label == null ? "" : " " + label));
    }

    public void onEvent(String eventId, String label, java.util.Map<String, String> params) {
        PascLog.d("Statistics", "event " + eventId + (label == null ? "" : " " + label) + " " + params);
    }

    public void onEvent(String eventId, String type, String label, String source, java.util.Map<String, String> params) {
        PascLog.d("Statistics", "event " + eventId + " " + type + " " + label + " " + source + (params == null ? "" : " " + params));
    }

    public void onResume(Context context) {
        PascLog.d("Statistics", "page start " + context.getClass().getSimpleName());
    }

    public void onPause(Context context) {
        PascLog.d("Statistics", "page end " + context.getClass().getSimpleName());
    }
}
