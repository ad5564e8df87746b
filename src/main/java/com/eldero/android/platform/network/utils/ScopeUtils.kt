/*
 * Helpers that start a block in a new GScope on the given dispatcher, Main by default, and return
 * the scope; the lifecycle variants cancel it on a chosen event.
 */
package com.eldero.android.platform.network.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.eldero.android.platform.network.scope.GScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

fun launch(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): GScope {
    return GScope(dispatcher = dispatcher).launch(block)
}

fun Fragment.launchInFragment(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
):GScope{
    val gScope = GScope(dispatcher = dispatcher).launch(block)
    // The block is already running here; each non-null view lifecycle emitted, such as after the
    // view is recreated, gets its own cancelling observer, and null emissions are skipped.
    this.viewLifecycleOwnerLiveData.observe(this) {
        it?.lifecycle?.addObserver(ScopeLifeObserver(lifeEvent,gScope))
    }
    return gScope
}

fun LifecycleOwner.launchInLifecycleOwner(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
):GScope{
    return GScope(this, lifeEvent, dispatcher = dispatcher).launch(block)
}
