/* Stand-in: melvitix plugin framework (not served) under core.base.BaseActivity and core.control; called members only. */
package com.melvitix.core.entity;

/** One entry of the plugin menu. */
public class ActionItem {
    private String menuId;

    public String getMenuId() {
        return menuId;
    }
}
