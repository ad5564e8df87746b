package app.analytics

import app.network.LifecycleLaunchers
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
        // All files are renamed before the "crash" search below runs.
        crashList.forEach {
            it.renameToCrash()
        }

        val crashFiles = findTombstoneFiles("crash")
        crashFiles.forEach {
            // Each file uploads in its own job, so one failure does not stop the others; errors go
            // to ErrorLogHandler.
            LifecycleLaunchers.launchWithBlock(context = sq.v0_2.b()) {
                manager.uploadCrashInfo(1, it, true)
            }.invokeOnCompletion(ErrorLogHandler)
        }

        val anrList = mutableListOf<File>()
        anrList.addAll(TombstoneManager.getAnrTombstones())

        anrList.forEach {
            it.renameToAnr()
        }

        val anrFiles = findTombstoneFiles("anr")
        anrFiles.forEach {
            LifecycleLaunchers.launchWithBlock(context = sq.v0_2.b()) {
                // ANR files are sent with type 3; crash files above use 1.
                manager.uploadCrashInfo(3, it, true)
            }.invokeOnCompletion(ErrorLogHandler)
        }
    }
}
