package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 扩展方法，用于为 Flow 添加节流功能
 * @param period 节流时间间隔（毫秒）
 */
fun <T> Flow<T>.sample(period: Long): Flow<T> = flow {
    var last = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        // A value passes only if more than period ms went by since the last emitted one.
        if (now - last > period) {
            last = now
            emit(value)
        }
    }
}
