/*
 * Carries a home tag and a more-type string, both fixed in the constructor, which takes the tag
 * first.
 */
package com.pingan.smt.event;

public class EventHome {
    private String moreType;//场景更多
    private String tag;//首页tag

    public EventHome(String tag,String moreType) {
        this.moreType = moreType;
        this.tag=tag;
    }

    public String getMoreType(){
        return this.moreType;
    }

    public String getTag(){
        return tag;
    }
}
