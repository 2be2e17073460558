/*
 * Central place for opening screens. Most start methods pick an ARouter path from a chain of
 * AppCodeConstant checks and then call navigation(), so the same call lands on a different
 * activity depending on which UI variant the build belongs to. The first check that returns true
 * wins, so the order of each chain decides the route if more than one check could match. The
 * register helpers clear UserInfoManager data before routing. The show methods open framework
 * dialog fragments on the Activity found behind a given context.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseWebViewActivity;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.dialogFragment.PayWayBannerDialogFragment;
import com.bridario.lib_common.dialogFragment.PayWayBottomDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.lib_common.dialogFragment.UserLocationDialogFragment;

/**
 * describe：跳转页面的工具类，统一管理路由跳转
 */

public class ActivityUtil {

    /**
     * 跳转登录界面
     */
    public static void startLoginActivity() {
        // The first true check picks the login route. If none matches, the final else opens the
        // same route as the first variant, so this method opens a login screen in every case.
        if (AppCodeConstant.isBelongFirstUI()) {
            ARouter.getInstance().build("/common/LoginActivity").navigation();
        } else if (AppCodeConstant.isBelongSecondUI()) {
            ARouter.getInstance().build("/second/SecondLoginActivity").navigation();
        } else if (AppCodeConstant.isBelongThirdUI()) {
            ARouter.getInstance().build("/third/ThirdLoginActivity").navigation();
        } else if (AppCodeConstant.isBelongFourthUI()) {
            ARouter.getInstance().build("/fourth/FourthLoginActivity").navigation();
        } else if (AppCodeConstant.isBelongFifthUI()) {
            ARouter.getInstance().build("/second/ReleaseFirstLoginActivity").navigation();
        } else if (AppCodeConstant.isBelongSixthUI()) {
            ARouter.getInstance().build("/sixth/SixthLoginActivity").navigation();
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            ARouter.getInstance().build("/seventh/SeventhLoginActivity").navigation();
        }else if (AppCodeConstant.isBelongEighthUI()) {
            ARouter.getInstance().build("/releasesecond/ReleaseSecondLoginActivity").navigation();
        }else {
            ARouter.getInstance().build("/common/LoginActivity").navigation();
        }

    }

    /**
     * 跳转主界面
     */
    public static void startMainActivity() {

        // Variants that match no check fall through to /main/MainActivity, a route that none of
        // the listed variants uses.
        if (AppCodeConstant.isBelongFirstUI()) {
            ARouter.getInstance().build("/first/FirstMainActivity").navigation();
        } else if (AppCodeConstant.isBelongSecondUI()) {
            ARouter.getInstance().build("/second/SecondMainActivity").navigation();
        } else if (AppCodeConstant.isBelongThirdUI()) {
            ARouter.getInstance().build("/third/ThirdMainActivity").navigation();
        } else if (AppCodeConstant.isBelongFourthUI()) {
            ARouter.getInstance().build("/fourth/FourthMainActivity").navigation();
        } else if (AppCodeConstant.isBelongFifthUI()) {
            ARouter.getInstance().build("/releasefirst/ReleaseFirstMainActivity").navigation();
        } else if (AppCodeConstant.isBelongSixthUI()) {
            // The sixth variant splits further on the stored show-UI type. Only the exact value
            // "a" opens SixthHomeActivity; anything else opens the same main route as the fifth
            // variant. equals is called on the returned value, so that value must not be null.
            if (UserInfoManager.getShowUiType().equals("a")) {
                ARouter.getInstance().build("/sixth/SixthHomeActivity").navigation();
            } else {
                ARouter.getInstance().build("/releasefirst/ReleaseFirstMainActivity").navigation();
            }
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            ARouter.getInstance().build("/seventh/SeventhMainActivity").navigation();
        } else if (AppCodeConstant.isBelongEighthUI()) {
            ARouter.getInstance().build("/releasesecond/ReleaseSecondMainActivity").navigation();
        }else {
            ARouter.getInstance().build("/main/MainActivity").navigation();
        }
    }

    /**
     * 跳转启动引导页
     */
    public static void startGuideActivity() {
        // The guide route does not depend on the variant; every build uses it.
        ARouter.getInstance().build("/inital/GuideActivity").navigation();
    }

    /**
     * 清除用户数据后跳转注册界面，不重启应用
     */
    public static void startRegisterActivityWithoutRelaunchApp() {
        // Stored user data is cleared first, then routing happens in the current process. Which
        // screen opens, if any, is decided by startRegisterActivityOnly.
        UserInfoManager.removeAllData();
        startRegisterActivityOnly();
    }

