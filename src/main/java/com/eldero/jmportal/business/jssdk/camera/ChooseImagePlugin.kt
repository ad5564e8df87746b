/*
 * Lets web pages pick images from the gallery, take a photo or record a video, then either hand
 * the images back as Base64 or upload the files to a gateway. execute stores the callback and
 * parses the arguments into instance fields that every later step reads. On the UI thread it then
 * shows a source menu or goes straight to the camera. Each source is gated by a runtime permission
 * request. Photos return through PictureSelector callbacks and videos through onActivityResult,
 * and all results are collected in selectedFiles and answered through the stored callbackContext.
 */
package com.eldero.jmportal.business.jssdk.camera

import com.eldero.jmportal.business.jssdk.cordovaActivity
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import com.eldero.android.platform.network.utils.launch
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import ui.dialog.BottomSheetDialog
import app.picture.PictureImageEngine
import gateway.GatewayClient
import gateway.addCommonParams
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionHelper
import utils.ToastUtils2.showToast
import upload.UploadFileResponse
import app.util.CryptoUtil
import app.util.FileUtils2
import app.util.hasInternetCapability
import kotlin.reflect.typeOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

class ChooseImagePlugin : CordovaPlugin() {

    private var maxSize = 500.0
    /**
     * After parseArgs this is always "1" (return Base64 only) or "0" (upload); it is read by both
     * picture result handlers.
     */
    private var uploadMode: String? = null
    private var maxCount = 6
    /**
     * Replaced with a fresh list at the start of each result handler, so an upload only sends
     * files from the latest pick.
     */
    private var selectedFiles = mutableListOf<File>()
    /**
     * Overwritten by every execute call, so a result still pending from an earlier call is
     * answered on the newest callback.
     */
    private var callbackContext: CallbackContext? = null

    companion object {
        private const val TAKE_VIDEO_REQUEST_CODE = 102
    }

    /**
     * Stores the callback and parses arguments before dispatching, because every asynchronous path
     * below reads those fields; returning false tells Cordova the action is not handled.
     */
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {
        this.callbackContext = callbackContext
        parseArgs(args)

        when (action) {
            "chooseImage" -> {
                // Dialogs and permission requests must run on the UI thread, while Cordova calls
                // execute on a different thread.
                cordova.cordovaActivity.runOnUiThread {
                    showPhotoSourceDialog()
                }
                return true
            }

            "chooseVideoAndPic" -> {
                cordova.cordovaActivity.runOnUiThread {
                    showVideoPhotoDialog()
                }
                return true
            }

            "takingPictures" -> {
                cordova.cordovaActivity.runOnUiThread {
                    requestCameraPermission()
                }
                return true
            }
        }
        return false
    }

