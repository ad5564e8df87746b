package app.log

/**
 * 日志信息封装
 * @property type 日志类型
 * @property msg 消息内容
 * @property tag 当前日志Tag
 * @property tr 捕获到的异常,在堆栈末尾将输出该信息
 * @property occurred 异常信息
 */
@Suppress("UNUSED")
data class LogInfo(
        var type: Logger.LogLevel,
        var msg: String?,
        var tag: String,
        var tr: Throwable?,
        var occurred: Throwable?
)
