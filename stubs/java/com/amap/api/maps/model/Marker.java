// Stand-in for AMap's Marker (AMap's 3D map SDK is a native renderer that can't run here): a marker on the
// map; the map view draws it at its position.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {
    private final AMap map;
    final MarkerOptions options;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }
}
