/*
 * Stand-in for the face screen of the electronic social-security-card SDK (a vendor AAR with a
 * native liveness engine, not served): the face check is not rebuilt, so toNextActivity opens no
 * page and its listener hears nothing.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;

import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;

public class ESSCFaceDetectActivity {

    public static void toNextActivity(Activity context, String babyBornReq, PingAnFaceLitener listener) {
    }
}
