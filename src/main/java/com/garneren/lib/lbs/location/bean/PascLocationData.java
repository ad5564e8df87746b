/*
 * Holds one location fix: its coordinates and the address parts resolved for it. Everything except
 * the street is fixed by the constructor and only read afterwards. The street is filled in later
 * through its setter, so readers see null for it until then.
 */
package com.garneren.lib.lbs.location.bean;

/** One location fix with its address. */
public class PascLocationData {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String address;
    private String cityCode;
    private String adCode;
    /**
     * Not a constructor argument, so it stays null until setStreet runs.
     */
    private String street;

    public PascLocationData(double latitude, double longitude, String province, String city, String district,
                            String address, String cityCode, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    /**
     * The only field that can change: callers may replace or clear the street after the fix is
     * built.
     */
    public void setStreet(String street) {
        this.street = street;
    }
}
