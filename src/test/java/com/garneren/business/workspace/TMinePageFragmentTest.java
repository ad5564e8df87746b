package com.garneren.business.workspace;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Views.awaitText;
import static testsupport.Views.findText;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.widget.tangram.HorizontalScrollView;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.SignedInServer;
import testsupport.Views;

/** The mine tab's header: a certified user whose nickname is not approved shows the masked real name. */
@RunWith(RobolectricTestRunner.class)
public class TMinePageFragmentTest {

    @After
    public void tearDown() {
        UserManagerImpl.getInstance().logout();
    }

    @Test
    public void aCertifiedUserWithoutAnApprovedNicknameSeesTheMaskedRealName() throws Exception {
        AppProxy.getInstance().setHost(null);
        User user = new User();
        user.setToken("t");
        user.setUserName("王小明");
        user.nickName = "nick";
        user.idPassed = "1";
        UserManagerImpl.getInstance().setUserInfo(user);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TMinePageFragment fragment = new TMinePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();

        assertNotNull(awaitText(root, "王*明", 100));
        assertNotNull(findText(root, "已实名"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theCardsTheServerGivesShowInTheCardRow() throws Exception {
        MockWebServer server = SignedInServer.start(RuntimeEnvironment.getApplication(), "t");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().endsWith("/api/platform/card/getCardList")
                        ? new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"cardNumber\":\"C1\",\"cardName\":\"社保卡\"},{\"cardNumber\":\"C2\",\"cardName\":\"居住证\"}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TMinePageFragment fragment = new TMinePageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // One image a card in the card row.
        assertTrue(Views.idleUntil(() -> {
            HorizontalScrollView row = Views.find(fragment.getView(), HorizontalScrollView.class);
            return row != null && row.row.getChildCount() == 2;
        }, 150));
        AppProxy.getInstance().setHost(null);
        server.shutdown();
    }
}
