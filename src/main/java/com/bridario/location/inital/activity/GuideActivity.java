package com.bridario.location.inital.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.location.R;

/**
 * First-launch guide: one page and a start button. Starting records that the guide was seen, so
 * later launches go from the splash straight to the main screen.
 */
@Route(path = "/inital/GuideActivity")
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_start).setOnClickListener(v -> {
            UserInfoManager.setIsGuide(true);
            ActivityUtil.startMainActivity();
            finish();
        });
    }
}
