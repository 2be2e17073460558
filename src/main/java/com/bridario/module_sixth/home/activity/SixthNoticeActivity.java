/*
 * Shows notices fetched from the server and lets the user accept or reject each one, reloading the
 * list after every decision. onCreate binds the views, then getDataList sends the request and
 * initRvList builds an adapter over the shared mNoticeBeans list. The success callback calls
 * mNoticeAdapter, so it depends on initRvList having set it. An accept or reject tap calls
 * auditWatchApply, whose success calls getDataList again. That call empties mNoticeBeans and
 * either refills it or swaps in the empty-state layout.
 */
package com.bridario.module_sixth.home.activity;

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
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;
import com.bridario.module_release_second.home.adapter.ReleaseSecondNoticeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SixthNoticeActivity extends BaseActivity {

    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.ll_empty_notice)
    LinearLayout mLlEmptyNotice;
    @BindView(R2.id.rv_notice)
    RecyclerView mRvNotice;
    private ReleaseSecondNoticeAdapter mNoticeAdapter;

    /**
     * This list is passed to the adapter by reference and is changed in place by the callback, so
     * it must never be reassigned or the adapter would show a stale list.
     */
    private List<NoticeBean> mNoticeBeans=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixth_notice);
        ButterKnife.bind(this);
        initDefaultData();
    }

    private void initDefaultData() {
        getDataList();
        initRvList();
    }

    private void getDataList() {
        Map<String, String> params = new ArrayMap<>();
        // Asks only for page 1 with type 0; no later pages are ever requested here.
        params.put("type","0");
        params.put("page","1");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/notice/getList",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The list is emptied in both branches, but the adapter is notified only
                        // when rows arrive. In the empty branch the RecyclerView is hidden
                        // instead.
                        mNoticeBeans.clear();
                        List<NoticeBean> noticeBeans = DataAnalysisUtil.jsonToArrayList(result, NoticeBean.class);
                        if (noticeBeans.size()==0){
                            mRvNotice.setVisibility(View.GONE);
                            mLlEmptyNotice.setVisibility(View.VISIBLE);
                        }else {
                            mRvNotice.setVisibility(View.VISIBLE);
                            mLlEmptyNotice.setVisibility(View.GONE);
                            mNoticeBeans.addAll(noticeBeans);
                            mNoticeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void initRvList() {
        mRvNotice.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mNoticeAdapter = new ReleaseSecondNoticeAdapter(this,R.layout.item_sixth_notice, this.mNoticeBeans);
        mRvNotice.setAdapter(mNoticeAdapter);

        mNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When ViewClickUtil.singleClick() returns false, the tap is dropped before any
                // lookup or request.
                if (!ViewClickUtil.singleClick()){
                    return;
                }
                NoticeBean noticeBean = mNoticeBeans.get(position);
                // A tap on tv_cancel sends status 2 and one on btn_agree sends status 1. Taps on
                // any other child view do nothing.
                if (view.getId() == R.id.tv_cancel) {
                    //拒绝
                    auditWatchApply(noticeBean.getWatchId(),2);
                }else if (view.getId() == R.id.btn_agree) {
                    //同意
                    auditWatchApply(noticeBean.getWatchId(),1);
                }
            }
        });
    }

    private void auditWatchApply(int watchId,int status) {
        Map<String, String> params = new ArrayMap<>();
        // Both ints are sent as decimal strings. For example, watchId 42 with status 1 is sent as
        // "42" and "1".
        params.put("watchId",watchId+"");
        params.put("status",status+"");
        NetRequestUtil.netSuccessRequest(this, params, "/v1/watch/auditWatchApply",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The whole list is reloaded rather than the row being removed locally, so
                        // the screen shows the server's state after the audit.
                        getDataList();
                    }
                });
    }



    @OnClick(R2.id.tv_return)
    public void onClick() {
        // The return text view closes this screen.
        finish();
    }
}
