package ui.adapt

import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScreenAdapterTest {

    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi")
    fun tabletScalesItsDesignWidthOfDefault750AcrossTheScreen() {
        // Created at process start on a device: the manifest's startup provider runs
        // ArchitectureInitializer, which hands AdaptConfig the application context.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val resources = RuntimeEnvironment.getApplication().resources

        ScreenAdapter.adaptResources(resources)

        assertEquals(800 * 72f / 750, resources.displayMetrics.xdpi, 0.01f)
    }
}
