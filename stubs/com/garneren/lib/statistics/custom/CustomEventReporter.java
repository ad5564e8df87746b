package com.garneren.lib.statistics.custom;

import android.content.Context;

import com.garneren.lib.log.PascLog;

import java.util.Map;

/**
 * Stand-in for the statistics library's custom-event reporter (its service is not in this
 * project): each event goes to the log (tag "Statistics") and nowhere else.
 */
public final class CustomEventReporter {
    private CustomEventReporter() {
    }

    public static void report(Context context, String eventId, String eventName, String label, String pageType,
                              Map<String, String> extras, Map<String, String> params, String location) {
        PascLog.d("Statistics", "custom " + eventId + " " + eventName + " " + params + " at " + location);
    }
}
