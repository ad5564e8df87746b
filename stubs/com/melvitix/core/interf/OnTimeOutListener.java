/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.interf;

import android.app.Dialog;

/** Told when a loading dialog has been shown for its whole timeout. */
public interface OnTimeOutListener {
    void onTimeOut(Dialog dialog);
}
