package com.eldero.android.platform.network.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.eldero.android.platform.network.utils.ScopeLifeObserver
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch as launchJob

/**
 * Coroutine scope for requests. Each [launch] runs as a child of one SupervisorJob, so a failed
 * block does not cancel its siblings; its exception goes to [onException]. With a lifecycle owner
 * the scope is cancelled when the owner reaches lifeEvent.
 */
open class GScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    private var errorHandler: ((GScope, Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext = dispatcher + SupervisorJob() +
            CoroutineExceptionHandler { _, throwable -> onException(throwable) }

    init {
        lifecycleOwner?.lifecycle?.addObserver(ScopeLifeObserver(lifeEvent, this))
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): GScope {
        launchJob(block = block).invokeOnCompletion { onCompletion(it) }
        return this
    }

    /** Sets the handler that receives the exceptions of the blocks launched in this scope. */
    fun invokeOnCompletion(handler: (GScope, Throwable) -> Unit): GScope {
        errorHandler = handler
        return this
    }

    fun exceptionHandler(): ((GScope, Throwable) -> Unit)? = errorHandler

    open fun onException(throwable: Throwable) {
        exceptionHandler()?.invoke(this, throwable) ?: reportError(throwable)
    }

    open fun reportError(throwable: Throwable) {
        Log.e("GScope", throwable.message, throwable)
    }

    /** Called when a launched block ends, with its exception or null. */
    open fun onCompletion(cause: Throwable?) {}

    /** Requests started in this scope are grouped under this tag and cancelled with it. */
    fun scopeTag(): Any? = coroutineContext[CoroutineExceptionHandler]

    open fun cancel(cause: CancellationException? = null) {
        coroutineContext.cancel(cause)
    }
}
