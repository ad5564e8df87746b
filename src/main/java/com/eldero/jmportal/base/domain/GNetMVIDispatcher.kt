/*
 * Extends MVIDispatcher so that each posted event is passed to handleEvent inside a block launched
 * on a GScope, which postEvent gets from launchInScope.
 */
package com.eldero.jmportal.base.domain

import app.network.launchInScope
import com.eldero.android.platform.architecture.domain.MVIDispatcher
import com.eldero.android.platform.network.scope.GScope

open class GNetMVIDispatcher<E> : MVIDispatcher<E>() {

    open fun postEvent(event: E) {
        launchDispatch(this.launchInScope(), event)
    }

    /**
     * Callers may pass their own scope here.
     */
    fun launchDispatch(scope: GScope, event: E) {
        scope.launch {
            handleEvent(event)
        }
    }
}
