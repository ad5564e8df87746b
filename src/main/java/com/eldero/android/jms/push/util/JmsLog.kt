package com.eldero.android.jms.push.util

import android.util.Log

/**
 * The push SDK's logger: one global tag in front of each tag, and a switch for all output.
 */
object JmsLog {

    private var globalTag = "JMS"

    private var logSwitch = true

    private fun tagOf(tag: String) = if (globalTag.isEmpty()) tag else "$globalTag-$tag"

    fun i(msg: String) = i(globalTag, msg)

    fun e(msg: String) = e(globalTag, msg)

    fun i(tag: String, msg: String) {
        if (logSwitch) Log.i(tagOf(tag), msg)
    }

    fun e(tag: String, msg: String) {
        if (logSwitch) Log.e(tagOf(tag), msg)
    }

    fun dTag(tag: String, msg: String) {
        if (logSwitch) Log.d(tagOf(tag), msg)
    }

    fun iTag(tag: String, msg: String) = i(tag, msg)

    fun eTag(tag: String, msg: String) = e(tag, msg)

    class Builder {
        fun setGlobalTag(tag: String) = apply { globalTag = tag }

        fun setLogSwitch(enabled: Boolean) = apply { logSwitch = enabled }
    }
}
