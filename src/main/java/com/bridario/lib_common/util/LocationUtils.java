/*
 * Holds at most one location client: registering a new one first stops and destroys the previous
 * one, and unregister clears the slot.
 */
package com.bridario.lib_common.util;

import com.amap.api.location.AMapLocationClient;

/**
 * describe：持有当前的定位客户端，unregister时停止并销毁
 */
public class LocationUtils {

    private static AMapLocationClient mLocationClient;

    /**
     * Package-private, so only classes in this package can register a client.
     */
    static void register(AMapLocationClient client) {
        unregister();
        mLocationClient = client;
    }

    public static void unregister() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
