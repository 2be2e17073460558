// Stand-in for AMap's location listener (AMap location needs AMap's servers and a device's GPS): told each fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
