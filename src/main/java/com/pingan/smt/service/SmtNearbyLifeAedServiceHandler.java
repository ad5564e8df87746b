/*
 * Opens the nearby map page with the searchTypeByTxt bundle value preset to search for AED points.
 * SmtNearbyLifeServiceHandler opens the same route without this preset.
 */
package com.pingan.smt.service;

import android.app.Activity;
import android.os.Bundle;

import com.garneren.lib.router.BaseJumper;
import com.garneren.lib.router.IServiceHandler;

import java.util.Map;

public class SmtNearbyLifeAedServiceHandler implements IServiceHandler {
    @Override
    public void handleService(Activity activity, String url, Map<String, String> params) {
        // nearbylife_aed
        Bundle bundle = new Bundle();
        bundle.putString("searchTypeByTxt", "AED网点");
        BaseJumper.jumpBundleARouter("/nearby1/map/main1", bundle);
    }
}
