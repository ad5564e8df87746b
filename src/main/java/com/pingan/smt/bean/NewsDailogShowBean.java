/*
 * Gson-mapped content for a news notice: title, rich-text body, article link and a list of other
 * notice strings. The list stays null when the JSON omits it.
 */
package com.pingan.smt.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsDailogShowBean {

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 内容
     */
    @SerializedName("richContent")
    public String richContent;
    /**
     * 文章链接
     */
    @SerializedName("articleLink")
    public String articleLink;
    /**
     * 其他消息通知
     */
    @SerializedName("otherNews")
    public List<String> otherNews;
}
