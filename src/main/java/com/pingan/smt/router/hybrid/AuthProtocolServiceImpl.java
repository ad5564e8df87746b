/*
 * Router service that opens the authorisation protocol page in the hybrid web container.
 */
package com.pingan.smt.router.hybrid;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.nativeability.WebStrategy;
import com.garneren.lib.openplatform.AuthProtocolService;

import org.json.JSONObject;

@Route(path = "/pascAuth/protocal/authProtocol")
public class AuthProtocolServiceImpl implements AuthProtocolService {

    private Context context;
String path = "https://city-app.example/protocol/#/auth";
    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Uses the caller's object when it is a Context, such as an activity, and otherwise falls back
     * to the context saved by init.
     */
    private Context getUseContext(Object object, Context context) {
        Context useContext = context;
        if (object instanceof Context) {
            useContext = (Context) object;
        }
        return useContext;
    }

    /**
     * init must have run first unless the caller passes a Context, because otherwise the page is
     * started with a null context.
     */
    @Override
    public void run(Object objectActivity, JSONObject params) {
        Context activity = getUseContext(objectActivity, context);
        AppProxy.getInstance().getH5Host();
        PascHybrid.getInstance().start(activity, new WebStrategy().setUrl(path));
    }
}
