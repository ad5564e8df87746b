/*
 * Renames crash log files to anr_ or crash_ names built from the timestamp in the old name, and
 * lists files in the XCrash log directory by name prefix. The rename helpers and the to*File
 * methods build the same target path. A caller therefore gets the renamed File, or null when
 * renameTo fails.
 */
package app.analytics

import java.io.File
import java.io.FileFilter

import xcrash.XCrash

object CrashFileUtils {
    /**
     * 将文件重命名为 anr_<时间戳>.txt，成功时返回新文件，否则返回 null
     */
    fun toAnrFile(file: File): File? {
        val success: Boolean = renameToAnr(file)
        return when (success) {
            true -> {
                // getTimestamp still reads the old File's name here, so "trace_1700_x" becomes
                // anr_1700.txt in the same folder.
                File("${file.parent}/anr_${getTimestamp(file)}.txt")
            }

            else -> null
        }
    }

    /**
     * 重命名为 anr_<时间戳>.txt
     */
    private fun renameToAnr(file: File): Boolean {
        return file.renameTo(File(file.parent + "/anr_" + getTimestamp(file) + ".txt"))
    }

    /**
     * 重命名为 crash_<时间戳>.txt
     */
    private fun renameToCrash(file: File): Boolean {
        return file.renameTo(File(file.parent + "/crash_" + getTimestamp(file) + ".txt"))
    }

    /**
     * 从 @param:file.name 提时间戳
     */
    private fun getTimestamp(file: File): String = "${file.name.split("_")[1].toLong()}"

    /**
     * 将文件重命名为 crash_<时间戳>.txt，成功时返回新文件，否则返回 null
     */
    fun toCrashFile(file: File): File? {
        val success: Boolean = renameToCrash(file)
        return when (success) {
            true -> File("${file.parent}/crash_${getTimestamp(file)}.txt")
            else -> null
        }
    }

    /**
     * file.name 是否以 [name] 开头
     */
    private fun hasNamePrefix(name: String, file: File): Boolean = file.name.startsWith(name)

    /**
     * 列出目录下名称以 [name] 开头的文件
     */
    fun listFilesWithPrefix(name: String): List<File> {
        val logDir = XCrash.getLogDir()
        return when {
            logDir == null -> emptyList()
            else -> {
                val fileDir = File(logDir)
                when {
                    !fileDir.exists() -> emptyList()
                    !fileDir.isDirectory -> emptyList()
                    else -> {
                        // listFiles returns null when the directory cannot be read, and that
                        // becomes an empty list.
                        fileDir.listFiles(FileFilter { hasNamePrefix(name, it) })?.toList() ?: emptyList()
                    }
                }
            }
        }
    }
}
