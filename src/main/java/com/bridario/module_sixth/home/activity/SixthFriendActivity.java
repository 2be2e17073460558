/*
 * Shows the people the user watches and lets the user pick one, remove one, open one's track
 * screen or add more. Loading is chained: the base-info request parses the user and its VIP flag,
 * and only then the watch-list request runs, which fills the shared list and builds the adapter.
 * That list is the same object the adapter draws from and the click handlers index into, so a
 * removal followed by a notify keeps both in step. Tapping a row posts a MyLikeClickEvent and
 * closes the screen, while the row's delete and track buttons go through a confirmation dialog or
 * a VIP check. The add button checks login first, then a 200-entry cap.
 */
package com.bridario.module_sixth.home.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.event.MyLikeClickEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginWidgetUtil;
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;
import com.bridario.module_sixth.home.adapter.SixthFriendAdapter;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Friend list screen, registered with ARouter under the path below. It loads the user's base
 * info and then the watch list.
 *
 * @Description: 好友页面
 */
@Route(path = "/sixth/SixthFriendActivity")
public class SixthFriendActivity extends BaseActivity {
    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.btn_add_friend)
    QMUIRoundButton mBtnAddFriend;
    @BindView(R2.id.ll_empty_friend)
    LinearLayout mLlEmptyFriend;
    @BindView(R2.id.rv_friend)
    RecyclerView mRvFriend;

    /**
     * Stays 0 until the base-info reply is parsed, and is read once when the adapter is built.
     */
    private int isVip = 0;
    private SixthFriendAdapter mFriendAdapter;
    /**
     * Handed by reference to the adapter, so every change here must be followed by an adapter
     * notify to show on screen.
     */
    private List<PersonListInfo> mPersonListInfos = new ArrayList<>();
    /**
     * Set before getDataList is ever called, so it is already non-null whenever list rows exist to
     * be clicked.
     */
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixth_friend);
        // Must come after setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        initDefaultData();
    }

    private void initDefaultData() {
        getUserBaseInfo();
    }

    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                mUserInfo = DataAnalysisUtil.jsonToBean(response, UserInfo.class);
                // If the reply cannot be parsed, the watch list is never requested and the screen
                // keeps its layout defaults.
                if (mUserInfo == null) {
                    return;
                }
                isVip = mUserInfo.getIsVip();
                // Called from here rather than in parallel so the VIP flag is known before the
                // adapter is constructed.
                getDataList();
            }
        });
    }

    private void getDataList() {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                List<PersonListInfo> listInfos = DataAnalysisUtil.jsonToArrayList(response, PersonListInfo.class);
                // An empty reply shows the empty-state panel instead of the list.
                if (listInfos.size() == 0) {
                    mRvFriend.setVisibility(View.GONE);
                    mLlEmptyFriend.setVisibility(View.VISIBLE);
                } else {
                    mRvFriend.setVisibility(View.VISIBLE);
                    mLlEmptyFriend.setVisibility(View.GONE);
                    mPersonListInfos.addAll(listInfos);
                    // A new adapter and listeners are created each time this branch runs.
                    initRvList();
                }
            }
        });
    }

    private void initRvList() {
        mRvFriend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The VIP flag is fixed into the adapter at construction.
        mFriendAdapter = new SixthFriendAdapter(isVip, this, R.layout.item_sixth_friend, mPersonListInfos);
        mRvFriend.setAdapter(mFriendAdapter);
        mFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // singleClick gates the handler so quick repeated taps on a row do nothing.
                if (!ViewClickUtil.singleClick()) {
                    return;
                }
                PersonListInfo info = mPersonListInfos.get(position);
                // The int uid becomes a string by concatenation, so uid 42 is posted as "42"
                // together with the phone.
                EventBus.getDefault().post(new MyLikeClickEvent(info.getUid() + "", info.getPhone()));
                finish();
            }
        });

        mFriendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                // Removal runs only after the user confirms the dialog, and the position is the
                // one captured at click time.
                if (vId == R.id.tv_delete) {
                    MyDialogTool.showCustomLayoutDialog(SixthFriendActivity.this, R.layout.view_sixth_delete_love_friend_dialog, "取消互相关心", "取消后将无法共享位置信息历史相关数据也将彻底删除", "确认解除", new MyDialogTool.DialogCallBack() {
                        @Override
                        public void setOnConfrimListener() {
                            // The local list drops the row and the adapter is refreshed only when
                            // the server reply succeeds.
                            delete(mPersonListInfos.get(position).getUid(), position);
                        }

                        @Override
                        public void setOnCancelListener() {

                        }
                    });

                } else if (vId == R.id.tv_trick) {
                    // Non-VIP users get a toast and the purchase screen instead of the track
                    // screen.
                    if (mUserInfo.getIsVip() == 0) {
                        ToastUtils.showLong("您还不是会员，请开通vip解锁所有功能。");
                        toActivity(ReleaseSecondBuyVipActivity.class);
                    } else {
                        // Copies the tapped person's id, phone, remark name, avatar, online time,
                        // location and location description into the extras for the track screen.
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", mPersonListInfos.get(position).getUid());
                        bundle.putString("phonenum", mPersonListInfos.get(position).getPhone());
                        bundle.putString("remarkName", mPersonListInfos.get(position).getRemarkName());
                        bundle.putString("avatar", mPersonListInfos.get(position).getAvatar());
                        bundle.putString("onlineTime", mPersonListInfos.get(position).getOnlineTime());
                        bundle.putString("geo", mPersonListInfos.get(position).getGeo());
                        bundle.putString("geodesc", mPersonListInfos.get(position).getGeoDesc());
                        toActivity(ReleaseSecondTrackActivity.class, bundle);
                    }


                }
            }
        });
    }

    @OnClick({R2.id.tv_return, R2.id.btn_add_friend})
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.tv_return) {
            finish();
        } else if (vId == R.id.btn_add_friend) {
            // When the login helper returns true, the click ends here.
            if (ReleaseSecondLoginWidgetUtil.startLoginActivity(this)) return;
            // The cap counts loaded rows: with 199 the add screen opens, with 200 the toast is
            // shown.
            if (mPersonListInfos.size() < 200) {
                toActivity(ReleaseSecondAddLoveTaActivity.class);
            } else {
                ToastUtils.showLong("最多只能添加200个");
            }

        }
    }


    //删除好友
    private void delete(int uid, int position) {
        Map<String, String> params = new ArrayMap<>();
        // The uid is sent as its decimal string, so 7 becomes "7".
        params.put("uid", uid + "");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/watch/delete", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Drops the row and redraws the whole list after the server confirms the delete.
                mPersonListInfos.remove(position);
                // The whole list is redrawn, which also renumbers the positions that later clicks
                // use.
                mFriendAdapter.notifyDataSetChanged();
            }
        });
    }
}
