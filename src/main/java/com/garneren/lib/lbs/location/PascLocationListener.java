package com.garneren.lib.lbs.location;

import com.garneren.lib.lbs.location.bean.PascLocationData;

/** Hears the results of a location request. */
public interface PascLocationListener {
    void onLocationSuccess(PascLocationData data);

    void onLocationFailure(LocationException e);
}
