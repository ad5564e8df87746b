/*
 * Callback for the result of a sign-in: success, failure or cancel.
 */
package com.garneren.business.user;

public interface PascUserLoginListener {
    void onLoginSuccess();

    void onLoginFailed();

    void onLoginCancled();
}
