package com.eldero.jmportal.widget.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaRecorder
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import java.io.File

/**
 * Hold-to-record button: pressing starts recording the microphone to an AAC file in the cache,
 * lifting the finger ends it and hands the file to the result listener; a cancelled gesture or a
 * recorder that cannot start gives no result.
 */
class RecorderButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private var onResult: ((File) -> Unit)? = null
    private val idleText: CharSequence = text

    fun setOnResultListener(listener: (File) -> Unit) {
        onResult = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> start()
            MotionEvent.ACTION_UP -> stop(true)
            MotionEvent.ACTION_CANCEL -> stop(false)
        }
        return true
    }

    @Suppress("DEPRECATION")
    private fun start() {
        val file = File(context.cacheDir, "record_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            return
        }
        recorder = mediaRecorder
        outputFile = file
        text = "松开结束"
    }

    private fun stop(keep: Boolean) {
        val mediaRecorder = recorder ?: return
        val file = outputFile
        text = idleText
        val recorded = runCatching { mediaRecorder.stop() }.isSuccess
        release()
        if (keep && recorded && file != null) onResult?.invoke(file) else file?.delete()
    }

    /** Frees the recorder; a recording still running is dropped. */
    fun release() {
        recorder?.release()
        recorder = null
        outputFile = null
    }
}
