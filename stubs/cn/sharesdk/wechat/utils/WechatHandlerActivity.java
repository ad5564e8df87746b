/*
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk, not served): the base of the app's
 * WeChat callback screen. The ShareSDK dispatch of WeChat requests is not rebuilt; the two message
 * hooks are there for subclasses and do nothing by themselves.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    /** WeChat asked the app for a message (e.g. from a mini program). */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat asked the app to show a message. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
