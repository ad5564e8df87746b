package com.pingan.smt.bean.recommend;

import java.util.List;

/** The recommended services, in the order the recommend API gives them. */
public class RecommendResponse {
    public List<RecommendItem> serviceList;

    public static class RecommendItem extends RecommendBean.RecommendItem {
    }
}
