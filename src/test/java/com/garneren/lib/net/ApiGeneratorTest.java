/*
 * Drives a Retrofit interface built by ApiGenerator against a local MockWebServer, through the V2
 * response transformer, to check both outcomes of a V2 envelope. setUp starts the server and
 * points NetManager at its /api/ path with an appId header before each test, so the request each
 * test makes lands on the queued MockResponse. call() subscribes and pumps the main looper until
 * the stream delivers a value or an error. The tests then read the observer and the server's
 * recorded request.
 */
package com.garneren.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garneren.lib.authnet.NetConfig;
import com.pingan.smt.bean.resp.TzBaseV2Resp;
import com.pingan.smt.net.TzRespV2Transformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class ApiGeneratorTest {

    /**
     * The payload the success test expects; its name is read back from the response's data object.
     */
    static class Item {
        String name;
    }

    interface ItemApi {
        /**
         * The path is relative to a base URL ending in /api/, so the request path becomes
         * /api/item, as the success test asserts.
         */
        @GET("item")
        Observable<TzBaseV2Resp<Item>> item();
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // This must come after server.start(), since server.url needs the bound port. The trailing
        // slash keeps the relative item path under /api/.
        NetManager.init(new NetConfig.Builder(RuntimeEnvironment.getApplication())
                .baseUrl(server.url("/api/").toString())
                .headers(Collections.singletonMap("appId", "jmportal"))
                .build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The stream ends on the main thread: the looper runs until it has. */
    private TestObserver<Item> call() throws InterruptedException {
        TestObserver<Item> observer = ApiGenerator.createApi(ItemApi.class).item()
                .compose(TzRespV2Transformer.<Item>newInstance())
                .test();
        // Polls at most 250 times with 20 ms sleeps, about 5 s, and stops as soon as one value or
        // error has arrived. On timeout the observer comes back empty and the test's assertions
        // fail.
        for (int i = 0; i < 250 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            // Delivery is posted to the main looper, which Robolectric runs only when it is idled
            // here.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void successResponseIsUnwrappedToItsData() throws Exception {
        // Code 200 makes the transformer emit the data object itself rather than the envelope.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"name\":\"lift\"}}"));

        TestObserver<Item> observer = call();

        observer.assertNoErrors();
        assertEquals("lift", observer.values().get(0).name);
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/item", request.getPath());
        assertEquals("jmportal", request.getHeader("appId"));
    }

    @Test
    public void failureCodeEndsTheStreamWithApiV2Error() throws Exception {
        // A non-200 code becomes an ApiV2Error carrying the envelope's code, with its message
        // field as msg.
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"message\":\"token expired\"}"));

        TestObserver<Item> observer = call();

        observer.assertError(ApiV2Error.class);
        ApiV2Error error = (ApiV2Error) observer.errors().get(0);
        assertEquals("401", error.getCode());
        assertEquals("token expired", error.getMsg());
        // takeRequest blocks until a request is recorded, so this confirms the call reached the
        // server.
        assertNotNull(server.takeRequest());
    }
}
