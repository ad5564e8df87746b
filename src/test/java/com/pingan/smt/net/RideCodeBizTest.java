/*
 * Runs the ride-code balance query against a local MockWebServer that SignedInServer makes the
 * app's hosts point at. The test enqueues one answer, subscribes with a TestObserver and pumps the
 * main looper until a value or an error arrives. It then checks the parsed account fields and the
 * recorded request's path and cert_no body field.
 */
package com.pingan.smt.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.smt.bean.resp.AccountInfoResp;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import testsupport.SignedInServer;

@RunWith(RobolectricTestRunner.class)
public class RideCodeBizTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** The ride-code balance query goes to the environment's server and hands back the account's answer. */
    @Test
    public void balanceQueryAsksTheEnvironmentsServer() throws Exception {
        // The server must be started before its URL, which includes the chosen port, is handed to
        // SignedInServer.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        SignedInServer.hosts(app, server);
        // The balance travels as a string, so it is compared as "12.50" exactly, not as a number.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":\"200\",\"data\":{\"data\":{\"is_exist\":\"1\",\"balance\":\"12.50\"}}}"));

        TestObserver<AccountInfoResp> observer = RideCodeBiz.QueryAccountInfo("320100199001011234").test();
        // Up to 250 rounds of 20 ms, about 5 s; the main looper is drained each round in case
        // delivery is posted there.
        for (int i = 0; i < 250 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        observer.assertNoErrors();
        AccountInfoResp.DataInfo account = observer.values().get(0).data;
        assertEquals("1", account.is_exist);
        assertEquals("12.50", account.balance);
        // The request has already been recorded by the time the observer holds a value, so this
        // returns at once.
        RecordedRequest request = server.takeRequest();
        assertEquals("/qrcode/onecard/queryBalance", request.getPath());
        assertEquals("320100199001011234", new JSONObject(request.getBody().readUtf8()).getString("cert_no"));
    }
}
