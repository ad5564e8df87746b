/*
 * Gives string key-value access to the MMKV store "demo", which is opened lazily on first use.
 */
package storage.kv

import app.storage.getValue
import app.storage.setValues
import com.eldero.android.platform.serializer.serialize.annotation.SerializeConfig
import com.tencent.mmkv.MMKV

@SerializeConfig(mmapID = "demo_prefs", cryptKey = "demo_prefs")
object DemoPrefs {

    val demoMMKV by lazy {
        MMKV.mmkvWithID("demo")
    }

    fun putString(key: String, value: String): Unit = demoMMKV.setValues(key to value)
    /**
     * A missing key reads as an empty string, so an absent entry looks the same as a stored empty
     * value.
     */
    fun getString(key: String): String = demoMMKV.getValue(String::class.java, key) ?: ""

    fun remove(key: String) {
        demoMMKV.remove(key)
    }


}
