// Stand-in for ShanYan one-key login (a carrier sign-in service: it needs the carrier's mobile network, which
// isn't here). init reports 1000; the number prefetch and opening the auth page report 1023, so callers fall
// back to SMS login. Codes are reported on the main thread.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final int CODE_OK = 1000;
    private static final int CODE_NO_CARRIER_NETWORK = 1023;
    private static final String NO_CARRIER_NETWORK = "一键登录需要运营商的移动网络，此处不可用";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, final InitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(CODE_OK, "初始化成功");
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(CODE_NO_CARRIER_NETWORK, NO_CARRIER_NETWORK);
            }
        });
    }

    /** The auth page never opens here, so its look is not kept. */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    /** The auth page can't open here; the OneKeyLoginListener is never called. */
    public void openLoginAuth(boolean autoFinish, final OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(CODE_NO_CARRIER_NETWORK, NO_CARRIER_NETWORK);
            }
        });
    }

    /** No auth page is ever open here. */
    public void finishAuthActivity() {
    }
}
