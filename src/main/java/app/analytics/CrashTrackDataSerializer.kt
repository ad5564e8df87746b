/*
 * Hand-written kotlinx serializer for CrashTrackData that maps its fifteen properties to
 * form-style names such as attr[user_id], with fileAttrCode first. descriptor, childSerializers,
 * deserialize and serialize all share one index order, 0 to 14, in which only index 12 is an Int,
 * so changing one element means changing all four together. Decoding records which indices arrived
 * in a bit mask and rejects input that lacks any required element; attr[data_iid] is the only
 * optional element.
 */
package app.analytics

import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object CrashTrackDataSerializer : GeneratedSerializer<CrashTrackData> {

    /**
     * The element indices here are the numbers used by every encode and decode call below, and the
     * names are what formats write as keys.
     */
    override val descriptor = buildClassSerialDescriptor("com.eldero.android.sdk.analytics.model.CrashTrackData") {
        element<String>("fileAttrCode")
        element<String>("attr[data_iid]", isOptional = true)
        element<String>("attr[user_id]")
        element<String>("attr[event_code]")
        element<String>("attr[event_time]")
        element<String>("attr[client_name]")
        element<String>("attr[version]")
        element<String>("attr[device_id]")
        element<String>("attr[system_name]")
        element<String>("attr[device_brand]")
        element<String>("attr[model_version]")
        element<String>("attr[system_version]")
        element<Int>("attr[error_type]")
        element<String>("attr[net_work]")
        element<String>("attr[channel_id]")
    }

    /**
     * Lists one serializer per descriptor element in the same order; the Int at position 12
     * matches attr[error_type].
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            Int.serializer(),
            stringSerializer,
            stringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): CrashTrackData {
        decoder.beginStructure(descriptor).run {
            // Bit i is set once element i has been read; the fifteen elements fit in bits 0 to 14.
            var seen = 0
            var fileAttrCode: String? = null
            // Starts as a fresh random UUID, so input without attr[data_iid] still yields an id.
            var dataIid: String = UUID.randomUUID().toString()
            var userId: String? = null
            var eventCode: String? = null
            var eventTime: String? = null
            var clientName: String? = null
            var version: String? = null
            var deviceId: String? = null
            var systemName: String? = null
            var deviceBrand: String? = null
            var modelVersion: String? = null
            var systemVersion: String? = null
            // Zero is only a starting value; attr[error_type] is required, so when it is absent
            // the check below throws rather than returning 0.
            var errorType: Int = 0
            var netWork: String? = null
            var channelId: String? = null
            
            // Formats that promise every element in descriptor order take this path and skip the
            // index lookups.
            if (decodeSequentially()) {
                fileAttrCode = decodeStringElement(descriptor, 0)
                dataIid = decodeStringElement(descriptor, 1)
                userId = decodeStringElement(descriptor, 2)
                eventCode = decodeStringElement(descriptor, 3)
                eventTime = decodeStringElement(descriptor, 4)
                clientName = decodeStringElement(descriptor, 5)
                version = decodeStringElement(descriptor, 6)
                deviceId = decodeStringElement(descriptor, 7)
                systemName = decodeStringElement(descriptor, 8)
                deviceBrand = decodeStringElement(descriptor, 9)
                modelVersion = decodeStringElement(descriptor, 10)
                systemVersion = decodeStringElement(descriptor, 11)
                errorType = decodeIntElement(descriptor, 12)
                netWork = decodeStringElement(descriptor, 13)
                channelId = decodeStringElement(descriptor, 14)
                // 0x7fff has the low fifteen bits set, marking every element as seen.
                seen = 0x7fff
            } else {
                loop@while (true) {
                    // Returns the index of the next element in whatever order the input holds
                    // them, or DECODE_DONE at the end.
                    val index = decodeElementIndex(descriptor)
                    when (index) {
                        0 -> fileAttrCode = decodeStringElement(descriptor, 0)
                        1 -> dataIid = decodeStringElement(descriptor, 1)
                        2 -> userId = decodeStringElement(descriptor, 2)
                        3 -> eventCode = decodeStringElement(descriptor, 3)
                        4 -> eventTime = decodeStringElement(descriptor, 4)
                        5 -> clientName = decodeStringElement(descriptor, 5)
                        6 -> version = decodeStringElement(descriptor, 6)
                        7 -> deviceId = decodeStringElement(descriptor, 7)
                        8 -> systemName = decodeStringElement(descriptor, 8)
                        9 -> deviceBrand = decodeStringElement(descriptor, 9)
                        10 -> modelVersion = decodeStringElement(descriptor, 10)
                        11 -> systemVersion = decodeStringElement(descriptor, 11)
                        12 -> errorType = decodeIntElement(descriptor, 12)
                        13 -> netWork = decodeStringElement(descriptor, 13)
                        14 -> channelId = decodeStringElement(descriptor, 14)
                        
                        // DECODE_DONE is negative, so breaking here keeps it out of the bit mask.
                        CompositeDecoder.DECODE_DONE -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                    // A repeated element overwrites its variable and sets the same bit again.
                    seen = seen or (1 shl index)
                }
            }
            // Closes the structure opened by beginStructure before the required-field check runs.
            endStructure(descriptor)

            // 缺少必需字段时抛出异常
            val missing = (0 until descriptor.elementsCount)
                .filter { (seen and (1 shl it)) == 0 && !descriptor.isElementOptional(it) }
            // Example: input without attr[version] leaves bit 6 clear, so the exception lists
            // attr[version] along with the descriptor's serial name; a missing attr[data_iid] is
            // never listed because it is optional.
            if (missing.isNotEmpty()) {
                throw MissingFieldException(missing.map(descriptor::getElementName), descriptor.serialName)
            }
            
            // Once the check passes, every required variable has been assigned, so each !! holds;
            // the attr[net_work] element feeds the network property.
            return CrashTrackData(
                fileAttrCode = fileAttrCode!!,
                dataIid = dataIid,
                userId = userId!!,
                eventCode = eventCode!!,
                eventTime = eventTime!!,
                clientName = clientName!!,
                version = version!!,
                deviceId = deviceId!!,
                systemName = systemName!!,
                deviceBrand = deviceBrand!!,
                modelVersion = modelVersion!!,
                systemVersion = systemVersion!!,
                errorType = errorType,
                network = netWork!!,
                channelId = channelId!!,
            )
        }
    }

    /**
     * Writes the elements in descriptor index order, the same order the sequential decode path
     * reads.
     */
    override fun serialize(encoder: Encoder, value: CrashTrackData) {
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.fileAttrCode)
            if (shouldEncodeElementDefault(descriptor, 1) || value.dataIid != UUID.randomUUID().toString()) {
                encodeStringElement(descriptor, 1, value.dataIid)
            }
            encodeStringElement(descriptor, 2, value.userId)
            encodeStringElement(descriptor, 3, value.eventCode)
            encodeStringElement(descriptor, 4, value.eventTime)
            encodeStringElement(descriptor, 5, value.clientName)
            encodeStringElement(descriptor, 6, value.version)
            encodeStringElement(descriptor, 7, value.deviceId)
            encodeStringElement(descriptor, 8, value.systemName)
            encodeStringElement(descriptor, 9, value.deviceBrand)
            encodeStringElement(descriptor, 10, value.modelVersion)
            encodeStringElement(descriptor, 11, value.systemVersion)
            encodeIntElement(descriptor, 12, value.errorType)
            encodeStringElement(descriptor, 13, value.network)
            encodeStringElement(descriptor, 14, value.channelId)
            // Pairs with the beginStructure call above.
            endStructure(descriptor)
        }
    }
}
