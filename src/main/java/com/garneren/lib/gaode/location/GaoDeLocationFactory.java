/*
 * Turns fixes from AMap's location SDK into PascLocationData for a PascLocationListener.
 * startLocation builds one AMapLocationClient on first use and asks it for address fields. Each
 * fix then goes through deliver, which reports a null fix or an SDK error as a failure and a good
 * fix as a success. stopLocation halts that same client, and does nothing if startLocation was
 * never called.
 */
package com.garneren.lib.gaode.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.garneren.lib.lbs.location.LocationException;
import com.garneren.lib.lbs.location.LocationFactory;
import com.garneren.lib.lbs.location.PascLocationListener;
import com.garneren.lib.lbs.location.bean.PascLocationData;

/** Location from AMap's (GaoDe's) location SDK, with the address of each fix. */
public class GaoDeLocationFactory implements LocationFactory {
    private final Context context;
    private AMapLocationClient client;

    public GaoDeLocationFactory(Context context) {
        // The application context is kept, so the client is not tied to the lifetime of the
        // caller's screen.
        this.context = context.getApplicationContext();
    }

    @Override
    public void startLocation(PascLocationListener listener) {
        try {
            // The client and its address option are built only once; later calls reuse the client
            // and only swap the listener.
            if (client == null) {
                client = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setNeedAddress(true);
                client.setLocationOption(option);
            }
            // Each call sets a new listener on the shared client, so later fixes reach only the
            // latest caller.
            client.setLocationListener(location -> deliver(location, listener));
            client.startLocation();
        } catch (Exception e) {
            // An exception from creating or starting the client is reported as a failure with code
            // -1; String.valueOf turns a null message into the text "null".
            listener.onLocationFailure(new LocationException(-1, String.valueOf(e.getMessage())));
        }
    }

    static void deliver(AMapLocation location, PascLocationListener listener) {
        if (location == null) {
            listener.onLocationFailure(new LocationException(-1, "no location"));
        } else if (location.getErrorCode() != 0) {
            // A nonzero SDK error code is passed on unchanged, together with the SDK's own error
            // text.
            listener.onLocationFailure(new LocationException(location.getErrorCode(), location.getErrorInfo()));
        } else {
            PascLocationData data = new PascLocationData(location.getLatitude(), location.getLongitude(),
                    location.getProvince(), location.getCity(), location.getDistrict(), location.getAddress(),
                    location.getCityCode(), location.getAdCode());
            data.setStreet(location.getStreet());
            listener.onLocationSuccess(data);
        }
    }

    @Override
    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }
}
