/*
 * Works like MmkvProperty but keeps the last read or written value in memory and writes to MMKV on
 * one background thread shared by every instance. get and set lock on the delegate, so the cache
 * and its key change together. A get right after a set returns the new value from memory even
 * before the background write has run.
 */
package app.storage2

import app.storage.MmkvStore
import app.storage.getValue
import app.storage.setValues
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.PublishedApi
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@PublishedApi
internal class SerialMmkvProperty<V>(
    private val defaultValue: V,
    private val valueType: java.lang.Class<out V>,
    private val keyProvider: () -> String?,
    private var mmkv: MMKV?,
) : ReadWriteProperty<Any, V> {
    private var serializeConfig: SerializeConfig? = null

    private var lastKey: String? = null
    /**
     * Null means not loaded, so a stored value that is null is read again from MMKV on every get.
     */
    @Volatile private var cachedValue = null as V?
    private var lookupAnnotation = true

    override fun getValue(thisRef: Any, property: KProperty<*>): V = synchronized(this) {
        val nextKey = keyProvider() ?: property.name
        // A hit needs a non-null value and an unchanged key: with "a" cached and keyProvider now
        // returning "b", the value for "b" is read.
        val hasCache = cachedValue != null && nextKey == lastKey
        if (!hasCache) {
            @Suppress("UNCHECKED_CAST")
            cachedValue = resolveKv(thisRef).getValue(valueType as Class<V>, nextKey, defaultValue)
            lastKey = nextKey
        }
        @Suppress("UNCHECKED_CAST")
        cachedValue as V
    }

    // The value is cached at once and written to MMKV on a single background thread.
    override fun setValue(thisRef: Any, property: KProperty<*>, value: V) {
        synchronized(this) {
            val key = keyProvider() ?: property.name
            cachedValue = value
            lastKey = key
            // The key and value are captured now; resolveKv and the write run later on the
            // executor thread, outside the lock.
            executor.execute { resolveKv(thisRef).setValues(key to value) }
        }
    }

    // Uses the given MMKV, else the one described by the owner's @SerializeConfig, else the default one.
    internal fun resolveKv(thisRef: Any): MMKV {
        if (mmkv != null) return mmkv!!
        if (!lookupAnnotation) {
            return MmkvStore.mmkv
        }
        val config = serializeConfig ?: thisRef::class.java.getAnnotation(SerializeConfig::class.java)
        val nextKv = if (config != null) {
            serializeConfig = config
            MmkvStore.serializer.open(config.mmapID, config.mode, config.cryptKey.ifEmpty { null })
        } else {
            lookupAnnotation = false
            MmkvStore.mmkv
        }
        return nextKv
    }

    companion object {
        /**
         * A single thread runs writes one after another in the order they were submitted, across
         * all instances.
         */
        private val executor: ExecutorService = Executors.newSingleThreadExecutor(::newThread)

        private fun newThread(runnable: Runnable): Thread = Thread(runnable).apply {
            name = "SerialLazyDelegate"
        }
    }
}
