package com.pingan.smt.bean.recommend;

/** The services recommended to the user ("guess what you are doing"). */
public class RecommendBean {
    /**
     * One recommended service. {@code authType} "2" needs a signed-in user, "4" also a certified
     * one (the recommend API's {@code condition}).
     */
    public static class RecommendItem {
        public String id;
        public String name;
        public String serviceIcon;
        public String url;
        public String route;
        public String authType;
    }
}
