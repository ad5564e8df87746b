/*
 * Runs EcardRelevancyPresenter and EcardSortPresenter against a local MockWebServer and records,
 * in order, what each presenter tells a fake view. Screen implements both view interfaces and
 * appends a short tag to told for each callback. The test instance also subscribes to EventBus and
 * collects each CardEvent posted into events. Each test calls a presenter method, reads the
 * request with request, and waits with awaitTold for the tag that ends the call.
 */
package com.garneren.business.ecardbag.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.garneren.business.ecardbag.bean.CardEvent;
import com.garneren.business.ecardbag.iview.EcardRelevancyView;
import com.garneren.business.ecardbag.iview.EcardSortView;
import com.garneren.lib.ecardbag.out.PascEcardManager;
import com.garneren.lib.ecardbag.net.resq.EcardInfoResq;
import com.garneren.lib.ecardbag.net.resq.EcardRelationResq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SignedInServer;
import testsupport.Views;

/** The wallet's link and sort presenters against a local server, and what their views are told. */
@RunWith(RobolectricTestRunner.class)
public class EcardPresentersTest {

    private MockWebServer server;
    /**
     * Tags are kept in arrival order, so a test can compare the whole sequence of callbacks.
     */
    private final List<String> told = new ArrayList<>();
    private final List<CardEvent> events = new ArrayList<>();

    private class Screen implements EcardRelevancyView, EcardSortView {
        @Override public void showLoadings() { told.add("loading"); }
        @Override public void dismissLoadings() { told.add("done"); }
        @Override public void showServiceError(String error) { told.add("serviceError"); }
        @Override public void onError(String code, String msg) { told.add("error " + code + " " + msg); }
        /**
         * Brackets around the code and message make empty values visible, as in listError [][]
         * after a failed HTTP reply.
         */
        @Override public void onListError(String code, String message) { told.add("listError [" + code + "][" + message + "]"); }
        @Override public void getEcardRelation(EcardRelationResq info) { told.add("relation " + (info != null)); }
        @Override public void bindALl(Object ok) { told.add("bound"); }
        @Override public void onSort(Object resq) { told.add("sorted"); }
    }

    @Subscribe
    public void onCard(CardEvent event) {
        events.add(event);
    }

    @Before
    public void startAsTheAppDoes() throws Exception {
        server = SignedInServer.start(RuntimeEnvironment.getApplication(), "user-token");
        // Registered so that onCard receives CardEvent posts, and unregistered in stop so that
        // later tests do not deliver into this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private RecordedRequest request() throws InterruptedException {
        // Fails the test if no request arrives within five seconds.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        return request;
    }

    private void awaitTold(String last) throws InterruptedException {
        // Idles until the tag appears, and on failure the message lists everything told so far.
        assertTrue(told.toString(), Views.idleUntil(() -> told.contains(last), 250));
    }

    @Test
    public void linkingLoadsTheCardsThenBindsTheChosenOnesAndTellsTheWallet() throws Exception {
        EcardRelevancyPresenter presenter = new EcardRelevancyPresenter(new Screen());
        // An empty data object still gives a non-null relation, hence the tag relation true.
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        presenter.getEcardRelation();
        RecordedRequest list = request();
        assertEquals("/api/platform/ecard/relationList", list.getPath());
        assertEquals("user-token", list.getHeader("token"));
        awaitTold("relation true");

        EcardRelationResq.EcardRelationInfo card = new EcardRelationResq.EcardRelationInfo();
        card.identifier = "jsz";
        card.certificateId = "C-9";
        card.configValue = "3";
        card.sequence = 2;
        card.cardStatus = 1;
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        presenter.commitInfo(Arrays.asList(card));
        RecordedRequest bind = request();
        assertEquals("/api/platform/ecard/addListNew117", bind.getPath());
        String body = bind.getBody().readUtf8();
        // Each chosen card is sent with identifier, certificateId, cardStatus, configValue and
        // sequence, in that order.
        assertTrue(body, body.contains("\"bindCardList\":[{\"identifier\":\"jsz\",\"certificateId\":\"C-9\",\"cardStatus\":1,\"configValue\":\"3\",\"sequence\":2}]"));
        awaitTold("bound");
        // A successful bind posts exactly one CardEvent.
        assertEquals(1, events.size());
        // Each request is wrapped in loading and done before its result callback.
        assertEquals("[loading, done, relation true, loading, done, bound]", told.toString());
    }

    @Test
    public void thePageThatOpenedTheWalletIsToldWhenCardsAreBound() throws Exception {
        List<String> updates = new ArrayList<>();
        // The callback given to openEcard runs once when a bind succeeds, even for an empty list.
        PascEcardManager.getInstance().openEcard(null, () -> updates.add("cards changed"));
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        new EcardRelevancyPresenter(new Screen()).commitInfo(new ArrayList<>());
        awaitTold("bound");
        assertEquals(Arrays.asList("cards changed"), updates);
    }

    @Test
    public void aRefusedListAndAFailedBindAreTold() throws Exception {
        EcardRelevancyPresenter presenter = new EcardRelevancyPresenter(new Screen());
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"message\":\"暂无证照\"}"));
        presenter.getEcardRelation();
        // A refusal body passes its code and message through to onListError.
        awaitTold("listError [500][暂无证照]");
        server.enqueue(new MockResponse().setResponseCode(502));
        presenter.getEcardRelation();
        // A 502 with no body reaches onListError with an empty code and message.
        awaitTold("listError [][]");

        server.enqueue(new MockResponse().setResponseCode(502));
        presenter.commitInfo(new ArrayList<>());
        // A failed bind is reported through showServiceError instead, and no CardEvent is posted.
        awaitTold("serviceError");
        assertTrue(events.isEmpty());
    }

    @Test
    public void sortingSendsTheNewOrderAndReportsARefusal() throws Exception {
        EcardSortPresenter presenter = new EcardSortPresenter(new Screen());
        List<EcardInfoResq.EcardInfoBean> cards = new ArrayList<>();
        for (String id : new String[]{"sfz", "jsz", "hkb"}) {
            EcardInfoResq.EcardInfoBean card = new EcardInfoResq.EcardInfoBean();
            card.identifier = id;
            cards.add(card);
        }
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":{}}"));
        presenter.sort(cards);
        RecordedRequest sort = request();
        assertEquals("/api/platform/ecard/sort", sort.getPath());
        String body = sort.getBody().readUtf8();
        // Only the identifiers are sent, in list order.
        assertTrue(body, body.contains("\"identifierList\":[{\"identifier\":\"sfz\"},{\"identifier\":\"jsz\"},{\"identifier\":\"hkb\"}]"));
        awaitTold("sorted");

        server.enqueue(new MockResponse().setBody("{\"code\":\"403\",\"message\":\"登录失效\"}"));
        presenter.sort(cards);
        // A non-200 code in the body goes to onError with the server's code and message.
        awaitTold("error 403 登录失效");
    }
}
