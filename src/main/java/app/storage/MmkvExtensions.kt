/*
 * Extension functions on MMKV that store and read arbitrary values as bytes through the global
 * MmkvStore serializer; a null value deletes its key instead.
 */
package app.storage

import com.tencent.mmkv.MMKV

/**
 * 获取数据
 */
fun <T> MMKV.getValue(type: Class<T>, name: String, defValue: T? = null): T? {
    // A missing key and a null decode result both fall back to defValue.
    val bytes = decodeBytes(name)
    @Suppress("UNCHECKED_CAST")
    return if (bytes != null) {
        (MmkvStore.serializer.decode(name, type, bytes) as T?) ?: defValue
    } else {
        defValue
    }
}

/**
 * 设置键值对
 */
fun MMKV.setValues(vararg params: Pair<String, Any?>) {
    params.forEach {
        if (it.second == null) {
            remove(it.first)
        } else {
            val data = MmkvStore.serializer.encode(it.first, it.second!!::class.java, it.second!!)
            encode(it.first, data)
        }
    }
}
