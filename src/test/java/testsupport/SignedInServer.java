package testsupport;

import android.app.Application;

import com.garneren.lib.authnet.NetConfig;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.net.NetManager;
import com.garneren.lib.userbase.base.data.user.User;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/** A local server on 127.0.0.1 that the app's hosts (AppProxy, NetManager) point at, with a user signed in under {@code token}. */
public final class SignedInServer {
    private SignedInServer() {
    }

    public static MockWebServer start(Application app, String token) throws IOException {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String host = server.url("/").toString();
        AppProxy.getInstance().init(app, false).setHost(host);
        NetManager.init(new NetConfig.Builder(app).baseUrl(host).build());
        User user = new User();
        user.setToken(token);
        UserManagerImpl.getInstance().setUserInfo(user);
        return server;
    }
}
