package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;

/** ARouter as the app starts it, for a test's own application, and the screens it starts. */
public final class Routes {
    private Routes() {
    }

    /** ARouter keeps the context of its first init in the JVM, which may be an earlier test's app. */
    public static void initARouter(Application app) throws ReflectiveOperationException {
        ARouter.init(app);
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /** The next screen started on {@code app}; interceptors run on ARouter's pool first. */
    public static Intent nextStarted(Application app) throws InterruptedException {
        Intent[] started = new Intent[1];
        Views.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 100);
        return started[0];
    }
}
