/*
 * Holds one track point's geo string; splitting it into coordinates is left to callers.
 */
package com.bridario.lib_common.bean;

/**
 * describe：轨迹点（/v1/watch/getTrack）；geo为"纬度,经度"
 */
public class TrackBean {
    private String geo;

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }
}
