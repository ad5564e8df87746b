/*
 * Keeps pageAccessDepth (default 0) and userID (default "未知") in the default MMKV instance, which
 * is opened on first use.
 */
package app.analytics

import com.tencent.mmkv.MMKV

import app.storage2.MmkvProperty

/**
 * 访问数据缓存
 */
object AnalyticsStore {
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    var pageAccessDepth: Int by MmkvProperty(0, Int::class.javaObjectType, { null }, mmkv)

    var userID: String by MmkvProperty("未知", String::class.java, { null }, mmkv)
}
