/*
 * Runs the launch sequence: checks for an emulator, gates start-up on the user-protocol dialog,
 * initialises the third-party SDKs, gets a location fix, and sends it to the init endpoint before
 * handing off to the main or guide screen. There are two routes into that chain. If the protocol
 * dialog has already been handled, showUserProtocol starts the SDKs and location directly.
 * Otherwise the chain waits for an EnterAppEvent, which also requests location permission first.
 * Every location outcome leads to getInitData, and its success callback saves the server settings,
 * navigates away and finishes this activity. The EventBus registration and the SDK lifecycle
 * observer are set up along the way and released in onDestroy.
 */
package com.bridario.location.inital.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.InitInfo;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.dialogFragment.UserProtocolDialogFragment;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.AMapUtil;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.LocationUtils;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.location.BuildConfig;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.location.main.MyApplication;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    public static final int REQUEST_CODE_PERMISSIONS = 101;

    /**
     * Incremented on each successful fix and reset to zero in onDestroy.
     */
    private int locationCount = 0;
    private int state=0;
    /**
     * Kept as a field so onDestroy can unregister the same instance; it stays null when initSdk
     * never ran.
     */
    private Observer<Boolean> initObserver;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the dialog can be shown, so an EnterAppEvent posted from it
        // reaches this activity.
        EventBus.getDefault().register(this);
        ScreenUtils.setFullScreen(this);
        SPStaticUtils.put("channel", BuildConfig.CHANNEL);
        BarUtils.setStatusBarVisibility(this,false);
        // The stored OAID and origin IMEI are reset to empty on every launch.
        UserInfoManager.setAppOaid("");
        UserInfoManager.setUserImeiOrigin("");
        showUserProtocol();
    }

    /**
     * Chooses one of three paths: on an emulator only a toast is shown and start-up stops here; if
     * the protocol flag is false the dialog is shown and the flow waits for EnterAppEvent;
     * otherwise SDKs start and location begins without a new permission request.
     */
    private void showUserProtocol() {
        if (DeviceUtils.isEmulator()) {
            ToastUtils.showLong("此软件暂不支持模拟器");
        } else if (!UserInfoManager.getIsShowUserProtocolDialog()) {
            UserProtocolDialogFragment dialogFragment = new UserProtocolDialogFragment();
            dialogFragment.show(getFragmentManager(), "");
        } else {
            initSdk();
            startLocation();
        }
    }

    /**
     * Starts, in order, the one-key login SDK, analytics, crash reporting and upgrades, the NIM
     * SDK and ARouter. It is reached from showUserProtocol or from EnterAppEvent.
     */
    private void initSdk() {

        initShanYanOneLogin();
        initUmeng();
        initBugly();
        NIMClient.initSDK();
        // Router logging and debug mode are switched on before init, and only when the installed
        // app is debuggable.
        if (AppUtils.isAppDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        // ARouter is initialised with the application instance rather than this activity.
        ARouter.init(MyApplication.myApplication);
        // The observer is registered with true and unregistered in onDestroy. A null result is
        // ignored and a failure is not acted on.
        initObserver = new Observer<Boolean>() {
            @Override
            public void onEvent(Boolean success) {
                if (success == null) {
                    return;
                }

                if (success) {//nim初始化成功
                    L.i("wwb", "nim初始化完成");
                }
            }
        };
        NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(initObserver, true /* 是否注册 */);
    }

    /**
     * Asks for phone-state permission and stores the device ID when it is granted. Both grant and
     * the cancel button of the denial dialog then take the same emulator, protocol and
     * location-permission branches as showUserProtocol; the confirm button only opens the app
     * settings.
     */
    @SuppressLint("WrongConstant")
    private void getUserImei() {
        PermissionUtils.permission("android.permission.READ_PHONE_STATE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                UserInfoManager.setUserImeiOrigin(PhoneUtils.getDeviceId());
                UserInfoManager.setAppOaid("");
                if (DeviceUtils.isEmulator()) {
                    ToastUtils.showLong("此软件暂不支持模拟器");
                } else if (!UserInfoManager.getIsShowUserProtocolDialog()) {
                    UserProtocolDialogFragment dialogFragment = new UserProtocolDialogFragment();
                    dialogFragment.show(getFragmentManager(), "");
                } else {
                    getUserLocationPermission();
                }
            }

            @Override
            public void onDenied() {
                MyDialogTool.showCustomDialog(SplashActivity.this, "App需要访问手机识别码权限才能正常使用", "去设置", "残忍拒绝", new MyDialogTool.DialogCallBack() {
                    @Override
                    public void setOnConfrimListener() {
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void setOnCancelListener() {
                        if (DeviceUtils.isEmulator()) {
                            ToastUtils.showLong("此软件暂不支持模拟器");
                        } else if (!UserInfoManager.getIsShowUserProtocolDialog()) {
                            UserProtocolDialogFragment dialogFragment = new UserProtocolDialogFragment();
                            dialogFragment.show(getFragmentManager(), "");
                        } else {
                            getUserLocationPermission();
                        }
                    }
                });
            }
        }).request();
    }


    /**
     * Delivered on the main thread. Unlike the direct route, this path asks for location
     * permission before locating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EnterAppEvent(EnterAppEvent event) {
        initSdk();
        getUserLocationPermission();
    }

    private void initUmeng() {
        // Logging is enabled unconditionally, so it is also on in release builds.
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

    }

    /**
     * Configures the crash callbacks and the upgrade behaviour on static Beta fields; all of them
     * must be set before the Bugly.init call at the end.
     */
    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            // Attaches a fixed one-entry key/value map to each crash report.
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("Key", "Value");
                Log.v("application", "onCrash");
                return map;
            }

            // Attaches fixed UTF-8 bytes to the report; if encoding fails it returns null, so no
            // extra data is sent.
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                try {
                    Log.v("application", "onCrashHan");
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    Log.v("application", "onCrashHan exception");
                    return null;
                }
            }
        });
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        Beta.autoDownloadOnWifi = true;
        Beta.showInterruptedStrategy = true;
        Beta.enableNotification = true;

        Beta.showInterruptedStrategy = true;
        // 2 * 60 * 1000 = 120000 ms, so upgrade checks are spaced at least two minutes apart.
        Beta.upgradeCheckPeriod = 2 * 60 * 1000;

        Beta.autoDownloadOnWifi = true;
        // Downloaded upgrade packages go to the shared public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Upgrade dialogs are only allowed over ReleaseSecondMainActivity, never over this splash.
        Beta.canShowUpgradeActs.add(ReleaseSecondMainActivity.class);
        // Bugly starts after the upgrade settings above, which it reads at init. The debug flag
        // comes from the installed app's debuggable state, not from BuildConfig.DEBUG.
        Bugly.init(this, BuildConfig.BUGLY_APPID, AppUtils.isAppDebug());


    }

    /**
     * The init result code is only logged, so a failed init does not stop the splash.
     */
    private void initShanYanOneLogin() {
        OneKeyLoginManager.getInstance().init(this, BuildConfig.SHANYAN_APPID, new InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                L.v("startOneLogin111:", "code:" + code + " result:" + result);
            }
        });

        // Phone info is pre-fetched for one-key login only when no user is logged in yet.
        if (ReleaseSecondLoginWidgetUtil.isLogin()) {
            return;
        }
        OneKeyLoginManager.getInstance()
                .getPhoneInfo(new GetPhoneInfoListener() {

                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        L.v("startOneLogin222:", "code:" + code + " result:" + result);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Longitude and latitude are sent as strings; after a failed fix both are empty. Only a
     * success callback is given, so nothing here moves the splash on if the request itself fails.
     */
    private void getInitData(String longitude, String latitude) {
        Map<String, String> params = new ArrayMap<>();
        params.put("lng", longitude);
        params.put("lat", latitude);
        NetRequestUtil.netSuccessRequest(this, params, "/v1/init/getInitData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw JSON is stored before parsing, so it is kept even though only some of
                // its fields are copied below.
                UserInfoManager.setInitData(result);
                InitInfo initInfo = DataAnalysisUtil.jsonToBean(result, InitInfo.class);
                saveInitData(initInfo);
            }
        });
    }

    /**
     * Copies the server's IMEI, contact, audit, trial and UI settings into UserInfoManager, then
     * leaves the splash. Each exit calls finish(), so Back does not return here.
     */
    private void saveInitData(InitInfo initInfo) {
        UserInfoManager.setImei(initInfo.getIMEI());
        UserInfoManager.setQqService(initInfo.getQqService());
        UserInfoManager.setWeixinService(initInfo.getWeixinService());
        UserInfoManager.setPhoneService(initInfo.getPhoneService());
        UserInfoManager.setServiceTime(initInfo.getServiceTime());

        UserInfoManager.setIsAudit(initInfo.isIsAudit());
        UserInfoManager.setIsSwitchAudit(initInfo.isSwitchAudit());
        UserInfoManager.setIsFree(initInfo.isFree());
        UserInfoManager.setIsCanTryVip(initInfo.isCanTryVip());
        UserInfoManager.setShowUiType(initInfo.getShowUiType());
        UserInfoManager.setbPhoneAudit(initInfo.isbPhoneAudit());

        // When the second UI applies, the app goes straight to the main screen and the guide check
        // is skipped.
        if (AppCodeConstant.isBelongSecondUI()) {
            ActivityUtil.startMainActivity();
            finish();
            return;
        }
        // For example, getIsGuide() true opens the main screen and false opens the guide.
        if (UserInfoManager.getIsGuide()) {
            ActivityUtil.startMainActivity();
        } else {
            ActivityUtil.startGuideActivity();
        }
        finish();

    }

    @SuppressLint("WrongConstant")
    private void getUserLocationPermission() {
        // From Android 10 (API 29) background location is a separate permission. It is requested
        // only after the foreground location group is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                // Every grant or denial ends in startLocation, so a refusal does not block the
                // splash. A failed fix then falls back to an init request with no position.
                @Override
                public void onGranted() {
                    PermissionUtils.permission("android.permission.ACCESS_BACKGROUND_LOCATION").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            startLocation();
                        }

                        @Override
                        public void onDenied() {
                            startLocation();
                        }
                    }).request();
                }

                @Override
                public void onDenied() {
                    startLocation();
                }
            }).request();
        } else {
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startLocation();
                }

                @Override
                public void onDenied() {
                    startLocation();
                }
            }).request();
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // Each successful fix stores the position and sends one init request. A failure sends
        // the init request without a position, so the splash still moves on.
        AMapUtil.getLocation(this, new AMapLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                locationCount++;
                L.v("aMapLocation,,", "纬度：" + aMapLocation.getLatitude() + "经度：" + aMapLocation.getLongitude());
                L.v("aMapLocation,定位类型：", "" + aMapLocation.getLocationType());
                // If noticeflag is already "1" it is left as "1". Any other value, including none,
                // sets it to "2" and resets both counters to 0.
                if(SPStaticUtils.getString("noticeflag").equals("1")){
                    SPStaticUtils.put("noticeflag", "1");
                }else {
                    SPStaticUtils.put("noticeflag", "2");
                    SPStaticUtils.put("systemLastNum", 0);
                    SPStaticUtils.put("friendLastNum", 0);
                }
                // The fix timestamp in milliseconds is formatted as a 19-character local-time
                // string in the pattern yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String fixTime = timeFormat.format(new Date(aMapLocation.getTime()));
                // Coordinates are stored as decimal strings through concatenation; for example,
                // 30.25 becomes "30.25".
                UserInfoManager.setLatitudeStr(aMapLocation.getLatitude() + "");
                UserInfoManager.setLongitudeStr(aMapLocation.getLongitude() + "");
                UserInfoManager.setAddressInfo(aMapLocation.getAddress());
                UserInfoManager.setAddressTimeInfo(fixTime);
                // Longitude is passed first to match the parameter order of getInitData.
                getInitData("" + aMapLocation.getLongitude(), "" + aMapLocation.getLatitude());
            }

            @Override
            public void onLocationFail() {
                // Empty strings still trigger the init request, so navigation can go ahead without
                // a position.
                getInitData("", "");
            }
        });

    }


    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates are unregistered first, and the counter is cleared for any later
        // instance.
        LocationUtils.unregister();
        locationCount = 0;
        // Unregistering passes false with the same observer instance that initSdk registered with
        // true.
        if (initObserver != null) {
            NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(initObserver, false);
        }
        // The isRegistered check stops unregister from being called on an instance that EventBus
        // does not hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
