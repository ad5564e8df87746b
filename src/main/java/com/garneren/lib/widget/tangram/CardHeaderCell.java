package com.garneren.lib.widget.tangram;

import android.text.TextUtils;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code title}, {@code moreText}; a tap on "more" is a click of this cell. */
public class CardHeaderCell extends BaseCell<CardHeaderView2> {
    @Override
    public void bindView(CardHeaderView2 view) {
        view.titleView.setText(optStringParam("title"));
        String more = optStringParam("moreText");
        view.moreView.setText(more);
        view.moreView.setVisibility(TextUtils.isEmpty(more) ? View.GONE : View.VISIBLE);
        setOnClickListener(view.moreView, 0);
    }
}
