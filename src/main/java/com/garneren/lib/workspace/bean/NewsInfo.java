package com.garneren.lib.workspace.bean;

/** One headline of the home page's news ticker, with the news column it belongs to. */
public class NewsInfo {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
