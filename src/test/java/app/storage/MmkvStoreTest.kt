package app.storage

import android.graphics.Rect
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MmkvStoreTest {

    @Before
    fun initMmkv() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), MMKVLogLevel.LevelNone)
    }

    @Test
    fun valuesSetOnTheStoreSurviveAFreshInstance() {
        MmkvStore.mmkv.setValues("siteId" to "12", "count" to 3, "bounds" to Rect(1, 2, 3, 4))

        val fresh = MMKV.defaultMMKV()
        assertEquals("12", fresh.getValue(String::class.java, "siteId"))
        assertEquals(3, fresh.getValue(Int::class.javaObjectType, "count"))
        assertEquals(Rect(1, 2, 3, 4), fresh.getValue(Rect::class.java, "bounds"))
    }

    @Test
    fun aMissingOrNulledKeyReadsAsTheDefault() {
        val kv = MMKV.mmkvWithID("channel")
        assertEquals("none", kv.getValue(String::class.java, "absent", "none"))

        kv.setValues("flag" to "1")
        kv.setValues("flag" to null)
        assertEquals("none", MMKV.mmkvWithID("channel").getValue(String::class.java, "flag", "none"))
    }
}
