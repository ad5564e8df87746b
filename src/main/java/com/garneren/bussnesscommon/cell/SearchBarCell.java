package com.garneren.bussnesscommon.cell;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code hintText}; a tap opens the search. */
public class SearchBarCell extends BaseCell<SearchBarView> {
    @Override
    public void bindView(SearchBarView view) {
        view.setHintText(optStringParam("hintText"));
        setOnClickListener(view, 0);
    }
}
