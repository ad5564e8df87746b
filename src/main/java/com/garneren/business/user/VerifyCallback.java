package com.garneren.business.user;

/** The outcome of a check of the signed-in user's identity. */
public interface VerifyCallback {
    void onSuccess();

    void onCancel();

    void onFailed();
}
