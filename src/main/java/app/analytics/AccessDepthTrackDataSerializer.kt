/*
 * Converts AccessDepthTrackData to and from seven fields addressed by index in descriptor order.
 * serialize writes each index in turn. deserialize reads the fields either in sequence or by index
 * lookup, then builds the object. Element names, indexes and childSerializers must stay in step,
 * because both directions find fields only by index.
 */
package app.analytics

import java.util.UUID

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object AccessDepthTrackDataSerializer : GeneratedSerializer<AccessDepthTrackData> {

    /**
     * The count of 7 must match the elements added below. data_iid is the only element marked
     * optional, so it is the only one a format may leave out.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eldero.android.sdk.analytics.model.AccessDepthTrackData", this, 7).apply {
            addElement("user_id", false)
            addElement("data_iid", true)
            addElement("event_code", false)
            addElement("event_time", false)
            addElement("version", false)
            addElement("use_time", false)
            addElement("channel_id", false)
        }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): AccessDepthTrackData {
        val desc = descriptor
        val dec = decoder.beginStructure(desc)

        // Strings start as null, so a missing required element stays null and the !! checks below
        // throw a NullPointerException. use_time instead falls back to 0.
        var user_id: String? = null
        var data_iid: String? = null
        var event_code: String? = null
        var event_time: String? = null
        var version: String? = null
        var use_time: Int = 0
        var channel_id: String? = null
        // Bit mask of the elements seen: index n sets bit 1 shl n, so reading user_id and version
        // gives 1 or 16 = 17.
        var idx = 0
        // The sequential path is taken only when the decoder says elements come in index order, so
        // no index lookup is needed.
        if (dec.decodeSequentially()) {
            user_id = dec.decodeStringElement(desc, 0)

            data_iid = dec.decodeStringElement(desc, 1)

            event_code = dec.decodeStringElement(desc, 2)

            event_time = dec.decodeStringElement(desc, 3)

            version = dec.decodeStringElement(desc, 4)

            use_time = dec.decodeIntElement(desc, 5)

            channel_id = dec.decodeStringElement(desc, 6)

            // 127 has all seven bits set, which records every element as read.
            idx = 127
        } else {
            loop@ while (true) {
                // Elements may arrive in any order. Each index is decoded when it appears, and the
                // loop ends at DECODE_DONE. An index outside 0 to 6 throws UnknownFieldException.
                when (val i = dec.decodeElementIndex(desc)) {
                    0 -> {
                        user_id = dec.decodeStringElement(desc, 0)
                        idx = idx or 1
                    }

                    1 -> {
                        data_iid = dec.decodeStringElement(desc, 1)
                        idx = idx or 2
                    }

                    2 -> {
                        event_code = dec.decodeStringElement(desc, 2)
                        idx = idx or 4
                    }

                    3 -> {
                        event_time = dec.decodeStringElement(desc, 3)
                        idx = idx or 8
                    }

                    4 -> {
                        version = dec.decodeStringElement(desc, 4)
                        idx = idx or 16
                    }

                    5 -> {
                        use_time = dec.decodeIntElement(desc, 5)
                        idx = idx or 32
                    }

                    6 -> {
                        channel_id = dec.decodeStringElement(desc, 6)
                        idx = idx or 64
                    }

                    CompositeDecoder.DECODE_DONE -> break@loop
                    else -> throw UnknownFieldException(i)
                }
            }
        }

        // endStructure must come after the last element read so the decoder can finish the object.
        dec.endStructure(descriptor)

        // The values follow descriptor order, and an absent data_iid gets a fresh UUID.
        return AccessDepthTrackData(user_id!!, data_iid ?: UUID.randomUUID().toString(), event_code!!, event_time!!, version!!, use_time, channel_id!!)
    }

    override fun serialize(encoder: Encoder, value: AccessDepthTrackData) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)

        // Elements are written by descriptor index. Apart from data_iid, every field is written
        // whatever its value.
        output.encodeStringElement(desc, 0, value.userId)

        if (output.shouldEncodeElementDefault(desc, 1) || value.dataIid != UUID.randomUUID().toString()) {
            output.encodeStringElement(desc, 1, value.dataIid)
        }

        output.encodeStringElement(desc, 2, value.eventCode)

        output.encodeStringElement(desc, 3, value.eventTime)

        output.encodeStringElement(desc, 4, value.version)

        output.encodeIntElement(desc, 5, value.useTime)

        output.encodeStringElement(desc, 6, value.channelId)

        output.endStructure(desc)
    }

    /**
     * Listed in descriptor order: index 5 uses the Int serializer for use_time, and every other
     * index uses the String serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer(), String.serializer(), Int.serializer(), String.serializer())

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
