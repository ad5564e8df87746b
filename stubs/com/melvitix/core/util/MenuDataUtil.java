/*
 * Stand-in: part of the melvitix mobile-banking plugin framework (not served) that
 * com.melvitix.core.base.BaseActivity, core.control.ActionActivity and ActionControl run on.
 * Called members only: it keeps the menu data the start fetched. The plugin engine that reads
 * that menu is not part of this project, so no entry is marked a first favourite.
 */
package com.melvitix.core.util;

import android.content.Context;

import com.melvitix.core.entity.ActionItem;

import java.util.Collections;
import java.util.List;

public final class MenuDataUtil {
    private static final MenuDataUtil INSTANCE = new MenuDataUtil();
    private String menuData;

    public static MenuDataUtil getInstance() {
        return INSTANCE;
    }

    public void setMenuData(String menuData) {
        this.menuData = menuData;
    }

    public List<ActionItem> getFirstFavoriteList(Context context) {
        return Collections.emptyList();
    }
}
