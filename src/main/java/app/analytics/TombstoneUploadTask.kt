/*
 * Collects xCrash Java, native and ANR tombstones and converts each through CrashFileUtils. Then,
 * for each file listed under the crash or anr prefix, it launches an IO coroutine calling
 * manager.CrashLogDeleter, passing 1 for crash files and 3 for ANR files.
 */
package app.analytics

import com.eldero.android.platform.network.utils.launch
import kotlinx.coroutines.Dispatchers
import java.io.File
import xcrash.TombstoneManager

internal class TombstoneUploadTask(private val manager: AnalyticsImpl) {

    /**
     * 先重命名 xCrash 生成的崩溃与 ANR 文件，再逐个上传。
     */
    suspend fun upload() {
        val crashList = mutableListOf<File>()
        crashList.addAll(TombstoneManager.getJavaTombstones())
        crashList.addAll(TombstoneManager.getNativeTombstones())
        crashList.forEach {
            CrashFileUtils.toCrashFile(it)
        }

        val crashFiles = CrashFileUtils.listFilesWithPrefix("crash")
        crashFiles.forEach {
            // Each file gets its own coroutine, and ErrorLogHandler receives that job's completion
            // cause.
            launch(Dispatchers.IO) {
                manager.CrashLogDeleter(1, it, true)
            }.invokeOnCompletion(ErrorLogHandler)
        }

        val anrList = mutableListOf<File>()
        anrList.addAll(TombstoneManager.getAnrTombstones())

        anrList.forEach {
            CrashFileUtils.toAnrFile(it)
        }

        val anrFiles = CrashFileUtils.listFilesWithPrefix("anr")
        anrFiles.forEach {
            launch(Dispatchers.IO) {
                manager.CrashLogDeleter(3, it, true)
            }.invokeOnCompletion(ErrorLogHandler)
        }
    }
}
