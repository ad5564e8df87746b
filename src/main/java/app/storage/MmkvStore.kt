/*
 * Replacing serializer changes how the MMKV extensions encode and decode every value.
 */
package app.storage

import com.tencent.mmkv.MMKV

/**
 * 提供一个全局可用的 MMKV 实例
 */
object MmkvStore {
    val mmkv: MMKV = MMKV.defaultMMKV()
    var serializer: Serializer2 = Serializer2.DEFAULT
}
