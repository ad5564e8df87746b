package repository

import app.network.withMainContext
import app.util.AppContextHolder
import app.util.FileUtils2
import app.util.ZipUtils
import com.eldero.jmportal.business.channel.data.model.PreviewResponse
import gateway.GatewayClient
import gateway.addCommonParams
import java.io.File
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The gateway calls of a site preview: the preview's build information, its React Native package
 * (unpacked where the preview page loads its bundle from) and the channels of the previewed site.
 * The site's channel cache is left as it is.
 */
object PreviewRepository {

    /** Where the preview's React Native bundle is unpacked, under the app's files folder. */
    const val BUNDLE_DIR = "DraleRio/bundles/android/"

    private val client by lazy { OkHttpClient() }

    /** Null when the call fails or its answer does not decode. */
    suspend fun requestPreview(previewId: String): PreviewResponse? = withMainContext {
        try {
            val content = JSONObject().addCommonParams().put("previewId", previewId).toString()
            GatewayClient.invokeGateway<PreviewResponse>(
                "jmportalnzjk", "previewInfo", content,
                timeout = 5000, succeed = typeOf<PreviewResponse>()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Downloads the zip at [url] and unpacks it into [BUNDLE_DIR], replacing the bundle there.
     * False when the download or the unpacking fails.
     */
    suspend fun downloadRnPackage(url: String, siteId: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val filesDir = AppContextHolder.app.filesDir
            val zip = File(AppContextHolder.app.cacheDir, "preview_$siteId.zip")
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext false
                if (!FileUtils2.writeStreamToFile(zip, body.byteStream())) return@withContext false
            }
            val dir = File(filesDir, BUNDLE_DIR)
            dir.deleteRecursively()
            val files = ZipUtils.unzip(zip, dir)
            zip.delete()
            files.isNotEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** The raw channel answer ({flag, onlineFlag, channels}) of the previewed site, or null. */
    suspend fun requestChannelFirst(siteId: String): String? = withMainContext {
        try {
            val content = JSONObject().addCommonParams().put("siteid", siteId).put("siteId", siteId).toString()
            GatewayClient.invokeGateway<String>(
                "jmportalnzjk", "channelfirst", content,
                timeout = 5000, succeed = typeOf<String>()
            )?.ifEmpty { null }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
