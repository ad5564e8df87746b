/*
 * Checks three parts of the mine tab, each with its own TMinePageFragment added to a bare
 * FragmentActivity with commitNow. The header test only stores a User in UserManagerImpl; the
 * card-row and step tests start a server through SignedInServer with token t and answer by path
 * through a Dispatcher, so any request the tab makes gets a reply. The step test also installs a
 * fake step-counter sensor and starts PaStepService before the tab exists, so the count is already
 * kept when the tab uploads it.
 */
package com.garneren.business.workspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Views.awaitText;
import static testsupport.Views.findText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.widget.tangram.HorizontalScrollView;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;
import com.ralrazo.businessstep.lib.PaStepService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.SignedInServer;
import testsupport.Views;

/** The mine tab's header: a certified user whose nickname is not approved shows the masked real name. */
@RunWith(RobolectricTestRunner.class)
public class TMinePageFragmentTest {

    @Test
    public void aCertifiedUserWithoutAnApprovedNicknameSeesTheMaskedRealName() throws Exception {
        // The user is certified (idPassed "1") and has a nickname with no approval set, so the tab
        // shows the real name instead, masked.
        User user = new User();
        user.setToken("t");
        user.setUserName("王小明");
        user.nickName = "nick";
        user.idPassed = "1";
        UserManagerImpl.getInstance().setUserInfo(user);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TMinePageFragment fragment = new TMinePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        // Of the three characters, the middle one is replaced by *.
        assertNotNull(awaitText(root, "王*明", 100));
        assertNotNull(findText(root, "已实名"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theCardsTheServerGivesShowInTheCardRow() throws Exception {
        MockWebServer server = SignedInServer.start(RuntimeEnvironment.getApplication(), "t");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the card-list path returns data, two cards; every other path gets 404.
                return request.getPath().endsWith("/api/platform/card/getCardList")
                        ? new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"cardNumber\":\"C1\",\"cardName\":\"社保卡\"},{\"cardNumber\":\"C2\",\"cardName\":\"居住证\"}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TMinePageFragment fragment = new TMinePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // One image a card in the card row.
        assertTrue(Views.idleUntil(() -> {
            HorizontalScrollView row = Views.find(fragment.getView(), HorizontalScrollView.class);
            // row.row is the scroll view's inner container, and two children match the two cards
            // served.
            return row != null && row.row.getChildCount() == 2;
        }, 150));
        server.shutdown();
    }

    /** The mine tab uploads the count the step service keeps: two counter readings, their difference. */
    @Test
    public void theMineTabUploadsTheStepServicesCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MockWebServer server = SignedInServer.start(app, "t");
        BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only step uploads are recorded; every request, including those, gets a code 200
                // body.
                if (request.getPath().endsWith("/api/platform/step/saveOrUpdateSteps")) {
                    uploads.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"code\":\"200\"}");
            }
        });
        // The shadow SensorManager lets the test add a step-counter sensor and push readings to
        // any listeners registered on it.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        // The service is created after the sensor is added, so it can register with it before the
        // readings are sent.
        Robolectric.buildService(PaStepService.class).create();
        // Readings of 10000 and then 10357: the service keeps their difference, 10357 - 10000 =
        // 357, which is the count the tab uploads.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{10000}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{10357}).build());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TMinePageFragment()).commitNow();

        // poll waits up to 5 seconds for an upload body; null would mean no upload came.
        assertEquals("{\"steps\":357}", uploads.poll(5, TimeUnit.SECONDS));
        server.shutdown();
    }
}
