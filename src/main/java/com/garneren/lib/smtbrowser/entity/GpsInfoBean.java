/*
 * Holds one location fix for a page: coordinates as doubles plus place names and region codes. The
 * constructor sets every field once, and readers use the public fields directly.
 */
package com.garneren.lib.smtbrowser.entity;

/** The location a page gets from PASC.app.getGpsInfo. */
public class GpsInfoBean {
    public double longitude;
    public double latitude;
    /** The place name shown for the fix (the district). */
    public String name;
    public String province;
    public String city;
    public String district;
    public String address;
    public String cityCode;
    public String adCode;

    /**
     * Arguments follow field order, so longitude comes before latitude; swapping them moves the
     * point without any error.
     */
    public GpsInfoBean(double longitude, double latitude, String name, String province, String city,
                       String district, String address, String cityCode, String adCode) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }
}
