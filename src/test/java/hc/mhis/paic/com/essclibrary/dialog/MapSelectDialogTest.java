/*
 * Robolectric checks that two SDK dialog fragments rebuild their content after their host Activity
 * is recreated. Each shows the dialog on the platform FragmentManager under a tag, idles the
 * looper so the transaction commits, recreates the Activity, idles again and finds the restored
 * fragment by that tag. The restored fragment is a new instance made by the system, so its content
 * has to come from state it kept across recreation, not from the instance built here.
 */
package hc.mhis.paic.com.essclibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import hc.mhis.paic.com.essclibrary.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The map choice of the SDK page: the maps it was given, and the chosen one opened at the address. */
@RunWith(RobolectricTestRunner.class)
public class MapSelectDialogTest {

    @Test
    public void aDialogRecreatedWithItsScreenStillOpensTheChosenMapAtTheAddress() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The list names which maps to offer: only gd, so the tv_map_baidu entry is hidden and
        // tv_map_gaode is there to tap.
        new MapSelectDialog(new ArrayList<>(Collections.singletonList("gd")), "人民广场")
                .show(screen.get().getFragmentManager(), "map");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = screen.get().getFragmentManager().findFragmentByTag("map").getView();
        assertEquals(View.GONE, shown.findViewById(R.id.tv_map_baidu).getVisibility());
        shown.findViewById(R.id.tv_map_gaode).performClick();
        // The tap starts an intent aimed at the package checked below, with data ending in the
        // URL-encoded address; the assertion message prints the whole data string on failure.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", opened.getPackage());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith(Uri.encode("人民广场")));
    }

    @Test
    public void aTimeOutDialogRecreatedWithItsScreenKeepsItsTip() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The tip is read only after recreation, so its text must come from what the restored
        // fragment kept, not from this instance.
        new TimeOutDialog(1).show(screen.get().getFragmentManager(), "timeout");
        shadowOf(Looper.getMainLooper()).idle();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = screen.get().getFragmentManager().findFragmentByTag("timeout").getView();
        assertEquals("检测不通过，请重试一次", ((TextView) shown.findViewById(R.id.tv_tip)).getText().toString());
    }
}
