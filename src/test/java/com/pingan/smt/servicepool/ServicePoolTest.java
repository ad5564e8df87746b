package com.pingan.smt.servicepool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.pingan.smt.service.ServiceInit;
import com.pingan.smt.servicepool.net.data.ServicePoolBean;
import com.pingan.smt.servicepool.utils.ServicePoolRouterUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicePoolTest {

    @Before
    public void holdAppContext() {
        app.util.AppContextHolder.INSTANCE.init(RuntimeEnvironment.getApplication(), false);
    }

    private static ServicePoolBean bean(String identifier, String route) {
        ServicePoolBean bean = new ServicePoolBean();
        bean.identifier = identifier;
        bean.route = route;
        return bean;
    }

    /** The pool as PASCInitManager starts it: stored services are found again from the database. */
    @Test
    public void servicesAreStoredLookedUpUpdatedAndDeleted() {
        ServicePoolManager pool = ServicePoolManager.getInstance();
        pool.init(RuntimeEnvironment.getApplication());
        pool.insertServiceList(Arrays.asList(bean("emergency", "/emrgency/one/worn"), bean("feedback", "/feedback/feedback/main")));
        pool.insertService(bean("emergency", "/emrgency/two"));

        pool.getServiceMap().clear();
        assertEquals("/emrgency/two", pool.queryRoutePath("emergency"));
        assertEquals(2, pool.queryServicePoolAll().size());

        pool.deleteService(Collections.singletonList("emergency"));
        pool.getServiceMap().clear();
        assertEquals("", pool.queryRoutePath("emergency"));
        assertEquals("/feedback/feedback/main", pool.queryRoutePath("feedback"));
    }

    /** smt://smt.service/<name> runs the pool's interceptor chain; the last opens the service. */
    @Test
    public void poolAddressRunsTheInterceptorsToTheService() {
        ServiceInit.initService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A service in maintenance stops in the enable check.
        ServicePoolRouterUtil.servicePoolParser(activity, "smt://smt.service/commonWeb?status=2&URL=https%3A%2F%2Fh5.example.test%2Fa");
        assertEquals("该服务维护中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An iOS-only service goes nowhere.
        ServicePoolRouterUtil.servicePoolParser(activity, "smt://smt.service/commonWeb?appType=1&URL=https%3A%2F%2Fh5.example.test%2Fa");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The common web service opens the page in the hybrid container.
        ServicePoolRouterUtil.servicePoolParser(activity,
                "smt://smt.service/commonWeb?status=1&appType=2&condition=0&URL=https%3A%2F%2Fh5.example.test%2Fa&name=%E5%8A%9E%E4%BA%8B");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PascWebviewActivity.class.getName(), started.getComponent().getClassName());
        WebStrategy strategy = (WebStrategy) started.getSerializableExtra(PascWebviewActivity.EXTRA_STRATEGY);
        assertEquals("https://h5.example.test/a", strategy.url);
        assertEquals("办事", strategy.title);
    }

    /** Before it parses, the pool check drops addresses whose identifier the pool does not hold. */
    @Test
    public void unknownIdentifierIsNotOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ServicePoolManager.getInstance().init(activity);
        ServicePoolRouterUtil.servicePoolCheckAndParser(activity, "smt://smt.service/commonWeb?URL=x");
        assertEquals("该服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
