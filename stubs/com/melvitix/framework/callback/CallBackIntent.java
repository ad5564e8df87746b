/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.framework.callback;

import android.content.Intent;

/** The result of a screen started through CSIIActivity.startActivityForResult(Intent, CallBackIntent). */
public interface CallBackIntent {
    void onResult(Intent data);
}
