/*
 * Checks for a newer app version, decides from the server's codes and a stored last-prompt time
 * whether to show an update dialog, and on confirmation downloads the APK with live progress and
 * hands it to the system installer. Data runs from checkUpdate through the service call and
 * handleVersionData to showUpdateDialog, then to downloadApk and installApk; showManualUpdate
 * enters directly at the dialog. Every public entry point stores the VersionUpdate first, because
 * the dialog and download callbacks later call its removeRequestFragment to end the flow.
 */
package app.versionupdate

import android.content.Intent
import android.os.Environment
import android.text.format.DateUtils
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.eldero.android.platform.network.exception.ConvertException
import com.eldero.android.platform.network.exception.GNetException
import com.eldero.android.platform.network.extension.converter
import com.eldero.android.platform.network.extension.setKType
import com.eldero.android.platform.network.utils.launchInFragment
import com.eldero.jmportal.base.calvonor.data.VersionUpdateData
import com.eldero.jmportal.business.versionupdate.spi.VersionUpdate
import app.async.RequestDeferred
import app.http.HttpMethod
import app.http.UrlQueryBuilder
import app.log.LoggerHolder
import storage.update.VersionUpdatePrefs
import transfer.Progress
import transfer.ProgressUpdater
import app.versionupdate2.VersionUpdateService
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive

class VersionUpdateFragment : Fragment() {

    /**
     * Set by each public entry point before any dialog exists; the dialog callbacks read it, so it
     * must be assigned before showUpdateDialog runs.
     */
    private lateinit var versionUpdateManager: VersionUpdate

    private var dialog: UpdateDialog? = null
    /**
     * Kept after the dialog is created so download progress and refreshState can still reach it.
     */
    private var dialogBuilder: UpdateDialog.Builder? = null

    /**
     * Dismisses only a showing dialog so it is not left attached to a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.takeIf {
            it.isShowing
        }?.dismiss()
    }

    fun checkUpdate(
        updateManager: VersionUpdate,
        phone: String?,
        email: String?
    ) {
        versionUpdateManager = updateManager
        launchInFragment {
            // Any exception from the request or from handling its result removes the fragment; a
            // null result skips handling and does not remove it.
            runCatching {
                VersionUpdateService.requestVersionUpdate(phone, email)?.let { version ->
                    handleVersionData(updateManager, version)
                }
            }.onFailure {
                it.printStackTrace()
                Log.i("fhj", "onFailure: ${Unit}")
                versionUpdateManager.removeRequestFragment()
            }
        }
    }

    fun handleVersionData(
        updateManager: VersionUpdate,
        data: VersionUpdateData
    ) {
        versionUpdateManager = updateManager
        val currentTime = System.currentTimeMillis()
        // "0" means no newer version, so the flow ends without a dialog.
        if ("0" == data.hasnew) {
            updateManager.removeRequestFragment()
        } else {
            // "1": prompt at most once a day, "2": at most once every three days, otherwise always
            when (data.frequency) {
                "1" -> {
                    // Example: a last prompt 30 hours ago gives 108,000,000 ms, above the
                    // 86,400,000 ms day, so the dialog shows and the time is saved; the time is
                    // saved only when a prompt is actually shown.
                    val elapsedMillis = currentTime - VersionUpdatePrefs.lastUpdatePromptTime
                    if (elapsedMillis > DateUtils.DAY_IN_MILLIS) {
                        promptUpdate(data)
                        VersionUpdatePrefs.lastUpdatePromptTime = currentTime
                    } else {
                        updateManager.removeRequestFragment()
                    }
                }

                "2" -> {
                    val elapsedMillis = currentTime - VersionUpdatePrefs.lastUpdatePromptTime
                    // Example: a last prompt 2 days ago gives 172,800,000 ms, not above
                    // 259,200,000 ms, so the fragment is removed without prompting.
                    if (elapsedMillis > DateUtils.DAY_IN_MILLIS * 3) {
                        promptUpdate(data)
                        VersionUpdatePrefs.lastUpdatePromptTime = currentTime
                    } else {
                        updateManager.removeRequestFragment()
                    }
                }

                else -> promptUpdate(data)
            }
        }
    }

    /**
     * When updatemsg is null, the string template puts the text "null" into the title and the
     * message becomes empty.
     */
    private fun promptUpdate(data: VersionUpdateData) {
        showUpdateDialog(
            "发现新版本v${data.updatemsg?.newversion}",
            data.updatemsg?.prompt ?: "",
            data.hasnew,
            data.downloadurl
        )
    }

