/*
 * Factory functions that build a GScope with a chosen dispatcher, either returning it or launching
 * a block in it right away.
 */
package app.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.eldero.android.platform.network.scope.GScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Returns the scope without launching anything and defaults to Main.immediate, whereas the
 * launchers below default to Main.
 */
fun ViewModel.launchInScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) = GScope(dispatcher = dispatcher)

fun launchWithBlock(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
) = GScope(dispatcher = dispatcher).launch(block)

/**
 * Only this launcher hands the receiver and an event to the scope; the event defaults to
 * ON_DESTROY.
 */
fun LifecycleOwner.launchOnEvent(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
) = GScope(this, lifeEvent, dispatcher).launch(block)
