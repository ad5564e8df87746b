/*
 * Carries one app entry filled from gateway or stored JSON by SubscribePresenter: ids, title,
 * icon, jump URL, status and user type. It is Serializable, and getItemType answers the adapter
 * library's multi-type list interface.
 */
package app.subscribe;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 应用
 */
public class AppItem implements Serializable, MultiItemEntity {
    private String itemId;
    private String title;
    private String iconPath;
    /**
     * parseAppItem always sets 0 here; the other builders leave the default 0.
     */
    private int status;
    private String jumpUrl;
    private String simpleName;
    private String groupId;
    private String groupName;
    private String loginId;
    private String appId;
    /**
     * Read from "fwusertype", defaulting to 0 when absent.
     */
    private int userType;
    /**
     * No setter or other write exists in this class, so getItemType always returns 0.
     */
    private int itemType;

    public int getStatus() {
        return status;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getAppId() {
        return appId;
    }

    public int getUserType() {
        return userType;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getTitle() {
        return title;
    }

    public String getLoginId() {
        return loginId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
