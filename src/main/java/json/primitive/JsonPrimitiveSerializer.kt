/*
 * Serializes a JSON primitive by handing it to the null or literal serializer. Deserializes by
 * reading a whole JSON element and rejecting anything that is not a primitive.
 */
package json.primitive

import jsoninternal.decodingException
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi
@Serializer(forClass = JsonPrimitive::class)
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    /**
     * Described as a string-kind primitive under the kotlinx JsonPrimitive serial name.
     */
    override val descriptor: SerialDescriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonPrimitive",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val jsonInput = ByteCodec.jsonDecoder(decoder)
        // The full element is read before its type is checked, so an object or array input ends in
        // a decoding exception with position -1 and the element's text.
        val element = jsonInput.decodeJsonElement()
        if (element !is JsonPrimitive) throw decodingException(
            -1,
            "Unexpected JSON element, expected JsonPrimitive, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        ByteCodec.jsonEncoder(encoder)
        // JsonNull goes to its own serializer; every other value is cast to JsonLiteral and
        // written by the literal serializer.
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
