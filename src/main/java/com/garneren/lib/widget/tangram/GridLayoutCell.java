package com.garneren.lib.widget.tangram;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code title}, {@code imgUrl}; the whole entry is clickable. */
public class GridLayoutCell extends BaseCell<GridLayoutView> {
    @Override
    public void bindView(GridLayoutView view) {
        view.nameView.setText(optStringParam("title"));
        doLoadImageUrl(view.iconView, optStringParam("imgUrl"));
        setOnClickListener(view, 0);
    }
}
