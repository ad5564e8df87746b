/*
 * Holds one ProfileConfig for the whole process and answers the profile page's questions about
 * which rows to show by reading its fields.
 */
package com.garneren.business.mine.config;

import com.garneren.business.mine.config.model.ProfileConfig;

/** The profile page's row settings. */
public class ProfileConfigManager {
    private static final ProfileConfigManager INSTANCE = new ProfileConfigManager();
    private final ProfileConfig profileConfig = new ProfileConfig();

    public static ProfileConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands out the live object, not a copy, so setting its fields changes what every show method
     * returns from then on.
     */
    public ProfileConfig getProfileConfig() {
        return profileConfig;
    }

    public boolean showPortrait() {
        return profileConfig.showPortrait;
    }

    public boolean showNickname() {
        return profileConfig.showNickname;
    }

    public boolean showMobile() {
        return profileConfig.showMobile;
    }

    public boolean showName() {
        return profileConfig.showName;
    }

    public boolean showAddress() {
        return profileConfig.showAddress;
    }

    public boolean showGender() {
        return profileConfig.showGender;
    }

    public boolean showIdentity() {
        return profileConfig.showIdentity;
    }

    /** The extra row shows when the config names one. */
    public boolean showExtend() {
        // The extra row depends only on whether an item is set. With a default config, extendItem
        // is null and this returns false.
        return profileConfig.extendItem != null;
    }
}
