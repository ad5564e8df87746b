/*
 * Runs repeating callbacks on an activity's UI thread, keyed by an integer id. scheduleTimer
 * starts a java.util.Timer whose task posts the callback through runOnUiThread and stores the
 * timer under the id; cancelTimer stops the timer stored under an id. Scheduling again with the
 * same id replaces the stored reference and does not cancel the earlier timer.
 */
package app.common;

import android.app.Activity;
import android.util.SparseArray;

import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler {

    public Activity activity;

    public TaskScheduler(Activity activity) {
        this.activity = activity;
    }

    public SparseArray<Timer> timers = new SparseArray<>();

    /**
     * The entry stays in the array after cancelling; calling cancel again on a Timer has no
     * further effect.
     */
    public void cancelTimer(int id) {
        if (timers.get(id) != null) {
            timers.get(id).cancel();
        }
    }

    public void scheduleTimer(int id, long delay, long period, final TimerCallback callback) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread posts to the UI thread, so the callback may update views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onExecute();
                    }
                });
            }
        }, delay, period);
        timers.put(id, timer);
    }

    public interface  TimerCallback{
        public void onExecute();
    }

}
