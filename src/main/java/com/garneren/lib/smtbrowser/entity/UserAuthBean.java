package com.garneren.lib.smtbrowser.entity;

import java.util.List;

/** What a page asks PASC.app.userAuth for: its service and the user data types it wants. */
public class UserAuthBean {
    public String appId;
    public List<String> userDataTypes;
}
