/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.framework.callback;

import android.content.Intent;

/** The result of a screen started through CSIIActivity.startActivityForResult(Intent, CallBackIntent). */
public interface CallBackIntent {
    void onResult(Intent data);
}
