/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.callback;

import android.content.Intent;

/** Hears the Intent a screen started for a result hands back. */
public interface IntentCallBack {
    void onIntent(Intent data);
}
