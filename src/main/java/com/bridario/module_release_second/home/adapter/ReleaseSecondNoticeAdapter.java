/*
 * Fills each notice row with its title, time, content and an icon. handleType 0 marks a system
 * notice, which shows no action area. Other notices show an action area whose contents depend on
 * watchStatus: either agree and cancel buttons, or a text giving the outcome. The agree and cancel
 * ids are registered for child clicks, so the host handles those taps.
 */
package com.bridario.module_release_second.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.module_release_second.R;

import java.util.List;

public class ReleaseSecondNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {
    /**
     * The view fields are reassigned on each convert call, so at any moment they point at the
     * views of the row bound most recently. They are only meaningful inside convert.
     */
    private LinearLayout mLlBottom;
    private TextView mTvCancel;
    private QMUIRoundButton mBtnAgree;
    private Context mContext;
    private ImageView mImgNoticeIcon;
    private TextView mTvResult;

    public ReleaseSecondNoticeAdapter(Context mContext, int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        mLlBottom = helper.getView(R.id.ll_bottom);
        mTvCancel = helper.getView(R.id.tv_cancel);
        mBtnAgree = helper.getView(R.id.btn_agree);
        mTvResult = helper.getView(R.id.tv_result);
        // Taps on agree and cancel reach the host's item-child click listener, and only while
        // those buttons are visible, that is, when watchStatus is 1.
        helper.addOnClickListener(R.id.btn_agree);
        helper.addOnClickListener(R.id.tv_cancel);
        helper.setText(R.id.tv_notice_name, item.getTitle());
        helper.setText(R.id.tv_notice_time, item.getCreatedTime());
        helper.setText(R.id.tv_notice_content, item.getContent());
        mImgNoticeIcon = helper.getView(R.id.img_notice_icon);
        // handleType 0 selects the system icon and hides the whole bottom bar; any other value
        // selects the friend icon and shows the bar.
        if (item.getHandleType() == 0) {
            mImgNoticeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_release_second_notice_system_icon));
            mLlBottom.setVisibility(View.GONE);
        } else {
            mImgNoticeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_release_second_notice_friend_icon));
            mLlBottom.setVisibility(View.VISIBLE);
            // Each branch sets the visibility of all three views, because a recycled row still
            // shows whatever state the previous notice left.
            if (item.getWatchStatus() == 1) {
                mBtnAgree.setVisibility(View.VISIBLE);
                mTvCancel.setVisibility(View.VISIBLE);
                mTvResult.setVisibility(View.GONE);
            } else if (item.getWatchStatus() == 0) {
                mBtnAgree.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvResult.setText("等待对方审核");
            } else if (item.getWatchStatus() == 2) {
                mBtnAgree.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvResult.setText("相互关注");
            } else if (item.getWatchStatus() == 3) {
                mBtnAgree.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvResult.setText("已驳回");
            } else {
                mBtnAgree.setVisibility(View.GONE);
                mTvCancel.setVisibility(View.GONE);
                mTvResult.setVisibility(View.VISIBLE);
                mTvResult.setText("已通过");
            }
        }
    }
}
