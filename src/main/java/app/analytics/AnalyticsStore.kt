package app.analytics

import com.tencent.mmkv.MMKV

import store.MmkvDelegate

/**
 * 访问数据缓存
 */
object AnalyticsStore {
    /**
     * Lazy, so MMKV is only opened on first property access, after it has been initialised.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    var pageAccessDepth: Int by MmkvDelegate(0, Int::class.javaObjectType, ReportCoroutineKeys(), mmkv)

    var userID: String by MmkvDelegate("未知", String::class.java, StringKeys(), mmkv)
}
