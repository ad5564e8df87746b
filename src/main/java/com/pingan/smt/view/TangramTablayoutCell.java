/*
 * Turns the cell's tabs JSON array into a plain title array and gives it to the tab layout on each
 * bind.
 */
package com.pingan.smt.view;

import com.tmall.wireless.tangram.structure.BaseCell;

import org.json.JSONArray;

/** Config: {@code tabs}, the tab titles. */
public class TangramTablayoutCell extends BaseCell<TangramTablayout> {
    @Override
    public void bindView(TangramTablayout view) {
        JSONArray tabs = optJsonArrayParam("tabs");
        // A missing tabs array gives a zero-length array, so the loop is skipped and the layout
        // gets no tabs.
        String[] titles = new String[tabs == null ? 0 : tabs.length()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabs.optString(i);
        }
        view.setTabItem(titles);
    }
}
