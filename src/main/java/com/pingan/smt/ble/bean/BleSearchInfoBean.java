package com.pingan.smt.ble.bean;

import java.util.List;

/** The page's scan request: report interval in seconds, duplicates flag, scan mode (1 turns Bluetooth on) and the services to look for. */
public class BleSearchInfoBean {
    private String interval;
    private String allowDuplicatesKey;
    private String showPowerAlertKey;
    private List<String> serviceUUIDs;

    public String getInterval() {
        return interval;
    }

    public String getAllowDuplicatesKey() {
        return allowDuplicatesKey;
    }

    public String getShowPowerAlertKey() {
        return showPowerAlertKey;
    }

    public List<String> getServiceUUIDs() {
        return serviceUUIDs;
    }
}
