/*
 * Receives lifecycle events from the owner it is registered on and takes no action for any of
 * them. ON_STOP and ON_START have their own empty branches, separate from the catch-all.
 */
package com.eldero.android.sdk.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ProcessLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // 进程前后台切换目前不做处理
        when (event) {
            Lifecycle.Event.ON_STOP -> {
            }
            Lifecycle.Event.ON_START -> {
            }
            else -> {
            }
        }
    }
}
