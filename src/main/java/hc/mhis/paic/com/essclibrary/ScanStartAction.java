/*
 * Permission callback that starts the scan screen from the stored activity once it is invoked, by
 * calling ESSCScanCodeActivity.toScanActivity.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;

import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;

import java.util.List;

@Keep
class ScanStartAction implements Action<List<String>> {
    @Keep
    final Activity context;
    @Keep
    final EsscSDK outer;

    @Keep
    public ScanStartAction(EsscSDK outer, Activity activity) {
        this.outer = outer;
        this.context = activity;
    }

    @Keep
    @Override
    public void onAction(List<String> permissions) {
        // The scan result comes back to this stored activity's onActivityResult, not to this
        // action.
        ESSCScanCodeActivity.toScanActivity(context);
    }
}