    private fun showUpdateDialog(
        title: String,
        message: String,
        hasNew: String,
        downloadUrl: String
    ) {
        // The positive button passes the mandatory flag on as isSilent, so a mandatory download
        // keeps the dialog open instead of ending the flow.
        dialog = UpdateDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton {
                downloadApk(
                    downloadUrl,
                    "2" == hasNew
                )
            }
            .also { this.dialogBuilder = it }
            .run {
                // "2" marks a mandatory update: no way to postpone or cancel the dialog
                if ("2" == hasNew)
                    create(false)
                else
                    setNegativeButton("稍后再说") {
                        // Postponing ends the flow; because of the safe call, a null from
                        // setNegativeButton leaves dialog null and nothing is shown below.
                        versionUpdateManager.removeRequestFragment()
                    }?.create(true)
            }
        dialog?.show()
    }

    fun showManualUpdate(
        updateManager: VersionUpdate,
        title: String,
        message: String,
        isForceUpdate: Int,
        downloadUrl: String
    ) {
        versionUpdateManager = updateManager
        // Converting to a string lets 2 take the mandatory branch; any other value gets a
        // postponable dialog.
        showUpdateDialog(title, message, isForceUpdate.toString(), downloadUrl)
    }


    @OptIn(ExperimentalStdlibApi::class)
    private fun downloadApk(url: String, isSilent: Boolean) {
        launchInFragment {
            val downloadDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            runCatching {
                // GET request on the IO dispatcher that stores the APK and reports progress to the dialog
                val file = RequestDeferred(async(Dispatchers.IO + SupervisorJob()) {
                    // Stops before building the request if the coroutine was already cancelled.
                    coroutineContext.ensureActive()
                    val request = UrlQueryBuilder()
                    request.setUrl(url)
                    request.setMethod(HttpMethod.GET)
                    request.setGroup(coroutineContext[CoroutineExceptionHandler])
                    request.setTag(null)
                    request.setFileName("jmportal.apk")
                    request.setFilePath(downloadDir?.path ?: "")
                    request.setCanceled(true)
                    request.setProgressUpdater(object : ProgressUpdater() {
                        override fun onProgress(progress: Progress) {
                            // Progress arrives on the IO thread, so dialog updates are posted to
                            // the UI thread.
                            requireActivity().runOnUiThread {
                                dialogBuilder?.updateProgress(
                                    progress.percent,
                                    progress.formatTotalBytes(),
                                    progress.formatCurrentBytes()
                                )
                            }
                        }
                    })
                    LoggerHolder.ensureInitialized()
                    request.requestBuilder.setKType(typeOf<File>())
                    // A blocking call, which is why the whole request runs on the IO dispatcher.
                    val response = request.httpClient.newCall(request.buildRequest()).execute()
                    // Each failure path closes the response before rethrowing; errors other than
                    // cancellation and GNetException are wrapped in ConvertException so one
                    // failure type reaches the caller.
                    try {
                        response.request.converter().convert<File>(typeOf<File>().javaType, response) as File
                    } catch (e: CancellationException) {
                        response.close()
                        throw e
                    } catch (e: GNetException) {
                        response.close()
                        throw e
                    } catch (e: Throwable) {
                        response.close()
                        throw ConvertException(response, cause = e)
                    }
                }).await()
                installApk(file)
                // An optional update closes the dialog and ends the flow once the installer is
                // launched; a mandatory one keeps the dialog up and calls refreshState instead.
                if (!isSilent) {
                    dialog?.dismiss()
                    versionUpdateManager.removeRequestFragment()
                } else {
                    dialogBuilder?.refreshState()
                }
            }.onFailure {
                // Failures follow the same split, so a failed mandatory download leaves the dialog
                // on screen.
                if (!isSilent) {
                    dialog?.dismiss()
                    versionUpdateManager.removeRequestFragment()
                } else {
                    dialogBuilder?.refreshState()
                }
            }
        }
    }

    /**
     * The authority must match the app's declared FileProvider; the read-grant flag lets the
     * package installer open the content URI.
     */
    private fun installApk(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
            FileProvider.getUriForFile(
                requireActivity(),
                requireActivity().packageName + ".FileProvider",
                file
            ),
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }
}
