/*
 * Holds one payment option for a selection list: type code, display name, icon resource id and
 * checked state, plus four per-channel remark texts. The constructor sets only the first four. The
 * remarks start null and are filled through setters or directly, since they are public.
 */
package com.pingan.smt.bean;

/**
 * 支付方式
 */
public class PayBean {

    private String payType;
    private String payName;
    public String walletRemark;//钱包文字提示
    public String alipayRemark;//支付宝文字提示
    public String wechatRemark;//微信文字提示
    public String unionRemark;//银联文字提示
    /**
     * Nothing here keeps only one option checked. That is left to whoever flips these flags.
     */
    private boolean isCheck;
    /**
     * Icon resource id stored as an int. It is passed first to the constructor.
     */
    private int drawable;

    /**
     * The argument order differs from the field order: drawable, check flag, type, then name.
     */
    public PayBean(int drawable, boolean isCheck, String payType, String payName) {
        this.drawable = drawable;
        this.isCheck = isCheck;
        this.payType = payType;
        this.payName = payName;
    }

    public String getWalletRemark() {
        return walletRemark;
    }

    public void setWalletRemark(String walletRemark) {
        this.walletRemark = walletRemark;
    }

    public String getAlipayRemark() {
        return alipayRemark;
    }

    public void setAlipayRemark(String alipayRemark) {
        this.alipayRemark = alipayRemark;
    }

    public String getWechatRemark() {
        return wechatRemark;
    }

    public void setWechatRemark(String wechatRemark) {
        this.wechatRemark = wechatRemark;
    }

    public String getUnionRemark() {
        return unionRemark;
    }

    public void setUnionRemark(String unionRemark) {
        this.unionRemark = unionRemark;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }
}
