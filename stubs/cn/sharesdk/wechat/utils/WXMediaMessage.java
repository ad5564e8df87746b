/*
 * Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk, not served): a message WeChat hands to the
 * app, with the fields the app reads.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public String openId;
    public String wxminiprogram_ext_msg;
}
