/*
 * Static helpers that drive login. They check whether a user token exists, open a one-key auth
 * page through OneKeyLoginManager with the SMS screen as the fallback, send SMS codes behind a
 * 60-second resend lock, and send either kind of credential to /v1/login/submit. A successful
 * submit is followed by an IM login through NIMClient, and only when that succeeds are the tokens
 * stored in UserInfoManager. mTimer, mContext and mTipDialog are static and shared by all calls,
 * so each new call replaces them, and destroy() must run when the screen closes.
 */
package com.bridario.module_release_second.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.LoginSubmitInfo;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.module_release_second.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第二发布版
 * 类描述：登录相关
 */
public class ReleaseSecondLoginWidgetUtil {

    //倒计时
    private static CountDownTimer mTimer;
    //上下文
    private static Context mContext;
    //提示框
    private static QMUITipDialog mTipDialog;

    /***
     * 功能描述:跳转到登录界面，判断当前登录状态（true为未登录，false为已经登录）
     */
    public static boolean startLoginActivity(Context context) {
        // A null or empty token counts as logged out; the true result means the login flow was
        // started, not that the user is logged in.
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            startOneLogin(context);
            return true;
        } else {
            return false;
        }
    }

    /***
     * 功能描述:判断是否登录
     */
    public static boolean isLogin() {
        // Uses the same token test as startLoginActivity, so the two methods always agree.
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            return false;
        } else {
            return true;
        }
    }

    /***
     * 功能描述:一键登录
     */
    public static void startOneLogin(final Context context) {
        //展示加载框
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载...").create();
        // The dialog is shown before the auth page opens and is handed to getUIConfig so the
        // custom button can cancel it too.
        tipDialog.show();

        // The theme is set before openLoginAuth so the page opens with this layout.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getUIConfig(context, tipDialog), null);
        // Two listeners: the first reports whether the auth page could be opened, and the second
        // reports the outcome of the login on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String msg) {
                L.v("startOneLogin333:", "code:" + code + " result:" + msg);
                //拉起授权页失败时改用手机号登录
                if (1000 != code) {
                    if (tipDialog != null) tipDialog.cancel();
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    ActivityUtil.startLoginActivity();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String msg) {
                L.v("startOneLogin444:", "code:" + code + " result:" + msg);
                // Leaving the auth page, or any other failure, sends the user to SMS login instead
                // of ending the flow.
                if (1000 != code) {
                    if (tipDialog != null) tipDialog.cancel();
                    //点击授权页返回时回执码1011
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                    ActivityUtil.startLoginActivity();
                } else if (1000 == code) {
                    if (tipDialog != null) tipDialog.cancel();
                    try {
                        //默认登录方式 闪验
                        JSONObject obj = new JSONObject(msg);
                        // optString yields an empty string when "token" is absent; login then
                        // drops the empty value, so the submit carries only lng and lat.
                        String token = obj.optString("token");
                        //直接登录
                        oneLogin(context, UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr(), token);
                    } catch (JSONException e) {
                        // On a parse failure the dialog is already cancelled and no submit is
                        // made; this branch does not close the auth page.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 功能描述:发送验证码
     */
    public static void sendCheckCode(final TextView tvSendCheckCode, final Context context, String phone) {
        // If any argument is null the call does nothing, with no message and no countdown.
        if (tvSendCheckCode == null || context == null || phone == null) return;
        // Disabled until the countdown's onFinish enables it again.
        tvSendCheckCode.setEnabled(false);
        //开启验证码计时
        mTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCheckCode.setText(millisUntilFinished / 1000L + "s");
            }

            @Override
            public void onFinish() {
                tvSendCheckCode.setEnabled(true);
                tvSendCheckCode.setText("获取验证码");
            }
        }.start();
        //发送验证码
        Map<String, String> param = new ArrayMap<>();
        param.put("phone", phone);
        // Only the success case is handled here, with a confirmation toast.
        NetRequestUtil.netSuccessRequest(context, param, "/v1/login/sendPhoneCode", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("验证码已发送");
            }
        });
    }

    /***
     * 功能描述:一键登录提交
     */
    public static void oneLogin(Context context, String lng, String lat, String shanYanToken) {
        // Phone and code are passed as empty strings, which login leaves out of the request, so
        // only the token identifies the user.
        login(context, lng, lat, "", "", shanYanToken);
    }

    /***
     * 功能描述:手机号登录提交
     */
    public static void phoneLogin(Context context, String lng, String lat, String phone, String code) {
        // An empty token is passed, so the request carries only the phone and the code.
        login(context, lng, lat, phone, code, "");
    }

    /***
     * 功能描述:登录提交
     */
    private static void login(final Context context, String lng, String lat, final String phone, String code, String shanYanToken) {
        // Held statically until destroy() clears it.
        mContext = context;
        //展示加载框
        mTipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载...").create();
        // Replaces any earlier dialog in the shared field; the callbacks below and destroy()
        // dismiss whichever dialog is current.
        mTipDialog.show();

        Map<String, String> param = new ArrayMap<>();
        // Location is always sent, while the three credentials below are added only when
        // non-empty, so the server sees only the fields of the chosen mode.
        param.put("lng", lng);
        param.put("lat", lat);
        if (!TextUtils.isEmpty(phone)) {
            param.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            param.put("code", code);
        }
        if (!TextUtils.isEmpty(shanYanToken)) {
            param.put("shanYanToken", shanYanToken);
        }
        //登录
        NetRequestUtil.netSuccessRequest(context, mTipDialog, param, "/v1/login/submit", new NetSuccessResultCallback() {
            // For phone login the context goes on to nimLogin so the phone screen is finished
            // afterwards; one-key login passes null, and its auth page is closed by
            // finishAuthActivity in the IM success callback instead.
            @Override
            public void onSuccess(String result) {
                LoginSubmitInfo loginSubmitInfo = DataAnalysisUtil.jsonToBean(result, LoginSubmitInfo.class);
                // If the reply cannot be parsed, the user sees a retry message, the dialog is
                // dismissed and no IM login is tried.
                if (loginSubmitInfo == null) {
                    ToastUtils.showLong("数据异常，请重试");
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                    return;
                }

                //手机号登录，关闭页面先
                if (!TextUtils.isEmpty(phone)) {
                    //云信登录
                    nimLogin(context, loginSubmitInfo);
                } else {
                    //云信登录
                    nimLogin(null, loginSubmitInfo);
                }
            }
        });
    }

    /***
     * 功能描述:云信第三方登录
     */
    private static void nimLogin(final Context context, final LoginSubmitInfo loginSubmitInfo) {
        //设置登录信息
        LoginInfo loginInfo = new LoginInfo(loginSubmitInfo.getYunxinAccid(), loginSubmitInfo.getYunxinToken());
        //登录
        RequestCallback callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The four values below are stored only after the IM login succeeds, so when the
                // IM login fails no user token is saved and isLogin() stays false.
                ToastUtils.showLong("登录成功");
                //关闭一键登录
                OneKeyLoginManager.getInstance().finishAuthActivity();
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
                //设置本地缓存
                UserInfoManager.setUserNimAccid(loginSubmitInfo.getYunxinAccid());
                UserInfoManager.setUserNimToken(loginSubmitInfo.getYunxinToken());
                UserInfoManager.setUserToken(loginSubmitInfo.getToken());
                UserInfoManager.setbPhoneAudit(loginSubmitInfo.isbPhoneAudit());
                //关闭页面
                if (context != null) {
                    Activity activity = ActivityUtils.getActivityByContext(context);
                    activity.finish();
                }
            }

            @Override
            public void onFailed(int code) {
                // Failure only logs the code and dismisses the dialog; the screen stays open so
                // the user can try again.
                L.v("nimLoginonFailed", code + "");
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showLong("账号登录异常，请重启APP试试");
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
            }
        };
        // The login is asynchronous: the callback runs later, after submit's own callback has
        // already returned.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /***
     * 功能描述:解除计时，释放上下文并关闭提示框
     */
    @SuppressLint("MissingPermission")
    public static void destroy() {
        // Cancelling stops the ticks and onFinish, which would otherwise keep writing to a
        // TextView on a closed screen.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Like the timer, the context and the tip dialog are let go, so none keeps the closed screen.
        if (mContext != null) {
            mContext = null;
        }
        //关闭提示框
        if (mTipDialog != null) {
            // Dismissed so that no loading dialog stays attached to the closing screen.
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }

    /***
     * 功能描述:闪验UI
     */
    public static ShanYanUIConfig getUIConfig(final Context context, final QMUITipDialog tipDialog) {
        //登录按钮背景图
        Drawable drawableBtLogin = context.getResources().getDrawable(R.drawable.shape_release_second_add_bg);
        //logo
        Drawable logoDrawable = context.getResources().getDrawable(R.mipmap.icon);
        boolean showPrivacy;
        // Sets the initial state of the auth page's agreement checkbox by the same rule as the SMS
        // screen: unticked when the audit switch is on, ticked otherwise.
        if (UserInfoManager.getIsSwitchAudit()) {
            showPrivacy = false;
        } else {
            showPrivacy = true;
        }
        //已选中协议图标
        Drawable checkedIcon = context.getResources().getDrawable(R.drawable.img_release_second_allow_choose);
        //未选中协议图标
        Drawable uncheckedIcon = context.getResources().getDrawable(R.drawable.img_release_second_allow_cancel);

        //自定义控件
        TextView customView = new TextView(context);
        // Extra button on the auth page, centred horizontally, that leads to the SMS login screen.
        customView.setText("其他手机号登录");
        customView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
        customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dp2px scales the 180 dp bottom margin to the screen density.
        layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(context, 180));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView.setLayoutParams(layoutParams);

        // The agreement links here carry the app and channel codes as query parameters; the SMS
        // screen opens the plain URLs.
        String userAgreementUrl = ApiConfig.UserAgreementUrl + "?appCode=" + UserInfoManager.getAppCode() + "&channelCode=" + UserInfoManager.getAppChannel();
        String privacyAgreementUrl = ApiConfig.PrivacyAgreementUrl + "?appCode=" + UserInfoManager.getAppCode() + "&channelCode=" + UserInfoManager.getAppChannel();
        // Vertical positions are offsets from the bottom, so from the bottom up the stack is
        // privacy text 20, slogan 60, login button 220, then phone number 290.
        return new ShanYanUIConfig.Builder()
                .setStatusBarHidden(false)
                .setNavColor(ContextCompat.getColor(context, R.color.color_white))//导航栏颜色
                .setNavText("一键登录")
                .setNavTextSize(18)
                .setNavReturnBtnWidth(30)
                .setNavReturnBtnHeight(30)
                .setFullScreen(false)
                .setLogoImgPath(logoDrawable)
                .setLogoWidth(80)
                .setLogoHeight(80)
                .setLogoHidden(false)
                .setDialogDimAmount(0f)//弹窗模式下，非授权页背景遮罩区域透明度，取值范围0~1
                .setNumberColor(ContextCompat.getColor(context, R.color.c_333333))//手机号字体颜色
                .setNumFieldOffsetBottomY(290)
                .setNumberSize(20) //手机号字体大小
                .setNumFieldHeight(50)
                .setNumberBold(true)
                .setLogBtnText("免密安全登录")
                .setLogBtnTextColor(ContextCompat.getColor(context, R.color.color_white))//登录按钮文本颜色
                .setLogBtnImgPath(drawableBtLogin) //登录按钮背景图
                .setLogBtnTextSize(18) //登录按钮文本字体大小
                .setLogBtnHeight(50)//登录按钮高度
                .setLogBtnOffsetBottomY(220) //登录按钮距离屏幕底部
                .setLogBtnWidth(300) //登录按钮宽度
                .setAppPrivacyOne("用户协议", userAgreementUrl)
                .setAppPrivacyTwo("隐私协议", privacyAgreementUrl)
                .setAppPrivacyColor(ContextCompat.getColor(context, R.color.c_999999), ContextCompat.getColor(context, R.color.c_59BDBE)) //协议1字体颜色和协议二字体颜色(第一项为普通文字的颜色，第二项为可点击文字的颜色)
                .setPrivacyText("登录即同意", "和", "、", "、", "并使用本机号码登录") //. 协议前文字；协议一前分隔符；协议一后；协议二后；协议后文字
                .setPrivacyOffsetBottomY(20)
                .setPrivacyState(showPrivacy)
                .setPrivacyTextSize(11)
                .setPrivacyOffsetGravityLeft(true)
                .setUncheckedImgPath(uncheckedIcon) //.单选框未选中图片
                .setCheckedImgPath(checkedIcon)     //.单选框选中图片
                .setShanYanSloganTextColor(ContextCompat.getColor(context, R.color.c_333333))
                .setSloganTextSize(13)  //.设置slogan字体大小
                .setSloganOffsetBottomY(60)
                .addCustomView(customView, true, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Same fallback as the failure paths in startOneLogin: cancel the loading
                        // dialog, close the auth page and open the SMS login screen.
                        if (tipDialog != null) tipDialog.cancel();
                        //关闭一键登录
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                        ActivityUtil.startLoginActivity();
                    }
                })
                .build();
    }
}
