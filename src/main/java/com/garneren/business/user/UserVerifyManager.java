/*
 * Keeps a single shared instance. verify starts PascUserManager's face check for the signed-in
 * user and maps its three outcomes onto VerifyCallback. The result map of a success is dropped,
 * and the callback only learns that the check passed.
 */
package com.garneren.business.user;

import com.garneren.lib.base.AppProxy;

import java.util.Map;

/** Checks that the person at the phone is the signed-in user, by the user library's face check. */
public class UserVerifyManager {
    private static final UserVerifyManager INSTANCE = new UserVerifyManager();

    public static UserVerifyManager getInstance() {
        return INSTANCE;
    }

    public void verify(final VerifyCallback callback) {
        // The user's id from AppProxy's user manager is passed in the appId position of
        // toFaceCheck.
        PascUserManager.getInstance().toFaceCheck(AppProxy.getInstance().getUserManager().getUserId(),
                new PascUserFaceCheckListener() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailed() {
                        callback.onFailed();
                    }

                    @Override
                    public void onCancled() {
                        callback.onCancel();
                    }
                });
    }
}
