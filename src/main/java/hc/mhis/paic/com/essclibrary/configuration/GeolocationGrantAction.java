/*
 * Permission-library callback for a granted location permission. It answers the WebView's pending
 * geolocation prompt for the stored origin with an allow.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.webkit.GeolocationPermissions;

import androidx.annotation.Keep;

import com.yanzhenjie.permission.Action;
import essclib.pingan.ai.request.biap.net.LogUtils;

import java.util.List;

@Keep
class GeolocationGrantAction implements Action<List<String>> {

    @Keep
    final GeolocationPermissions.Callback callback;

    @Keep
    final String origin;

    @Keep
    final EsscWebChromeClient client;

    @Keep
    public GeolocationGrantAction(EsscWebChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Keep
    @Override
    public void onAction(List<String> permissions) {
        LogUtils.e("同意权限");
        // true, true: allow, and let the WebView remember the grant for this origin so later
        // requests need no prompt.
        callback.invoke(origin, true, true);
    }
}
