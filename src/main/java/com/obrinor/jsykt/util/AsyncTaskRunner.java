/*
 * Runs each task's runInBackground on a pool thread, then posts onSuccess with its result to the
 * main looper. onSuccess is called only if runInBackground returns.
 */
package com.obrinor.jsykt.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task off the main thread and hands its result to onSuccess on the main thread. */
public class AsyncTaskRunner {
    /**
     * A cached pool reuses idle threads and creates a new one when none is free.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface TaskCallback {
        Object runInBackground();

        void onSuccess(Object result);
    }

    public static void execute(final TaskCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the exception ends this pool task and onSuccess is never posted.
                final Object result = callback.runInBackground();
                // The final result is captured here so the posted runnable can carry it over to
                // the main thread.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        });
    }
}
