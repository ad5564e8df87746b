package com.garneren.lib.displayads.bean;

/** One ad: its title, picture and where a tap on it leads. */
public class AdsBean {
    public String title;
    public String picUrl;
    public String picSkipUrl;
}
