/*
 * Sealed base for JSON primitive values, serialized through JsonPrimitiveSerializer; its string
 * form is just its content text.
 */
package json.primitive

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = JsonPrimitiveSerializer::class)
sealed class JsonPrimitive : JsonElement() {

    companion object {
        fun serializer(): KSerializer<JsonPrimitive> = JsonPrimitiveSerializer
    }

    abstract val content: String
    override fun toString(): String = content
}
