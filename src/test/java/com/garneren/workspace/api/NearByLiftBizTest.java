/*
 * Checks NearByLiftBiz.getNearByLift against a local MockWebServer. setUp binds the server on
 * loopback and calls SignedInServer.hosts to point the app's network at it; tearDown shuts it
 * down. fetch subscribes with one sink for both value and error and pumps the main looper until
 * something arrives. Each test then casts the result to either the groups list or ApiV2Error.
 */
package com.garneren.workspace.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garneren.lib.net.ApiV2Error;
import com.pingan.smt.bean.nearby.NearByLiftBean;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SignedInServer;

/** The nearby places the home screen caches: one request to the surround-life API, its V2 answer unwrapped. */
@RunWith(RobolectricTestRunner.class)
public class NearByLiftBizTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on 127.0.0.1.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        SignedInServer.hosts(app, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void groupsAndTheirPlacesComeFromTheAnswer() throws Exception {
        // One group whose second place has no coordinates, to show that missing fields come
        // through as null instead of failing the parse.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"name\":\"电梯\",\"items\":["
                + "{\"name\":\"市府大楼\",\"id\":\"7\",\"longitude\":\"121.42\",\"latitude\":\"28.65\"},"
                + "{\"name\":\"无坐标\",\"id\":\"8\"}]}]}"));

        @SuppressWarnings("unchecked")
        List<NearByLiftBean> groups = (List<NearByLiftBean>) fetch();

        assertEquals("/api/platform/surroundLife/queryAllByType", server.takeRequest().getPath());
        assertEquals(1, groups.size());
        assertEquals("电梯", groups.get(0).name);
        assertEquals("市府大楼", groups.get(0).items.get(0).name);
        assertEquals("121.42", groups.get(0).items.get(0).longitude);
        assertNull(groups.get(0).items.get(1).latitude);
    }

    @Test
    public void aServerErrorComesAsItsCodeAndMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"501\",\"message\":\"no data\"}"));

        ApiV2Error error = (ApiV2Error) fetch();
        assertEquals("501", error.getCode());
        assertEquals("no data", error.getMsg());
    }

    /** The answer (its data, or its error); the V2 unwrapping hands it on through the main thread. */
    private static Object fetch() throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        // The same setter takes the value or the error, so fetch returns whichever arrives first.
        NearByLiftBiz.getNearByLift().subscribe(result::set, result::set);
        // Runs at most 300 rounds of 10 ms, about 3 s. If nothing arrives, the result stays null
        // and the caller's assertions fail.
        for (int i = 0; i < 300 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
