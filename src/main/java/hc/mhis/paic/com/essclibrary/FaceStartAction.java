/*
 * Permission callback that opens the face-detection screen once it is invoked. The constructor
 * stores the calling activity, the request string and the face listener, and onAction passes them
 * unchanged to ESSCFaceDetectActivity.toNextActivity.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

import java.util.List;

@Keep
class FaceStartAction implements Action<List<String>> {
    @Keep
    final Activity context;
    @Keep
    final String babyBornReq;
    @Keep
    final EsscSDK outer;
    @Keep
    final PingAnFaceLitener pingAnFaceLitener;

    @Keep
    public FaceStartAction(EsscSDK outer, Activity activity, String babyBornReq, PingAnFaceLitener pLitener) {
        this.outer = outer;
        this.context = activity;
        this.babyBornReq = babyBornReq;
        this.pingAnFaceLitener = pLitener;
    }

    @Keep
    @Override
    public void onAction(List<String> permissions) {
        // The permission list is ignored; only the values captured at construction decide what is
        // launched.
        ESSCFaceDetectActivity.toNextActivity(context, babyBornReq, pingAnFaceLitener);
    }
}
