/*
 * Answers a page's request for the current position using the location manager's last cached fix,
 * not a fresh lookup. The fix's coordinates and address parts are copied into a GPS info bean, set
 * as the response data, and sent back as JSON.
 */
package com.pingan.smt.behavior;

import android.content.Context;

import com.google.gson.Gson;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.lbs.LbsManager;
import com.garneren.lib.lbs.location.bean.PascLocationData;
import com.garneren.lib.smtbrowser.entity.GpsInfoBean;
import com.garneren.lib.smtbrowser.entity.NativeResponse;

import java.io.Serializable;

public class GetGPSInfoBehavior implements BehaviorHandler, Serializable {
  @Override public void handler(Context context, String param, CallBackFunction callBackFunction,
      NativeResponse response) {
    PascLocationData pascLocationData = LbsManager.getInstance().getLastLocationData();
    // With no cached fix, the user only sees a toast and the page's callback is never called.
    if (pascLocationData == null) {
      ToastUtils.toastMsg("无法获取您的定位，请在设置中开启手机定位功能并重新进入APP");
      return;
    }
    GpsInfoBean gpsInfoBean = new GpsInfoBean(pascLocationData.getLongitude(),
        pascLocationData.getLatitude(), pascLocationData.getDistrict(),
        pascLocationData.getProvince(), pascLocationData.getCity(), pascLocationData.getDistrict(),
        pascLocationData.getAddress(), pascLocationData.getCityCode(), pascLocationData.getAdCode());
    Gson gson = new Gson();
    // The response's code and message are left as the caller passed them in.
    response.data = gpsInfoBean;
    callBackFunction.onCallBack(gson.toJson(response));
  }
}
