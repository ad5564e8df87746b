/*
 * Gson-mapped ride configuration with remark text for each payment channel and switches for
 * channels and features. Channel switches come as strings, in general and Android-specific sets.
 * The next-bus, scan-history and top-up-history switches are booleans.
 */
package com.pingan.smt.bean.req;

import com.google.gson.annotations.SerializedName;

public class RideConfigResp {

    @SerializedName("walletRemark")
    public String walletRemark;
    @SerializedName("alipayRemark")
    public String alipayRemark;
    @SerializedName("wechatRemark")
    public String wechatRemark;
    @SerializedName("unionRemark")
    public String unionRemark;
    /**
     * Note the lowercase w in enabledwallet. It matches its JSON key and differs from
     * enabledWechat and the rest.
     */
    @SerializedName("enabledwallet")
    public String enabledwallet;
    @SerializedName("enabledWechat")
    public String enabledWechat;
    @SerializedName("enabledAlipay")
    public String enabledAlipay;
    @SerializedName("enabledUnion")
    public String enabledUnion;
    @SerializedName("enabledNextBus")
    public boolean enabledNextBus;
    @SerializedName("enabledQRScanHistory")
    public boolean enabledQRScanHistory;
    @SerializedName("enabledAddCreditHistory")
    public boolean enabledAddCreditHistory;
    /**
     * Android-specific channel switches, parallel to the four general ones above.
     */
    @SerializedName("enabledAndroidWallet")
    public String enabledAndroidWallet;
    @SerializedName("enabledAndroidWechat")
    public String enabledAndroidWechat;
    @SerializedName("enabledAndroidAlipay")
    public String enabledAndroidAlipay;
    @SerializedName("enabledAndroidUnion")
    public String enabledAndroidUnion;
}
