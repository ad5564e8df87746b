/*
 * Permission callback that, when invoked, asks the SDK to show the short message "please enable
 * permissions first" through EsscSDK.showShortToast.
 */
package hc.mhis.paic.com.essclibrary;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;

import java.util.List;

@Keep
class FaceDeniedAction implements Action<List<String>> {
    @Keep
    final EsscSDK outer;
    @Keep
    public FaceDeniedAction(EsscSDK outer) {
        this.outer = outer;
    }

    @Keep
    @Override
    public void onAction(@NonNull List<String> permissions) {
        outer.showShortToast("请先开启权限");
    }
}
