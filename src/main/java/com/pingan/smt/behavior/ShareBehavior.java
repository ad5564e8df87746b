/*
 * Turns a share request from the web page into a native share sheet and reports which platform the
 * user tapped. The JSON is parsed into WebShareBean, whose text fields fill a ShareContent. Each
 * entry of its shareType list enables one platform in the sheet, chosen by web platform number.
 * Before sharing, the callback is stored under the context's hash code and the key
 * "PASC.app.share", so the tap listener can fire it later through the hybrid instance using that
 * key.
 */
package com.pingan.smt.behavior;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.hybrid.PascHybrid;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.share.ShareManager;
import com.garneren.lib.share.callback.ShareActionListener;
import com.garneren.lib.share.config.ShareContent;
import com.garneren.lib.share.config.SharePlatformConfig;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.smtbrowser.entity.RespShareBean;
import com.garneren.lib.smtbrowser.entity.WebShareBean;

import java.io.Serializable;
import java.util.List;

public class ShareBehavior implements BehaviorHandler, Serializable {
  @Override
  public void handler(final Context context, String data, final CallBackFunction function, final NativeResponse response) {
    PascHybrid.getInstance().saveCallBackFunction(context.hashCode(), "PASC.app.share", function);
    WebShareBean shareBean = new Gson().fromJson(data, WebShareBean.class);

    ShareContent.Builder builder = new ShareContent.Builder();
    builder.setContent(shareBean.getContent())
        .setTitle(shareBean.getTitle())
        .setShareUrl(shareBean.getShareUrl())
        .setImageUrl(shareBean.getImage());

    SharePlatformConfig.Builder builderConfig = new SharePlatformConfig.Builder();
    // shareType must be non-null. Null entries are skipped, unknown numbers enable nothing, and a
    // repeated number calls the same setter again. Numbers 0 and 999 also carry the text used for
    // SMS and for the more sheet.
    List<WebShareBean.ExtInfo> extInfoList = shareBean.getShareType();
    for (int i = 0; i < extInfoList.size(); i++) {
      WebShareBean.ExtInfo extInfo = extInfoList.get(i);
      if (extInfo == null) continue;
      int id = extInfo.getPlatformID();
      // 网页端平台编号
      switch (id){
        case 1:
          builderConfig.setWX();
          break;
        case 2:
          builderConfig.setWxCircle();
          break;
        case 0:
          builderConfig.setSMS();
          builder.setSmsContent(extInfo.getContent());
          break;
        case 3:
          builderConfig.setQQ();
          break;
        case 4:
          builderConfig.setQZONE();
          break;
        case 999:
          builderConfig.setMore();
          builder.setMoreContent(extInfo.getContent());
          break;
        case 8:
          builderConfig.setEmail();
          break;
        case 5:
        case 6:
        case 7:
          builderConfig.setCopyLink();
          break;
      }
    }

    ShareManager.getInstance()
        .setPlatformConfig(builderConfig.build())
        .shareContent((Activity) context, builder.build(), new ShareActionListener() {
          @Override
          public void onPlatformClick(int platform) {
            // 分享库的平台标识换算为网页端平台编号
            int id = -1;
            switch (platform) {
              case 1:
                id = 1;
                break;
              case 4:
                id = 2;
                break;
              case 16:
                id = 0;
                break;
              case 2:
                id = 3;
                break;
              case 8:
                id = 4;
                break;
              case 128:
                id = 999;
                break;
              case 64:
                id = 7;
                break;
              case 32:
                id = 8;
                break;
            }
            RespShareBean shareResultBean = new RespShareBean(id);
            PascHybrid.getInstance().triggerCallbackFunction("PASC.app.share", shareResultBean);
          }

          // Completion, cancel and error are not reported to the page; only the platform tap above
          // is.
          @Override
          public void onComplete(int platform) {

          }

          @Override
          public void onCancel(int platform) {
          }

          @Override
          public void onError(int platform, Throwable err) {

          }
        });
  }
}
