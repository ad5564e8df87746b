/*
 * Cancels an AutoCancelScope when a lifecycle emits one chosen event; assign both lateinit fields
 * before registering the observer, or the first callback throws.
 */
package com.eldero.android.platform.network.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ec.AutoCancelScope

class GNetLifeObserver : LifecycleEventObserver {

    lateinit var scope: AutoCancelScope

    lateinit var lifeEvent : Lifecycle.Event

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(lifeEvent == event ) {
            scope.cancel()
        }
    }
}
