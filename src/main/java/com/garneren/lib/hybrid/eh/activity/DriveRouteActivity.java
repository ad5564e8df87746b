/*
 * Reads the start and end coordinates as string extras set by start and parses them into points.
 * It shows both points as text above a map that fills the rest of the screen. When the map exists,
 * it marks the end point; if the start parsed too, it marks that point and asks RouteSearch for a
 * drive route, and onDriveRouteSearched later draws the first path and adds its length. The
 * MapView's lifecycle calls are forwarded from onResume, onPause and onDestroy, and skipped when
 * the placeholder stands in for the map.
 */
package com.garneren.lib.hybrid.eh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * The drive route from a start to an end point on the AMap map: both points are marked and the
 * planned route is drawn. Where the map cannot be created (no map renderer, as on the JVM), the
 * screen shows the route's points on a plain placeholder instead.
 */
public class DriveRouteActivity extends Activity implements RouteSearch.OnRouteSearchListener {
    public static final String EXTRA_START_LAT = "startLatitude";
    public static final String EXTRA_START_LNG = "startLongitude";
    public static final String EXTRA_END_LAT = "endLatitude";
    public static final String EXTRA_END_LNG = "endLongitude";

    private MapView mapView;
    private AMap aMap;
    private TextView routeText;

    /**
     * Coordinates travel as strings and are parsed in onCreate; an empty or non-numeric value
     * leaves that point null.
     */
    public static void start(Context context, String startLatitude, String startLongitude,
                             String endLatitude, String endLongitude) {
        Intent intent = new Intent(context, DriveRouteActivity.class);
        intent.putExtra(EXTRA_START_LAT, startLatitude);
        intent.putExtra(EXTRA_START_LNG, startLongitude);
        intent.putExtra(EXTRA_END_LAT, endLatitude);
        intent.putExtra(EXTRA_END_LNG, endLongitude);
        // Starting an activity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK
        // on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatLonPoint start = point(EXTRA_START_LAT, EXTRA_START_LNG);
        LatLonPoint end = point(EXTRA_END_LAT, EXTRA_END_LNG);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        routeText = new TextView(this);
        // A point that did not parse is shown as 当前位置 instead of as coordinates.
        routeText.setText(describe("起点", start) + "\n" + describe("终点", end));
        root.addView(routeText);
        View map = createMap(savedInstanceState);
        // A height of 0 with weight 1 gives the map all the space left below the text.
        root.addView(map, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Without an end point nothing is marked or searched; with only an end point, one marker
        // is shown and no route is searched.
        if (aMap != null && end != null) {
            aMap.addMarker(new MarkerOptions().position(latLng(end)).title("终点"));
            if (start != null) {
                aMap.addMarker(new MarkerOptions().position(latLng(start)).title("起点"));
                RouteSearch search = new RouteSearch(this);
                search.setRouteSearchListener(this);
                // The search runs asynchronously in DrivingDefault mode, with no extra route
                // constraints, and its result arrives in onDriveRouteSearched.
                search.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
                        new RouteSearch.FromAndTo(start, end), RouteSearch.DrivingDefault, null, null, ""));
            }
        }
    }

    /** The AMap view, or a plain grey placeholder when the map engine cannot start here. */
    private View createMap(Bundle savedInstanceState) {
        try {
            mapView = new MapView(this);
            // The MapView must get onCreate with the saved state before getMap is called.
            mapView.onCreate(savedInstanceState);
            aMap = mapView.getMap();
            return mapView;
        } catch (Throwable noRenderer) {
            mapView = null;
            aMap = null;
            TextView placeholder = new TextView(this);
            placeholder.setText("地图");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            return placeholder;
        }
    }

    private LatLonPoint point(String latKey, String lngKey) {
        String lat = getIntent().getStringExtra(latKey);
        String lng = getIntent().getStringExtra(lngKey);
        // A missing or empty latitude or longitude gives no point.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return null;
        }
        try {
            return new LatLonPoint(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String describe(String label, LatLonPoint point) {
        // For example, label 起点 with point (30.5, 120.1) gives "起点：30.5,120.1".
        return point == null ? label + "：当前位置" : label + "：" + point.getLatitude() + "," + point.getLongitude();
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {
        // The result code is not checked, so a failed or empty search draws nothing; the aMap
        // check covers the placeholder case.
        if (aMap == null || result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        // Only the first path the search returns is drawn.
        DrivePath path = result.getPaths().get(0);
        PolylineOptions line = new PolylineOptions().width(12).color(Color.BLUE);
        // Each step's polyline is joined in order, so the line runs along the whole route.
        for (DriveStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                line.add(latLng(p));
            }
        }
        aMap.addPolyline(line);
        // The distance is rounded to whole metres and labelled 米; for example, 1234.6 becomes
        // 1235.
        routeText.append("\n全程" + Math.round(path.getDistance()) + "米");
    }

    /**
     * Only drive searches are made here, so the other route callbacks are left empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            // The map is paused before the activity's own onPause runs.
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
