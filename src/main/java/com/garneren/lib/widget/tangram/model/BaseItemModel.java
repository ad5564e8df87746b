package com.garneren.lib.widget.tangram.model;

/** One item a data cell shows: its image and its text. */
public class BaseItemModel {
    public String imgUrl;
    public String title;
    public String desc;
}
