/*
 * Serializable Gson response for one card entry: identity, owner, display order, bind status,
 * background images and display flags.
 */
package com.garneren.lib.ecardbag.net.resq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhetherCanBandResp implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("deptName")
    public String deptName; //部门名称
    @SerializedName("configValue")
    public String configValue; //配置序号
    @SerializedName("identifier")
    public String identifier;//业务识别号
    /**
     * Primitive int; a missing sequence defaults to 0.
     */
    @SerializedName("sequence")
    public int sequence; //  证照顺序
    /**
     * Primitive int, so a response that omits cardStatus reads as 0, the same as unbound.
     */
    @SerializedName("cardStatus")
    public int cardStatus; //  1：已绑定    0：未绑定
    @SerializedName("userName")
    public String userName;// 绑定的身份证名称
    @SerializedName("certificateId")
    public String certificateId; //个人证照ID
    @SerializedName("name")
    public String name; // name: 证照名称
    /**
     * Nested BgUrlBean from this package; Java serialization of this object fails unless BgUrlBean
     * is Serializable too.
     */
    @SerializedName("bgimgUrl")
    public BgUrlBean bgimgUrl; //前景背景图等
    /**
     * The display flags are strings, and isVisible shows on "0" while isShowQrcode and
     * isShowRefresh show on "1".
     */
    @SerializedName("isVisible")
    public String isVisible; //是否展示 0-展示 1-不展示
    @SerializedName("isShowData")
    public String isShowData;//当地区数据版本（0：未更新，1：已更新）
    @SerializedName("isShowQrcode")
    public String isShowQrcode; //是否展示二维码(0：不展示，1：展示在电子证照包只)
    @SerializedName("isShowRefresh")
    public String isShowRefresh; // 是否展示刷新按钮(0：不展示，1：展示)
}
