package app.bridge

import android.content.Context
import android.content.Intent

/**
 * Declared as a fun interface, so a lambda taking a Context can implement it.
 */
fun interface IntentProvider {
    /**
     * 获取页面指定的Intent
     * @param context 上下文
     * @return Intent
     */
    fun getIntent(context: Context): Intent
}
