package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

/** The screens the app starts. */
public final class Routes {
    private Routes() {
    }

    /** The next screen started on {@code app}; interceptors run on ARouter's pool first. */
    public static Intent nextStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        Views.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 100);
        return started[0];
    }
}
