/*
 * Checks what ShareService.onShare hands to OnekeyShare, read back through getLastShown, and what
 * it reports to its callback. An empty image URL falls back to the share_image_url string
 * resource. A null platform is reported as an empty name with false.
 */
package com.eldero.jmportal.business.share

import cn.sharesdk.onekeyshare.OnekeyShare
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.eldero.R
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareServiceTest {

    @Test
    fun pageShareWithoutImageUsesTheAppShareImageAndReportsThePlatform() {
        val results = ArrayList<Pair<String, Boolean>>()
        ShareService().onShare("指南", "https://example.org/p", "正文", "https://example.org/p", "", "Wechat") { plat, ok ->
            results += plat to ok
        }
        val shown = OnekeyShare.getLastShown()
        // The app's share image, a setting the start gives.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_image_url), shown.imageUrl)
        assertEquals("正文", shown.text)
        assertEquals(listOf("Wechat" to true), results)

        // The second call replaces the last shown share. results still holds the first report, so
        // last() reads this call's report.
        ShareService().onShare("指南", "u", "正文", "u", "https://example.org/own.png", null) { plat, ok -> results += plat to ok }
        assertEquals("https://example.org/own.png", OnekeyShare.getLastShown().imageUrl)
        assertEquals("" to false, results.last())
    }
}
