/*
 * Records audio, uploads it, and plays audio for the web layer. "startVoice" asks for record and
 * storage permission on the UI thread. beginRecording then creates a RecordHelper once, set up as
 * WAV at 16 kHz with 2 channels and saved in the app's music directory, and starts it. "stopVoice"
 * stops it. The recorder's listener stores the file it receives and, when the file exists and the
 * network is available, uploads it through GatewayClient and returns the server path to
 * pendingCallback. "playVoice" and "stopPlayVoice" drive the MediaPlayer of one AudioPlayer.
 * isRecording blocks overlapping starts and is cleared on stop, on failure and on destroy.
 */
package com.eldero.jmportal.business.jssdk.voice

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.Manifest
import android.os.Environment
import android.util.Log
import android.widget.Toast

import app.util.CryptoUtil
import app.util.hasInternetCapability

import com.eldero.android.platform.network.utils.launch

import audio.AudioPlayer
import audio.AudioUtils

import com.zlw.main.recorderlib.recorder.RecordConfig

import gateway.GatewayClient
import gateway.addCommonParams

import java.io.File
import java.io.IOException
import java.util.Date
import kotlin.reflect.typeOf

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONObject

import upload.UploadFileResponse

import record.RecordHelper

import permission.PermissionHelper

class VoicePlugin : CordovaPlugin() {

