/*
 * A single shared recorder: start() opens an AudioRecord and a worker thread that writes a 44-byte
 * placeholder, then raw samples, to a new file; stop() clears the volatile flag, waits for the
 * worker to write the real WAV header, and posts the file to the listener on the main thread.
 */
package record

import android.annotation.SuppressLint
import android.app.Application
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.zlw.main.recorderlib.recorder.RecordConfig
import java.io.File
import java.io.RandomAccessFile

/**
 * Records the microphone as 16-bit PCM into a file of the configured folder; [stop] finishes the
 * file (a WAV header in front of the samples) and hands it to the record listener on the main
 * thread.
 */
class RecordHelper private constructor() {
    private var format = RecordConfig.RecordFormat.WAV
    private var config = RecordConfig()
    private var folder = ""
    private var listener: ((File?) -> Unit)? = null
    private var file: File? = null
    private var thread: Thread? = null
    @Volatile
    private var recording = false

    fun init(application: Application, showLog: Boolean) {
        // Keeps a folder that setFilePath has already set.
        if (folder.isEmpty()) folder = application.cacheDir.absolutePath + File.separator
    }

    fun setFormat(format: RecordConfig.RecordFormat) {
        this.format = format
    }

    fun config(): RecordConfig = config

    fun changeConfig(config: RecordConfig) {
        this.config = config
    }

    fun setFilePath(path: String) {
        folder = path
    }

    fun setRecordListener(listener: (File?) -> Unit) {
        this.listener = listener
    }

    @SuppressLint("MissingPermission")
    fun start() {
        if (recording) return
        // Any channel count other than 2 records mono.
        val channelMask = if (config.channels == 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
        val minBuffer = AudioRecord.getMinBufferSize(config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
        // getMinBufferSize is negative on error; the fallback is a tenth of a second, so 16000 Hz
        // mono gives 3200 bytes.
        val bufferSize = if (minBuffer > 0) minBuffer else config.sampleRate * config.channels * 2 / 10
        val audio = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
        val target = File(folder, "record_${System.currentTimeMillis()}${format.extension}").also { it.parentFile?.mkdirs() }
        file = target
        // If the recorder cannot start, it is released and the error rethrown, leaving the flag
        // false so a later start() can try again.
        try {
            audio.startRecording()
        } catch (e: IllegalStateException) {
            audio.release()
            throw e
        }
        recording = true
        thread = Thread {
            RandomAccessFile(target, "rw").use { out ->
                out.setLength(0)
                // Placeholder for the header, whose sizes are known only when recording ends.
                out.write(ByteArray(WAV_HEADER))
                val buffer = ByteArray(bufferSize)
                while (recording) {
                    val read = audio.read(buffer, 0, buffer.size)
                    if (read > 0) out.write(buffer, 0, read)
                }
                audio.stop()
                audio.release()
                // The data length is whatever was written after the 44 header bytes.
                out.seek(0)
                out.write(wavHeader(out.length() - WAV_HEADER))
            }
        }.apply { start() }
    }

    fun stop() {
        if (!recording) return
        recording = false
        // Waiting for the worker ensures the header is written before the listener gets the file.
        thread?.join()
        thread = null
        val done = file
        Handler(Looper.getMainLooper()).post { listener?.invoke(done) }
    }

    private fun wavHeader(dataLength: Long): ByteArray {
        val channels = config.channels
        val byteRate = config.sampleRate * channels * 2
        // Little-endian bytes, as WAV requires: le(3200, 4) gives 0x80, 0x0C, 0, 0.
        fun le(value: Long, bytes: Int) = ByteArray(bytes) { ((value shr (8 * it)) and 0xFF).toByte() }
        // The RIFF size is the data plus 36, the rest of the header; format 1 is PCM with 16-bit
        // samples, so 16000 Hz mono gives a byte rate of 32000 and a block align of 2.
        return "RIFF".toByteArray() + le(dataLength + 36, 4) + "WAVEfmt ".toByteArray() + le(16, 4) + le(1, 2) +
            le(channels.toLong(), 2) + le(config.sampleRate.toLong(), 4) + le(byteRate.toLong(), 4) +
            le((channels * 2).toLong(), 2) + le(16, 2) + "data".toByteArray() + le(dataLength, 4)
    }

    companion object {
        private const val WAV_HEADER = 44
        private val instance = RecordHelper()

        @JvmStatic
        fun get() = instance
    }
}
