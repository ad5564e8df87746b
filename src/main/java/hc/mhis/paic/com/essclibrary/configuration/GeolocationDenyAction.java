/*
 * Permission-library callback for a refused location permission. It answers the WebView's pending
 * geolocation prompt for the stored origin with a denial.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.webkit.GeolocationPermissions;

import androidx.annotation.NonNull;
import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;
import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.List;

@Keep
class GeolocationDenyAction implements Action<List<String>> {

    @Keep
    final GeolocationPermissions.Callback callback;

    @Keep
    final String origin;

    @Keep
    final EsscWebChromeClient client;

    @Keep
    public GeolocationDenyAction(EsscWebChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Keep
    @Override
    public void onAction(@NonNull List<String> permissions) {
        LogUtils.e("拒绝权限");
        // false, false: deny, and do not let the WebView remember the choice, so the origin can
        // prompt again later.
        callback.invoke(origin, false, false);
    }
}
