/*
 * Filters configs to those whose thirdType, parsed as an integer, equals one of the requested type
 * values.
 */
package com.pingan.business.auth.module.util;

import com.pingan.business.auth.module.init.auth.QueryConfigInfoResp;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     *  获取集合A和B里面相同的数据
     */
    public static List<QueryConfigInfoResp.SDKConfigInfo> getSameDataFromList(Integer[] a, ArrayList<QueryConfigInfoResp.SDKConfigInfo> b) {
        ArrayList<QueryConfigInfoResp.SDKConfigInfo> arrayList = new ArrayList<>();
        for (Integer c : a) {
            for (QueryConfigInfoResp.SDKConfigInfo configInfo : b) {
                try {
                    // A thirdType that does not parse, or a null element in a, throws inside the
                    // try and that pair is silently skipped. The output follows the order of a, so
                    // a repeated value in a adds the matching config again.
                    int type = Integer.valueOf(configInfo.getThirdType());
                    if (c == type) {
                        arrayList.add(configInfo);
                    }
                } catch (Exception error) {

                }
            }
        }
        return arrayList;
    }
}
