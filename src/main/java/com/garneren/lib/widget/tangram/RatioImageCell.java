/*
 * Binds a configured cell to a RatioImageView by setting its height ratio, loading the configured
 * image into the inner image and routing taps through the cell's click handling.
 */
package com.garneren.lib.widget.tangram;

import com.tmall.wireless.tangram.structure.BaseCell;

/** Config: {@code imgUrl}, {@code ratio} (height / width). */
public class RatioImageCell extends BaseCell<RatioImageView> {
    @Override
    public void bindView(RatioImageView view) {
        view.setRatio((float) optDoubleParam("ratio"));
        doLoadImageUrl(view.imageView, optStringParam("imgUrl"));
        setOnClickListener(view, 0);
    }
}
