/*
 * Checks that the grant and deny actions answer a page's geolocation request through its
 * GeolocationPermissions.Callback. The client is built with all four arguments null, and each
 * action runs with an empty permission list; the callback records origin, allow and retain, so
 * grant gives true true and deny gives false false.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import static org.junit.Assert.assertEquals;

import android.webkit.GeolocationPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK page's location request: the permission answer reaches the page, remembered only when granted. */
@RunWith(RobolectricTestRunner.class)
public class GeolocationActionsTest {

    @Test
    public void grantAndDenyAnswerThePage() {
        EsscWebChromeClient client = new EsscWebChromeClient(null, null, null, null);
        List<String> answers = new ArrayList<>();
        GeolocationPermissions.Callback page = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        new GeolocationGrantAction(client, page, "https://ssc.example").onAction(Collections.emptyList());
        new GeolocationDenyAction(client, page, "https://ssc.example").onAction(Collections.emptyList());
        assertEquals("[https://ssc.example true true, https://ssc.example false false]", answers.toString());
    }
}
