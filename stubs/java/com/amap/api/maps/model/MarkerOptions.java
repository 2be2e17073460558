// Stand-in for AMap's MarkerOptions (AMap's 3D map SDK is a native renderer that can't run here): what a new
// marker gets.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean draggable;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Which point of the icon (0..1 across, 0..1 down) sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
