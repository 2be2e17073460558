/*
 * Sets up process-wide state when the app starts: stores the app code and channel in
 * UserInfoManager, pre-initialises UMConfigure with a key read from the manifest meta-data,
 * configures NIMClient, and installs a crash handler that relaunches the app. It then posts a
 * single low-importance notification with id 1. On Android 8.0 and later that notification goes
 * through a NotificationChannel and NotificationCompat; on older versions it uses the framework
 * builder. The static myApplication field must be set before initNIM runs, because
 * NIMClient.config receives that field rather than this.
 */
package com.bridario.location.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.L;
import com.bridario.location.BuildConfig;
import com.bridario.location.R;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    private NotificationManager mNManager;
    private Notification notification;
    /**
     * Static handle to the running instance, assigned first thing in onCreate.
     */
    public static MyApplication myApplication;

    /**
     * Replaces the default behaviour for any exception no thread caught: instead of the process
     * just ending, restartApp relaunches the app.
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable ex) {
            restartApp();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        initAppData();

        L.i("wwb", getUMKEY());

        // This is only the pre-init.
        UMConfigure.preInit(this, getUMKEY(), BuildConfig.CHANNEL);//2、预初始化
        initNIM();

        // Installed only after the SDK setup above, so an exception thrown during that setup does
        // not reach restartHandler.
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        mNManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is also saved to SharedPreferences under "appChannel" through SPStaticUtils.
        SPStaticUtils.put("appChannel", BuildConfig.CHANNEL);

        // From 8.0 on, a notification needs a registered channel, so the channel is created before
        // the builder names its id. Both branches post with id 1, so a later notify with id 1
        // replaces this notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 设置API 即就是安卓版本为安卓 8.0 才会运行以下代码，
            String channelId = "my_channel_01";
            String channelName = "渠道名字";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            mNManager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyApplication.this, channelId);
            builder.setContentTitle("正在保护您的安全") // 设置通知栏标题
                    .setContentText("关闭会导致您的位置丢失，请勿关闭") // 设置通知栏显示内容
                    .setSubText("") // 显示于通知第二行，此方法会覆盖之前的 mSubText
                    .setTicker("～") // 通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                    .setSmallIcon(R.mipmap.icon) // 设置通知小ICON
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS) // 默认震动和灯光
                    .setDefaults(Notification.DEFAULT_SOUND) // 覆盖为默认声音
                    .setAutoCancel(true); // 当单击该通知时，系统自动取消，并从状态栏删除
            notification = builder.build(); // 取得Notification
            mNManager.notify(1, notification);
        } else
        {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentTitle("正在保护您的安全") // 设置通知栏标题
                    .setContentText("关闭会导致您的位置丢失，请勿关闭") // 设置通知栏显示内容
                    .setSubText("") // 显示于通知第二行，此方法会覆盖之前的 mSubText
                    .setTicker("") // 通知首次出现在通知栏，带上升动画效果的
                    .setWhen(System.currentTimeMillis()) // 通知产生的时间，会在通知信息里显示
                    .setSmallIcon(R.mipmap.icon) // 设置通知小ICON
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS) // 默认震动和灯光
                    .setDefaults(Notification.DEFAULT_SOUND) // 覆盖为默认声音
                    .setAutoCancel(true); // 当单击该通知时，系统自动取消，并从状态栏删除
            notification = builder.build(); // 取得Notification
            mNManager.notify(1, notification);

        }
    }
    /**
     * Reads the UMENG_APPKEY entry from this package's manifest meta-data. If the package lookup
     * throws, the stack trace is printed and null is returned, which is then what onCreate logs
     * and hands to UMConfigure.preInit.
     */
    private String getUMKEY(){
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null){
            return null;
        }
        return appInfo.metaData.getString("UMENG_APPKEY");
    }

    public void initNIM() {
       NIMClient.config(myApplication, loginInfo(), options());
    }

    /**
     * Copies APP_CODE and CHANNEL from BuildConfig into UserInfoManager. Any exception switches
     * both to the fallback pair "default" and "channel", so a partial copy is overwritten.
     */
    private void initAppData() {
        try {
            UserInfoManager.setAppCode(BuildConfig.APP_CODE);
            UserInfoManager.setAppChannel(BuildConfig.CHANNEL);
        } catch (Exception e) {
            UserInfoManager.setAppCode("default");
            UserInfoManager.setAppChannel("channel");
        }
    }

    /**
     * Starts the app again through AppUtils, then kills the current process so the failed instance
     * does not keep running.
     */
    public void restartApp() {
        AppUtils.relaunchApp();
        Process.killProcess(Process.myPid());
    }

   private LoginInfo loginInfo() {

       return null;
   }

    private SDKOptions options() {

    return null;
}
}
