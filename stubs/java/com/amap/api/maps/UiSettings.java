// Stand-in for AMap's UiSettings (AMap's 3D map SDK is a native renderer that can't run here): there are no map
// controls or gestures to switch, so the settings do nothing.
package com.amap.api.maps;

public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
