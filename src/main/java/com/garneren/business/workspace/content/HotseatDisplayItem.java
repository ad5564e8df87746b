package com.garneren.business.workspace.content;

/**
 * One tab of the bottom bar (hotseat): the fragment it shows, its title, its icons and title
 * colours (normal and selected; remote icon urls win over the drawables when given).
 */
public class HotseatDisplayItem {
    public final String classId;
    public final int type;
    public final String fragmentClassName;
    public final int titleRes;
    public final int iconRes;
    public final int iconSelectedRes;
    public final int titleColorRes;
    public final int titleSelectedColorRes;
    public final String iconUrl;
    public final String iconSelectedUrl;
    public final int index;

    public HotseatDisplayItem(String classId, int type, String fragmentClassName, int titleRes,
                              int iconRes, int iconSelectedRes, int titleColorRes, int titleSelectedColorRes,
                              String iconUrl, String iconSelectedUrl, int index) {
        this.classId = classId;
        this.type = type;
        this.fragmentClassName = fragmentClassName;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.iconSelectedRes = iconSelectedRes;
        this.titleColorRes = titleColorRes;
        this.titleSelectedColorRes = titleSelectedColorRes;
        this.iconUrl = iconUrl;
        this.iconSelectedUrl = iconSelectedUrl;
        this.index = index;
    }
}
