/*
 * Tracks the byte counts of a transfer and derives a completion percentage and readable size
 * strings from them.
 */
package transfer

import android.os.SystemClock
import android.text.format.Formatter
import app.util.AppContextHolder

class Progress {
    // region Member Variables
    private val startTime = SystemClock.elapsedRealtime()

    var currentByteCount = 0L
    var totalByteCount = 0L
    var lastByteCount = 0L
    var speed = 0L

    var done: Boolean = false
        get() {
            return field
        }
    // endregion

    // region Functions
    override fun toString(): String {
        return "Progress(currentByteCount=$currentByteCount, totalByteCount=$totalByteCount, isDone=$done)"
    }
    // endregion

    val percent: Int get() {
        // Gives 100 when done or when the counts match, which includes both being zero; for
        // example, 250 of 1000 gives 25 through integer division.
        return if (done || currentByteCount == totalByteCount) {
            100
        } else {
            // A total of zero or less gives 0, so the division below never divides by zero.
            if (totalByteCount <= 0) {
                0
            } else {
                (currentByteCount * 100 / totalByteCount).toInt()
            }
        }
    }

    fun formatCurrentBytes(): String {
        // Android's Formatter turns the count into a locale-aware size string using the held
        // application context.
        return Formatter.formatFileSize(AppContextHolder.app, currentByteCount)
    }

    // A non-positive total is shown as 0
    fun formatTotalBytes(): String {
        return Formatter.formatFileSize(AppContextHolder.app, if (totalByteCount <= 0) 0 else totalByteCount)
    }
}
