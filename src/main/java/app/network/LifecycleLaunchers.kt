package app.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.m0_2
import androidx.lifecycle.q_2
import ec.AutoCancelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Main.immediate runs without redispatch when already on the main thread; the launchers below
 * default to Main.
 */
fun m0_2.launchInScope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) = AutoCancelScope(dispatcher = dispatcher)

fun launchWithBlock(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
) = AutoCancelScope(dispatcher = dispatcher).launch(block)

/**
 * Only this launcher hands the receiver and an event to AutoCancelScope; the event defaults to
 * ON_DESTROY.
 */
fun q_2.launchOnEvent(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit,
) = AutoCancelScope(this, lifeEvent, dispatcher).launch(block)
