/*
 * Checks under Robolectric that values written with setValues read back through getValue from a
 * freshly obtained MMKV instance, and that an absent key or one set to null yields the default
 * passed in.
 */
package app.storage

import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MmkvStoreTest {


    @Test
    fun valuesSetOnTheStoreSurviveAFreshInstance() {
        MmkvStore.mmkv.setValues("siteId" to "12", "count" to 3, "tags" to hashMapOf("a" to "1"))

        val fresh = MMKV.defaultMMKV()
        assertEquals("12", fresh.getValue(String::class.java, "siteId"))
        // Int::class.javaObjectType is the boxed java.lang.Integer class, matching the stored
        // value read back as an object.
        assertEquals(3, fresh.getValue(Int::class.javaObjectType, "count"))
        assertEquals(hashMapOf("a" to "1"), fresh.getValue(HashMap::class.java, "tags"))
    }

    @Test
    fun aMissingOrNulledKeyReadsAsTheDefault() {
        val kv = MMKV.mmkvWithID("channel")
        assertEquals("none", kv.getValue(String::class.java, "absent", "none"))

        kv.setValues("flag" to "1")
        // Writing null over an existing value clears it, so the later read falls back to the
        // default.
        kv.setValues("flag" to null)
        assertEquals("none", MMKV.mmkvWithID("channel").getValue(String::class.java, "flag", "none"))
    }
}
