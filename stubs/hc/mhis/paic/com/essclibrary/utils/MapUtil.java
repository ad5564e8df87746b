/*
 * Stand-in for the map helper of the electronic social-security-card SDK (a vendor AAR no registry
 * serves): hands the address to the AMap or Baidu Maps app through their public URI schemes.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MapUtil {

    public static void openGaoDeMap(String address, Activity activity) {
        open(activity, "androidamap://poi?sourceApplication=essc&keywords=" + Uri.encode(address), "com.autonavi.minimap");
    }

    public static void openBaiDuMap(String address, Activity activity) {
        open(activity, "baidumap://map/geocoder?src=essc&address=" + Uri.encode(address), "com.baidu.BaiduMap");
    }

    private static void open(Activity activity, String uri, String mapPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(mapPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未安装地图应用", Toast.LENGTH_SHORT).show();
        }
    }
}
