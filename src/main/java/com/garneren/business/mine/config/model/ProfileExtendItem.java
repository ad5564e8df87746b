package com.garneren.business.mine.config.model;

/** The profile page's extra row: its title and the route it opens. */
public class ProfileExtendItem {
    public String title;
    public String routePath;
    public boolean needIdentity;
}
