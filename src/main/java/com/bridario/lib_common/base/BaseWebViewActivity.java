/*
 * Loads one web page whose title and URL arrive as intent extras, with JavaScript turned on and
 * links opened inside the same WebView.
 */
package com.bridario.lib_common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.R;

/**
 * 通用webview界面：标题和链接由 EXTRA_TITLE、EXTRA_URL 传入（ActivityUtil 的两种跳转都用这两个 key）。
 */
@Route(path = "/common/BaseWebViewActivity")
public class BaseWebViewActivity extends BaseActivity {
    /**
     * These key strings are shared with callers that start this screen, so their values must not
     * change.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // initTopbar runs after setContentView, since it looks the top bar up in the inflated
        // layout.
        initTopbar(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本界面打开，不跳外部浏览器
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
