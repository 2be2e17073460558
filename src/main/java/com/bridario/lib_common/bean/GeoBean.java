/*
 * Holds an immutable latitude and longitude pair as strings, set once in the constructor and
 * exposed only through getters.
 */
package com.bridario.lib_common.bean;

/**
 * describe：本机轨迹里的一个点
 */
public class GeoBean {

    private String latitude;
    private String longitude;

    public GeoBean(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
