/*
 * Builds one shared Retrofit instance for the push API, using Gson conversion and an OkHttp client
 * that logs and times out after 15 seconds. Callers get service proxies from create, and all of
 * them share that client. The base URL and the log switch are read once, when the object is first
 * accessed, so later changes to PushConfig do not reach the client.
 */
package app.push.api

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.eldero.android.jms.push.PushConfig
import com.eldero.android.jms.push.util.JmsLog
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    @JvmField
    val retrofit: Retrofit
        = Retrofit.Builder()
        .baseUrl(PushConfig.BASE_URL)   //home地址
        .addConverterFactory(GsonConverterFactory.create())     //添加gson的转换工厂
        .client(createClient())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    private fun log(message: String) {
        JmsLog.dTag("ServiceCreator", message)
    }

    fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Logs a one-line summary of each call through JmsLog under the "ServiceCreator" tag; the
        // BASIC level leaves out headers and bodies.
        val logInterceptor = HttpLoggingInterceptor { log(it) }.apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        builder.addInterceptor(logInterceptor)
        // Only when logging is enabled: adds the Chucker inspector, which keeps up to 250000 bytes
        // of content and redacts no headers.
        if (PushConfig.isLogEnabled) {
            val chuckInterceptor = ChuckerInterceptor.Builder(PushConfig.application)
                .collector(ChuckerCollector(PushConfig.application)).maxContentLength(250000L)
                .redactHeaders(emptySet<String>()).alwaysReadResponseBody(false).build()

            builder.addInterceptor(chuckInterceptor)
        }
        // Connect, read and write each fail after 15 seconds.
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(15, TimeUnit.SECONDS)
        builder.writeTimeout(15, TimeUnit.SECONDS)
        return builder.build()
    }
}
