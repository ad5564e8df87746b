/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.core.interf;

import android.app.Dialog;

/** Told when a loading dialog has been shown for its whole timeout. */
public interface OnTimeOutListener {
    void onTimeOut(Dialog dialog);
}
