package ui.adapt

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScreenAdapterTest {

    @Test
    // ScreenAdapter reads its config once a process: instrumenting its package gives this test a
    // sandbox of its own, as a new process.
    @Config(qualifiers = "sw800dp-w800dp-h1280dp-port-mdpi", instrumentedPackages = ["ui.adapt"])
    fun tabletScalesItsDesignWidthOfDefault750AcrossTheScreen() {
        // Created at process start on a device: the manifest's startup provider runs
        // ArchitectureInitializer, which hands AdaptConfig the application context.
        val resources = RuntimeEnvironment.getApplication().resources

        ScreenAdapter.adaptResources(resources)

        assertEquals(800 * 72f / 750, resources.displayMetrics.xdpi, 0.01f)
    }
}
