/*
 * Cancels the given GScope when the observed lifecycle emits the configured event; other events
 * are ignored, and the observer stays registered afterwards.
 */
package com.eldero.android.platform.network.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.eldero.android.platform.network.scope.GScope

class ScopeLifeObserver(
    val lifeEvent: Lifecycle.Event,
    val scope: GScope
): LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if(lifeEvent == event ) {
            scope.cancel()
        }
    }
}
