package testsupport;

import android.app.Application;
import android.content.Context;

import com.garneren.lib.hiddendoor.utils.HiddenDoorManager;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/** A local server on 127.0.0.1 that the app's hosts point at, with a user signed in under {@code token}. */
public final class SignedInServer {
    private SignedInServer() {
    }

    public static MockWebServer start(Application app, String token) throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        hosts(app, server);
        User user = new User();
        user.setToken(token);
        UserManagerImpl.getInstance().setUserInfo(user);
        return server;
    }

    /**
     * {@code server} saved as the hidden door's API and H5 hosts (the app's host setting), then the
     * agreement accepted: PASCInitManager sets the app's network layer (AppProxy, NetManager) on them.
     */
    public static void hosts(Application app, MockWebServer server) throws InterruptedException {
        String host = server.url("/").toString();
        app.getSharedPreferences("hidden_door_api", Context.MODE_PRIVATE).edit()
                .putString(HiddenDoorManager.KEY_API_HOST, host.substring(0, host.length() - 1))
                .putString(HiddenDoorManager.KEY_H5_HOST, host)
                .commit();
        Agreement.accept(app);
    }
}
