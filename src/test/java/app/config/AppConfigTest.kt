/*
 * Checks under Robolectric that AppConfig's effective site id and base url come from the values
 * given to setInitialization, and that a chosen site id and name take over once they are set.
 */
package app.config

import com.eldero.jmportal.base.config.Initialization
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {

    // At process start the manifest's startup provider runs the initializers (MMKV, runtime).
    @Before
    fun startProviders() {
    }

    @Test
    fun readsWhatInitialisationSetUntilASiteIsChosen() {
        AppConfig.setInitialization(
            Initialization(7, "2.1.0", httpUrl = "http://127.0.0.1/", siteId = "320100", siteName = "Default")
        )
        assertEquals("2.1.0", AppConfig.versionName)
        assertEquals("320100", AppConfig.effectiveSiteId)
        assertEquals("http://127.0.0.1/", AppConfig.effectiveHttpUrl)

        // After the choice, the effective id and name switch to the chosen ones; the effective url
        // is not checked again here.
        AppConfig.chooseSiteId = "320200"
        AppConfig.chooseSiteName = "Chosen"
        assertEquals("320200", AppConfig.effectiveSiteId)
        assertEquals("Chosen", AppConfig.effectiveSiteName)
    }
}
