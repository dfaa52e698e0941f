// Stand-in for a Baidu location fix (obfuscated getter names as the app calls them).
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
    public double c() {
        return latitude;
    }

    /** Longitude. */
    public double b() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float d() {
        return radius;
    }

    /** Full address. */
    public String i() {
        return address;
    }

    /** Province. */
    public String j() {
        return province;
    }

    /** City. */
    public String k() {
        return city;
    }

    /** District. */
    public String l() {
        return district;
    }
}
