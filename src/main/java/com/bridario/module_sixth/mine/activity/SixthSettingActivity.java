/*
 * Shows the settings screen and routes each tapped row or button to a single click handler that
 * leaves the screen, opens a web page or the about screen, or asks for confirmation before
 * deleting the account or logging out. View fields are filled by ButterKnife once the layout is
 * set, so binding must follow setContentView. Account deletion and logout both call a server
 * endpoint and, on success, share clearData to end the NIM session, wipe the stored user data and
 * finish the screen, and then broadcast a LogoutEvent.
 */
package com.bridario.module_sixth.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AboutUsActivity;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this screen with ARouter, so other modules can open it by this path string without a
 * class reference.
 */
@Route(path = "/sixth/SixthSettingActivity")
public class SixthSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The R2 ids in these annotations are constants that ButterKnife can use inside a library
     * module; the generated binding assigns these fields and clears them again in unbind.
     */
    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.rl_user_protocol)
    RelativeLayout mRlUserProtocol;
    @BindView(R2.id.rl_user_privacy)
    RelativeLayout mRlUserPrivacy;
    @BindView(R2.id.rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R2.id.rl_delete_account)
    RelativeLayout mRlDeleteAccount;
    @BindView(R2.id.btn_logout)
    QMUIRoundButton mBtnLogout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixth_setting);
        // Must come after setContentView, because the binding searches the window's decor view and
        // throws if a required id is not yet in the layout.
        ButterKnife.bind(this);

        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.c_FFAE43));

    }

    @Override
    @OnClick({R2.id.tv_return, R2.id.rl_user_protocol, R2.id.rl_user_privacy, R2.id.rl_about_us, R2.id.btn_logout,R2.id.rl_delete_account})
    public void onClick(View v) {
        int viewId = v.getId();
        // Second debounce on top of the binding's own: if singleClick rejects the tap, nothing
        // below runs, not even the back action.
        if(!ViewClickUtil.singleClick()){
            return;
        }
        if (viewId == R.id.tv_return) {
            finish();
        }else if(viewId==R.id.rl_user_protocol){
            ActivityUtil.startWebViewActivity("用户协议",ApiConfig.UserAgreementUrl);
        }else if(viewId==R.id.rl_user_privacy){
            ActivityUtil.startWebViewActivity("隐私协议",ApiConfig.PrivacyAgreementUrl);
        }else if(viewId==R.id.rl_about_us){
            toActivity(AboutUsActivity.class);
        }else if(viewId ==R.id.rl_delete_account){//注销账号
            // The layout style chosen by isBelongSecondUI decides which dialog confirms deletion:
            // the shared custom dialog or a plain platform AlertDialog.
            if (AppCodeConstant.isBelongSecondUI()) {
                MyDialogTool.showCustomDialog(this, "*注销账号后，您的账户信息,好友位置信息以及会员信息等相关所有信息都将彻底清除谨慎操作！", "暂不注销", "确定注销", new MyDialogTool.DialogCallBack() {
                    @Override
                    public void setOnCancelListener() {
                        deleteAccount();
                    }

                    @Override
                    public void setOnConfrimListener() {

                    }
                });
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("注销账号将删除此账号相关的所有数据，请谨慎操作！是否确认要注销？");
                // A null listener only dismisses the dialog, so cancelling sends no request.
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                    }
                });
                builder.create().show();
            }
        }else if(viewId==R.id.btn_logout){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要退出登录?");
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();

                }
            });
            builder.create().show();
        }
    }

    /**
     * Sends a request with null parameters to the delete endpoint; only the success callback is
     * overridden here, so no local data is cleared unless the server call succeeds.
     */
    private void deleteAccount(){
        NetRequestUtil.netSuccessRequest(this, null,
                "/v1/user/deleteSelf", new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // clearData runs before the toast and event, so the session is already
                        // wiped when subscribers receive LogoutEvent.
                        clearData();
                        ToastUtils.showLong("注销成功");
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                });
    }

    /**
     * Follows the same path as deleteAccount but calls the logout endpoint and shows a different
     * toast.
     */
    private void logout(){
        NetRequestUtil.netSuccessRequest(this, null,
                "/v1/user/loginOut", new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String json) {
                        clearData();
                        ToastUtils.showLong("退出成功");
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                });
    }



    /**
     * Shared teardown for both success paths: ends the NetEase IM login, removes all stored user
     * data, then finishes this screen.
     */
    private void clearData(){
        //网易云退出登录
        NIMClient.getService(AuthService.class).logout();
        UserInfoManager.removeAllData();
        finish();
    }


}
