/*
 * Backs a property with one key of a PreferenceStore, reading its SharedPreferences directly and
 * writing through an editor; the stored type follows the runtime type of the default or the value.
 */
package preference

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in a PreferenceStore under key; the default gives its type
 * (String, Boolean, Int or Long).
 */
class PreferenceDelegate<T>(
    private val store: PreferenceStore,
    private val key: String,
    private val default: T
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(store.prefs) {
        // The default's runtime class picks the getter, so a default of 0 reads with getInt; a
        // null default or another type throws.
        when (default) {
            is String -> getString(key, default)
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            else -> throw IllegalArgumentException("unsupported type for $key")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        store.prefs.edit().apply {
            // apply() stores asynchronously; a null value throws.
            when (value) {
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> throw IllegalArgumentException("unsupported type for $key")
            }
        }.apply()
    }
}
