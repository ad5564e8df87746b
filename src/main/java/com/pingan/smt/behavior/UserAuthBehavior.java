/*
 * Hands the request to PascUserManager's certification flow (type 1) and answers the page from the
 * listener once that flow ends, so the reply is asynchronous. Success sets code 0 and leaves the
 * message untouched. Failure and cancellation both set code -1, with messages that tell them
 * apart. data is not read.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.garneren.business.user.PascUserCertListener;
import com.garneren.business.user.PascUserManager;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.google.gson.Gson;

import java.io.Serializable;

/** PASC.app.userAuth: answers code 0 once the user is certified (real name), -1 when certification does not succeed. */
public class UserAuthBehavior implements BehaviorHandler, Serializable {
    @Override
    public void handler(Context context, String data, CallBackFunction function, NativeResponse response) {
        // The callback runs later, so it captures response and function, and both must still be
        // usable when it fires.
        PascUserManager.getInstance().toCertification(1, new PascUserCertListener() {
            @Override
            public void onCertificationSuccess() {
                response.code = 0;
                function.onCallBack(new Gson().toJson(response));
            }

            @Override
            public void onCertificationFailed() {
                answerFailure("实名认证失败");
            }

            @Override
            public void onCertificationCancled() {
                answerFailure("实名认证未完成");
            }

            // One reply path for both non-success outcomes keeps their code the same; only the
            // message differs.
            private void answerFailure(String message) {
                response.code = -1;
                response.message = message;
                function.onCallBack(new Gson().toJson(response));
            }
        });
    }
}
