package app.util

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Passes a value on, then drops the values that follow it within [windowMillis]. */
fun <T> Flow<T>.throttleFirst(windowMillis: Long): Flow<T> = flow {
    var passedAt: Long? = null
    collect { value ->
        val now = SystemClock.elapsedRealtime()
        if (passedAt == null || now - passedAt!! >= windowMillis) {
            passedAt = now
            emit(value)
        }
    }
}
