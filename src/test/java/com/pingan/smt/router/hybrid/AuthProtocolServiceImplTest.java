/*
 * Checks that the agreement service found by its ARouter path, when run from an activity, starts
 * PascWebviewActivity with a WebStrategy whose url is the agreement address. The started intent is
 * read from the activity's shadow, not launched.
 */
package com.pingan.smt.router.hybrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.openplatform.AuthProtocolService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthProtocolServiceImplTest {

    /** The open platform finds the agreement service by its route; it opens the agreement page from the given screen. */
    @Test
    public void routedServiceOpensTheAgreementPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Navigation with the application as context returns the service instance, cast to the
        // open-platform interface.
        AuthProtocolService service = (AuthProtocolService) ARouter.getInstance()
                .build("/pascAuth/protocal/authProtocol").navigation(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Called with empty parameters; the page address does not depend on them here.
        service.run(activity, new JSONObject());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), started.getComponent().getClassName());
        // The page settings travel in the intent as a serializable WebStrategy.
        WebStrategy strategy = (WebStrategy) started.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://city-app.example/protocol/#/auth", strategy.url);
    }
}
