/*
 * Offers three shortcuts to system settings that affect location: the device location switch, this
 * app's details page where its permissions are set, and the battery optimisation list. One click
 * handler serves all three rows and chooses the intent from the clicked view's id.
 */
package com.bridario.lib_common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

/**
 * 优化定位：定位需要的几项系统设置，每行打开对应的系统界面
 */
@Route(path = "/common/LocationSettingActivity")
public class LocationSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_setting);
        initTopbar("优化定位");
        findViewById(R.id.tv_location_service).setOnClickListener(this);
        findViewById(R.id.tv_app_permission).setOnClickListener(this);
        findViewById(R.id.tv_battery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared with if and else rather than switch, because resource ids in a library
        // module are not compile-time constants.
        int id = v.getId();
        if (id == R.id.tv_location_service) {
            //系统定位服务开关
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (id == R.id.tv_app_permission) {
            //应用详情，在其中设置定位权限
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app to show,
            // here this app's own package.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } else if (id == R.id.tv_battery) {
            //电池优化列表
            startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }
}
