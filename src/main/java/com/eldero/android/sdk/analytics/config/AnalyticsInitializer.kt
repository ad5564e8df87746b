package com.eldero.android.sdk.analytics.config

import android.content.Context

import androidx.startup.Initializer

import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

import app.analytics.MmkvSerializer

import app.storage.MmkvStore

class AnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) {

        // MMKV must be initialized before MmkvStore is used; LevelNone silences MMKV's own
        // logging.
        MMKV.initialize(context, MMKVLogLevel.LevelNone)
        MmkvStore.serializer = MmkvSerializer()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializer has to run first.
        return ArrayList()
    }
}
