/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.interf;

import com.melvitix.core.base.BaseActivity;
import com.melvitix.core.callback.ObserverCallback;

/** Hears the notifications sent through Controller. */
public interface ControlObserver {
    void execute(BaseActivity activity, String type, String data, ObserverCallback callback);
}
