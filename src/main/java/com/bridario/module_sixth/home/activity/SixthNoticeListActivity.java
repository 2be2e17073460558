/*
 * Lists reminders of one type, named by the "title" extra, and offers an edit mode for deleting
 * them. Adding a new reminder is allowed only for VIP accounts. initData reads the title, builds
 * the adapter over mNoticeListInfos, then requests the list. The delete path reuses getDataList,
 * which replaces the list contents or switches to the empty-state layout. mEditModeOff tracks the
 * edit toggle shown on tv_edit, and a successful delete resets it to off. The add button first
 * fetches the user's base info and routes on its isVip flag.
 */
package com.bridario.module_sixth.home.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.NoticeListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;
import com.bridario.module_sixth.home.adapter.SixthNoticeListAdapter;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SixthNoticeListActivity extends BaseActivity {

    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_edit)
    TextView mTvEdit;
    @BindView(R2.id.rv_notice_list)
    RecyclerView mRvNoticeList;
    @BindView(R2.id.ll_notice_bg)
    LinearLayout mLlNoticeBg;
    @BindView(R2.id.tv_add_notice)
    TextView mTvAddNotice;
    /**
     * The title doubles as the typeName filter for the list request. It stays "" when the intent
     * has no extras, and Bundle.getString gives null when the extras lack a "title" key.
     */
    private String mStrTitle="";
    private SixthNoticeListAdapter mNoticeListAdapter;
    /**
     * True while delete icons are hidden. tv_edit shows the edit label when this is true and the
     * cancel label when it is false.
     */
    private boolean mEditModeOff=true;
    private List<NoticeListInfo> mNoticeListInfos=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixth_notice_list);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStrTitle = extras.getString("title");
        }
        mTvTitle.setText(mStrTitle);
        // The adapter is created before the request is sent, because the success callback notifies
        // it.
        initRvList();
        getDataList();
    }

    private void getDataList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("typeName",mStrTitle);
        NetRequestUtil.netSuccessRequest(this, params, "/v1/remind/getList",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                   List<NoticeListInfo> noticeListInfos = DataAnalysisUtil.jsonToArrayList(result, NoticeListInfo.class);
                        // The empty branch leaves mNoticeListInfos and the adapter as they were
                        // and hides the list and the edit button instead. After the last item is
                        // deleted, the old rows stay in the hidden RecyclerView.
                        if (noticeListInfos.size()==0){
                            mRvNoticeList.setVisibility(View.GONE);
                            mLlNoticeBg.setVisibility(View.VISIBLE);
                            mTvEdit.setVisibility(View.GONE);
                        }else {
                            mRvNoticeList.setVisibility(View.VISIBLE);
                            mLlNoticeBg.setVisibility(View.GONE);
                            mTvEdit.setVisibility(View.VISIBLE);
                            // The contents are replaced in place because the adapter holds this
                            // same list object.
                            mNoticeListInfos.clear();
                            mNoticeListInfos.addAll(noticeListInfos);
                            mNoticeListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void deleteNotice(String id) {
        Map<String, String> params = new ArrayMap<>();
        params.put("remindId",id);
        NetRequestUtil.netSuccessRequest(this, params, "/v1/remind/delete",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only after the server confirms the delete is the list reloaded, edit
                        // mode reset to off and the label restored.
                        getDataList();
                        mEditModeOff=true;
                        mTvEdit.setText("编辑");
                    }
                });
    }

    private void initRvList() {
        mRvNoticeList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mNoticeListAdapter = new SixthNoticeListAdapter(this,R.layout.item_sixth_notice_list, this.mNoticeListInfos);
        mRvNoticeList.setAdapter(mNoticeListAdapter);
        mNoticeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.img_delete) {
                    // Any exception from the lookup, such as a position outside the list, is
                    // swallowed and the tap does nothing.
                    try {
                        NoticeListInfo noticeListInfo = mNoticeListInfos.get(position);
                        // The id is turned into a string by concatenation before being sent as
                        // remindId.
                        deleteNotice(noticeListInfo.getId()+"");
                    }catch (Exception e){
                    }
                }
            }
        });
    }


    @OnClick({R2.id.tv_add_notice,R2.id.img_return,R2.id.tv_edit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.tv_edit) {
            if (mEditModeOff) {
                mTvEdit.setText("取消");
                // Every item's delete-icon flag is set together and all rows are redrawn.
                // mEditModeOff flips after either branch.
                for (NoticeListInfo noticeListInfo : mNoticeListInfos) {
                    noticeListInfo.setShowDeleteIcon(true);
                }
                mNoticeListAdapter.notifyDataSetChanged();
            } else {
                mTvEdit.setText("编辑");
                for (NoticeListInfo noticeListInfo : mNoticeListInfos) {
                    noticeListInfo.setShowDeleteIcon(false);
                }
                mNoticeListAdapter.notifyDataSetChanged();
            }
            mEditModeOff = !mEditModeOff;
        } else if (id == R.id.tv_add_notice) {
            // Adding is gated on a VIP check done by fetching the user's base info.
            getUserBaseInfo();
        }
    }

    private void getUserBaseInfo() {
        //判断是否是vip
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        UserInfo userInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                        // A response that parses to no UserInfo is ignored, with no toast and no
                        // navigation.
                        if (userInfo==null){
                            return;
                        }
                        // An isVip of 0 shows a toast and opens the purchase screen while keeping
                        // this one open. Any other value opens the add screen with the same title.
                        if (userInfo.getIsVip()==0){
                            ToastUtils.showLong("您还不是会员，请开通vip解锁提醒功能。");
                            toActivity(ReleaseSecondBuyVipActivity.class);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", mStrTitle);
                            toActivity(SixthAddNoticeActivity.class, bundle);
                            // This screen finishes after opening the add screen, so going back
                            // from there does not return to this list.
                            finish();
                        }
                    }
                });

    }
}
