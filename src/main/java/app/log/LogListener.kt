/*
 * Receives each LogInfo that Logger.log builds before it writes output.
 */
package app.log

interface LogListener {
    fun onLog(logInfo: LogInfo)
}
