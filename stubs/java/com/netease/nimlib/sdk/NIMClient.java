// Stand-in for NIM's client (the IM servers can't be reached here): config/initSDK and one instance of each
// service. deliverCustomNotification is this stand-in's own entry for the IM side (device stand-in, tests): it
// hands a custom notification to every observer registered with MsgServiceObserve, on the main thread.
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    /** Logs in at once when a login is given (the app passes none). */
    public static void config(Context appContext, LoginInfo loginInfo, SDKOptions sdkOptions) {
        if (loginInfo != null) {
            getService(AuthService.class).login(loginInfo);
        }
    }

    public static void initSDK() {
        getService(SdkLifecycleObserver.class).onInitDone();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("No such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static void deliverCustomNotification(final CustomNotification notification) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getService(MsgServiceObserve.class).deliver(notification);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    getService(MsgServiceObserve.class).deliver(notification);
                }
            });
        }
    }
}
