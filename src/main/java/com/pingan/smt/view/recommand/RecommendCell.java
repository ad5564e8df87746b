package com.pingan.smt.view.recommand;

import com.pingan.smt.bean.recommend.RecommendBean;
import com.pingan.smt.bean.recommend.RecommendResponse;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

/** The recommended services; the page sets {@link #items} when the recommend API answers. */
public class RecommendCell extends BaseCell<RecommendView> {
    public List<RecommendResponse.RecommendItem> items;

    @Override
    public void bindView(RecommendView view) {
        List<RecommendBean.RecommendItem> data = new ArrayList<>();
        if (items != null) {
            data.addAll(items);
        }
        view.setData(data);
    }
}
