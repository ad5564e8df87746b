/*
 * Tests CardListPresenter against a local server that SignedInServer makes the app's hosts point
 * at. Each test enqueues one answer, and load() starts the presenter and waits for the card-list
 * request. It then pumps the main looper until the stub view receives cards or about 1 s passes.
 * The stub only records the list it is given, so a null field afterwards means showCard was never
 * called.
 */
package com.pingan.smt.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pingan.smt.bean.card.CardItem;
import com.pingan.smt.contract.CardListView;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SignedInServer;

/** The mine tab's card row: the user's cards from the server, as the card cells read them. */
@RunWith(RobolectricTestRunner.class)
public class CardListPresenterTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Stays null until showCard runs; the refusal test relies on that.
     */
    private List<CardItem> shown;
    private final CardListView view = new CardListView() {
        @Override
        public void showCard(List<CardItem> cardList) {
            shown = cardList;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        SignedInServer.hosts(app, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void load() throws Exception {
        new CardListPresenter(view).start();
        // The request is awaited before the view is polled, so the path check also proves the
        // presenter asked the server.
        assertEquals("/api/platform/card/getCardList", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Up to 50 rounds of 20 ms, draining the main looper each time, since the result may be
        // posted there.
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theServersCardsReachTheViewWithTheirNumberAsId() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"cardNumber\":\"C1\","
                + "\"cardName\":\"社保卡\",\"officeName\":\"人社局\",\"iconUrl\":\"https://a.example/i.png\"}]}"));
        load();
        assertEquals(1, shown.size());
        assertEquals("C1", shown.get(0).cardId);
        assertEquals("社保卡", shown.get(0).title);
        assertEquals("人社局", shown.get(0).desc);
        assertEquals("https://a.example/i.png", shown.get(0).imgUrl);
    }

    @Test
    public void aRefusedLoadLeavesTheViewAlone() throws Exception {
        // The refusal comes inside a normal HTTP answer, only the body's code says 401, and the
        // view must still not be called.
        server.enqueue(new MockResponse().setBody("{\"code\":\"401\",\"msg\":\"token expired\"}"));
        load();
        assertNull(shown);
    }
}
