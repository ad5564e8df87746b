/*
 * Parses a map-open request from the web page, replies at once with code 0, then shows a
 * ChooseMapDialog so the user picks Baidu or Gaode. The Baidu choice runs the parsed latitude and
 * longitude through CoordinatesConvertUtil.bd_encrypt and launches a baidumap marker URI. The
 * Gaode choice checks that its package is installed, then passes the unconverted values to an
 * androidamap viewMap URI. Parse or conversion errors inside either choice are caught and shown as
 * a toast, so nothing is thrown back to the bridge.
 */
package com.pingan.smt.behavior;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.garneren.lib.hybrid.behavior.BehaviorHandler;
import com.garneren.lib.hybrid.callback.CallBackFunction;
import com.garneren.lib.smtbrowser.entity.NativeResponse;
import com.garneren.lib.widget.dialognt.ChooseMapDialog;
import com.pingan.smt.bean.MapOpenBean;
import com.pingan.smt.util.CoordinatesConvertUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 打开地图行为
 */
public class MapOpenBehavior implements BehaviorHandler, Serializable {
    /**
     * 是否安装了目标客户端
     *
     * @param packageName 包名
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Scans the installed packages one by one for an exact package-name match; flag 0 asks for
        // no extra package details, and a null list falls through to false.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (null != packageInfoList) {
            for (PackageInfo info : packageInfoList) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startBaiduMapNavi(Context context, LatLng latLng, String address, String describedesc) {
        try {
            String latStr = latLng.latitude + "";
            String lngStr = latLng.longitude + "";
            String location = latStr + "," + lngStr;

            Intent intent = new Intent();
            StringBuilder uri = new StringBuilder();
            uri.append("baidumap").append("://map/marker")
                    .append("?location=").append(location)
                    .append("&title=").append(Uri.encode(address))
                    .append("&content=").append(Uri.encode(describedesc));
            intent.setData(Uri.parse(uri.toString()));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "请先下载安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    public static void startGaoDeNavi(Context context, LatLng latLong, String address, String describeDesc) {
        // Unlike the Baidu path, installation is checked up front by package name, so a missing
        // client only shows a toast and no intent is sent.
        if (!isInstalled(context, "com.autonavi.minimap")) {
            Toast.makeText(context, "请先下载安装高德地图客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder stringBuilder = new StringBuilder();
        // Latitude and longitude are appended as raw doubles; only the POI name is URI-encoded.
        stringBuilder.append("androidamap://viewMap?sourceApplication=").append("appname")
                .append("&poiname=").append(Uri.encode(address))
                .append("&lat=").append(latLong.latitude)
                .append("&lon=").append(latLong.longitude)
                .append("&dev=").append(0);
        intent.setData(Uri.parse(stringBuilder.toString()));
        context.startActivity(intent);
    }


    @Override
    public void handler(final Context context, String data, final CallBackFunction function, NativeResponse response) {
        Gson gson = new Gson();
        final MapOpenBean mapOpen = gson.fromJson(data, MapOpenBean.class);
        // The bridge callback reports success before the user picks a map, so the page is never
        // told about the choice or a failed launch.
        response.code = 0;
        function.onCallBack(new Gson().toJson(response));
        showChooseDialog(context, mapOpen);
    }


    public void showChooseDialog(final Context context, final MapOpenBean mapOpen) {
        ChooseMapDialog dialog = new ChooseMapDialog(context);
        dialog.setOnSelectedListener(new ChooseMapDialog.OnSelectedListener() {
            @Override
            public void selectBaidu() {
                try {
                    // Double.parseDouble throws on a null or non-numeric string, and a null
                    // mapOpen throws here too; the catch below turns either into the error toast.
                    BigDecimal gcj02Lat = BigDecimal.valueOf(Double.parseDouble(mapOpen.latitude));
                    BigDecimal gcj02Lon = BigDecimal.valueOf(Double.parseDouble(mapOpen.longitude));

                    CoordinatesConvertUtil.MapCordinatesVo vo = new CoordinatesConvertUtil.MapCordinatesVo();
                    vo.setLat(gcj02Lat);
                    vo.setLon(gcj02Lon);
                    CoordinatesConvertUtil.MapCordinatesVo retVo = new CoordinatesConvertUtil.MapCordinatesVo();

                    //转百度坐标
                    retVo = CoordinatesConvertUtil.bd_encrypt(vo);

                    // Uses the values returned by bd_encrypt, not the parsed input, so Baidu
                    // receives the converted coordinates.
                    LatLng latLng = new LatLng(retVo.getLat().doubleValue(), retVo.getLon().doubleValue());
                    // The request's name becomes the marker title and its address the marker
                    // content.
                    startBaiduMapNavi(context, latLng, mapOpen.name, mapOpen.address);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "位置信息有误，无法打开地图", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void selectGaode() {
                try {
                    // Gaode gets the coordinates exactly as parsed, with no conversion step.
                    LatLng latLng = new LatLng(Double.parseDouble(mapOpen.latitude), Double.parseDouble(mapOpen.longitude));
                    startGaoDeNavi(context, latLng, mapOpen.name, mapOpen.address);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "位置信息有误，无法打开地图", Toast.LENGTH_SHORT).show();
                }
            }

            // Dismissing the dialog does nothing more; the page already got its success reply.
            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

}
