/*
 * Holds the application Context, a debug flag and the init time in a process-wide singleton; init
 * must run before anything reads app, or the lateinit access throws.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context

/**
 * 保存应用的 ApplicationContext，程序内任何地方都能拿到
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {

    lateinit var app: Context
    val appContext: Context get() = app
    var debug = true
    var initTime = 0L

    fun init(
        context: Context,
        debug: Boolean
    ) {
        this.app = context.applicationContext
        this.debug = debug
        this.initTime = System.currentTimeMillis()  // 记录初始化时间
    }
}
