/*
 * Converts ReportResponse2 to and from a structure of code, message and success for
 * kotlinx.serialization. Decoding reads all fields in order when the decoder allows sequential
 * access; otherwise it loops over element indices. Either way it records which fields arrived in a
 * bit mask that is passed to the ReportResponse2 constructor.
 */
package app.analytics

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ReportResponseSerializer : GeneratedSerializer<ReportResponse2> {
    override val descriptor: PluginGeneratedSerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eldero.android.sdk.analytics.model.ReportResponse", this, 3).apply {
            addElement("code", false)
            addElement("message", false)
            addElement("success", false)
        }

    override fun deserialize(decoder: Decoder): ReportResponse2 {
        decoder.beginStructure(descriptor).run {
            // Bit 1 marks code, 2 marks message and 4 marks success. For example, a payload
            // carrying only code and success yields 1 or 4 = 5.
            var flag = 0
            var code: String? = null
            var message: String? = null
            var success = false
            if (decodeSequentially()) {
                // Sequential decoding reads every field, so all three bits are set: 1 | 2 | 4 = 7.
                flag = 7
                code = decodeStringElement(descriptor, 0)
                message = decodeStringElement(descriptor, 1)
                success = decodeBooleanElement(descriptor, 2)
            } else {
                var bool = true
                while (bool) {
                    when (val index = decodeElementIndex(descriptor)) {
                        -1 -> bool = false
                        0 -> {
                            code = decodeStringElement(descriptor, 0)
                            flag = flag or 1
                        }
                        1 -> {
                            message = decodeStringElement(descriptor, 1)
                            flag = flag or 2
                        }
                        2 -> {
                            success = decodeBooleanElement(descriptor, 2)
                            flag = flag or 4
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            endStructure(descriptor)
            return@deserialize ReportResponse2(flag, code, message, success)
        }
    }

    /**
     * Writes all three fields in descriptor index order, whichever fields were present when the
     * value was decoded.
     */
    override fun serialize(encoder: Encoder, value: ReportResponse2) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.code)
            encodeStringElement(descriptor, 1, value.message)
            encodeBooleanElement(descriptor, 2, value.success)
            endStructure(descriptor)
        }
    }

    /**
     * Element serializers follow the same index order as the descriptor: two strings, then a
     * boolean.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Boolean.serializer())

}
