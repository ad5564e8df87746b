/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.core.interf;

import com.melvitix.core.base.BaseActivity;
import com.melvitix.core.callback.ObserverCallback;

/** Hears the notifications sent through Controller. */
public interface ControlObserver {
    void execute(BaseActivity activity, String type, String data, ObserverCallback callback);
}
