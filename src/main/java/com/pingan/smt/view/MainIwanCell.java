/*
 * Binds one row from the cell's JSON config: image, title, description, an optional action label
 * and an optional divider, with a tap on the whole view reported as this cell's click.
 */
package com.pingan.smt.view;

import android.text.TextUtils;
import android.view.View;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code imgUrl}, {@code title}, {@code desc}, {@code actionText}, {@code dividerVisible}. */
public class MainIwanCell extends BaseCell<MainIwanView> {
    @Override
    public void bindView(MainIwanView view) {
        doLoadImageUrl(view.getLeftIv(), optStringParam("imgUrl"));
        view.getTitleTv().setText(optStringParam("title"));
        view.getDecTv().setText(optStringParam("desc"));
        String action = optStringParam("actionText");
        view.getActionTv().setText(action);
        // An empty or missing actionText hides the label completely, so it takes no room in the
        // row.
        view.getActionTv().setVisibility(TextUtils.isEmpty(action) ? View.GONE : View.VISIBLE);
        view.getDivV().setVisibility(optBoolParam("dividerVisible") ? View.VISIBLE : View.GONE);
        setOnClickListener(view, 0);
    }
}
