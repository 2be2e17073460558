// Stand-in for AMap's location result (AMap location needs AMap's servers and a device's GPS): the device's
// Android location plus an address and an error code (0 = a fix, 12 = no position or no permission).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String address = "";

    /** A fix taken from the device's location; the address comes from its extras' "address". */
    public AMapLocation(Location location) {
        super(location);
        if (location.getExtras() != null && location.getExtras().getString("address") != null) {
            address = location.getExtras().getString("address");
        }
    }

    /** A failed fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    /** 1 for a satellite fix, 2 for any other provider, 0 for a failed fix. */
    public int getLocationType() {
        if (errorCode != 0) {
            return 0;
        }
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 2;
    }
}
