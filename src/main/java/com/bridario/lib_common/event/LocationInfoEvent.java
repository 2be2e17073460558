/*
 * Posted by MapFragment after each good fix with the fix's address and a LatLng of its
 * coordinates; both fields are fixed at construction.
 */
package com.bridario.lib_common.event;

import com.amap.api.maps.model.LatLng;

/**
 * describe：本机定位更新：地址和坐标
 */
public class LocationInfoEvent {
    private String locationInfo;
    private LatLng mLatLng;

    public LocationInfoEvent(String locationInfo, LatLng latLng) {
        this.locationInfo = locationInfo;
        this.mLatLng = latLng;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }
}
