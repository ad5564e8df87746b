/*
 * Stand-in: the controller of the melvitix plugin framework (not served), a whole plugin engine
 * that is not rebuilt. Called members only: notifications go to every registered observer (the
 * open framework screens); an action of type "F" (a fragment plugin) opens ActionActivity, whose
 * ActionFragment gets the action id and data as arguments.
 */
package com.melvitix.core.control;

import android.content.Intent;

import com.melvitix.core.base.BaseActivity;
import com.melvitix.core.callback.ObserverCallback;
import com.melvitix.core.interf.ControlObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Controller {
    public static final String EXTRA_ACTION_ID = "actionId";
    public static final String EXTRA_DATA = "actionData";
    private static final List<ControlObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private Controller() {
    }

    public static void registerObserver(ControlObserver observer) {
        OBSERVERS.add(observer);
    }

    public static void unregisterObserver(ControlObserver observer) {
        OBSERVERS.remove(observer);
    }

    /** {@code type} is "Module|Event"; whoever handles it may answer through {@code callback}. */
    public static void sendNotification(BaseActivity activity, String type, String data, ObserverCallback callback) {
        for (ControlObserver observer : OBSERVERS) {
            observer.execute(activity, type, data, callback);
        }
    }

    public static void startAction(BaseActivity activity, String type, String actionId, String data, ObserverCallback callback) {
        if ("F".equals(type)) {
            activity.startActivity(new Intent(activity, ActionActivity.class)
                    .putExtra(EXTRA_ACTION_ID, actionId).putExtra(EXTRA_DATA, data));
        }
    }
}
