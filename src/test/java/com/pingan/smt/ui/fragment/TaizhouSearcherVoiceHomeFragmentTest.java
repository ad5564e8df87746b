/*
 * Shows TaizhouSearcherVoiceHomeFragment opened from entrance "3" against a local server whose
 * dispatcher answers the hint, hot-words and query paths. The fragment loads its hint and hot
 * words when shown. A hot-word click or an editor action on the search box then sends a query, and
 * the test waits for the result or message text in the view tree. The query answer lives in
 * searchAnswer, so each test, or each step, can change it.
 */
package com.pingan.smt.ui.fragment;

import static testsupport.Views.awaitText;
import static testsupport.Views.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.SignedInServer;

/** The search home: hint and hot words for the entrance it was opened from, then a search and its answer. */
@RunWith(RobolectricTestRunner.class)
public class TaizhouSearcherVoiceHomeFragmentTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher reads it on the server's thread while the test thread writes
     * it.
     */
    private volatile String searchAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The prefixes include entranceLocation=3, so only requests for the entrance that
                // show passes get these answers. Anything else gets 404.
                if (path.startsWith("/api/search/hintText?entranceLocation=3")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":\"搜社保\"}");
                }
                if (path.startsWith("/api/search/hotWords?entranceLocation=3")) {
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":[\"公积金\",\"医保\"]}");
                }
                if (path.startsWith("/api/search/query")) {
                    return new MockResponse().setBody(searchAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Application app = RuntimeEnvironment.getApplication();
        SignedInServer.hosts(app, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private View show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TaizhouSearcherVoiceHomeFragment fragment = new TaizhouSearcherVoiceHomeFragment();
        Bundle args = new Bundle();
        args.putString("entranceLocation", "3");
        // The server's hint is expected to replace this argument hint, which the first test waits
        // for.
        args.putString("key_search_hint", "home hint");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }



    /**
     * Relies on the search box being the root's first child, so a change to that layout breaks
     * every test here.
     */
    private static EditText searchBox(View root) {
        return (EditText) ((ViewGroup) root).getChildAt(0);
    }

    @Test
    public void loadsTheEntrancesHintAndHotWordsAndAHotWordSearches() throws Exception {
        searchAnswer = "{\"code\":\"200\",\"data\":[{\"title\":\"公积金查询\",\"url\":\"https://a.example/gjj\"}]}";
        View root = show();

        TextView hotWord = awaitText(root, "公积金", 150);
        assertNotNull(hotWord);
        idleUntil(() -> "搜社保".contentEquals(searchBox(root).getHint()), 150);
        assertEquals("搜社保", searchBox(root).getHint().toString());

        hotWord.performClick();
        assertNotNull(awaitText(root, "公积金查询", 150));
        RecordedRequest last = null;
        // takeRequest returns null after one quiet second, so the loop ends once requests stop. It
        // keeps the newest request, which comes after the hint and hot-word loads.
        for (RecordedRequest r; (r = server.takeRequest(1, TimeUnit.SECONDS)) != null; ) {
            last = r;
        }
        // The keyword arrives percent-encoded as UTF-8.
        assertEquals("/api/search/query?keyword=%E5%85%AC%E7%A7%AF%E9%87%91", last.getPath());
    }

    @Test
    public void anEmptyAnswerAndAServiceErrorEachSaySo() throws Exception {
        View root = show();
        // The answer is set after show but before the search, since the dispatcher reads it only
        // when the query arrives.
        searchAnswer = "{\"code\":\"200\",\"data\":[]}";
        searchBox(root).setText("x");
        searchBox(root).onEditorAction(0);
        assertNotNull(awaitText(root, "没有找到相关内容", 150));

        searchAnswer = "{\"code\":\"500\",\"msg\":\"busy\"}";
        // The box still holds "x". A code other than 200 gives the failure text instead of the
        // empty-result text.
        searchBox(root).onEditorAction(0);
        assertNotNull(awaitText(root, "搜索失败，请稍后重试", 150));
    }
}
