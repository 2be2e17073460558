/*
 * Builds its whole view as a MapView in code; onCreateView also opens the track store and starts a
 * high-accuracy location client that calls onLocationChanged about every two seconds. Each good
 * fix goes through three sinks in a fixed order: UserInfoManager, then SQLiteDBOperator, then the
 * EventBus post. The MapView receives resume, pause, save and destroy, and onDestroy stops and
 * destroys the client before the map.
 */
package com.bridario.lib_common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.lib_common.util.L;

import org.greenrobot.eventbus.EventBus;

/**
 * 地图页里的地图（fragment_release_second_map 的 first_map_fragment）。持续定位自己：
 * 每次定位成功都发 LocationInfoEvent、把地址存进 UserInfoManager，并把这个点存进本地轨迹表。
 */
public class MapFragment extends Fragment implements AMapLocationListener {
    /** 定位间隔 */
    private static final long LOCATION_INTERVAL = 2000;

    /**
     * Set from the MapView in onCreateView; null until then.
     */
    public AMap aMap;
    private MapView mMapView;
    private AMapLocationClient mLocationClient;
    private SQLiteDBOperator mSQLiteDBOperator;
    /**
     * True until the first good fix, the only one that moves the camera; later fixes leave the
     * user's panning alone.
     */
    private boolean isFirstLocation = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMapView = new MapView(getActivity());
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        mSQLiteDBOperator = new SQLiteDBOperator(getActivity());
        startLocation();
        return mMapView;
    }

    private void startLocation() {
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes repeat every LOCATION_INTERVAL ms, so a minute of use adds about 30 rows to the
        // track table.
        option.setInterval(LOCATION_INTERVAL);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null or non-zero-code result is logged and dropped, so nothing below sees a failed
        // fix.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            L.v("定位失败", aMapLocation == null ? "" : aMapLocation.getErrorInfo());
            return;
        }
        LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (isFirstLocation) {
            isFirstLocation = false;
            // The flag is cleared first, so only this first fix centers the map at zoom 15.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
        UserInfoManager.setAddressInfo(aMapLocation.getAddress());
        // Coordinates are kept as decimal strings, e.g. 39.9 becomes "39.9".
        UserInfoManager.setLatitudeStr(aMapLocation.getLatitude() + "");
        UserInfoManager.setLongitudeStr(aMapLocation.getLongitude() + "");
        // 自己的轨迹存本地，查看轨迹时按时间段读出
        mSQLiteDBOperator.addLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAddress(), aMapLocation.getTime());
        // Posted last, so receivers already find the new address and coordinates in
        // UserInfoManager and the track table.
        EventBus.getDefault().post(new LocationInfoEvent(aMapLocation.getAddress(), latLng));
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment destroyed before onCreateView ran.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
