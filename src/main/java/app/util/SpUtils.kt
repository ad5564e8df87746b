/*
 * Each getInstance call wraps the preferences file of that name; the platform caches
 * SharedPreferences per name, so wrappers for the same name share state.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * A named SharedPreferences file; the default one is the app's default preferences file.
 */
class SpUtils private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after a
     * put already sees the new value.
     */
    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getStringOrDefault(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putValue(key: String, value: String?) = putString(key, value)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        @JvmStatic
        fun getInstance(name: String): SpUtils =
            SpUtils(AppContextHolder.app.getSharedPreferences(name, Context.MODE_PRIVATE))

        @JvmStatic
        fun getDefault(): SpUtils = getInstance(AppContextHolder.app.packageName + "_preferences")

        // This is a getter, so each read builds a new wrapper over the default file.
        val instance: SpUtils get() = getDefault()
    }
}
