/*
 * Returns the MMKV instance with ID "analytics" on each invocation.
 */
package app.analytics

import com.tencent.mmkv.MMKV

object MmkvCacheProvider : (() -> MMKV) {
    override fun invoke(): MMKV {
        return MMKV.mmkvWithID("analytics")
    }
}
