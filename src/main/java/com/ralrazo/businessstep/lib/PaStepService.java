/*
 * Keeps a per-day step total in its own preferences: each counter reading rewrites day, base,
 * offset and steps together, and todaySteps reads them back for both binder interfaces and the
 * notification. Each reading is also copied through PreferencesHelper for readers that do not
 * bind. The sensor listener is registered in onCreate and removed in onDestroy.
 */
package com.ralrazo.businessstep.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

import androidx.core.app.NotificationCompat;

import com.garneren.taizhoulib.R;
import com.step.aidl.service.IStepService;
import com.today.step.lib.ISportStepInterface;

/**
 * Counts today's steps from the device's step counter, which reports the steps since boot. The
 * counter value seen first on a day is that day's base; after a reboot the counter restarts
 * below the base, so the steps counted so far become an offset. Started after boot with
 * "intent_name_boot", it runs in the foreground.
 */
public class PaStepService extends Service implements SensorEventListener {

    private static final String PREFS = "pa_step_service";
    private static final String CHANNEL = "pa_step";
    private SharedPreferences prefs;

    /**
     * One binder instance answers every bind, whichever of the two interfaces the client asks for.
     */
    private final StepBinder binder = new StepBinder();

    /** One binder for both readers: the step page asks for ISportStepInterface, the main screen for IStepService. */
    private class StepBinder extends ISportStepInterface.Stub implements IStepService {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }

        @Override
        public int getStepCount() {
            return todaySteps();
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            // Stub's own lookup matches only ISportStepInterface's descriptor; answering
            // IStepService's descriptor with this object lets IStepService.Stub.asInterface in the
            // same process use it directly instead of wrapping it in a Proxy.
            return IStepService.class.getName().equals(descriptor) ? this : super.queryLocalInterface(descriptor);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // A device with no step counter gets no listener, so the stored total never changes and
        // reads as 0 once the day changes.
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, hence the check; only a start from
        // boot goes to the foreground.
        if (intent != null && intent.getBooleanExtra("intent_name_boot", false)) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26 on; earlier versions build the
            // notification without one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        getString(R.string.step_channel_name), NotificationManager.IMPORTANCE_MIN));
            }
            Notification notification = new NotificationCompat.Builder(this, CHANNEL)
                    .setSmallIcon(android.R.drawable.ic_menu_directions)
                    .setContentTitle(getString(R.string.title_today_step))
                    .setContentText(String.valueOf(todaySteps()))
                    .build();
            startForeground(1, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private int todaySteps() {
        // If the stored day is not today, nothing has been counted yet today, so 0 is returned
        // instead of an earlier day's total.
        return prefs.getString("day", "").equals(DateUtils.getCurrentDate("yyyy-MM-dd")) ? prefs.getInt("steps", 0) : 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int counter = (int) event.values[0];
        String today = DateUtils.getCurrentDate("yyyy-MM-dd");
        // The reading is used as the default base only before anything is stored; in that case the
        // stored day is empty, so the new-day branch resets the base anyway.
        int base = prefs.getInt("base", counter);
        int offset = prefs.getInt("offset", 0);
        if (!today.equals(prefs.getString("day", ""))) {
            base = counter;
            offset = 0;
        } else if (counter < base || offset + counter - base < prefs.getInt("steps", 0)) {
            offset = prefs.getInt("steps", 0);
            base = 0;
        }
        int steps = offset + counter - base;
        prefs.edit().putString("day", today).putInt("base", base).putInt("offset", offset)
                .putInt("steps", steps).apply();
        // Copies the total into the preferences that StepManager.getCurrentStep reads.
        PreferencesHelper.setCurrentStep(this, steps);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        super.onDestroy();
    }
}
