package com.obrinor.jsykt.constant;

/** Ids this app is known by to the transit-card platform and the wallets. */
public class AppConstants {
    public static final String APP_ID = "jsykt";
    public static final String SP_ID = "jsykt";
}
