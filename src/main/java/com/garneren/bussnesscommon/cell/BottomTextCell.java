package com.garneren.bussnesscommon.cell;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code text}, the page's closing line. */
public class BottomTextCell extends BaseCell<BottomTextView> {
    @Override
    public void bindView(BottomTextView view) {
        view.getTextView().setText(optStringParam("text"));
    }
}