    /**
     * Each argument is read independently; a missing or mistyped one throws, is logged, and leaves
     * that field at its value from the previous call. For example, args [300] sets maxSize to 300
     * and keeps the earlier maxCount.
     */
    private fun parseArgs(args: JSONArray) {
        try {
            maxSize = args.getDouble(0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            uploadMode = args.getString(1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        try {
            maxCount = args.getInt(2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Normalizes any value other than "1", including null, to "0", so upload is the default.
        uploadMode = if ("1" == uploadMode) {
            "1" //1--直接返回图片Base64，不上传
        } else {
            "0" //0--选取后上传文件
        }
        // A zero or negative count would break the selector limit, so it falls back to 6.
        if (maxCount <= 0) {
            maxCount = 6
        }
    }

    private fun showPhotoSourceDialog() {
        BottomSheetDialog.BottomSheetBuilder(cordova.cordovaActivity)
            .setItems(arrayOf("拍照", "从相册中获取"))
            .setOnItemSelectedListener { _, index ->
                when (index) {
                    // The index matches the position in the item array: 0 is the camera, 1 is the
                    // gallery.
                    0 -> requestCameraPermission()
                    1 -> requestGalleryPermission()
                }
            }.create()
            .show()
    }

    private fun showVideoPhotoDialog() {
        BottomSheetDialog.BottomSheetBuilder(cordova.cordovaActivity)
            .setItems(arrayOf("拍摄", "拍照", "从相册中获取"))
            .setOnItemSelectedListener { _, index ->
                when (index) {
                    // Recording is index 0 here, so the camera and gallery indexes each shift up
                    // by one compared with showPhotoSourceDialog.
                    0 -> requestVideoPermission()
                    1 -> requestCameraPermission()
                    2 -> requestGalleryPermission()
                }
            }.create()
            .show()
    }

    private fun requestVideoPermission() {
        val activity= cordova.cordovaActivity
        // A denied permission only shows a toast; the JS callback gets no reply on that path.
        PermissionHelper.with(activity)
            .permission(Manifest.permission.CAMERA)
            .descriptions("用于拍摄视频")
            .request{ isResult ->
                if (isResult) {
                    recordVideo()
                } else {
                    showToast("未开启相机权限")
                }
            }

    }

    private fun requestCameraPermission() {
        val activity= cordova.cordovaActivity
        PermissionHelper.with(activity)
            .permission(Manifest.permission.CAMERA)
            .descriptions("用于拍照")
            .request{ isResult ->
                if (isResult) {
                    openCamera2()
                } else {
                    showToast("未开启相机及存储权限")
                }
            }
    }

    private fun requestGalleryPermission() {
        val activity= cordova.cordovaActivity
        PermissionHelper.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .descriptions("用于选择照片")
            .request{ isResult ->
                if (isResult) {
                    openGallery2()
                } else {
                    showToast("未开启读取存储权限")
                }
            }
    }

    /**
     * Multi-select is capped by maxCount.
     */
    private fun openGallery2() {
        PictureSelector.create(cordova.cordovaActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(PictureImageEngine())
            .setMaxSelectNum(maxCount)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    // Every selected image is both queued for upload and encoded, whichever mode
                    // is active.
                    selectedFiles = mutableListOf()
                    val base64Files = JSONArray()
                    for (media in result) {
                        if (media != null) {
                            selectedFiles.add(File(media.realPath))
                            // Re-encodes each image as PNG at quality 100 before Base64. If
                            // decoding fails the bitmap is null, and the entry is encoded from
                            // zero bytes.
                            val bitmap = BitmapFactory.decodeFile(media.realPath)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            val byteArray = stream.toByteArray()
                            base64Files.put(Base64.encodeToString(byteArray, Base64.NO_WRAP))
                        }
                    }
                    // In mode "0" the Base64 list is discarded and the files in selectedFiles are
                    // uploaded instead.
                    if (("0" == uploadMode)) {
                        checkNetworkAndUpload()
                    } else {
                        sendResult(base64Files, "")
                    }
                }

                override fun onCancel() {

                }
            })
    }

    /**
     * Any non-OK result, whatever its request code, answers JS with result "cancel". An OK result
     * is handled only for the video request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TAKE_VIDEO_REQUEST_CODE -> {
                    selectedFiles = mutableListOf()
                    val videoUri = intent?.data
                    videoUri?.let {
                        val file = FileUtils2.getFileFromUri(cordova.cordovaActivity, it)
                        // Videos always go to upload, whatever uploadMode says.
                        selectedFiles.add(file!!)
                        checkNetworkAndUpload()
                    }
                }
            }
        } else {
            val json = JSONObject()
            try {
                json.put("result", "cancel")
                json.put("message", "用户已取消")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            callbackContext?.success(json)
        }
    }


    private fun openCamera2() {
        PictureSelector.create(cordova.cordovaActivity)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    selectedFiles = mutableListOf()
                    val base64Files = JSONArray()
                    for (media in result) {
                        if (media != null) {
                            selectedFiles.add(File(media.realPath))
                            val bitmap = BitmapFactory.decodeFile(media.realPath)
                            val stream = ByteArrayOutputStream()
                            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
                            val byteArray = stream.toByteArray()
                            base64Files.put(Base64.encodeToString(byteArray, Base64.NO_WRAP))
                        }
                    }
                    if (("0" == uploadMode)) {
                        checkNetworkAndUpload()
                    } else {
                        sendResult(base64Files, "")
                    }
                }

                override fun onCancel() {

                }
            })
    }

    private fun recordVideo() {
        // MediaStore reads the duration limit in seconds, so recording is capped at 15 seconds;
        // the quality and size extras are passed as given.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1048576011L)
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
        // Passing this plugin makes Cordova route the result to its onActivityResult with
        // TAKE_VIDEO_REQUEST_CODE.
        cordova.startActivityForResult(this, intent, TAKE_VIDEO_REQUEST_CODE)
    }

    private fun checkNetworkAndUpload() {
        // Without connectivity only a toast is shown and the JS callback gets no reply.
        if (!hasInternetCapability()) {
            Toast.makeText(cordova.cordovaActivity, "网络连接异常！", Toast.LENGTH_SHORT).show()
            return
        }
        uploadFiles()
    }

    /**
     * Builds the multipart file map, then calls the gateway in a coroutine and answers the stored
     * callbackContext.
     */
    private fun uploadFiles() {
        val time = Date().time
        // The token is an MD5 of the current millisecond time plus a fixed suffix, and the same
        // time is sent as uniquecode so both values match.
        val token = CryptoUtil.encryptMD5ToString("${time}YOUR_TOKEN_SALT")
        val fileParam = HashMap<String, File>()
        var index = 0
        // Video files, matched by a case-insensitive mp4 or 3gp ending, share the single key
        // videofile, so a later one replaces an earlier one. Images are numbered by index, which
        // skips videos: images a, b and c become picfile, picfile1 and picfile2.
        selectedFiles.forEach {
            if (it.name.endsWith("mp4", true) || it.name.endsWith("3gp", true)) {
                fileParam["videofile"] = it
            } else {
                if (index == 0) {
                    fileParam["picfile"] = it
                } else {
                    fileParam["picfile$index"] = it
                }
                index++
            }
        }

        launch {
            try {
                val commonParams = JSONObject().apply {
                    put("udid", "YOUR_UDID")
                    put("uniquecode", time)
                    put("tokenuuid", token)
                    // Extends the JSON built above with the shared gateway fields before it is
                    // serialized.
                    addCommonParams()
                }.toString()
                val uploadFileResponse = GatewayClient.invokeGateway<UploadFileResponse>(
                    "jmopennzjk",
                    "mtwjsc",
                    commonParams,
                    uploadFile = fileParam,
                    succeed = typeOf<UploadFileResponse>()
                )
                // A null response sends nothing to JS; exceptions are reported through error.
                uploadFileResponse?.let {
                    it.data?.result?.isSuccess()
                    // The reply carries result "true" whenever a response object arrived;
                    // videoPath and picPath are added only when the gateway returned them.
                    callbackContext?.let { callback ->
                        val json = JSONObject()
                        uploadFileResponse.data?.videojson?.let { video ->
                            json.put("videoPath", video)
                        }
                        uploadFileResponse.data?.picjsonArray?.let { pics ->
                            json.put("picPath", splitToJsonArray(pics))
                        }
                        json.put("result", "true")
                        callback.success(json)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callbackContext?.error(e.message ?: "上传失败")
            }
        }
    }

    /**
     * Splits on commas and drops trailing empty pieces: "a,b," gives ["a","b"], and an empty
     * string gives an empty array. Empty pieces in the middle are kept.
     */
    private fun splitToJsonArray(string: String): JSONArray {
        val separator = Regex(",")
        val items = separator.split(string, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
        val jsonArray = JSONArray()
        items.forEach {
            jsonArray.put(it)
        }
        return jsonArray
    }

    /**
     * Holds only when the receiver is exactly the String "true"; null or any other type gives
     * false.
     */
    private fun Any?.isSuccess() = "true" == this

    /**
     * Used only in Base64 mode: picPath holds the encoded images, and videoPath and audioPath are
     * empty strings.
     */
    private fun sendResult(base64Files: JSONArray, video: String) {
        try {
            val json = JSONObject()
            json.put("result", "true")
            json.put("picPath", base64Files)
            json.put("videoPath", video)
            json.put("audioPath", "")
            callbackContext?.success(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
