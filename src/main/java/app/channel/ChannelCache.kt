/*
 * Keeps per-site channel strings, channel flags and online flags in the MMKV instance with ID
 * "channel", each under a prefix plus the site id, e.g. saveChannel("12", x) writes key
 * "channel_12".
 */
package app.channel

import app.storage.getValue
import app.storage.setValues
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV

@SerializeConfig(cryptKey = "channel_prefs", mmapID = "channel_prefs")
object ChannelCache {
    /**
     * Opened lazily, on the first read or write, not when the object loads.
     */
    private val kvLazy by lazy {
        MMKV.mmkvWithID("channel")
    }

    val channelKv
        get() = kvLazy


    fun getChannel(siteId: String) = channelKv.getValue(
            String::class.java, "channel_$siteId"
        )

    fun getChannelFlag(siteId: String) = channelKv.getValue(
            String::class.java, "channel_flag_$siteId"
        ) ?: ""

    /**
     * Reads a boxed Integer so that null can become 0, just as the flag reader turns null into ""
     * while getChannel passes null through.
     */
    fun getOnlineFlag(siteId: String) = channelKv.getValue(Int::class.javaObjectType, "online_flag_$siteId") ?: 0


    fun saveChannel(siteId: String, data: String) =
        channelKv.setValues("channel_$siteId" to data)

    fun saveChannelFlag(siteId: String, flag: String) =
        channelKv.setValues("channel_flag_$siteId" to flag)

    fun saveOnlineFlag(siteId: String, flag: Int) =
        channelKv.setValues("online_flag_$siteId" to flag)
}