    /**
     * 清除用户数据并重启应用后跳转注册界面
     */
    public static void startRegisterActivity() {
        // Data is cleared before relaunchApp, so whatever the relaunch starts already finds an
        // empty user store. The register route is requested only after relaunchApp returns.
        UserInfoManager.removeAllData();
        AppUtils.relaunchApp();
        startRegisterActivityOnly();
    }

    /**
     * Only the ninth, tenth and eleventh variants have a register route. For any other variant no
     * navigation happens, so callers only clear data (and relaunch).
     */
    private static void startRegisterActivityOnly() {
        if (AppCodeConstant.isBelongNinthUI()) {
            ARouter.getInstance().build("/ninth/NinthRegisterActivity").navigation();
        } else if (AppCodeConstant.isBelongTenthUI()) {
            ARouter.getInstance().build("/tenth/TenthRegisterActivity").navigation();
        }  else if (AppCodeConstant.isBelongEleventhUI()) {
            ARouter.getInstance().build("/eleventh/EleventhRegisterActivity").navigation();
        }
    }

    /**
     * 跳转设置界面
     */
    public static void startSettingActivity() {
        ARouter.getInstance().build("/common/SettingActivity").navigation();
    }


    /**
     * 跳转购买vip
     */
    public static void startBuyVipActivity() {

        // There is no else branch. If no variant check matches, nothing opens and the call returns
        // quietly.
        if (AppCodeConstant.isBelongFirstUI()) {
            ARouter.getInstance().build("/first/BuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongSecondUI()) {
            ARouter.getInstance().build("/second/SecondBuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongThirdUI()) {
            ARouter.getInstance().build("/third/BuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongFourthUI()) {
            ARouter.getInstance().build("/fourth/FourthBuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongFifthUI()) {
            ARouter.getInstance().build("/releasefirst/ReleaseFirstBuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongSixthUI()) {
            ARouter.getInstance().build("/sixth/SixthBuyVipActivity").navigation();
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            ARouter.getInstance().build("/seventh/SeventhBuyVipActivity").navigation();
        }else if (AppCodeConstant.isBelongEighthUI()) {
            ARouter.getInstance().build("/releasesecond/ReleaseSecondBuyVipActivity").navigation();
        }
    }

    /**
     * 提醒设置
     */
    public static void startAddressRemindSettingActivity() {
        ARouter.getInstance().build("/common/AddressRemindSettingActivity").navigation();
    }


    /**
     * 跳转位置切换界面
     */
    public static void startLocationSettingActivity() {
        // The fifth variant and the fallback both use the common location route.
        if (AppCodeConstant.isBelongFirstUI()) {
            ARouter.getInstance().build("/first/FirstLocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongSecondUI()) {
            ARouter.getInstance().build("/second/SecondLocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongThirdUI()) {
            ARouter.getInstance().build("/third/ThirdLocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongFourthUI()) {
            ARouter.getInstance().build("/fourth/FourthLocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongFifthUI()) {
            ARouter.getInstance().build("/common/LocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongSixthUI()) {
            ARouter.getInstance().build("/sixth/SixthLocationSettingActivity").navigation();
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            ARouter.getInstance().build("/seventh/SeventhLocationSettingActivity").navigation();
        }else {
            ARouter.getInstance().build("/common/LocationSettingActivity").navigation();
        }
    }

    /**
     * 添加号码
     */
    public static void startAddLoveTaActivity(Context context) {
        // Only the first four variants have a route here; for any other variant the call has no
        // effect.
        if (AppCodeConstant.isBelongFirstUI()) {
            ARouter.getInstance().build("/first/AddLoveTaActivity").navigation();
        } else if (AppCodeConstant.isBelongSecondUI()) {
            ARouter.getInstance().build("/second/SecondAddLoveTaActivity").navigation();
        } else if (AppCodeConstant.isBelongThirdUI()) {
            ARouter.getInstance().build("/third/ThirdAddLoveTaActivity").navigation();
        } else if (AppCodeConstant.isBelongFourthUI()) {
            ARouter.getInstance().build("/fourth/FourthAddLoveTaActivity").navigation();

        }
    }
    /**
     * 跳转通知列表
     */
    public static void startNoticeList() {
        // The route is fixed to the first variant's notice activity whatever the current variant
        // is.
        ARouter.getInstance().build("/first/firstNoticeActivity").navigation();
    }

    /**
     * 跳转历史轨迹页面
     */
    public static void startTrackActivity() {
        ARouter.getInstance().build("/common/TrackActivity").navigation();
    }
    /**
     * 跳转编辑个人资料页面
     */
    public static void startEditMyInfoActivity() {
        ARouter.getInstance().build("/common/PersonInforActivity").navigation();
    }
    /**
     * 跳转模拟来电和通话界面
     */
    public static void startFakeCallActivity() {
        ARouter.getInstance().build("/common/FakeCallActivity").navigation();
    }

    /**
     * 跳转语音编辑界面
     */
    public static void startFakeVoiceActivity() {
        ARouter.getInstance().build("/common/FakeVoiceActivity").navigation();
    }

    /**
     * 跳转投诉开发者
     */
    public static void startComplainActivity() {
        // Delegates with an empty id, so the yunxinAccid extra is present even when the caller
        // gives no account.
        startComplainActivity("");
    }
    public static void startComplainActivity(String mAccId) {
        // The id travels under the extra key yunxinAccid, which is the name the target screen has
        // to read.
        ARouter.getInstance().build("/common/ComplainActivity").withString("yunxinAccid",mAccId).navigation();
    }


    /**
     * 跳转通用webview界面
     *
     * @param title 标题
     * @param url   链接
     */
    public static void startWebViewActivity(String title, String url) {
        // Title and url go under BaseWebViewActivity's own extra keys, the same ones
        // startPrivacyWebActivity uses, so the screen reads them the same way however it was
        // opened.
        ARouter.getInstance().build("/common/BaseWebViewActivity")
                .withString(BaseWebViewActivity.EXTRA_TITLE, title)
                .withString(BaseWebViewActivity.EXTRA_URL, url)
                .navigation();
    }

    /**
     * 跳转协议或者政策界面
     *
     * @param context 上下文
     * @param title   标题
     * @param url     链接
     */
    public static void startPrivacyWebActivity(Context context, String title, String url) {
        // The activity is opened by class through a plain Intent instead of an ARouter path. The
        // intent sets no new-task flag, so context should be an Activity.
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra(BaseWebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(BaseWebViewActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * 显示 聊天页面-购买会员或开通位置提醒
     * @param context 上下文
     * @param content 内容（未使用）
     * @param type    1为开通位置提醒，其他为升级vip
     */
    public static void showChatRightMsgView(final Context context, String content, int type) {
        // Example: type 1 shows the place-notice unlock dialog; 0, 2 or any other value shows the
        // VIP upgrade dialog.
        if (type == 1) {
            //开通位置提醒
            UnlockPlaceNoticeDialogFragment unlockPlaceNoticeDialogFragment = new UnlockPlaceNoticeDialogFragment();
            // getActivityByContext finds the hosting Activity from context, and that Activity's
            // framework FragmentManager hosts the dialog under an empty tag. context must resolve
            // to an Activity or this call fails.
            unlockPlaceNoticeDialogFragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(),"");

        } else {
            //升级vip
            UnlockVipDialogFragment unlockVipDialogFragment = new UnlockVipDialogFragment();
            unlockVipDialogFragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(),"");
        }
    }

    /**
     * 显示 聊天位置-开启位置提醒
     *
     */
    public static void showUserLocationDialog(final Context context) {
        UserLocationDialogFragment fragment = new UserLocationDialogFragment();
        // The dialog is hosted the same way as the chat dialogs: on the Activity behind context,
        // with an empty tag.
        fragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(),"");
    }
    /**
     * 显示用户付费-去哪个卖场购买VIP
     */
    public static void showPayWayBottomDialog(final Context context) {
        // The Bundle is empty, so the fragment gets non-null arguments that hold no keys.
        Bundle bundle = new Bundle();
        PayWayBottomDialogFragment fragment = new PayWayBottomDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(),"");
    }
    /**
     * 显示用户付费-支付方式选择
     */
    public static void showPayWayBannerDialog(final Context context) {
        // Same pattern as the bottom dialog: an empty argument Bundle, hosted on the Activity
        // found from context.
        Bundle bundle = new Bundle();
        PayWayBannerDialogFragment fragment = new PayWayBannerDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(ActivityUtils.getActivityByContext(context).getFragmentManager(),"");
    }
}
