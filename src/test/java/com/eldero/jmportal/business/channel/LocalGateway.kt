/*
 * Serves as the gateway for the channel tests on a free loopback port, and points the app's base
 * URL at it as soon as it is built. Each request body is read as a URL-encoded form and recorded
 * in calls. The interface_id field picks the business data in answers, which goes back inside a
 * success envelope, or a 404 when there is none. Callers fill answers before the app calls and
 * call shutdown when done.
 */
package com.eldero.jmportal.business.channel

import android.app.Application
import app.http.NetworkConfig
import java.net.InetAddress
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * A gateway on 127.0.0.1 that the app's base-URL setting points at: each interface id answers
 * with the business data put under it, wrapped as the gateway wraps it.
 */
class LocalGateway(app: Application) {
    val answers = mutableMapOf<String, String>()
    val calls = mutableListOf<Map<String, String>>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Splits "k=v&k2=v2" into decoded pairs. The appended "" lets a part with no "="
                // become key to empty value. An empty body gives one pair "" to "", and a repeated
                // key keeps its last value.
                val form = request.body.readUtf8().split("&").associate {
                    val (k, v) = it.split("=", limit = 2) + ""
                    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
                }
                // Dispatch runs on the server's threads, so the append is done under the list's
                // lock.
                synchronized(calls) { calls += form }
                val data = answers[form["interface_id"]] ?: return MockResponse().setResponseCode(404)
                // data is put as a string, so the business JSON reaches the app as an escaped
                // string inside the envelope.
                return MockResponse().setBody(
                    JSONObject().put("success", true).put("code", 200).put("msg", "").put("data", data).toString()
                )
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        NetworkConfig.setBaseUrl(app, server.url("/").toString())
    }

    fun shutdown() = server.shutdown()
}
