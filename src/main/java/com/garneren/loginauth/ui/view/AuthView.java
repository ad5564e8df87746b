package com.garneren.loginauth.ui.view;

/** The authorisation screen, told when the scanned login has been authorised. */
public interface AuthView {
    void onAuthSucceed();
}
