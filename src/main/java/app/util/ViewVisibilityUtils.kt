/*
 * Sets a view's visibility through chainable helpers and turns its clicks into a throttled flow.
 * setVisibility picks one of the three states. onClickDebounced replaces the view's click listener
 * with one that feeds a callbackFlow, then runs block on the main dispatcher.
 */
package app.util

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 设置 View 的可见性：visible 为 true 时 VISIBLE；否则 gone 为 true 时 GONE，为 false 时 INVISIBLE
 */
fun View.setVisibility(
	visible: Boolean, gone: Boolean = true
) {

	if (visible) makeVisible()
	else if (gone) makeGone()
	else makeInvisible()
}

/**
 * View.GONE
 */
fun View.makeGone(): View {
	this.visibility = View.GONE

	return this@makeGone  // 返回自身，便于链式调用
}

/**
 * View.INVISIBLE
 */
fun View.makeInvisible(): View {

	this.visibility = View.INVISIBLE

	return this
}

/**
 * View.VISIBLE
 */
fun View.makeVisible(): View {

	this.visibility = View.VISIBLE

	return this
}

/**
 * 重复点击截流：点击事件经 throttleFirst(timeMillis) 处理后，在主线程调用 block
 */
@JvmOverloads
fun View.onClickDebounced(timeMillis: Long = 500, block: (View) -> Unit): Job {
	val clicksFlow = callbackFlow<Unit> {
		setOnClickListener { trySend(Unit).isSuccess }
		awaitClose(ClearClickListenerAction(this@onClickDebounced))
	}

	val debouncedFlow = clicksFlow.throttleFirst(timeMillis)
	val debouncedClicks = debouncedFlow.onEach { block(this@onClickDebounced) }

	// The scope created here has no parent, so the returned Job is the only way to stop
	// collection; cancelling it closes the flow, and awaitClose then clears the listener.
	return debouncedClicks.launchIn(
		CoroutineScope(Dispatchers.Main)
	)
}
