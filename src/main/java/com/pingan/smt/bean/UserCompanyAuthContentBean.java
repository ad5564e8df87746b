/*
 * Serializable content for picking an enterprise to authenticate with: a title plus items that
 * each wrap one company record with its display title, subtitle, icon and selection flag.
 */
package com.pingan.smt.bean;

import com.garneren.lib.company.resp.CompanyInfoResp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户企业认证指定内容
 */
public class UserCompanyAuthContentBean implements Serializable {
    public String title;
    public List<ItemBean> itemList;

    /**
     * Creates the list lazily, so itemList stays null until the first add. Duplicates are not
     * checked.
     */
    public void addItem(ItemBean itemBean) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        itemList.add(itemBean);
    }

    public static class ItemBean implements Serializable {
        public String id;
        public boolean select;
        public String title;//企业名
        public String subTitle;//简介
        public String iconURL;//图标
        public CompanyInfoResp sourceData;//原数据
    }
}
