// Stand-in for a Baidu location fix (BDLocation, the SDK's getter names).
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private String address;
    private String province;
    private String city;
    private String district;

    /** Latitude. */
    public double getLatitude() {
        return latitude;
    }

    /** Longitude. */
    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Full address. */
    public String getAddrStr() {
        return address;
    }

    /** Province. */
    public String getProvince() {
        return province;
    }

    /** City. */
    public String getCity() {
        return city;
    }

    /** District. */
    public String getDistrict() {
        return district;
    }
}
