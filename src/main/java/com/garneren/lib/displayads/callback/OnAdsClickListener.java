/*
 * Callback handed the AdsBean of the ad the user tapped.
 */
package com.garneren.lib.displayads.callback;

import com.garneren.lib.displayads.bean.AdsBean;

public interface OnAdsClickListener {
    void onAdsClick(AdsBean adsBean);
}
