/*
 * Lets the web layer record or pick a video and upload it. "chooseVideo" stores its callback and
 * shows a bottom sheet. Recording asks for camera permission and then starts capture with request
 * code 102. Picking opens a content chooser with request code 101. onActivityResult turns the
 * returned URI into videoFile, checks the network, and uploadVideo sends the file through
 * GatewayClient. The stored pendingCallback is the only link from the original call to its later
 * result, which is the uploaded path, a cancel, a permission refusal or an error.
 */
package com.eldero.jmportal.business.jssdk.video

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.util.CryptoUtil
import app.util.FileUtils2
import app.util.hasInternetCapability

import com.eldero.android.platform.network.scope.GScope
import com.eldero.android.platform.network.utils.launch

import gateway.GatewayClient
import gateway.addCommonParams

import ui.dialog.BottomSheetDialog

import permission.PermissionHelper

import java.io.File
import java.util.Date
import kotlin.reflect.typeOf

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import upload.UploadFileResponse

class VideoPlugin : CordovaPlugin() {
    /**
     * Replaced on every execute call, so only the most recent caller receives upload, cancel or
     * permission results.
     */
    var pendingCallback: CallbackContext? = null
    /**
     * Written by onActivityResult and read by uploadVideo; it holds the file chosen or recorded
     * most recently.
     */
    private var videoFile: File? = null

    override fun execute(action: String?, args: JSONArray?, callbackContext: CallbackContext?): Boolean {
        this.pendingCallback = callbackContext

        if (action == "chooseVideo") {
            showSourceChooser()
            return true
        }

        return super.execute(action, args, callbackContext)
    }

    private fun showSourceChooser(): GScope = launch {
        BottomSheetDialog.BottomSheetBuilder(cordova.cordovaActivity)
            .setItems(arrayOf("拍视频", "选取视频"))
            .setOnItemSelectedListener { _, index ->
                when (index) {
                    // The index follows the order of the item array: 0 records a video and 1 picks
                    // one. Any other index does nothing.
                    0 -> requestCameraAndCapture()
                    1 -> startVideoPicker()
                }
            }.create().show()
    }

    private fun startVideoPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "video/*"
        val chooser = Intent.createChooser(intent, null)
        // Request code 101 must match the gallery branch in onActivityResult.
        cordova.startActivityForResult(this, chooser, 101)
    }

    private fun requestCameraAndCapture() {
        val activity = cordova.cordovaActivity
        PermissionHelper.from(activity)
            .permissions(Manifest.permission.CAMERA)
            .rationale("用于拍摄视频")
            .onResult { allGranted ->
                if (allGranted) {
                    startVideoCapture()
                } else {
                    // A refusal is reported through success with a result text, not through error,
                    // so the JavaScript side has to inspect "result".
                    pendingCallback?.success(
                        JSONObject().put("result", "未开启相机权限")
                    )
                }
            }
    }

    private fun startVideoCapture() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Quality 1 asks the camera for high quality, and the duration limit is given in
            // seconds (15).
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L)
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
        }
        // Request code 102 must match the camera branch in onActivityResult.
        cordova.startActivityForResult(this, intent, 102)
    }

    private fun uploadVideo() {
        val time = Date().time
        // The hash is built from the current timestamp joined with fixed strings. The same
        // timestamp is sent below as "uniquecode" next to it.
        val tokenuuid = CryptoUtil.hashHex("${time}YOUR_TOKEN_SALT" + "YOUR_DEVICE_ID")

        // Without an existing file the method returns quietly, and the pending callback is never
        // answered.
        if (videoFile?.exists() != true) return

        launch {
            try {
                val imeiNo = "YOUR_DEVICE_ID"

                val params = JSONObject().apply {
                    put("udid", imeiNo)
                    put("uniquecode", time)
                    put("tokenuuid", tokenuuid)
                }
                params.addCommonParams()

                // The field is read again inside the coroutine, after the existence check above.
                val fileMap = mapOf<String, File>("videofile" to videoFile!!)

                val response = GatewayClient.invokeGateway<UploadFileResponse>(
                    "jmopennzjk", "mtwjsc", params.toString(),
                    uploadFile = fileMap,
                    succeed = typeOf<UploadFileResponse>()
                )
                // The callback fires only when the response carries a videojson path. Exceptions
                // are reported to the caller as an error.
                response?.data?.videojson?.let { path ->
                    pendingCallback?.success(
                        JSONObject().apply {
                            put("videoPath", path)
                            put("result", "true")
                        }
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Falls back to toString() when the exception has no message.
                pendingCallback?.error(e.message ?: e.toString())
            }
        }
    }

    private fun uploadIfNetworkAvailable() {
        val context = cordova.cordovaActivity
        // With no network only a toast is shown, and the callback stays unanswered.
        if (!hasInternetCapability()) {
            Toast.makeText(context, "网络连接异常！", Toast.LENGTH_SHORT).show()
            return
        }
        uploadVideo()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any non-OK result code, from either request, is answered as a user cancel.
        if (resultCode != AppCompatActivity.RESULT_OK) {
            val result = JSONObject()
            try {
                result.put("result", "cancel")
                result.put("message", "用户已取消")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Assumes execute has already stored a callback.
            pendingCallback!!.success(result)
            return
        }

        when (requestCode) {
            101 -> { // 相册返回
                // Cleared first, so a result with no URI cannot upload a file left over from an
                // earlier pick.
                videoFile = null
                data?.data?.let {
                    videoFile = FileUtils2.getFileFromUri(cordova.cordovaActivity, it)
                    // 检查文件大小
                    val size = FileUtils2.getFileSize(videoFile) / 1024 / 1024
                    // The byte count is divided twice by 1024 to get megabytes, and anything above
                    // 15 is rejected.
                    if (size > 15) {
                        Toast.makeText(cordova.cordovaActivity, "文件大小大于15M,不能进行上传", Toast.LENGTH_SHORT).show()
                        // let is inline, so this return leaves onActivityResult. No upload happens
                        // and no callback is sent.
                        return
                    }
                }
                uploadIfNetworkAvailable()
            }

            102 -> { // 相机返回
                // If the capture intent returns no URI, videoFile becomes null and uploadVideo
                // stops at its existence check.
                videoFile = data?.data?.let {
                    FileUtils2.getFileFromUri(cordova.cordovaActivity, it)
                }
                uploadIfNetworkAvailable()
            }
        }
    }
}
