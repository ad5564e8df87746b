/*
 * Converts NormalTrackData to and from kotlinx.serialization formats under snake_case element
 * names. deserialize reads elements either in fixed order or by reported index, and it records
 * each element it sees as one bit in a mask. It then checks the required bits and builds the
 * object, filling defaults for the four optional elements. serialize writes the twelve required
 * elements every time, and each optional one only when its own check passes. The descriptor's
 * element order, the indices used in both methods and childSerializers must stay aligned, because
 * every one of them addresses elements by the same position.
 */
package app.analytics

import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object NormalTrackDataSerializer : GeneratedSerializer<NormalTrackData> {
    /**
     * Each element's index is its position among the addElement calls. elementsCount must equal
     * the sixteen calls. serialName is the type name that formats see.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            serialName = "com.eldero.android.sdk.analytics.model.NormalTrackData",
            generatedSerializer = this,
            elementsCount = 16
        ).apply {
            // Indices 0 to 15 follow this call order. Only indices 11, 13, 14 and 15 are marked
            // optional, which matches the defaults that deserialize applies.
            addElement(name = "event_code", isOptional = false)
            addElement(name = "event_time", isOptional = false)
            addElement(name = "channel_id", isOptional = false)
            addElement(name = "ecode", isOptional = false)
            addElement(name = "user_id", isOptional = false)
            addElement(name = "age", isOptional = false)
            addElement(name = "sex", isOptional = false)
            addElement(name = "province", isOptional = false)
            addElement(name = "city", isOptional = false)
            addElement(name = "bury_point_type", isOptional = false)
            addElement(name = "version", isOptional = false)
            // When data_iid is absent, deserialize generates a fresh random UUID. Decoding the
            // same payload twice then gives two different dataIid values.
            addElement(name = "data_iid", isOptional = true)
            addElement(name = "device_id", isOptional = false)
            // site_name and page_name default to the empty string when they are missing.
            addElement(name = "site_name", isOptional = true)
            addElement(name = "page_name", isOptional = true)
            // Encoded data carries the element name tragger_time, while the Kotlin property is
            // triggerTime. When the element is absent, the value falls back to 0L.
            addElement(name = "tragger_time", isOptional = true)
        }

    /**
     * Reads every element into a local variable first, then validates and constructs. Int and Long
     * locals start at zero, so only seenMask can tell a missing number from a received zero.
     */
    override fun deserialize(decoder: Decoder): NormalTrackData {
        var eventCode: String? = null
        var eventTime: String? = null
        var channelId: String? = null
        var ecode: String? = null
        var userId: String? = null
        var age = 0
        var sex = 0
        var province: String? = null
        var city: String? = null
        var buryPointType = 0
        var version: String? = null
        var dataIid: String? = null
        var deviceId: String? = null
        var siteName: String? = null
        var pageName: String? = null
        var triggerTime = 0L
        // Bit n is set once element n has been read. For example, reading only event_code and city
        // gives 0x1 or 0x100 = 0x101.
        var seenMask = 0
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Formats that promise every element in descriptor order take this branch. It reads all
        // sixteen by fixed index, without calling decodeElementIndex.
        if (compositeDecoder.decodeSequentially()) {
            eventCode = compositeDecoder.decodeStringElement(descriptor, index = 0)
            eventTime = compositeDecoder.decodeStringElement(descriptor, index = 1)
            channelId = compositeDecoder.decodeStringElement(descriptor, index = 2)
            ecode = compositeDecoder.decodeStringElement(descriptor, index = 3)
            userId = compositeDecoder.decodeStringElement(descriptor, index = 4)
            age = compositeDecoder.decodeIntElement(descriptor, index = 5)
            sex = compositeDecoder.decodeIntElement(descriptor, index = 6)
            province = compositeDecoder.decodeStringElement(descriptor, index = 7)
            city = compositeDecoder.decodeStringElement(descriptor, index = 8)
            buryPointType = compositeDecoder.decodeIntElement(descriptor, index = 9)
            version = compositeDecoder.decodeStringElement(descriptor, index = 10)
            dataIid = compositeDecoder.decodeStringElement(descriptor, index = 11)
            deviceId = compositeDecoder.decodeStringElement(descriptor, index = 12)
            siteName = compositeDecoder.decodeStringElement(descriptor, index = 13)
            pageName = compositeDecoder.decodeStringElement(descriptor, index = 14)
            triggerTime = compositeDecoder.decodeLongElement(descriptor, index = 15)
            // 65535 is 0xFFFF, with all sixteen bits set, because every element, optional ones
            // included, was just read.
            seenMask = 65535
        } else {
            // Formats that may reorder or omit elements report one index per step until
            // DECODE_DONE. A repeated index overwrites the earlier value and sets the same bit
            // again.
            var shouldContinue = true
            while (shouldContinue) {
                // Any index outside 0..15 reaches the else branch and throws
                // UnknownFieldException, which aborts decoding before the required-field check.
                when (val elementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> {
                        shouldContinue = false
                    }
                    0 -> {
                        eventCode = compositeDecoder.decodeStringElement(descriptor, index = 0)
                        seenMask = seenMask or 0x1
                    }
                    1 -> {
                        eventTime = compositeDecoder.decodeStringElement(descriptor, index = 1)
                        seenMask = seenMask or 0x2
                    }
                    2 -> {
                        channelId = compositeDecoder.decodeStringElement(descriptor, index = 2)
                        seenMask = seenMask or 0x4
                    }
                    3 -> {
                        ecode = compositeDecoder.decodeStringElement(descriptor, index = 3)
                        seenMask = seenMask or 0x8
                    }
                    4 -> {
                        userId = compositeDecoder.decodeStringElement(descriptor, index = 4)
                        seenMask = seenMask or 0x10
                    }
                    // Numeric elements have no null state, so their bit is the only record of
                    // arrival.
                    5 -> {
                        age = compositeDecoder.decodeIntElement(descriptor, index = 5)
                        seenMask = seenMask or 0x20
                    }
                    6 -> {
                        sex = compositeDecoder.decodeIntElement(descriptor, index = 6)
                        seenMask = seenMask or 0x40
                    }
                    7 -> {
                        province = compositeDecoder.decodeStringElement(descriptor, index = 7)
                        seenMask = seenMask or 0x80
                    }
                    8 -> {
                        city = compositeDecoder.decodeStringElement(descriptor, index = 8)
                        seenMask = seenMask or 0x100
                    }
                    9 -> {
                        buryPointType = compositeDecoder.decodeIntElement(descriptor, index = 9)
                        seenMask = seenMask or 0x200
                    }
                    10 -> {
                        version = compositeDecoder.decodeStringElement(descriptor, index = 10)
                        seenMask = seenMask or 0x400
                    }
                    11 -> {
                        dataIid = compositeDecoder.decodeStringElement(descriptor, index = 11)
                        seenMask = seenMask or 0x800
                    }
                    12 -> {
                        deviceId = compositeDecoder.decodeStringElement(descriptor, index = 12)
                        seenMask = seenMask or 0x1000
                    }
                    13 -> {
                        siteName = compositeDecoder.decodeStringElement(descriptor, index = 13)
                        seenMask = seenMask or 0x2000
                    }
                    14 -> {
                        pageName = compositeDecoder.decodeStringElement(descriptor, index = 14)
                        seenMask = seenMask or 0x4000
                    }
                    15 -> {
                        triggerTime = compositeDecoder.decodeLongElement(descriptor, index = 15)
                        seenMask = seenMask or 0x8000
                    }
                    else -> throw UnknownFieldException(elementIndex)
                }
            }
        }
        // The structure is closed before the required-field check. That check depends only on
        // seenMask.
        compositeDecoder.endStructure(descriptor)
        // Elements 0-10 and 12 are required; the optional ones fall back to their defaults
        if ((seenMask and 0x17ff) != 0x17ff) {
            // 0x17ff sets bits 0 through 10 plus bit 12. If device_id is missing, bit 0x1000 is
            // clear, so the masked value is 0x7ff and this throws. If only site_name (bit 0x2000)
            // is missing, the check passes.
            throwMissingFieldException(seenMask, 0x17ff, descriptor)
        }
        // After the mask check, each required String local has been assigned, because its bit is
        // set only right after its decode. That is why the !! assertions hold. Optional Strings
        // use ?: to pick up their defaults.
        return NormalTrackData(
            eventCode = eventCode!!,
            eventTime = eventTime!!,
            channelId = channelId!!,
            eCode = ecode!!,
            userId = userId!!,
            age = age,
            sex = sex,
            province = province!!,
            city = city!!,
            buryPointType = buryPointType,
            version = version!!,
            dataIid = dataIid ?: UUID.randomUUID().toString(),
            deviceId = deviceId!!,
            siteName = siteName ?: "",
            pageName = pageName ?: "",
            triggerTime = triggerTime
        )
    }

    /**
     * Writes elements in index order, 0 to 15. The twelve required elements are written
     * unconditionally, and each optional element sits behind its own condition.
     */
    override fun serialize(encoder: Encoder, value: NormalTrackData) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor = descriptor)
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = value.eventCode
        )
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = value.eventTime
        )
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 2,
            value = value.channelId
        )
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 3,
            value = value.eCode
        )
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 4,
            value = value.userId
        )
        compositeEncoder.encodeIntElement(descriptor = descriptor, index = 5, value = value.age)
        compositeEncoder.encodeIntElement(descriptor = descriptor, index = 6, value = value.sex)
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 7,
            value = value.province
        )
        compositeEncoder.encodeStringElement(descriptor = descriptor, index = 8, value = value.city)
        compositeEncoder.encodeIntElement(
            descriptor = descriptor,
            index = 9,
            value = value.buryPointType
        )
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 10,
            value = value.version
        )
        // dataIid is written when the format asks for defaults, or when the value differs from a
        // random UUID string generated right here.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, index = 11) || value.dataIid != UUID.randomUUID()
                .toString()
        ) {
            compositeEncoder.encodeStringElement(
                descriptor = descriptor,
                index = 11,
                value = value.dataIid
            )
        }
        compositeEncoder.encodeStringElement(
            descriptor = descriptor,
            index = 12,
            value = value.deviceId
        )
        // site_name is skipped when it equals the empty-string default, unless the format asks for
        // defaults. page_name below follows the same rule.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                index = 13
            ) || value.siteName != ""
        ) {
            compositeEncoder.encodeStringElement(
                descriptor = descriptor,
                index = 13,
                value = value.siteName
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                index = 14
            ) || value.pageName != ""
        ) {
            compositeEncoder.encodeStringElement(
                descriptor = descriptor,
                index = 14,
                value = value.pageName
            )
        }
        // A trigger time of 0L is omitted unless defaults are requested. Decoding then restores 0L
        // through the local's initial value.
        if (compositeEncoder.shouldEncodeElementDefault(
                descriptor,
                index = 15
            ) || value.triggerTime != 0L
        ) {
            compositeEncoder.encodeLongElement(
                descriptor = descriptor,
                index = 15,
                value = value.triggerTime
            )
        }
        compositeEncoder.endStructure(descriptor = descriptor)
    }

    /**
     * One serializer per index in descriptor order: Int for age, sex and bury_point_type, Long for
     * tragger_time, and String for the rest. Reordering here without changing the descriptor
     * mismatches the element types.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer()
        )
}
