/*
 * Extracts each entry of an archive below a target folder, creating folders as needed and
 * overwriting files that are already there.
 */
package app.util

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Unpacks zip archives.
 */
object ZipUtils {
    /**
     * Unpacks [zip] into [destDir] and returns the files and folders written, in archive order.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun unzip(zip: File, destDir: File): List<File> {
        val written = ArrayList<File>()
        ZipFile(zip).use { archive ->
            for (entry in archive.entries()) {
                val out = File(destDir, entry.name)
                val base = destDir.canonicalPath
                val target = out.canonicalPath
                // Canonical paths resolve ".." first: with destDir /d, the entry ../x becomes /x
                // and throws, while an entry naming /d itself passes. Files written before the
                // throw stay on disk.
                if (target != base && !target.startsWith(base + File.separator)) {
                    throw IOException("Entry is outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    archive.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
                written.add(out)
            }
        }
        return written
    }
}
