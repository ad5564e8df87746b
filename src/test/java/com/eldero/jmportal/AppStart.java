/*
 * Follows the app's start path in one test: the manifest's content providers are created first,
 * then the launcher activity is built, and then each activity the current screen starts, up to
 * twelve screens. On each screen the main looper's clock is advanced one second at a time, up to
 * eight seconds, until a next start appears. That start is looked for on the activity's shadow
 * first and on the application's shadow second. The screen's visible texts are then printed and
 * its decor view is drawn to a PNG. The walk ends when there is no launcher, when a screen cannot
 * be built, or when nothing further is started.
 */
package com.eldero.jmportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README, "Start"): boots the app as a phone would. Robolectric creates the
 * Application the manifest names; this launches the manifest's LAUNCHER activity, runs the main
 * looper on, follows each activity the app starts, and for each screen prints its visible texts
 * and saves a PNG under target/screens/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = com.eldero.jmportal.android.app.TestRTNApplication.class)
public class AppStart {
    /**
     * Caps the walk so that a chain of screens that keep starting new ones cannot run forever.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * A screen that starts its successor from a delayed post is followed only if the delay fits
     * within this many seconds.
     */
    private static final int SECONDS_PER_SCREEN = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As at a process start, the manifest's content providers (the startup initializers) run.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // providers is null when the manifest declares none; an empty array takes its place so the
        // loop does nothing.
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> type = (Class<? extends ContentProvider>) Class.forName(provider.name);
            // Passing the ProviderInfo gives the provider its authority and settings from the
            // manifest before it is created.
            Robolectric.buildContentProvider(type).create(provider);
            System.out.println("[start] provider: " + provider.name);
        }
        System.out.println("[start] application: " + app.getClass().getName()
                + " (manifest names: " + app.getApplicationInfo().className + ")");
        // Resolves the activity with the MAIN action and the LAUNCHER category, or null when none
        // is declared.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("[start] the manifest has no LAUNCHER activity: the launcher"
                    + " (com.eldero.jmportal.business.launch.ui.LaunchActivity) is not in the build yet");
            return;
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = launch;
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            // An intent with no component cannot be loaded by class name; its string form is
            // printed, and Class.forName below then fails, which ends the walk.
            String name = next.getComponent() != null ? next.getComponent().getClassName() : String.valueOf(next);
            System.out.println("[start] screen " + screen + ": " + name);
            Activity activity;
            // Any failure while building the screen, such as an unknown class or a crash in
            // onCreate, ends the walk with what has been printed so far.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (Throwable t) {
                System.out.println("[start]   stopped: " + t);
                return;
            }
            // Cleared so the wait below runs; that wait stops as soon as a start is found.
            next = null;
            for (int s = 0; s < SECONDS_PER_SCREEN && next == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Starts made through the activity are recorded on its shadow, and starts made
                // through the application context on the application's shadow, so both are
                // checked.
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
            // Texts and picture are taken after the wait, so they show the screen as it stood when
            // its successor started or when the time ran out.
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("[start]   texts: " + texts);
            save(root, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            if (next == null && activity.isFinishing()) {
                System.out.println("[start]   finished without starting another screen");
            }
        }
    }

    private static void collectTexts(View view, List<String> out) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // A view that has not been laid out has zero size, and createBitmap throws for a zero
        // width or height, so nothing is saved.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("[start]   (no size to draw)");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   saved " + file);
    }
}
