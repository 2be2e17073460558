/*
 * Shared activity base that starts another activity by class with optional extras, and sets up a
 * top bar whose back button finishes the current activity.
 */
package com.bridario.lib_common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridario.lib_common.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * describe：Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 跳转页面
     */
    public void toActivity(Class<?> clazz) {
        toActivity(clazz, null);
    }

    /**
     * 带参数跳转页面
     */
    public void toActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            // A null bundle means no extras; the one-argument overload always passes null.
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 初始化布局里的标题栏（id为topbar），带返回按钮
     */
    protected void initTopbar(String title) {
        // Needs a QMUITopBarLayout with the id topbar in the current layout, so this must be
        // called after setContentView.
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
