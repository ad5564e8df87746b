/*
 * Fills a LeftIconRightTwoTextView from its config, loading the icon by url and setting both
 * texts. It also registers the whole view for clicks.
 */
package com.garneren.lib.widget.tangram;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code imgUrl}, {@code title}, {@code subTitle}. */
public class LeftIconRightTwoTextCell extends BaseCell<LeftIconRightTwoTextView> {
    @Override
    public void bindView(LeftIconRightTwoTextView view) {
        doLoadImageUrl(view.iconView, optStringParam("imgUrl"));
        view.titleView.setText(optStringParam("title"));
        view.subTitleView.setText(optStringParam("subTitle"));
        setOnClickListener(view, 0);
    }
}
