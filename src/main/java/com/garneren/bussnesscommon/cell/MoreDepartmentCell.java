package com.garneren.bussnesscommon.cell;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code title}, the "more departments" link text. */
public class MoreDepartmentCell extends BaseCell<MoreDepartmentView> {
    @Override
    public void bindView(MoreDepartmentView view) {
        view.getTextView().setText(optStringParam("title"));
        setOnClickListener(view, 0);
    }
}
