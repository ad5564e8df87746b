/*
 * Binds or unbinds the push alias for the current user. A non-empty alias is set together with the
 * signed-in user's name and mobile, and an empty or null one removes the alias through the push
 * agent.
 */
package com.garneren.business.push;

import android.app.Application;
import android.text.TextUtils;

import com.eldero.android.jms.push.PushAgent;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.userbase.user.util.UserManagerImpl;

import app.util.AppContextHolder;
import app.util2.PushManager2;

/** Binds the push channel to a user: an empty alias unbinds it. */
public final class PushUtils {
    private PushUtils() {
    }

    public static void register(String alias) {
        // TextUtils.isEmpty is true for both null and "", so either one unbinds.
        if (TextUtils.isEmpty(alias)) {
            // The push agent is given the application context; the delete result is passed on to
            // the same onAliasSet handler.
            PushAgent.instance((Application) AppContextHolder.INSTANCE.getAppContext())
                    .deleteAlias((success, code, msg) -> PushManager2.onAliasSet(success, code, msg));
        } else {
            UserManagerImpl user = AppProxy.getInstance().getUserManager();
            // The name and mobile come from the current user manager, not from the alias, so they
            // belong to whoever is signed in when this runs.
            new PushManager2().setAlias(alias, user.getUserName(), user.getMobile());
        }
    }
}