    private var audioFile: File? = null
    /**
     * Set before recording starts and cleared by stopRecording, by a failed start and by
     * onDestroy.
     */
    private var isRecording = false // 标记是否正在录制
    private var recorder: RecordHelper? = null // 录音对象
    private val player = AudioPlayer.get() // 播放器对象
    /**
     * Replaced on every action. For example, after "startVoice" then "stopVoice", the upload
     * result goes to the stopVoice callback.
     */
    private var pendingCallback: CallbackContext? = null

    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        this.pendingCallback = callbackContext
        return when (action) {
            "playVoice" -> {
                // JSONArray.getString turns a JSON null into the text "null", which playAudio
                // treats as missing.
                playAudio(args?.getString(0), callbackContext)
                true
            }
            "startVoice" -> {
                if (!isRecording) {
                    // Permission handling and recorder setup are run on the UI thread.
                    cordova.cordovaActivity.runOnUiThread { requestRecordPermission(callbackContext) }
                } else {
                    Toast.makeText(cordova.cordovaActivity, "正在录音！", Toast.LENGTH_SHORT).show()
                }
                true
            }
            "stopPlayVoice" -> {
                stopPlayback()
                true
            }
            "stopVoice" -> {
                stopRecording()
                true
            }
            else -> super.execute(action, args, callbackContext)
        }
    }

    private fun requestRecordPermission(callbackContext: CallbackContext?) {
        val activity = cordova.cordovaActivity
        PermissionHelper.from(activity)
            .permissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
            .rationale("用于录音", "用于保存录音文件")
            .onResult { allGranted ->
                if (allGranted) {
                    beginRecording(callbackContext)
                } else {
                    // A refusal is reported through success with a result text, as in the video
                    // flow.
                    callbackContext?.success(
                        JSONObject().put("result", "未开启录音权限")
                    )
                }
            }
    }

    private fun beginRecording(context: CallbackContext?) {
        // Set before the try block so that a second startVoice is rejected at once. The catch
        // block resets it if setup fails.
        isRecording = true
        try {
            // 初始化录音
            if (recorder == null) {
                recorder = RecordHelper.get().apply {
                    init(cordova.cordovaActivity.application, true)
                    setFormat(RecordConfig.RecordFormat.WAV)
                    changeConfig(config().setSampleRate(16000))
                    changeConfig(config().setChannels(2))
                    setFilePath(cordova.cordovaActivity.getExternalFilesDir(
                        Environment.DIRECTORY_MUSIC)?.absolutePath + File.separator)
                    setRecordListener { file ->
                        Log.i("VoicePlugin", "start: " + file?.absolutePath)
                        audioFile = file
                        // Upload is attempted only for a file that exists. The file also stays in
                        // audioFile for uploadAudio to read.
                        if (file?.exists() == true) uploadIfNetworkAvailable()
                    }
                }
            }

            // The callback hears "started" before start() is called.
            context?.success("开始录音")
            // 开始录音
            recorder?.start()
        } catch (e: Exception) {
            isRecording = false
            e.printStackTrace()
        }
    }

    private fun stopRecording() {
        isRecording = false
        // Requires that beginRecording has already created the recorder.
        recorder!!.stop()
    }

    private fun stopPlayback() {
        // reset() stops playback and returns the player to its idle state, ready for a new data
        // source.
        player.mediaPlayer.reset()
    }

    override fun onDestroy() {
        // Safe-call, because the plugin can be destroyed before any recording was made.
        recorder?.stop()
        isRecording = false
        super.onDestroy()
    }

    private fun uploadAudio() {
        val time = Date().time
        // Built the same way as in the video upload: the timestamp is hashed and also sent as
        // "uniquecode".
        val tokenuuid = CryptoUtil.hashHex("${time}YOUR_TOKEN_SALT" + "YOUR_DEVICE_ID")

        val file = audioFile
        // A missing file is skipped with no callback.
        if (file?.exists() == true) {
            launch {
                try {
                    val requestParams = JSONObject().apply {
                        put("udid", "YOUR_DEVICE_ID")
                        put("uniquecode", time)
                        put("tokenuuid", tokenuuid)
                    }
                    requestParams.addCommonParams()

                    val files = mapOf<String, File>("audiofile" to audioFile!!)

                    val response = GatewayClient.invokeGateway<UploadFileResponse>(
                        "jmopennzjk", "mtwjsc", requestParams.toString(),
                        uploadFile = files,
                        succeed = typeOf<UploadFileResponse>()
                    )
                    // Only a response that carries voicejson produces a success. An empty or null
                    // response sends nothing.
                    response?.data?.voicejson?.let { audioPath ->
                        pendingCallback?.success(
                            JSONObject()
                                .put("audioPath", audioPath)
                                .put("result", "true")
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reports toString(), which includes the exception class as well as its
                    // message.
                    pendingCallback?.error(e.toString())
                }
            }
        }
    }

    private fun uploadIfNetworkAvailable() {
        val context = cordova.cordovaActivity
        if (!hasInternetCapability()) {
            Toast.makeText(context, "网络连接异常！", Toast.LENGTH_SHORT).show()
            return
        }
        uploadAudio()
    }

    /**
     * 播放音频
     */
    private fun playAudio(audioPath: String?, context: CallbackContext?) {
        // Rejects null, the empty string and the literal "null" that JSONArray returns for a JSON
        // null.
        if (audioPath != null && audioPath != "" && audioPath != "null") {
            try {
                // A playing MediaPlayer cannot take a new data source, so it is reset back to idle
                // first.
                if (player.mediaPlayer.isPlaying) stopPlayback()
                player.mediaPlayer.setDataSource(audioPath)
                player.mediaPlayer.prepareAsync()

                // When preparation finishes, playback starts and the callback receives the
                // duration, which MediaPlayer gives in milliseconds and AudioUtils formats.
                player.mediaPlayer.setOnPreparedListener {
                    player.mediaPlayer.start()
                    // 获取音频的总时长
                    val formatDuration = AudioUtils.formatDuration(player.mediaPlayer.duration)
                    context?.success(formatDuration)
                }
                // Resetting on completion leaves the player idle, so the next playVoice can set a
                // new source.
                player.mediaPlayer.setOnCompletionListener { player.mediaPlayer.reset() }
            } catch (e: IOException) {
                e.printStackTrace()
                context?.error(e.toString())
            }
        } else {
            // An absent path is reported through success with a text, not through error.
            context?.success("没有音频")
        }
    }
}
