/*
 * Converts WebViewTrackData to and from a 22-element structure whose snake_case names, such as
 * event_code or tragger_time, are the keys written and read. descriptor fixes each element's index
 * and type, and deserialize, serialize and childSerializers all depend on that same
 * index-to-property mapping. Adding, removing or reordering a property therefore means changing
 * all four together. Elements 12 and 17–21 are optional: when absent on read they keep local
 * defaults, and on write several of them are left out when they hold their default value.
 */
package app.analytics

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import java.util.UUID

/**
 * The opt-in is required because GeneratedSerializer and throwMissingFieldException belong to the
 * internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object WebViewTrackDataSerializer : GeneratedSerializer<WebViewTrackData> {

    /**
     * The serial name is the full class name. Element indices 0–21 follow the order of the element
     * calls below. Each type given here must match the encode and decode call used for that index;
     * channel at index 6 is Int, for example, so it is read with decodeIntElement.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.eldero.android.sdk.analytics.model.WebViewTrackData") {
        element("event_code", serialDescriptor<String>())
        element("event_time", serialDescriptor<String>())
        element("user_id", serialDescriptor<String>())
        element("key_value", serialDescriptor<String>())
        element("site_name", serialDescriptor<String>())
        element("site_id", serialDescriptor<String>())
        element("channel", serialDescriptor<Int>())
        element("province", serialDescriptor<String>())
        element("city", serialDescriptor<String>())
        element("bury_point_type", serialDescriptor<Int>())
        element("terminal_type", serialDescriptor<String>())
        element("channel_id", serialDescriptor<String>())
        // isOptional lets tragger_time be missing on read. The spelled name is the key itself, so
        // renaming it changes what is written and expected.
        element("tragger_time", serialDescriptor<Long>(), isOptional = true)
        element("age", serialDescriptor<Int>())
        element("sex", serialDescriptor<Int>())
        element("device_brand", serialDescriptor<String>())
        element("model_version", serialDescriptor<String>())
        // data_iid is optional. When it is absent, the deserializer keeps the freshly generated
        // UUID it starts with.
        element("data_iid", serialDescriptor<String>(), isOptional = true)
        element("error_reason", serialDescriptor<String>(), isOptional = true)
        element("error_type", serialDescriptor<String>(), isOptional = true)
        element("page_addr", serialDescriptor<String>(), isOptional = true)
        element("page_name", serialDescriptor<String>(), isOptional = true)
    }

    /**
     * Values start from defaults and are gathered into locals. The object is built once at the
     * end, after the check for required fields.
     */
    override fun deserialize(decoder: Decoder): WebViewTrackData = decoder.decodeStructure(descriptor) {
        // Bit i is set once element i has been read. Reading only event_code (0) and channel (6),
        // for example, gives 1 + 64 = 65.
        var seen = 0 // 记录已读取的元素
        var eventCode = ""
        var eventTime = ""
        var userId = ""
        var appKeyValue = ""
        var siteName = ""
        var siteId = ""
        var channel = 0
        var province = ""
        var city = ""
        var buryPointType = 0
        var terminalType = ""
        var channelId = ""
        var triggerTime = 0L
        var age = 0
        var sex = 0
        var deviceBrand = ""
        var modelVersion = ""
        // Each decode that lacks data_iid gets its own random UUID, so two decodes of the same
        // input without it yield different ids.
        var dataIid = UUID.randomUUID().toString()
        var errorReason = ""
        var errorType = ""
        var pageAddress = ""
        var pageName = ""

        // Formats that promise every element in descriptor order take this branch, and every index
        // is read unconditionally, optional ones included.
        if (decodeSequentially()) {
            eventCode = decodeStringElement(descriptor, 0)
            eventTime = decodeStringElement(descriptor, 1)
            userId = decodeStringElement(descriptor, 2)
            appKeyValue = decodeStringElement(descriptor, 3)
            siteName = decodeStringElement(descriptor, 4)
            siteId = decodeStringElement(descriptor, 5)
            channel = decodeIntElement(descriptor, 6)
            province = decodeStringElement(descriptor, 7)
            city = decodeStringElement(descriptor, 8)
            buryPointType = decodeIntElement(descriptor, 9)
            terminalType = decodeStringElement(descriptor, 10)
            channelId = decodeStringElement(descriptor, 11)
            triggerTime = decodeLongElement(descriptor, 12)
            age = decodeIntElement(descriptor, 13)
            sex = decodeIntElement(descriptor, 14)
            deviceBrand = decodeStringElement(descriptor, 15)
            modelVersion = decodeStringElement(descriptor, 16)
            dataIid = decodeStringElement(descriptor, 17)
            errorReason = decodeStringElement(descriptor, 18)
            errorType = decodeStringElement(descriptor, 19)
            pageAddress = decodeStringElement(descriptor, 20)
            pageName = decodeStringElement(descriptor, 21)
            // 4194303 is 2^22 − 1, with bits 0–21 all set.
            seen = 4194303 // 全部 22 个元素均已读取
        } else {
            // On this path elements may arrive in any order or be missing. decodeElementIndex
            // gives the next index until it returns DECODE_DONE.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    // Each branch reads with the primitive decoder that matches the descriptor
                    // type for that index, then sets that index's bit. If the decoder returns the
                    // same index twice, the later value wins.
                    0 -> {
                        eventCode = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    1 -> {
                        eventTime = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    2 -> {
                        userId = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    3 -> {
                        appKeyValue = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    4 -> {
                        siteName = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    5 -> {
                        siteId = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    6 -> {
                        channel = decodeIntElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    7 -> {
                        province = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    8 -> {
                        city = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    9 -> {
                        buryPointType = decodeIntElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    10 -> {
                        terminalType = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    11 -> {
                        channelId = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    12 -> {
                        triggerTime = decodeLongElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    13 -> {
                        age = decodeIntElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    14 -> {
                        sex = decodeIntElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    15 -> {
                        deviceBrand = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    16 -> {
                        modelVersion = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    17 -> {
                        dataIid = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    18 -> {
                        errorReason = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    19 -> {
                        errorType = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    20 -> {
                        pageAddress = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    21 -> {
                        pageName = decodeStringElement(descriptor, index)
                        seen = seen or (1 shl index)
                    }

                    // DECODE_DONE ends the loop. Any index outside 0–21 is rejected as an unknown
                    // field.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // 必填元素缺失时抛出异常
        if ((seen and 126975) != 126975) {
            // 126975 has bits 0–11 and 13–16 set (4095 + 122880), exactly the elements not marked
            // optional. If city (8) is missing, bit 256 is clear and this throws a
            // MissingFieldException listing the absent names.
            throwMissingFieldException(seen, 126975, descriptor)
        }

        // Optional elements missing from the input keep their initial values here: 0L for
        // triggerTime, an empty string for the text fields and a new UUID for dataIid.
        WebViewTrackData(
            eventCode = eventCode,
            eventTime = eventTime,
            userId = userId,
            appKeyValue = appKeyValue,
            siteName = siteName,
            siteId = siteId,
            channel = channel,
            province = province,
            city = city,
            buryPointType = buryPointType,
            terminalType = terminalType,
            channelId = channelId,
            triggerTime = triggerTime,
            age = age,
            sex = sex,
            deviceBrand = deviceBrand,
            modelVersion = modelVersion,
            dataIid = dataIid,
            errorReason = errorReason,
            errorType = errorType,
            pageAddress = pageAddress,
            pageName = pageName
        )
    }

    /**
     * Required elements are always written, in index order. Optional ones are written only when
     * their condition holds.
     */
    override fun serialize(encoder: Encoder, value: WebViewTrackData) = encoder.encodeStructure(descriptor) {
        with(value) {
            encodeStringElement(descriptor, 0, eventCode)
            encodeStringElement(descriptor, 1, eventTime)
            encodeStringElement(descriptor, 2, userId)
            encodeStringElement(descriptor, 3, appKeyValue)
            encodeStringElement(descriptor, 4, siteName)
            encodeStringElement(descriptor, 5, siteId)
            encodeIntElement(descriptor, 6, channel)
            encodeStringElement(descriptor, 7, province)
            encodeStringElement(descriptor, 8, city)
            encodeIntElement(descriptor, 9, buryPointType)
            encodeStringElement(descriptor, 10, terminalType)
            encodeStringElement(descriptor, 11, channelId)
            // shouldEncodeElementDefault is true when the format is set to encode defaults.
            // Otherwise triggerTime is written only when non-zero, so a 0 is left out and read
            // back as 0L.
            if (shouldEncodeElementDefault(descriptor, 12) || triggerTime != 0L) encodeLongElement(descriptor, 12, triggerTime)
            encodeIntElement(descriptor, 13, age)
            encodeIntElement(descriptor, 14, sex)
            encodeStringElement(descriptor, 15, deviceBrand)
            encodeStringElement(descriptor, 16, modelVersion)
            if (shouldEncodeElementDefault(descriptor, 17) || dataIid != UUID.randomUUID().toString()) encodeStringElement(descriptor, 17, dataIid)
            // Unless defaults are encoded, errorReason and the three fields after it are left out
            // when empty. Decoding then restores them as empty strings, so the round trip holds.
            if (shouldEncodeElementDefault(descriptor, 18) || errorReason != "") encodeStringElement(descriptor, 18, errorReason)
            if (shouldEncodeElementDefault(descriptor, 19) || errorType != "") encodeStringElement(descriptor, 19, errorType)
            if (shouldEncodeElementDefault(descriptor, 20) || pageAddress != "") encodeStringElement(descriptor, 20, pageAddress)
            if (shouldEncodeElementDefault(descriptor, 21) || pageName != "") encodeStringElement(descriptor, 21, pageName)
        }
    }

    /**
     * Returns one serializer per element in index order, and each must match the type declared in
     * descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }
}
