/*
 * Stand-in: the melvitix security module's task monitor (anti-hijack, not served); only its
 * listener type is called.
 */
package com.melvitix.secure.activity;

public final class ActivityPrevent {
    private ActivityPrevent() {
    }

    /** Told when the app's task goes to the background or comes back. */
    public interface TaskStatusListener {
        void taskStatusChanged(boolean isBackground);
    }
}
