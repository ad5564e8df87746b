package audio

import android.media.MediaPlayer

/** The app's one audio player, shared by the pages that play recordings. */
class AudioPlayer private constructor() {
    val mediaPlayer = MediaPlayer()

    companion object {
        private val instance by lazy { AudioPlayer() }

        @JvmStatic
        fun get() = instance
    }
}
