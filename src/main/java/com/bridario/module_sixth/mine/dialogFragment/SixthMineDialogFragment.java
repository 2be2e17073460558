/*
 * Shows a left-side, full-height panel with the user's phone and avatar and a menu that opens
 * settings, VIP purchase, the user's own track, friends, help and online service screens. When the
 * view is created it inflates the layout and routes every tappable view to one click handler. If
 * the user is logged in, it also fetches base user info, and the callback fills the views and
 * posts the data on EventBus. mContext is captured in onAttach and used for inflation, sizing,
 * requests and navigation.
 */
package com.bridario.module_sixth.mine.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_sixth.R;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;

import org.greenrobot.eventbus.EventBus;

public class SixthMineDialogFragment extends DialogFragment implements View.OnClickListener {

    private UserInfo mUserInfo;
    private Context mContext;
    private ImageView mImgSetting;
    private ImageView mImgIcon;
    private TextView mTvPhone;
    private ImageView mImgVipBanner;
    private TextView mTvMyTrack;
    private TextView mTvMyFriends;
    private TextView mTvOneHelp;
    private TextView mTvMyService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context stored in onAttach and no parent, so window size and gravity
        // come only from onStart.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_sixth_mine, null);
        setupUI(view);
        // Only logged-in users trigger the request, so a logged-out user sees the layout's default
        // views.
        if (ReleaseSecondLoginWidgetUtil.isLogin()) getUserData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the transparent background, gravity and size are reapplied every
        // time the panel becomes visible.
        Window window = getDialog().getWindow();
        // The transparent drawable replaces the default dialog background, leaving only the
        // layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Left-aligned, full-height side panel
        params.gravity = Gravity.LEFT;
        // Converts 300dp to pixels for the current density, for example 900px at density 3.
        params.width = QMUIDisplayHelper.dp2px(mContext, 300);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    private void setupUI(View view) {
        mImgSetting = view.findViewById(R.id.img_setting);
        mImgSetting.setOnClickListener(this);
        mImgIcon = view.findViewById(R.id.img_icon);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(this);
        mImgVipBanner = view.findViewById(R.id.img_vip_banner);
        mImgVipBanner.setOnClickListener(this);
        mTvMyTrack = view.findViewById(R.id.tv_my_track);
        mTvMyTrack.setOnClickListener(this);
        mTvMyFriends = view.findViewById(R.id.tv_my_friends);
        mTvMyFriends.setOnClickListener(this);
        mTvOneHelp = view.findViewById(R.id.tv_one_help);
        mTvOneHelp.setOnClickListener(this);
        mTvMyService = view.findViewById(R.id.tv_my_service);
        mTvMyService.setOnClickListener(this);
    }

    private void getUserData() {
        NetRequestUtil.netSuccessRequest(mContext, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String jsonObjectStr) {
                // A null parse result leaves the views untouched and skips the avatar event.
                mUserInfo = DataAnalysisUtil.jsonToBean(jsonObjectStr, UserInfo.class);
                if (mUserInfo == null) {
                    return;
                }
                setUserData();
            }
        });
    }

    private void setUserData() {
        // An empty phone shows the register/login prompt text, so the same view doubles as a login
        // entry.
        mTvPhone.setText(TextUtils.isEmpty(mUserInfo.getPhone()) ? "点击注册/登录" : mUserInfo.getPhone());
        ImageloaderUtil.load(mImgIcon, mUserInfo.getAvatar());
        // Lets subscribers elsewhere update with the same name, phone and avatar this panel just
        // loaded.
        EventBus.getDefault().post(new AvatarInfoEvent(mUserInfo.getName(), mUserInfo.getPhone(), mUserInfo.getAvatar()));
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before the superclass call, and later read by onCreateView, onStart, the request
        // and navigation.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        // The panel closes before any check, so it is gone even when the login screen opens
        // instead of the target.
        dismissDialog();
        if (v == mImgSetting) {
            // A true result means the login helper took over, so the target screen is not opened.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            ARouter.getInstance().build("/sixth/SixthSettingActivity").navigation();
        } else if (v == mTvPhone) {
            // Tapping the phone only runs the login check and does nothing more for a logged-in
            // user.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
        } else if (v == mImgVipBanner) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            ActivityUtil.startBuyVipActivity();
        } else if (v == mTvMyTrack) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            Intent intent = new Intent(mContext, ReleaseSecondTrackActivity.class);
            Bundle bundle = new Bundle();
            // The current user's id and avatar are passed as the track subject, with fixed labels
            // for the display name and online time and empty remark and location.
            bundle.putInt("uid", UserInfoManager.getUserId());
            bundle.putString("phonenum", "我自己");
            bundle.putString("remarkName", "");
            bundle.putString("avatar", UserInfoManager.getUserAvatar());
            bundle.putString("onlineTime", "1分钟前");
            bundle.putString("geodesc", "");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v == mTvMyFriends) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            ARouter.getInstance().build("/sixth/SixthFriendActivity").navigation();
        } else if (v == mTvOneHelp) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            ARouter.getInstance().build("/sixth/SixthOneHelpActivity").navigation();
        } else if (v == mTvMyService) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(mContext)) return;
            // The service page gets the user's IM account id and token appended as query
            // parameters.
            ActivityUtil.startWebViewActivity("在线客服", ApiConfig.ServicePageUrl + "?yunxinAccid=" + UserInfoManager.getUserNimAccid() + "&yunxinToken=" + UserInfoManager.getUserNimToken());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing is swallowed, so the panel simply does not appear
        // and the caller gets no error.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    public void dismissDialog() {
        // Dismissal is skipped when the fragment is detached or its activity is finishing.
        // dismissAllowingStateLoss lets it run even after state has been saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
