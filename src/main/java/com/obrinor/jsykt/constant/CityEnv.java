/*
 * Resolves a city environment either from a six-digit city code or from the eight-character prefix
 * of a card number. getCurrentEnv reads the static cityCode stored by setCityCode, so it returns
 * JS_NANJING until that setter is given a known code. getEnvByCardNo fills the prefix map on its
 * first call and falls back to DEFAULT_JST when no prefix matches. JS_YIXING and DEFAULT_JST have
 * no prefix entry, so a card number never resolves to either of them.
 */
package com.obrinor.jsykt.constant;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CityEnv{
    /**
     * Shared by every caller of getCurrentEnv; it stays null until setCityCode runs, which yields
     * JS_NANJING.
     */
    private static String cityCode;
    private static Map<String, Env> cityMap = new HashMap<>();

    public static Env getCurrentEnv(){
        return getEnvByCityCode(cityCode);
    }

    public static void setCityCode(String cityCode) {
        CityEnv.cityCode = cityCode;
    }

    /**
     * Scans every Env in declaration order and returns the first whose code is equal, so "320200"
     * gives JS_WUXI, while an empty, null or unknown code gives JS_NANJING.
     */
    public static Env getEnvByCityCode(String code){
        if(TextUtils.isEmpty(code)){
            return Env.JS_NANJING;
        }
        for(Env env:Env.values()){
            if(env.getCityCode().equals(code)){
                return env;
            }
        }

        return Env.JS_NANJING;
    }

    public static Env getEnvByCardNo(String cardNo){
        // The map is filled once, on the first card lookup, and is reused by later calls.
        if(null == cityMap || cityMap.size() == 0){
            initCityMap();
        }
        // An empty card number gives JS_NANJING, whereas a non-empty number that matches no prefix
        // gives DEFAULT_JST.
        if(TextUtils.isEmpty(cardNo)){
            return Env.JS_NANJING;
        }
        cardNo = cardNo.trim();
        // The first 8 characters are tried, then characters 1 to 8. For example, "131048312..."
        // misses on "13104831" and then matches "31048312", which is JS_WUXI. A lookup whose
        // characters the trimmed number does not have is skipped.
        Env env = cardNo.length() >= 8 ? cityMap.get(cardNo.substring(0,8)) : null;
        if(null == env && cardNo.length() >= 9){
            env = cityMap.get(cardNo.substring(1,9));
        }
        if(null == env){
            return Env.DEFAULT_JST;
        }
        return env;
    }

    private static void initCityMap() {
        cityMap.put("31048300",Env.JS_NANJING);
        cityMap.put("31048312",Env.JS_WUXI);
        cityMap.put("31048309",Env.JS_XUZHOUD);
        cityMap.put("31048305",Env.JS_CHANZHOU);
        cityMap.put("31048303",Env.JS_SUZHOUD);
        cityMap.put("31048315",Env.JS_KUNSHAN);
        cityMap.put("31048304",Env.JS_NANTONG);
        cityMap.put("31048310",Env.JS_LIANYUNGANG);
        cityMap.put("31048308",Env.JS_HUAIAN);
        cityMap.put("31048307",Env.JS_YANCHENG);
        cityMap.put("31048301",Env.JS_YANGZHOU);
        cityMap.put("31048302",Env.JS_ZHENJINAG);
        cityMap.put("31048311",Env.JS_TAIZHOU);
        cityMap.put("31048306",Env.JS_SUQIAN);
    }

    /**
     * The constructor takes its arguments in the order code, name, local name, which differs from
     * the field order.
     */
    public enum Env {
        DEFAULT_JST("320000","江苏","江苏通"),
        JS_NANJING("320100","南京","金陵通"),
        JS_CHANZHOU("320400","常州","龍城通"),
        JS_XUZHOUD("320300","徐州","淮海通"),
        JS_YANCHENG("320900","盐城","黄海通"),
        JS_YANGZHOU("321000","扬州","扬州·市民卡"),
        JS_LIANYUNGANG("320700", "连云港", "江苏通"),
        JS_WUXI("320200", "无锡", "江苏通"),
        JS_SUZHOUD("320500", "苏州", "江苏通"),
        JS_NANTONG("320600", "南通", "江苏通"),
        JS_ZHENJINAG("321100", "镇江", "江苏通"),
        JS_TAIZHOU("321200", "泰州", "江苏通"),
        JS_SUQIAN("321300","宿迁","江苏通"),
        JS_HUAIAN("320800", "淮安", "江苏通"),
        JS_YIXING("320282", "宜兴", "江苏通"),
        JS_KUNSHAN("320583", "昆山", "江苏通");
        private String cityName;
        private String cityCode;
        private String localName;

        private Env(String code,String name,String localName){
            this.cityName = name;
            this.cityCode = code;
            this.localName = localName;
        }

        public String getCityCode() {
            return cityCode;
        }
    }
}
