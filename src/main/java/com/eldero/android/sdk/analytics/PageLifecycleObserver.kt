/*
 * Counts page visits by adding one to the shared AnalyticsStore.pageAccessDepth counter, and
 * logging the owner's class name, each time an observed lifecycle owner resumes. All other events
 * are ignored.
 */
package com.eldero.android.sdk.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.analytics.AnalyticsStore

import app.log.Logger

class PageLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                Logger.debug("ON_RESUME: ${source.javaClass.name}")

                // This counts resumes, not distinct pages, so returning to the same activity adds
                // one again.
                AnalyticsStore.pageAccessDepth += 1
            }
            else -> {
                Unit
            }
        }
    }
}
