/*
 * Base for progress callbacks that carries an update interval, with a default of 500, and two
 * timestamps.
 */
package transfer

abstract class ProgressUpdater(
    val interval: Long = 500
) {
    var startTime = 0L
    var lastUpdateTime = 0L

    abstract fun onProgress(progress: Progress)
}
