/*
 * Runs the "mine" tab. It shows the logged-in user's profile and VIP state, and it routes taps on
 * profile rows to login, dialogs, activities or web pages. Profile data goes from getUserBaseInfo
 * into mUserInfo and then into setUserData, which also posts an AvatarInfoEvent. onResume and
 * onHiddenChanged start that fetch only for a logged-in user. Nickname and avatar edits go through
 * changeUserInfo: a SetNickNameEvent sends the name, and a SendImgPathEvent uploads the image and
 * sends its URL. The fragment stays registered on EventBus from onCreateView until onDestroy, so
 * handlers can run while the views are unbound and must null-check them.
 */
package com.bridario.module_release_second.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.dialogFragment.SetNickNameDialogFragment;
import com.bridario.lib_common.dialogFragment.ShareDialogFragment;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.event.SetNickNameEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.GlideEngine;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_sixth.mine.activity.SixthSettingActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseSecondtMineFragment extends BaseFragment {
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.img_icon)
    QMUIRadiusImageView mImgIcon;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_buy_vip)
    TextView mTvBuyVip;
    @BindView(R2.id.img_buy_vip)
    ImageView mImgBuyVip;
    @BindView(R2.id.tv_vip_expiration_time)
    TextView mTvVipExpirationTime;
    @BindView(R2.id.rl_location_notice)
    RelativeLayout mRlLocationNotice;
    @BindView(R2.id.rl_watch_location)
    RelativeLayout mRlWatchLocation;
    @BindView(R2.id.rl_my_track)
    RelativeLayout mRlMyTrack;
    @BindView(R2.id.rl_my_share)
    RelativeLayout mRlMyShare;
    @BindView(R2.id.rl_my_service)
    RelativeLayout mRlMyService;
    @BindView(R2.id.rl_use_note)
    RelativeLayout mRlUseNote;
    @BindView(R2.id.rl_help_and_suggest)
    RelativeLayout mRlHelpAndSuggest;
    @BindView(R2.id.rl_free_vip)
    RelativeLayout mRlFreeVip;
    @BindView(R2.id.rl_my_setting)
    RelativeLayout mRlMySetting;
    @BindView(R2.id.rl_location_optimize)
    RelativeLayout mRlLocationOptimize;

    /**
     * Request code passed to PictureSelector.forResult when the gallery is opened for a new
     * avatar.
     */
    private static final int IMAGE_PICKER = 102;
    private View mView;
    private Unbinder unbinder;

    /**
     * The last profile parsed from /v1/user/baseInfo. It is null until a fetch succeeds. onClick
     * reads it for the VIP state and the avatar, and setDefaultUserData does not clear it.
     */
    private UserInfo mUserInfo;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration comes before inflation and lasts until onDestroy, so subscribers can run
        // after onDestroyView, when the bound fields are null.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_release_second_mine, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // initData must run after ButterKnife.bind because it touches mRlFreeVip, which would
        // still be null before binding.
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the @BindView fields are null. The event handlers and the profile callback
        // check for that.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means unregister runs only when a registration is actually in place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 设置昵称event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetNickNameEvent(SetNickNameEvent event) {
        // Blank names are ignored, so no empty update is sent. TextUtils.isEmpty alone would also
        // cover null.
        if (event.getNickName() == null) return;
        if (TextUtils.isEmpty(event.getNickName())) return;

        if (mTvNickName != null) {
            // The two trailing spaces match the format setUserData uses for the nickname label.
            mTvNickName.setText(event.getNickName() + "  ");
        }

        // With an empty avatar, only "name" goes into the request, and changeUserInfo skips the
        // refetch. The label set above therefore stays until the next profile fetch.
        changeUserInfo(event.getNickName(), "");
    }

    /**
     * 退出登录event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        // Only the views are reset here. mUserInfo keeps the previous profile.
        setDefaultUserData();
    }

    public static ReleaseSecondtMineFragment newInstance() {
        return new ReleaseSecondtMineFragment();
    }

    public void initData() {
        mRlFreeVip.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume, a fetch runs only when the current tab index is 3. Resumes under any other
        // index leave the shown profile as it is.
        if (UserInfoManager.getCurTabIndex() != 3) {
            return;
        }

        if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
            return;
        }

        getUserBaseInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again refetches the profile for a logged-in user. Being hidden does
        // nothing.
        if (!hidden) {
            if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
                return;
            }

            getUserBaseInfo();
        }
    }

    /**
     * 恢复用户资料默认值
     */
    private void setDefaultUserData() {
        // Each view is null-checked because a LogoutEvent can arrive after onDestroyView has
        // unbound them.
        if (mTvPhone != null) {
            mTvPhone.setText("点击注册/登录");
        }
        if (mTvNickName != null) {
            mTvNickName.setText("点击设置自定义昵称 ");
        }
        if (mTvBuyVip != null) {
            mTvBuyVip.setText("解锁黑科技");
        }
        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_avatar_default));
        }
        if (mImgBuyVip != null) {
            mImgBuyVip.setVisibility(View.VISIBLE);
        }
        if (mTvVipExpirationTime != null) {
            mTvVipExpirationTime.setText("");
        }
    }

    /**
     * 请求用户信息
     */
    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // If parsing fails, mUserInfo becomes null. onClick then ignores taps while the
                // user is logged in. A reply after onDestroyView finds the views unbound and
                // only keeps the profile.
                mUserInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                if (mUserInfo == null || mTvNickName == null) return;
                setUserData();
            }
        });
    }

    /**
     * 修改用户资料
     */
    private void changeUserInfo(String nickName, String avatar) {
        // Keys are added only for non-empty values. A nickname change sends {"name":...}, an
        // avatar change sends {"avatar":...}, and two empty arguments would send "{}".
        Map<String, Object> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(nickName)) {
            map.put("name", nickName);
        }
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        String newInfoJson = JSON.toJSONString(map);

        Map<String, String> params = new ArrayMap<>();
        // The whole JSON object travels as one string parameter named newInfoJson.
        params.put("newInfoJson", newInfoJson);
        NetRequestUtil.netSuccessRequest(getActivity(), params, "/v1/user/changeInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("资料已提交，请等待审核通过~");
                // Only an avatar change refetches the profile, so the new image gets loaded. A
                // nickname change has already updated its label locally.
                if (!TextUtils.isEmpty(avatar)) {
                    getUserBaseInfo();
                }
            }
        });
    }

    /**
     * 设置用户资料
     */
    private void setUserData() {
        // Precondition: mUserInfo is non-null and the views are bound. getUserBaseInfo checks both
        // before calling, using mTvNickName as the sign that the views are bound.
        mTvNickName.setText(TextUtils.isEmpty(mUserInfo.getName()) ? "点击设置自定义昵称  " : mUserInfo.getName() + "  ");
        mTvPhone.setText(TextUtils.isEmpty(mUserInfo.getPhone()) ? "点击注册/登录" : mUserInfo.getPhone());
        ImageloaderUtil.load(mImgIcon, mUserInfo.getAvatar());
        // Every time the profile is shown, other subscribers receive its name, phone and avatar
        // through this event.
        EventBus.getDefault().post(new AvatarInfoEvent(mUserInfo.getName(), mUserInfo.getPhone(), mUserInfo.getAvatar()));

        // An isVip of 1 hides the buy-VIP icon. Any other value shows it.
        if (mUserInfo.getIsVip() == 1) {
            mImgBuyVip.setVisibility(View.GONE);
        } else {
            mImgBuyVip.setVisibility(View.VISIBLE);
        }

        // The expiry line is set whatever the VIP state, so it shows whatever getVipLimitTime
        // returns after the prefix.
        mTvVipExpirationTime.setText("到期时间:" + mUserInfo.getVipLimitTime());
    }

    /**
     * 拍照，相册选择结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(SendImgPathEvent event) {
        postImgToUPaiYun(event);
    }

    /**
     * 上传图片至又拍云
     */
    private void postImgToUPaiYun(SendImgPathEvent event) {
        // Success hands the uploaded URL to changeUserInfo, which submits it as the avatar and
        // then refetches the profile.
        PostToUPaiYunUtil.postImgToUPaiYun(getActivity(), event.getPath(), new PostToUPaiYunCallback() {

            // A failed upload is shown, and the avatar stays unchanged.
            @Override
            public void onFail(String error) {
                ToastUtils.showLong("上传失败");
            }

            @Override
            public void onSuccess(String url) {
                changeUserInfo("", url);
            }
        });
    }

    @OnClick({R2.id.tv_phone, R2.id.img_icon, R2.id.tv_nick_name, R2.id.tv_buy_vip, R2.id.img_buy_vip,
            R2.id.rl_location_notice, R2.id.rl_watch_location, R2.id.rl_my_track, R2.id.rl_my_share, R2.id.rl_my_service,
            R2.id.rl_use_note, R2.id.rl_help_and_suggest, R2.id.rl_free_vip, R2.id.rl_my_setting, R2.id.rl_location_optimize})
    public void onClick(View view) {
        // While logged in, taps do nothing until a profile has loaded, so the branches below that
        // read mUserInfo find it set. Taps while logged out pass on to the branches.
        if (ReleaseSecondLoginWidgetUtil.isLogin() && mUserInfo == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.img_icon) {
            // Each guarded branch stops when startLoginActivity returns true. The picker opens
            // only once both storage and camera permissions are granted, and a denial does
            // nothing.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            PermissionUtils.permission("STORAGE", "CAMERA")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            // Picks a single image, cropped to a 1:1 square with no compression,
                            // and returns it under IMAGE_PICKER.
                            PictureSelector.create(getBaseActivity())
                                    .openGallery(PictureMimeType.ofImage())
                                    .imageEngine(new GlideEngine())
                                    .theme(R.style.picture_default_style)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(true)// 是否裁剪
                                    .compress(false)// 是否压缩
                                    .freeStyleCropEnabled(false)
                                    .withAspectRatio(1, 1)
                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                    .openClickSound(false)// 是否开启点击声音
                                    .previewEggs(true)
                                    .rotateEnabled(true)
                                    .scaleEnabled(true)
                                    .forResult(IMAGE_PICKER);
                        }

                        @Override
                        public void onDenied() {
                        }
                    })
                    .request();
        } else if (id == R.id.tv_phone) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;

        } else if (id == R.id.tv_nick_name) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            SetNickNameDialogFragment dialog = new SetNickNameDialogFragment();
            dialog.show(getActivity().getFragmentManager(), "");

        } else if (id == R.id.tv_buy_vip || id == R.id.img_buy_vip) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            getBaseActivity().toActivity(ReleaseSecondBuyVipActivity.class);

        } else if (id == R.id.rl_location_notice) {
            // VIP users get the address reminder settings. Everyone else gets the payment dialog.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            //地址来电提醒

            if (mUserInfo.getIsVip() == 1) {
                ActivityUtil.startAddressRemindSettingActivity();
            } else {
                ActivityUtil.showPayWayBannerDialog(getBaseActivity());
            }

        } else if (id == R.id.rl_watch_location) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            //添加爱ta

            getBaseActivity().toActivity(ReleaseSecondAddLoveTaActivity.class);

        } else if (id == R.id.rl_my_track) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            //查看我的行踪

            Bundle bundle = new Bundle();
            // The track screen opens for the user themself. The uid is the current user's, the
            // avatar comes from mUserInfo, and the other extras are fixed display values.
            bundle.putInt("uid", UserInfoManager.getUserId());
            bundle.putString("phonenum", "我自己");
            bundle.putString("remarkName", "");
            bundle.putString("avatar", mUserInfo.getAvatar());
            bundle.putString("onlineTime", "1分钟前");
            bundle.putString("geo", "");
            bundle.putString("geodesc", "");

            getBaseActivity().toActivity(ReleaseSecondTrackActivity.class, bundle);

        } else if (id == R.id.rl_my_share) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.show(getActivity().getFragmentManager(), "");

        } else if (id == R.id.rl_my_service) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;

            // The service page receives the user's accid and token as the yunxinAccid and
            // yunxinToken query parameters, appended to ApiConfig.ServicePageUrl as they are.
            ActivityUtil.startWebViewActivity("在线客服", ApiConfig.ServicePageUrl + "?yunxinAccid=" + UserInfoManager.getUserNimAccid() + "&yunxinToken=" + UserInfoManager.getUserNimToken());

        } else if (id == R.id.rl_use_note) {
            // 使用教程
            ActivityUtil.startWebViewActivity("使用教程", ApiConfig.GuidanceUrl);

        } else if (id == R.id.rl_help_and_suggest) {
            //帮助反馈
            ActivityUtil.startWebViewActivity("帮助反馈", ApiConfig.HelpAndFeedbackUrl);

        } else if (id == R.id.rl_free_vip) {
            // A successful trial request refetches the profile so the new VIP state shows. The row
            // starts hidden by initData.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            //申请vip体验
            NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/applyTryVip", new NetSuccessResultCallback() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showLong("试用成功");
                    getUserBaseInfo();
                }
            });
        } else if (id == R.id.rl_my_setting) {
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
            getBaseActivity().toActivity(SixthSettingActivity.class);

        } else if (id == R.id.rl_location_optimize) {
            //优化定位
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;

            // Opening location settings also needs a login, like the other account rows. Only the
            // tutorial and feedback rows skip the check.
            ActivityUtil.startLocationSettingActivity();
        }
    }
}
