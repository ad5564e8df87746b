/*
 * Hand-written kotlinx.serialization serializer for JMUBAConfigOptions with 11 elements. The
 * descriptor fixes each element's index and name, and childSerializers gives their types in the
 * same order. deserialize and serialize both address elements by those indices, so all four must
 * change together. Only the last four booleans are marked optional.
 */
package app.analytics

import com.eldero.android.sdk.analytics.config.JMUBAConfigOptions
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

/**
 * The opt-ins are needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * internal, experimental library API.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object JMUBAConfigOptionsSerializer : GeneratedSerializer<JMUBAConfigOptions> {

    /**
     * Formats such as JSON use the element names as keys. The last argument, 11, must equal the
     * number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.eldero.android.sdk.analytics.config.JMUBAConfigOptions", this, 11).apply {
            // false declares the element non-optional in the descriptor, but deserialize does not
            // check for presence, so a missing string leaves its lateinit unset.
            addElement("enableLog", false)
            addElement("serverUrl", false)
            addElement("channelID", false)
            addElement("siteName", false)
            addElement("siteId", false)
            addElement("appName", false)
            addElement("appVersion", false)
            // Indices 7 to 10 are declared optional, and when the input leaves them out
            // deserialize keeps them at false.
            addElement("enableTrackAppStart", true)
            addElement("enableTrackAppViewScreen", true)
            addElement("enableAutoTrackAppCrash", true)
            addElement("enableSdk", true)
        }

    /**
     * Types are listed in index order, with booleans at 0 and 7 to 10 and strings at 1 to 6. A
     * mismatch would pair an element with the wrong serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Boolean.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
            Boolean.serializer(),
        )
    }

    override fun deserialize(decoder: Decoder): JMUBAConfigOptions {
        decoder.beginStructure(descriptor).run {
            // Booleans start at false, which is the value used for any boolean element the input
            // omits.
            var enableLog = false
            // Strings have no default, so if the input omits one, reading it at construction
            // throws UninitializedPropertyAccessException.
            lateinit var serverUrl: String
            lateinit var channelID: String
            lateinit var siteName: String
            lateinit var siteId: String
            lateinit var appName: String
            lateinit var appVersion: String
            var enableTrackAppStart = false
            var enableTrackAppViewScreen = false
            var enableAutoTrackAppCrash = false
            var enableSdk = false
            // A decoder that returns true promises every element in index order, so each one is
            // read once without asking for indices.
            if (decodeSequentially()) {
                enableLog = decodeBooleanElement(descriptor, 0)
                serverUrl = decodeStringElement(descriptor, 1)
                channelID = decodeStringElement(descriptor, 2)
                siteName = decodeStringElement(descriptor, 3)
                siteId = decodeStringElement(descriptor, 4)
                appName = decodeStringElement(descriptor, 5)
                appVersion = decodeStringElement(descriptor, 6)
                enableTrackAppStart = decodeBooleanElement(descriptor, 7)
                enableTrackAppViewScreen = decodeBooleanElement(descriptor, 8)
                enableAutoTrackAppCrash = decodeBooleanElement(descriptor, 9)
                enableSdk = decodeBooleanElement(descriptor, 10)
            } else {
                // Elements may come in any order; read until the decoder reports the end
                while (true) {
                    // An index outside 0 to 10 is rejected with UnknownFieldException. A repeated
                    // index simply overwrites the earlier value.
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break
                        0 -> enableLog = decodeBooleanElement(descriptor, 0)
                        1 -> serverUrl = decodeStringElement(descriptor, 1)
                        2 -> channelID = decodeStringElement(descriptor, 2)
                        3 -> siteName = decodeStringElement(descriptor, 3)
                        4 -> siteId = decodeStringElement(descriptor, 4)
                        5 -> appName = decodeStringElement(descriptor, 5)
                        6 -> appVersion = decodeStringElement(descriptor, 6)
                        7 -> enableTrackAppStart = decodeBooleanElement(descriptor, 7)
                        8 -> enableTrackAppViewScreen = decodeBooleanElement(descriptor, 8)
                        9 -> enableAutoTrackAppCrash = decodeBooleanElement(descriptor, 9)
                        10 -> enableSdk = decodeBooleanElement(descriptor, 10)
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // endStructure must follow the last read so the decoder closes the object before the
            // result is built.
            endStructure(descriptor)
            // Arguments are passed by name, so their order here does not matter; only the indices
            // above do.
            return JMUBAConfigOptions(
                enableLog = enableLog,
                serverUrl = serverUrl,
                channelID = channelID,
                siteName = siteName,
                siteId = siteId,
                appName = appName,
                appVersion = appVersion,
                enableTrackAppStart = enableTrackAppStart,
                enableTrackAppViewScreen = enableTrackAppViewScreen,
                enableAutoTrackAppCrash = enableAutoTrackAppCrash,
                enableSdk = enableSdk,
            )
        }
    }

    /**
     * Each index and value type here must match the descriptor and childSerializers; for example,
     * index 3 is siteName, a string.
     */
    override fun serialize(encoder: Encoder, value: JMUBAConfigOptions) {
        encoder.beginStructure(descriptor).run {
            // Every element is written in descriptor order, optional ones included
            encodeBooleanElement(descriptor, 0, value.enableLog)
            encodeStringElement(descriptor, 1, value.serverUrl)
            encodeStringElement(descriptor, 2, value.channelID)
            encodeStringElement(descriptor, 3, value.siteName)
            encodeStringElement(descriptor, 4, value.siteId)
            encodeStringElement(descriptor, 5, value.appName)
            encodeStringElement(descriptor, 6, value.appVersion)
            encodeBooleanElement(descriptor, 7, value.enableTrackAppStart)
            encodeBooleanElement(descriptor, 8, value.enableTrackAppViewScreen)
            encodeBooleanElement(descriptor, 9, value.enableAutoTrackAppCrash)
            encodeBooleanElement(descriptor, 10, value.enableSdk)
            // endStructure closes the object after index 10, and no element may be written after
            // it.
            endStructure(descriptor)
        }
    }
}
