/*
 * Robolectric checks of the step-counting service and the step screen that reads it. The first
 * feeds step-counter readings straight to the listeners the service registered on the shadow
 * SensorManager and reads today's count back through the service's AIDL interface. The second
 * registers the same service as the answer to binding PaStepService, so the screen binds to it,
 * and uses a MockWebServer from ScreenHarness to capture the upload. Both send readings only after
 * the service is created, relying on its listener being registered by then.
 */
package com.ralrazo.businessstep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import java.time.Duration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garneren.lib.company.ScreenHarness;
import com.garneren.taizhoulib.R;
import com.ralrazo.businessstep.activity.MyStepActivity;
import com.ralrazo.businessstep.lib.PaStepService;
import com.ralrazo.businessstep.lib.PreferencesHelper;
import com.today.step.lib.ISportStepInterface;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StepTest {

    /** Today's steps: counter minus the day's first reading; each reboot (counter below its last reading) keeps the count. */
    @Test
    public void serviceCountsTodaysStepsAcrossAReboot() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        // The counter is added before the service is created, so the service can find it when it
        // sets up its listener.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        PaStepService service = Robolectric.buildService(PaStepService.class).create().get();
        // asInterface returns the local stub for an in-process binder, so calls go straight to the
        // service without IPC.
        ISportStepInterface steps = ISportStepInterface.Stub.asInterface(service.onBind(null));

        // The first reading, 1000, becomes the day's base; 1250 then gives 1250 - 1000 = 250.
        send(sensors, counter, 1000);
        send(sensors, counter, 1250);
        assertEquals(250, steps.getCurrentTimeSportStep());
        // 30 is below the last reading 1250, which is taken as a reboot: the 250 is kept and the
        // new counter adds on top, 250 + 30 = 280.
        send(sensors, counter, 30);
        assertEquals(280, steps.getCurrentTimeSportStep());
        // 60 after 30 adds 30, giving 310; 20 is below 60, another reboot, adding 20 for 330.
        send(sensors, counter, 60);
        send(sensors, counter, 20);
        assertEquals(330, steps.getCurrentTimeSportStep());

        // A reading on a new day starts from zero.
        app.getSharedPreferences("pa_step_service", Context.MODE_PRIVATE).edit().putString("day", "2000-01-01").apply();
        // With an old date stored as the service's day, the count read reports zero even before
        // any new reading arrives.
        assertEquals(0, steps.getCurrentTimeSportStep());
        // The first reading of the new day, 40, is its base, so the count stays 0; 52 then gives
        // 52 - 40 = 12.
        send(sensors, counter, 40);
        assertEquals(0, steps.getCurrentTimeSportStep());
        send(sensors, counter, 52);
        assertEquals(12, steps.getCurrentTimeSportStep());
    }

    private static void send(ShadowSensorManager sensors, Sensor counter, float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{value}).build());
    }

    /** The step screen uploads the stored count, then shows and keeps the service's count. */
    @Test
    public void stepScreenUploadsAndFollowsTheServicesCount() throws Exception {
        MockWebServer server = ScreenHarness.start();
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted before the screen opens, so the screen's permission check
        // passes.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        PaStepService service = Robolectric.buildService(PaStepService.class).create().get();
        // A bind to this ComponentName is answered with the real service's binder, so the screen
        // reads the same counter the readings drive.
        shadowOf((android.app.Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PaStepService.class), service.onBind(null));
        // Readings 100 then 4421 make the service's count 4321, while the stored count is set to
        // 4000, so each check can tell which source it sees.
        send(sensors, counter, 100);
        send(sensors, counter, 4421);
        PreferencesHelper.setCurrentStep(app, 4000);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\"}"));

        MyStepActivity activity = ScreenHarness.open("/step/count/mystep", new Bundle());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/platform/step/saveOrUpdateSteps", request.getPath());
        // The upload carries the stored 4000, not the service's 4321, so it is sent from
        // preferences before the service's count replaces them.
        assertEquals("{\"steps\":4000}", request.getBody().readUtf8());
        TextView shown = activity.findViewById(R.id.today_step_num_tv);
        // The service's count reaches the text view only after looper work, so the looper is
        // advanced 200 ms per check until 4321 is shown.
        ScreenHarness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "4321".contentEquals(shown.getText());
        });
        // Having shown the service's count, the screen has also written it back as the stored
        // count.
        assertEquals(4321f, PreferencesHelper.getCurrentStep(app), 0f);
        server.shutdown();
    }
}
