/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.core.callback;

import android.content.Intent;

/** Hears the Intent a screen started for a result hands back. */
public interface IntentCallBack {
    void onIntent(Intent data);
}
