/*
 * Property delegate that reads and writes one value of type V in MMKV under the key from
 * keyProvider, or the property's name when that returns null. Every get and set first goes through
 * resolveKv to choose the store, so an explicitly given MMKV always wins over the owner's
 * annotation.
 */
package app.storage2

import app.storage.MmkvStore
import app.storage.getValue
import app.storage.setValues
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV
import kotlin.PublishedApi
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@PublishedApi
internal class MmkvProperty<V>(
    private val defaultValue: V,
    private val valueType: java.lang.Class<out V>,
    private val keyProvider: () -> String?,
    private var kv: MMKV?,
) : ReadWriteProperty<Any, V> {
    /**
     * Holds the owner's annotation once found, so the reflection lookup runs only once.
     */
    private var serializeConfig: SerializeConfig? = null
    /**
     * Cleared when the owner has no annotation, so later calls skip reflection and use the default
     * store.
     */
    private var lookupAnnotation = true

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): V = resolveKv(thisRef).getValue(
        valueType as Class<V>,
        keyProvider() ?: property.name,
        defaultValue
    ) as V

    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) =
        resolveKv(thisRef).setValues((keyProvider() ?: property.name) to value)

    // Uses the given MMKV, else the one described by the owner's @SerializeConfig, else the default one.
    internal fun resolveKv(thisRef: Any): MMKV {
        if (kv != null) return kv!!
        if (!lookupAnnotation) {
            return MmkvStore.mmkv
        }
        val config = serializeConfig ?: thisRef::class.java.getAnnotation(SerializeConfig::class.java)
        val nextKv = if (config != null) {
            serializeConfig = config
            // An empty cryptKey is passed as null. Only the config is kept, not the opened store,
            // so open runs again on every access.
            MmkvStore.serializer.open(config.mmapID, config.mode, config.cryptKey.ifEmpty { null })
        } else {
            lookupAnnotation = false
            MmkvStore.mmkv
        }
        return nextKv
    }
}
