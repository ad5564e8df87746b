package com.garneren.lib.hybrid.nativeability;

import java.io.Serializable;

/** What the hybrid container opens: the page address, its title and whether the toolbar shows. */
public class WebStrategy implements Serializable {
    public String url;
    public String title;
    /** 1 shows the toolbar, 0 hides it. */
    public int toolbarVisibility = 1;

    public WebStrategy setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebStrategy url(String url) {
        return setUrl(url);
    }

    public WebStrategy title(String title) {
        this.title = title;
        return this;
    }

    public WebStrategy setTitle(String title) {
        return title(title);
    }

    public WebStrategy toolbarVisibility(int visibility) {
        this.toolbarVisibility = visibility;
        return this;
    }
}
