/*
 * Answers a page's request for the user's saved addresses from the local address store. Subclasses
 * decide what follows when there are none.
 */
package com.garneren.lib.openplatform;

import android.content.Context;

import com.garneren.business.mine.bean.AddressBean;
import com.garneren.business.mine.bean.AddressStore;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * PASC.app.userAddressAuth: answers the page with the user's addresses; with none, answers code -1
 * and leaves the next step to {@link #onAddressEmpty()}.
 */
public abstract class UserAddressAuthBehavior implements BehaviorHandler, Serializable {
    protected Context context;

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        // Kept for subclasses, since onAddressEmpty takes no context parameter.
        this.context = context;
        List<AddressBean> addresses = AddressStore.getAll();
        if (addresses.isEmpty()) {
            response.code = -1;
            // The page is answered before onAddressEmpty runs, so nothing that step does can
            // change this reply.
            function.onCallBack(new Gson().toJson(response));
            onAddressEmpty();
            return;
        }
        response.code = 0;
        response.data = addresses;
        function.onCallBack(new Gson().toJson(response));
    }

    public abstract void onAddressEmpty();
}
