/*
 * Shows the signed-in user's own card and a list of people fetched from the server, with entry
 * points to notices, to adding a person and to each person's track screen. Each time the fragment
 * resumes or becomes visible, a logged-out state resets the card to defaults. Otherwise
 * getUserBaseInfo fetches the user, fills the card, posts an AvatarInfoEvent and then calls
 * getList, which rebuilds the list adapter from the response. mUserInfo is shared by these steps:
 * the adapter and row clicks read its VIP flag, so the list is built only after the user info has
 * arrived. EventBus events update the address line and hide the list on logout.
 */
package com.bridario.module_release_second.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondNoticeActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.home.adapter.ReleaseSecondHomeAdapter;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseSecondHomeFragment extends BaseFragment {


    @BindView(R2.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R2.id.tv_notice_num)
    TextView mTvNoticeNum;
    @BindView(R2.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R2.id.ll_add)
    LinearLayout mLlAdd;
    @BindView(R2.id.img_user_icon)
    QMUIRadiusImageView2 mImgUserIcon;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;
    @BindView(R2.id.ll_icon)
    LinearLayout mLlIcon;
    @BindView(R2.id.ll_mine_info)
    LinearLayout mLlMineInfo;
    /**
     * Replaced by a new adapter on every successful list load rather than updated in place.
     */
    private ReleaseSecondHomeAdapter mSecondHomeAdapter;
    /**
     * Starts as an empty list in initData and is replaced by each successful getList, so the add
     * limit in onClick can read its size before any list has loaded.
     */
    private List<PersonListInfo> mPersonListInfo;
    private View mView;
    private Unbinder unbinder;
    /**
     * Null until the first successful user info request; each later successful parse replaces it.
     */
    private UserInfo mUserInfo;

    public ReleaseSecondHomeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so the @Subscribe methods below receive events from
        // this point on.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_release_second_home, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Runs after bind, because initData writes to bound views.
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field back to null, which is why setDefaultUserData
        // checks its views before use.
        unbinder.unbind();
    }

    public static ReleaseSecondHomeFragment newInstance() {
        return new ReleaseSecondHomeFragment();
    }

    public void initData() {
        mPersonListInfo = new ArrayList<>();

        // Fixed text, not read from the server; onClick passes the same value as onlineTime for
        // the user's own entry.
        mTvTime.setText("1分钟前");
        mTvAddress.setText(UserInfoManager.getAddressInfo());

    }


    private void getList() {

        // With no token no request is sent, and the current list and its visibility stay as they
        // are.
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed list replaces the field, and initRvList builds a fresh adapter over
                // it.
                mPersonListInfo = DataAnalysisUtil.jsonToArrayList(result, PersonListInfo.class);
                initRvList(mPersonListInfo);
                // An empty response hides the RecyclerView entirely instead of showing an empty
                // list.
                if (mPersonListInfo.size() != 0) {
                    mRvHome.setVisibility(View.VISIBLE);
                } else {
                    mRvHome.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initRvList(final List<PersonListInfo> mPersonListInfo) {
        // Only reached from getList's success, and getList is only called after getUserBaseInfo
        // has set mUserInfo, so the VIP read here has a user to read from.
        mSecondHomeAdapter = new ReleaseSecondHomeAdapter(mUserInfo.getIsVip(), getBaseActivity(), R.layout.item_release_second_home, mPersonListInfo);
        mRvHome.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvHome.setAdapter(mSecondHomeAdapter);
        mSecondHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mSecondHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // A VIP flag of 0 shows the unlock dialog instead of opening the track screen.
                if (id == R.id.ll_info) {
                        if (mUserInfo.getIsVip() == 0) {
                            UnlockPlaceNoticeDialogFragment unlockPlaceNoticeDialogFragment = new UnlockPlaceNoticeDialogFragment();
                            unlockPlaceNoticeDialogFragment.show(getActivity().getFragmentManager(), "");
                        } else {
                            // Same keys as the own-info bundle in onClick, filled from the tapped
                            // entry, plus its index for the address reminders.
                            Bundle bundle = new Bundle();
                            bundle.putInt("uid", mPersonListInfo.get(position).getUid());
                            bundle.putString("phonenum", mPersonListInfo.get(position).getPhone());
                            bundle.putString("remarkName", mPersonListInfo.get(position).getRemarkName());
                            bundle.putString("avatar", mPersonListInfo.get(position).getAvatar());
                            bundle.putString("onlineTime", mPersonListInfo.get(position).getOnlineTime());
                            bundle.putString("geodesc", mPersonListInfo.get(position).getGeoDesc());
                            bundle.putString("geo", mPersonListInfo.get(position).getGeo());
                            bundle.putInt("posstion", position);
                            getBaseActivity().toActivity(ReleaseSecondTrackActivity.class, bundle);
                        }
                } else if (id == R.id.btnDelete || id == R.id.iv_delete) {
                        MyDialogTool.showCustomLayoutDialog(getBaseActivity(), R.layout.view_delete_love_friend_dialog, "取消互相关心", "取消后将无法共享位置信息历史相关数据也将彻底删除", "确认解除", new MyDialogTool.DialogCallBack() {
                            @Override
                            public void setOnConfrimListener() {
                                // The uid must be read before the remove below, which shifts later
                                // entries down by one. The row disappears at once on confirm,
                                // without waiting for the server's answer to delete.
                                delete(mPersonListInfo.get(position).getUid(), position);
                                mPersonListInfo.remove(position);
                                adapter.notifyItemRemoved(position);
                            }
                            @Override
                            public void setOnCancelListener() {

                            }
                        });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onHiddenChanged run the same refresh, because a fragment toggled with hide
        // and show gets onHiddenChanged instead of onResume.
        if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
            setDefaultUserData();
            return;
        }
        getUserBaseInfo();
    }

    private void setDefaultUserData() {
        if (mTvUserName != null) mTvUserName.setText("我自己");
        if (mImgUserIcon != null) mImgUserIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_avatar_default));
        // Posts the placeholder name with empty phone and avatar, so subscribers show the same
        // logged-out identity as this card.
        EventBus.getDefault().post(new AvatarInfoEvent("我自己","",""));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!ReleaseSecondLoginWidgetUtil.isLogin()) {
                setDefaultUserData();
                return;
            }
            getUserBaseInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @OnClick({R2.id.ll_add, R2.id.iv_notice, R2.id.ll_mine_info})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_notice) {
                // A true return from startLoginActivity ends the click here, so each branch opens
                // its screen only when that call returns false.
                if(ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
                getBaseActivity().toActivity(ReleaseSecondNoticeActivity.class);
        } else if (id == R.id.ll_add) {
                if(ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
                // At most 200 people. For example, with 199 entries the add screen opens, and with
                // 200 a toast is shown instead.
                if (mPersonListInfo.size() < 200) {
                    if(ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
                    getBaseActivity().toActivity(ReleaseSecondAddLoveTaActivity.class);
                } else {
                    ToastUtils.showLong("最多只能添加200个");
                }

        } else if (id == R.id.ll_mine_info) {
                if(ReleaseSecondLoginWidgetUtil.startLoginActivity(getActivity())) return;
                Bundle bundle = new Bundle();
                bundle.putInt("uid", UserInfoManager.getUserId());
                // For the user's own entry this key carries a display label instead of a phone
                // number.
                bundle.putString("phonenum", "我自己");
                bundle.putString("remarkName", "");
                // mUserInfo is null until the user info request succeeds.
                bundle.putString("avatar", mUserInfo == null ? "" : mUserInfo.getAvatar());
                bundle.putString("onlineTime", "1分钟前");
                bundle.putString("geo", "");
                // Reads whatever the address line shows: the stored address set in initData, or
                // the text of the latest LocationInfoEvent.
                bundle.putString("geodesc", mTvAddress.getText().toString());
                getBaseActivity().toActivity(ReleaseSecondTrackActivity.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister from running when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void delete(int uid, final int position) {
        Map<String, String> map = new ArrayMap<>();
        // The id travels as a decimal string, e.g. 42 becomes "42".
        map.put("uid", uid + "");
        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/watch/delete", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Refreshing the user info also reloads the list, because getUserBaseInfo's
                // success ends with getList, so the server's list replaces the locally trimmed
                // one.
                getUserBaseInfo();
            }
        });
    }

    private void getUserBaseInfo() {
        // The base-info request sends no parameters.
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A failed parse keeps the user info of the last success.
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                if (userInfo == null) return;
                mUserInfo = userInfo;
                ImageloaderUtil.load(mImgUserIcon, mUserInfo.getAvatar() );
                mTvUserName.setText(mUserInfo.getName());
                EventBus.getDefault().post(new AvatarInfoEvent(mUserInfo.getName(),mUserInfo.getPhone(),mUserInfo.getAvatar()));
                // The list is requested only after mUserInfo is set, which initRvList depends on.
                getList();

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationInfoEvent(LocationInfoEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the address view can be set
        // directly.
        if (event != null) {
            L.v("时间", "定位");
            mTvAddress.setText(event.getLocationInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        // Only hides the list; the stored entries and adapter stay until the next load replaces
        // them.
        mRvHome.setVisibility(View.GONE);
    }

}
