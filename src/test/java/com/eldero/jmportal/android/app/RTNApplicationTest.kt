package com.eldero.jmportal.android.app

import app.config.AppConfig
import app.util.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
// Instrumenting the app's package gives this test a sandbox (class loader) of its own, so the
// singletons the start sets up (router, push, network) do not reach the other tests.
@Config(application = TestRTNApplication::class, instrumentedPackages = ["com.eldero.jmportal.android.app"])
class RTNApplicationTest {

    @Test
    fun startHoldsTheAppAndItsVersionAndUnpacksTheDefaultBundles() {
        val app = RuntimeEnvironment.getApplication() as RTNApplication
        assertSame(app, AppContextHolder.app)
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "", AppConfig.versionName)

        val bundle = File(app.filesDir, "defaultRNBundles/index.android.bundle")
        for (i in 0 until 250) {
            if (bundle.length() > 0) break
            Thread.sleep(20)
        }
        assertTrue("the default bundle is unpacked from assets/bundles.zip", bundle.length() > 0)
    }
}
