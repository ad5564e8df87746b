package com.pingan.smt.bean;

import java.util.Map;

/** A page's statistics event (PASC.app.webStatsEvent): {"eventId", "label", "map"}. */
public class WebEventBean {
    public String eventId;
    public String label;
    public Map<String, String> map;
}
