/*
 * Shows file handling on one screen: picking a file through the system chooser, a timed upload
 * progress display, and an HTTP download into the app cache with live progress. The pick and
 * upload buttons both go through chooseFile, and the uploadMode field, set just before, tells
 * onActivityResult which result views to fill. The download builds a request with UrlQueryBuilder,
 * runs it synchronously in an IO coroutine and converts the response into a File.
 */
package com.eldero.jmportal.android.demo.ui.function

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.Toast
import com.eldero.android.platform.architecture.ui.activity.BaseActivity
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import com.eldero.android.platform.timerx.TimerX
import com.eldero.jmportal.android.demo.databinding.FileAbilityActivityBinding
import app.async.RequestDeferred
import app.http.HttpMethod
import app.http.UrlQueryBuilder
import app.lifecycle.BaseViewModel
import app.log.LoggerHolder
import network.launchWithLoading
import permission.PermissionHelper
import statusbar.StatusBarUtils2
import transfer.Progress
import transfer.ProgressUpdater
import app.util.FileUtils2
import app.util.AppContextHolder
import app.util.makeGone
import app.util.makeVisible
import app.util.onClickDebounced
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FileAbilityActivity : BaseActivity<BaseViewModel, FileAbilityActivityBinding>() {
    /**
     * Set by the two buttons before chooseFile and read only when the picked file comes back in
     * onActivityResult; true sends the result to the upload views.
     */
    var uploadMode = false

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initView() {
        StatusBarUtils2.setStatusBar(this, -1, true)
        binding.ivTopBack.onClickDebounced { finish() }
        binding.tvFileAccess.onClickDebounced {
            uploadMode = false
            chooseFile()
        }
        binding.tvFileUpload.onClickDebounced {
            uploadMode = true
            chooseFile()
        }
        binding.tvFileUrl.setText(
            "https://files.example/cms_files/picture/sample.jpg")
        binding.tvFileDownload.onClickDebounced {
            binding.tvFileUrl.text.toString().let {
                if (it.isNotEmpty()) {
                    // The save name is the URL from its first slash on; with no slash indexOf
                    // gives -1, which is coerced to 0, so the whole text is used, e.g. "a.jpg"
                    // stays "a.jpg".
                    val saveFilePath = it.substring(it.indexOf("/").coerceAtLeast(0), it.length)
                    launchWithLoading {
                        // Runs the request on Dispatchers.IO so the blocking execute call below
                        // stays off the main thread; await suspends until the File is ready and
                        // rethrows any failure.
                        RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
                            // Stops here if the coroutine was already cancelled, before any
                            // request is built.
                            coroutineContext.ensureActive()
                            val request = UrlQueryBuilder().apply {
                                setUrl(it)            // 请求地址
                                setMethod(HttpMethod.GET)
                                setGroup(coroutineContext[CoroutineExceptionHandler])
                                setTag(null)
                                setFileName(saveFilePath)
                                setFilePath(AppContextHolder.app.cacheDir.absolutePath)
                                setResume(true)
                                setProgressUpdater(object : ProgressUpdater() {
                                    override fun onProgress(progress: Progress) {
                                        // Progress may be reported from the IO thread running the
                                        // request, so view updates are posted to the main thread.
                                        runOnUiThread {
                                            // 更新进度UI
                                            binding.llDownloadProgress.makeVisible()
                                            binding.pbDownload.progress = progress.percent
                                            binding.tvDownloadProgressValue.text = "${progress.percent}%"

                                        }
                                    }
                                })
                            }
                            LoggerHolder.ensureInitialized()
                            // Tells the converter to produce a File, matching the type passed to
                            // convert below.
                            request.requestBuilder.setKType(typeOf<File>())
                            val okHttpRequest = request.buildRequest()
                            val response = request.httpClient.newCall(okHttpRequest).execute()
                            try {
                                response.request.converter()
                                    .convert<File>(typeOf<File>().javaType, response) as File
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: GNetException) {
                                throw e
                            } catch (e: Throwable) {
                                throw ConvertException(response, cause = e)
                            }
                        }).await()
                        // Reached only after the download returned a File; the progress row is
                        // hidden and the success mark shown.
                        binding.ivDownloadSuccess.makeVisible()
                        binding.llDownloadProgress.makeGone()
                        Toast.makeText(this@FileAbilityActivity, "下载完成", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "请输入文件下载地址", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Asks for storage permission first; only when it is granted does a chooser for any MIME type
     * open, and its result comes back to onActivityResult under request code 1001.
     */
    fun chooseFile() {
        PermissionHelper.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale("用于选择文件")
            .onResult { isOpen ->
                if (isOpen) {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.type = "*/*"
                    startActivityForResult(Intent.createChooser(intent, "选择文件"), 1001)
                } else Toast.makeText(this@FileAbilityActivity, "未开启读取存储权限", Toast.LENGTH_SHORT).show()
            }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored; a missing Intent, a missing URI or
        // a URI that FileUtils2 cannot turn into a File also ends the handling silently.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            data?.let {
                it.data?.let { fileUri ->
                    val file = FileUtils2.getFileFromUri(this, fileUri) ?: return@let
                    if (uploadMode) {
                        binding.llFileUploadResult.makeVisible()
                        binding.tvFilePath.text = file.absolutePath
                        startUploadProgress()
                    } else {
                        binding.tvFileAccessPath.makeVisible()
                        binding.tvFileAccessPath.text = file.absolutePath
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun startUploadProgress() {
        binding.llUploadProgress.makeVisible()
        // Progress comes from the timer, not from any transfer; dividing each emitted value by 10
        // shows, for example, 450 as 45%.
        TimerX(1000, 1, TimeUnit.MILLISECONDS, 0)
            .subscribe { value ->
                val progress = (value / 10).toInt()
                binding.pbUpload.setProgress(progress)
                binding.tvUploadProgressValue.text = "$progress%"
            }.finish {
                binding.llUploadProgress.makeGone()
                binding.ivUploadSuccess.makeVisible()
            }.start()
    }

    override fun initData() {}

    override fun onReceive() {}

    override fun onTransmit() {}
}
