package com.garneren.loginauth;

import com.garneren.lib.userbase.user.config.ProtocolUrlManager;

/** Settings of the scanned-login authorisation: the address of its protocol page. */
public class LoginAuthManager {

    private static final LoginAuthManager INSTANCE = new LoginAuthManager();
    private Config config;

    public static LoginAuthManager getInstance() {
        return INSTANCE;
    }

    public void init(Config config) {
        this.config = config;
    }

    /** The config given to init, else the app's service protocol page. */
    public Config getConfig() {
        if (config == null) {
            Config defaults = new Config();
            defaults.protocol = ProtocolUrlManager.api().getServiceProtocolUrl();
            return defaults;
        }
        return config;
    }

    public static class Config {
        public String protocol;
    }
}
