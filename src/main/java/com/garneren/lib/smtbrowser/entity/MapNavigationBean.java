package com.garneren.lib.smtbrowser.entity;

/** The route a page asks PASC.app.mapRoute for: start and end coordinates as the page sends them. */
public class MapNavigationBean {
    public String startLatitude;
    public String startLongitude;
    public String endLatitude;
    public String endLongitude;
}
