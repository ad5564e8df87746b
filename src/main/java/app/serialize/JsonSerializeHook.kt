/*
 * Turns stored values into bytes and back. Pair, HashMap, HashSet and ArrayList go to
 * Serializer2's default implementation, and every other type is converted through kotlinx JSON
 * text. Both directions log the result.
 */
package app.serialize

import app.log.Logger
import app.storage.Serializer2
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * @Description:Json序列化
 */
class JsonSerializeHook : Serializer2 {

    /**
     * Built once with JsonConfigurer and shared by encode and decode.
     */
    private val json = Json(builderAction = JsonConfigurer)

    override fun <T> encode(name: String, type: Class<T>, data: Any): ByteArray? {
        val encoded = when (type) {
            // 需要注册到原始序列化里面的对象
            Pair::class.java,
            java.util.HashMap::class.java,
            java.util.HashSet::class.java,
            java.util.ArrayList::class.java,
            -> super.encode(name, type, data)
            else -> {
                // Finds the serializer from the default module's runtime Class lookup, so a type
                // with no serializer throws here.
                json.encodeToString(Json.serializersModule.serializer(type), data).toByteArray()
            }
        }
        // Renders the bytes as a bracketed number list, used only in the debug log.
        val str = encoded?.contentToString()
        Logger.debug("序列化: $name, $type, $data, $str", "JsonSerializeHook")
        return encoded
    }

    override fun <T> decode(name: String, type: Class<T>, bytes: ByteArray): Any? {
        val decoded = when (type) {
            // 需要注册到原始序列化里面的对象
            Pair::class.java,
            java.util.HashMap::class.java,
            java.util.HashSet::class.java,
            java.util.ArrayList::class.java,
            -> super.decode(name, type, bytes)
            else -> {
                // Reads the bytes as UTF-8, matching toByteArray in encode.
                json.decodeFromString(Json.serializersModule.serializer(type), bytes.decodeToString())
            }
        }
        val str = decoded?.toString()
        Logger.debug("反序列化: $name, $type, $bytes, $str", "JsonSerializeHook")
        return decoded
    }

    companion object
}
