package com.garneren.business.mine.config.model;

/** Which rows the profile page shows; every row by default, no extra row. */
public class ProfileConfig {
    public boolean showPortrait = true;
    public boolean showNickname = true;
    public boolean showMobile = true;
    public boolean showName = true;
    public boolean showAddress = true;
    public boolean showGender = true;
    public boolean showIdentity = true;
    public ProfileExtendItem extendItem;
}
