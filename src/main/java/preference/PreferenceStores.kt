package preference

import android.content.Context
import android.content.SharedPreferences
import app.util.AppContextHolder

/**
 * A SharedPreferences file, opened on first use from the application context.
 */
class PreferenceStore(private val name: String) {
    val prefs: SharedPreferences by lazy {
        AppContextHolder.app.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}

object PreferenceStores {
    val sharedStore = PreferenceStore("jms_push")
}
