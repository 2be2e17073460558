/*
 * Shows the user's notices in a list and lets them approve or reject a watch request from a row.
 * onCreate binds the views, starts the first-page fetch and then attaches an adapter backed by
 * mNoticeBeans. The fetch callback refills that same list and switches between the list and an
 * empty placeholder. A row's agree or cancel button sends an audit with status 1 or 2, and a
 * successful audit fetches the list again.
 */
package com.bridario.module_release_second.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.home.adapter.ReleaseSecondNoticeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseSecondNoticeActivity extends BaseActivity {
    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.ll_empty_notice)
    LinearLayout mLlEmptyNotice;
    @BindView(R2.id.rv_notice)
    RecyclerView mRvNotice;
    /**
     * Shared with the adapter, which is built over this instance, so the list is changed in place
     * rather than replaced for notifyDataSetChanged to show new rows.
     */
    private List<NoticeBean> mNoticeBeans = new ArrayList<>();
    private ReleaseSecondNoticeAdapter mNoticeAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_notice);
        ButterKnife.bind(this);
        initDefaultData();
    }
    private void initDefaultData() {
        // onSuccess uses mNoticeAdapter, so this callback must arrive after initRvList has run.
        getDataList();
        initRvList();
    }
    private void getDataList() {
        Map<String, String> params = new ArrayMap<>();
        // Always asks for type 0, page 1; no other page is requested in this class.
        params.put("type", "0");
        params.put("page", "1");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/notice/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Each response replaces the whole list rather than appending to it.
                mNoticeBeans.clear();
                ArrayList<NoticeBean> noticeBeans = DataAnalysisUtil.jsonToArrayList(result, NoticeBean.class);
                // An empty array hides the list and shows the empty placeholder instead.
                if (noticeBeans.size() == 0) {
                    mRvNotice.setVisibility(View.GONE);
                    mLlEmptyNotice.setVisibility(View.VISIBLE);
                } else {
                    mRvNotice.setVisibility(View.VISIBLE);
                    mLlEmptyNotice.setVisibility(View.GONE);
                    mNoticeBeans.addAll(noticeBeans);
                    mNoticeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRvList() {
        mRvNotice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mNoticeAdapter = new ReleaseSecondNoticeAdapter(this, R.layout.item_release_second_notice, mNoticeBeans);
        mRvNotice.setAdapter(mNoticeAdapter);
        mNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored whenever ViewClickUtil.singleClick() returns false.
                if(!ViewClickUtil.singleClick()){
                    return;
                }
                NoticeBean noticeBean = mNoticeBeans.get(position);
                // tv_cancel sends status 2 and btn_agree sends status 1; the adapter must register
                // both child ids for clicks on them to reach this listener.
                if(view.getId()==R.id.tv_cancel){
                    auditWatchApply(noticeBean.getWatchId(),2);
                }else if(view.getId()==R.id.btn_agree){
                    auditWatchApply(noticeBean.getWatchId(),1);
                }
            }
        });
    }

    /**
     * Both values are sent as decimal strings: watchId 57 with status 1 becomes watchId "57" and
     * status "1".
     */
    private void auditWatchApply(int watchId, int status) {
        Map<String, String> params = new ArrayMap<>();
        params.put("watchId", ""+watchId);
        params.put("status", ""+status);
        NetRequestUtil.netSuccessRequest(this, params, "/v1/watch/auditWatchApply", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Reloads the first page so that the list reflects the server's state after the
                // audit.
                getDataList();
            }
        });
    }

    /**
     * Wired up by ReleaseSecondNoticeActivity_ViewBinding's debounced listener on tv_return.
     */
    @OnClick(R2.id.tv_return)
    public void onClick() {
        finish();
    }
}
