/*
 * Prints a throwable's full stack trace, or any other value followed by its caller's file and
 * line, prefixed "SmConfig: ", unless enabled is false.
 */
package util.sm2

object SmLogger {
    /**
     * 动态开 / 关日志，默认开启。
     */
    @JvmField
    var enabled: Boolean = true

    /**
     * 打印任意对象或异常信息。
     */
    fun log(data: Any) {
        if (!enabled) return
        val message = when (data) {
            is Throwable -> {
                data.stackTraceToString()
            }

            else -> {
                // Index 1 skips the frame of log itself, naming its caller.
                val element = Throwable().stackTrace.getOrNull(1)
                val position = element?.let { " (${it.fileName}:${it.lineNumber})" }.orEmpty()
                "$data$position"
            }
        }
        println("SmConfig: $message")
    }
}
