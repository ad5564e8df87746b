/*
 * Formats epoch milliseconds as a yyyy-MM-dd HH:mm:ss string using a new formatter built with the
 * default locale.
 */
package app.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtil {
    fun formatTimestamp(timeMillis: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(Date(timeMillis))
    }
}
