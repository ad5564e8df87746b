/*
 * Passes three config strings to the view in one call and makes the whole card clickable through
 * the cell's click handling.
 */
package com.garneren.bussnesscommon.cell;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code title}, {@code subTitleOne}, {@code subTitleTwo}. */
public class ThreeTextIconCell extends BaseCell<ThreeTextIconView> {
    @Override
    public void bindView(ThreeTextIconView view) {
        view.setTexts(optStringParam("title"), optStringParam("subTitleOne"), optStringParam("subTitleTwo"));
        setOnClickListener(view, 0);
    }
}
