package audio

/** Formatting of audio lengths for the pages. */
object AudioUtils {
    /** A length in milliseconds as minutes and seconds, e.g. 83000 gives "01:23". */
    @JvmStatic
    fun formatDuration(millis: Int): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}
