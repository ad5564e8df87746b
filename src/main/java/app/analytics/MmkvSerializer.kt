/*
 * Converts values to and from bytes for MMKV storage. Pair, HashMap, HashSet and ArrayList go
 * through the Serializer2 default implementation, and every other class is written as UTF-8 JSON
 * with the lenient, unknown-key-tolerant settings from JsonConfigurer.
 */
package app.analytics

import com.tencent.mmkv.MMKV
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import app.storage.Serializer2

internal class MmkvSerializer : Serializer2 {

    val json = Json(builderAction = JsonConfigurer)

    override fun <T> encode(name: String, type: Class<T>, data: Any): ByteArray? = if (
        type == Pair::class.java
            || type == HashMap::class.java
            || type == HashSet::class.java
            || type == ArrayList::class.java
    ) {
        super.encode(name, type, data)
    } else {
        // The serializer is looked up from the default Json module, so the class needs a kotlinx
        // serializer or the lookup throws; name is not used on this path.
        json.encodeToString(Json.serializersModule.serializer(type), data).toByteArray()
    }

    override fun <T> decode(name: String, type: Class<T>, bytes: ByteArray): Any? = if (
        type == Pair::class.java
            || type == HashMap::class.java
            || type == HashSet::class.java
            || type == ArrayList::class.java
    ) {
        super.decode(name, type, bytes)
    } else {
        json.decodeFromString(
            Json.serializersModule.serializer(type),
            bytes.decodeToString()
        )
    }

    override fun open(key: String, mode: Int, cryptKey: String?): MMKV {
        return super.open(key, mode, cryptKey)
    }
}
