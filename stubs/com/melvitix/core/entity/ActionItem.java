/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only.
 */
package com.melvitix.core.entity;

/** One entry of the plugin menu. */
public class ActionItem {
    private String menuId;

    public String getMenuId() {
        return menuId;
    }
}
