package app.log

import android.util.Log

/**
 * 日志工具类
 */
@Suppress("UNUSED")
object Logger {

    enum class LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        WTF
    }

    private var enabled: Boolean = true
    private var defaultTag: String = "日志"
    private var appendCaller: Boolean = true
    var configured: Boolean = false
        private set

    val listeners: ArrayList<LogListener> by lazy {
        arrayListOf<LogListener>()
    }

    /**
     * 重载verbose方法，记录日志类型为Verbose
     * @param msg 要记录的msg
     * @param tag 日志Tag, 默认为defaultTag
     * @param occurred 异常信息
     * @param throwable 捕获到的异常,在堆栈末尾将输出该信息
     */
    @JvmStatic
    @JvmOverloads
    fun verbose(msg: Any?, tag: String = defaultTag, throwable: Throwable? = null, occurred: Throwable? = Exception()) {
        log(LogLevel.VERBOSE, msg, tag, throwable, occurred)
    }

    /**
     * 重载debug方法，记录日志类型为DEBUG
     * @param msg 要记录的msg
     * @param tag 日志Tag, 默认为defaultTag
     * @param occurred 异常信息
     * @param throwable 捕获到的异常,在堆栈末尾将输出该信息
     */
    @JvmStatic
    @JvmOverloads
    fun debug(msg: Any?, tag: String = defaultTag, throwable: Throwable? = null, occurred: Throwable? = Exception()) {
        log(LogLevel.DEBUG, msg, tag, throwable, occurred)
    }

    /**
     * 重载info方法，记录日志类型为INFO
     * @param msg 要记录的msg
     * @param tag 日志Tag, 默认为defaultTag
     * @param occurred 异常信息
     * @param throwable 捕获到的异常,在堆栈末尾将输出该信息
     */
    @JvmStatic
    @JvmOverloads
    fun info(msg: Any?, tag: String = defaultTag, throwable: Throwable? = null, occurred: Throwable? = Exception()) {
        log(LogLevel.INFO, msg, tag, throwable, occurred)
    }

    /**
     * 重载error方法，记录日志类型为ERROR
     * @param msg 要记录的msg
     * @param tag 日志Tag, 默认为defaultTag
     * @param occurred 异常信息
     * @param throwable 捕获到的异常,在堆栈末尾将输出该信息
     */
    @JvmStatic
    @JvmOverloads
    fun error(msg: Any?, tag: String = defaultTag, throwable: Throwable? = null, occurred: Throwable? = Exception()) {
        log(LogLevel.ERROR, msg, tag, throwable, occurred)
    }

    /**
     * 重载error方法，记录日志类型为ERROR
     * @param msg 要记录的msg
     * @param tag 日志Tag, 默认为defaultTag
     * @param occurred 异常信息
     * @param throwable 捕获到的异常,在堆栈末尾将输出该信息
     */
    @JvmStatic
    @JvmOverloads
    fun error(throwable: Throwable?, tag: String = defaultTag, occurred: Throwable? = Exception(), msg: Any? = "") {
        log(LogLevel.ERROR, msg, tag, throwable, occurred)
    }

    /**
     * 对日志系统进行配置
     * @param enabled 是否开启日志
     * @param tag 默认的log tag
     * @param appendCaller 是否在日志末尾追加调用堆栈
     */
    fun configure(enabled: Boolean, tag: String = defaultTag, appendCaller: Boolean = true) {
        this.enabled = enabled
        this.defaultTag = tag
        this.appendCaller = appendCaller
        configured = true
    }

    fun writeLog(level: LogLevel, msg: String, tag: String, throwable: Throwable?) {
        when (level) {
            LogLevel.VERBOSE -> Log.v(tag, msg, throwable)
            LogLevel.DEBUG -> Log.d(tag, msg, throwable)
            LogLevel.INFO -> Log.i(tag, msg, throwable)
            LogLevel.WARN -> Log.w(tag, msg, throwable)
            LogLevel.ERROR -> Log.e(tag, msg, throwable)
            LogLevel.WTF -> Log.wtf(tag, msg, throwable)
            else -> {
            }
        }
    }

    /**
     * Nothing is dispatched or written when logging is disabled or msg is null, so listeners never
     * see those calls.
     */
    fun log(level: LogLevel, msg: Any?, tag: String, throwable: Throwable?, occurred: Throwable?) {
        if (!enabled || msg == null) {
            return
        }
        var content = msg.toString()

        //如果注册了observer,则分发日志信息
        val info = LogInfo(level, content, tag, throwable, occurred)
        // Listeners run in registration order. One that sets info.msg to null stops later
        // listeners and the logcat write; setting msg to another string does not change the
        // output, because content was copied first.
        listeners.forEach {
            it.onLog(info)
            if (null == info.msg) {
                return
            }
        }

        // 添加调用者方法信息
        if (appendCaller && null != occurred) {
            // Frame 0 is where occurred was created, so frame 1 is taken as the caller; a trace
            // with fewer frames appends nothing.
            occurred.stackTrace.getOrNull(1)?.let {
                content += (" ...(" + it.fileName + ":" + it.lineNumber + ")")
            }
        }

        val length = content.length
        val chunkLength = 3800
        // Long text is written in chunks of at most 3800 chars, e.g. 8000 chars gives 3800, 3800
        // and 400. The lock keeps chunks of concurrent long messages from interleaving; short
        // writes take no lock. The throwable goes with every chunk.
        if (length > chunkLength) {
            synchronized(this) {
                var offset = 0

                while (offset < length) {
                    val end = minOf(length, offset + chunkLength)
                    val item = content.substring(offset, end)

                    writeLog(level, item, tag, throwable)
                    offset += chunkLength
                }

            }
        } else {
            writeLog(level, content, tag, throwable)
        }
    }
}
