/*
 * Phone-and-code login screen: the user types a phone number, asks for a code, types the code and
 * submits, and every tap goes through one click handler. Inputs are checked here before any call
 * into ReleaseSecondLoginWidgetUtil, which sends the requests and runs the resend countdown on
 * mTvSendCheckCode. That helper keeps static state, which onDestroy releases. An agreement toggle,
 * preset from UserInfoManager.getIsSwitchAudit(), must be on before a login is submitted.
 */
package com.bridario.module_release_second.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;

/**
 * Registered under this route string, so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/releasesecond/ReleaseSecondLoginActivity")
public class ReleaseSecondLoginActivity extends BaseActivity {

    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    @BindView(R2.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R2.id.tv_send_check_code)
    TextView mTvSendCheckCode;
    @BindView(R2.id.button_login)
    QMUIRoundButton mButtonLogin;
    @BindView(R2.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R2.id.tv_user_policy)
    TextView mTvUserPolicy;
    @BindView(R2.id.tv_allow_choose)
    TextView mTvAllowChoose;

    //是否同意用户协议和隐私政策
    private boolean isAllowChoose = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_login);
        // Binding must follow setContentView so the ids resolve in the inflated layout; every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        // Runs after binding because it writes to mTvAllowChoose.
        initDefaultData();
    }

    private void initDefaultData() {
        mButtonLogin.setChangeAlphaWhenPress(true);
        // With the audit switch on, the agreement starts unticked and the user must tick it before
        // logging in; otherwise it starts ticked. The flag and the icon are always set together,
        // so the icon shows the state that login checks.
        if (UserInfoManager.getIsSwitchAudit()) {
            isAllowChoose = false;
            //未勾选
            mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_release_second_allow_cancel), null, null, null);
        } else {
            isAllowChoose = true;
            //勾选上
            mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_release_second_allow_choose), null, null, null);
        }
        // Gap in pixels between the tick icon and the label text.
        mTvAllowChoose.setCompoundDrawablePadding(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper's static countdown, context and loading dialog; without it the
        // countdown would keep writing to this screen's TextView after the screen closes.
        ReleaseSecondLoginWidgetUtil.destroy();
    }

    @OnClick({R2.id.img_return, R2.id.tv_send_check_code, R2.id.button_login, R2.id.tv_user_protocol, R2.id.tv_user_policy, R2.id.tv_allow_choose})
    public void onClick(View view) {
        // Any tap that ViewClickUtil.singleClick() rejects is dropped before the id is read, so no
        // branch below runs for it.
        if (!ViewClickUtil.singleClick())
            return;
        int id = view.getId();
        if (id == R.id.img_return) {
            this.finish();
        } else if (id == R.id.tv_send_check_code) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
                return;
            }
            // Only the length is checked, so for example 10 or 12 characters is rejected and
            // exactly 11 passes.
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            //发送验证码
            ReleaseSecondLoginWidgetUtil.sendCheckCode(mTvSendCheckCode, ReleaseSecondLoginActivity.this, mEtPhone.getText().toString());
        } else if (id == R.id.button_login) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
                return;
            }
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                ToastUtils.showLong("请输入验证码");
                return;
            }
            // The code must be exactly 4 characters; the agreement is checked only after both
            // fields pass, so field errors are reported first.
            if (mEtCheckCode.getText().length() != 4) {
                ToastUtils.showLong("请输入正确的验证码");
                return;
            }
            if (!isAllowChoose) {
                ToastUtils.showLong("请先同意用户协议和隐私协议");
                return;
            }
            // Passes the stored location strings along with the phone and code; on this phone path
            // the helper finishes this activity once the IM login succeeds.
            ReleaseSecondLoginWidgetUtil.phoneLogin(ReleaseSecondLoginActivity.this, UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr(), mEtPhone.getText().toString(), mEtCheckCode.getText().toString());
        } else if (id == R.id.tv_user_protocol) {
            //跳转到用户协议页（H5）
            ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        } else if (id == R.id.tv_user_policy) {
            //跳转到隐私协议页（H5）
            ActivityUtil.startWebViewActivity("隐私协议", ApiConfig.PrivacyAgreementUrl);
        } else if (id == R.id.tv_allow_choose) {
            // Flips the flag and swaps the icon in one step so the two never disagree.
            if (isAllowChoose) {
                isAllowChoose = false;
                //未勾选
                mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_release_second_allow_cancel), null, null, null);
            } else {
                isAllowChoose = true;
                //勾选上
                mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_release_second_allow_choose), null, null, null);
            }
        }
    }
}
