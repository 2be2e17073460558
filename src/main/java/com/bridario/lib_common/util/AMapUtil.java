/*
 * Makes a separate single-fix client on each call; the outcome reaches the AMapLocationCallback
 * either at once, when the client cannot be built, or later from the listener.
 */
package com.bridario.lib_common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bridario.lib_common.interf.AMapLocationCallback;

/**
 * describe：高德单次定位
 */
public class AMapUtil {

    /**
     * 定位一次，成功（错误码0）回调onLocationSuccess，否则onLocationFail；
     * 客户端交给LocationUtils保存，LocationUtils.unregister()停止
     */
    public static void getLocation(Context context, final AMapLocationCallback callback) {
        AMapLocationClient client;
        try {
            client = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            L.v("AMapUtil", "定位客户端创建失败 " + e);
            // Called before getLocation returns, so callers must handle a synchronous failure.
            callback.onLocationFail();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    callback.onLocationSuccess(aMapLocation);
                } else {
                    // A null result is not logged but is still reported as a failure.
                    if (aMapLocation != null) {
                        L.v("AMapUtil", "定位失败 " + aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo());
                    }
                    callback.onLocationFail();
                }
            }
        });
        // Registered before startLocation, so LocationUtils.unregister can stop it even while no
        // fix has arrived.
        LocationUtils.register(client);
        client.startLocation();
    }
}
