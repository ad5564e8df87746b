/*
 * Helpers for moving work onto the main thread or the IO dispatcher.
 */
package app.network

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程执行代码块
 *
 * @param block 要在主线程执行的代码块
 */
fun runOnMainThread(block: () -> Unit) {
    when {
        // On the main thread the block runs at once; from any other thread it is posted and runs
        // later, after this call returns.
        Looper.myLooper() == Looper.getMainLooper() -> block()
        else -> Handler(Looper.getMainLooper()).post { block() }
    }
}

// 切换到IO调度器执行挂起代码块
suspend inline fun <T> withIOContext( noinline block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO,block)

// 切换到主线程执行挂起代码块
suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
