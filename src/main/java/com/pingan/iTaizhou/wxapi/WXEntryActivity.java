/*
 * Receives callbacks from the WeChat SDK and forwards their results to the rest of the app.
 * onCreate builds and registers the IWXAPI, and every incoming intent, whether from creation,
 * onNewIntent or onActivityResult, is passed to handleIntent, which calls back onReq or onResp on
 * this object. onResp publishes mini-program return data through RxEventBus under the tag
 * "miniProgramCallback" and a login result as a map through EventPoster, then finishes the
 * activity. The two ShareSDK message hooks only log the message, and one of them also shows a
 * toast.
 */
package com.pingan.iTaizhou.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import bridge.MapPayload;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.eldero.android.jszwfw.utilslibrary.JLog;
import com.mob.tools.utils.Hashon;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import app.util2.RxEventBus;

import app.log.Logger;

import eventbus.EventPoster;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler{
    private IWXAPI api;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JLog.d("onActivityResult2========");
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the api created in onCreate; handleIntent routes any WeChat response carried by the
        // result intent to onResp.
        api.handleIntent(data, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JLog.d("注册微信小程序返回操作");
        //注册微信sdk
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", true);
        // 将应用的appId注册到微信
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        // A failure while handling the launch intent is printed and swallowed so that creation
        // still completes.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
        JLog.d("onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug("微信授权结果:111111", "devlog");
        int type = baseResp.getType();
        if(type==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM){
            // Only a successful launch (errCode 0) publishes data; a failed mini-program launch
            // posts nothing but still finishes.
            if(baseResp.errCode==0){
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                String extraData =launchMiniProgramResp.extMsg; //小程序返回数据
                JLog.d("小程序返回的数据:" + extraData);
                RxEventBus.getInstance().postWithTag("miniProgramCallback", extraData);
            }
        }else if(baseResp instanceof SendAuth.Resp){
            SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
            // Only auth responses whose state is "wechat_login" are reported; any other state
            // falls through to finish without an event.
            if("wechat_login".equals(resp.state)) {
                Logger.debug("微信授权结果:22222", "devlog");
                boolean isSuccess = false;
                String codeMsg = "";
                HashMap<String, Object> map = new HashMap<>();
                // errCode 0 puts the auth code in codeMsg, and -4 and -2 give fixed messages; any
                // other code leaves isSuccess false and codeMsg empty.
                if(baseResp.errCode==0){
                    isSuccess=true;
                    codeMsg = resp.code;
                }else if(baseResp.errCode==-4){
                    isSuccess=false;
                    codeMsg = "用户拒绝授权";
                }else if(baseResp.errCode==-2){
                    isSuccess=false;
                    codeMsg = "用户取消";
                }
                map.put("isSuccess", isSuccess);
                map.put("codeMsg", codeMsg);
                // 授权码不写入日志
                Logger.debug("微信授权结果:333333," + (isSuccess ? "" : codeMsg), "devlog");
                // Subscribers receive a map with the keys isSuccess and codeMsg, for example
                // {isSuccess=false, codeMsg=用户取消} for errCode -2.
                EventPoster.postEvent(new MapPayload(map), null);
            }
        }

        // Every response closes this activity, whatever its type or outcome.
        finish();
    }

    @Override
    public void onNewIntent(Intent intents) {
        super.onNewIntent(intents);
        // Storing the new intent keeps getIntent() in line with the one that is about to be
        // handled.
        setIntent(intents);
        api.handleIntent(intents, this);
    }




    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Hashon hashon = new Hashon();
        Log.i("qqq111", hashon.fromObject(msg));
        Toast.makeText(this, "openid:" + msg.openId + " msg:" + msg.wxminiprogram_ext_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        Hashon hashon = new Hashon();
        Log.i("qqq111", hashon.fromObject(msg));
    }
}
