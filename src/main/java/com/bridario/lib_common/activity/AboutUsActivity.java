/*
 * Shows the app's name and version, both read at runtime from the installed package through
 * AppUtils, under a top bar with a back button.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTopbar("关于我们");
        TextView tvAppName = findViewById(R.id.tv_app_name);
        TextView tvVersion = findViewById(R.id.tv_version);
        tvAppName.setText(AppUtils.getAppName());
        // The version name gets a V prefix after the label, so a version name of 1.2.0 is shown as
        // V1.2.0.
        tvVersion.setText("版本号：V" + AppUtils.getAppVersionName());
    }
}
