/*
 * Holds one city as an immutable value: its city and district names, the name to display, whether
 * it came from the device's location, and its coordinates.
 */
package com.garneren.lib.workspace.bean;

/** The city the home page shows the weather of. */
public class CityInfo {
    private final String cityName;
    private final String districtName;
    private final String showName;
    private final boolean location;
    private final double longitude;
    /**
     * The constructor takes longitude before latitude, so callers must pass them in that order.
     */
    private final double latitude;

    public CityInfo(String cityName, String districtName, String showName, boolean location,
                    double longitude, double latitude) {
        this.cityName = cityName;
        this.districtName = districtName;
        this.showName = showName;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getShowName() {
        return showName;
    }

    /** True when the city comes from the device's location. */
    public boolean isLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
