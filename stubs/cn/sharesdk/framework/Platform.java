/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served): a share target named as ShareSDK
 * names it (e.g. "Wechat", "QQ").
 */
package cn.sharesdk.framework;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
