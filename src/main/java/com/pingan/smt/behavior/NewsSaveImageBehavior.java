/*
 * Parses the page's JSON into a NewsDailogShowBean and shows it in a SaveImageDialog, sending no
 * reply through the bridge callback.
 */
package com.pingan.smt.behavior;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.pingan.smt.bean.NewsDailogShowBean;
import com.pingan.smt.dialog.SaveImageDialog;

import java.io.Serializable;

public class NewsSaveImageBehavior implements BehaviorHandler, Serializable {

    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        // TextUtils.isEmpty treats null and "" alike, so both end here without a dialog.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        NewsDailogShowBean bean= new Gson().fromJson(data,NewsDailogShowBean.class);
        SaveImageDialog dialog = new SaveImageDialog(context,bean);
        dialog.show();
    }


}
