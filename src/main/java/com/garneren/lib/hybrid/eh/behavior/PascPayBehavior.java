/*
 * Sends a payment result back into the page's own web view. Only a PascWebviewActivity context
 * with a non-null fragment and web view leads to a call of the JS handler named by the request's
 * action, with a fixed status text. Otherwise it returns silently, and the given callback and
 * response are not used.
 */
package com.garneren.lib.hybrid.eh.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.PascWebviewActivity;
import com.garneren.lib.hybrid.PascWebviewFragment;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.pingan.smt.bean.PascPayBean;
import com.garneren.lib.hybrid.webview.PascWebView;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

public class PascPayBehavior implements BehaviorHandler {

    @Override
    public void handler(Context context, String param, CallBackFunction func, NativeResponse response) {
        // The instance check guards the cast below, so any other context leads to no action at
        // all.
        if (context instanceof PascWebviewActivity) {
            Gson gson = new Gson();
            PascPayBean data = gson.fromJson(param, PascPayBean.class);

            PascWebviewFragment fragment = ((PascWebviewActivity) context).mWebviewFragment;
            if (fragment != null) {
                PascWebView mWebView = fragment.mWebView;
                if (mWebView != null) {
                    // No try surrounds this path, so a param that parses to null throws here to
                    // the caller.
                    mWebView.callHandler(data.action, "此处传支付状态", null);
                }
            }
        }
    }

}
