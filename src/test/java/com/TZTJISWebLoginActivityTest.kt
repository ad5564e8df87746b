package com

import android.os.Looper
import app.config.AppConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.eldero.jmportal.base.config.Initialization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TZTJISWebLoginActivityTest {

    @Test
    fun loginRouteOpensTheWebLoginAtTheConfiguredPage() {
        val app = RuntimeEnvironment.getApplication()
        AppConfig.setInitialization(Initialization(7, "2.1.0", httpUrl = "http://127.0.0.1/", jisLoginUrl = "https://localhost/login.html"))

        ARouter.getInstance().build("/login/main/act").navigation(app)
        var started: android.content.Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity ?: run { Thread.sleep(20); null }
            if (started != null) break
        }
        assertEquals(TZTJISWebLoginActivity::class.java.name, started!!.component!!.className)

        val activity = Robolectric.buildActivity(TZTJISWebLoginActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://localhost/login.html", shadowOf(activity.binding.webView).lastLoadedUrl)
    }
}
