package com.pingan.smt;

import com.garneren.lib.userbase.user.util.UserManagerImpl;

/**
 * The smt app's URL placeholders: a page address may name the signed-in user's values as
 * {userId}, {mobile} and {userName} (the values PASC.app.getUserInfo gives pages); each is
 * filled in, empty when no user is signed in. {token} is filled in by the caller.
 */
public final class TheApplication {

    private TheApplication() {
    }

    public static String handleUrlPlaceholder(String url) {
        UserManagerImpl users = UserManagerImpl.getInstance();
        return url.replace("{userId}", orEmpty(users.getUserId()))
                .replace("{mobile}", orEmpty(users.getMobile()))
                .replace("{userName}", orEmpty(users.getUserName()));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
