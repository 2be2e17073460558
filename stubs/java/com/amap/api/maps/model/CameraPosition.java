// Stand-in for AMap's CameraPosition (AMap's 3D map SDK is a native renderer that can't run here): where the
// map looks (centre and zoom), as the last camera update left it.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
