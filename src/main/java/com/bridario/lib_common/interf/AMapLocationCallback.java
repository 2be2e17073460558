/*
 * AMapUtil reports each getLocation request through these two methods.
 */
package com.bridario.lib_common.interf;

import com.amap.api.location.AMapLocation;

/**
 * describe：单次定位结果回调
 */
public interface AMapLocationCallback {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail();
}
