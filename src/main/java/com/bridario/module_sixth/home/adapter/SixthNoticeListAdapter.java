package com.bridario.module_sixth.home.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.NoticeListInfo;
import com.bridario.module_sixth.R;

import java.util.List;

/**
 * One reminder per row: its title, the person it is for and its time. The delete icon shows only
 * while the list is in edit mode (showDeleteIcon).
 */
public class SixthNoticeListAdapter extends BaseQuickAdapter<NoticeListInfo, BaseViewHolder> {

    public SixthNoticeListAdapter(Context context, int layoutResId, @Nullable List<NoticeListInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListInfo item) {
        helper.setText(R.id.tv_notice_title, item.getTitle());
        helper.setText(R.id.tv_notice_user, item.getPhone());
        helper.setText(R.id.tv_notice_time, item.getRemindTime());
        helper.setGone(R.id.img_delete, item.isShowDeleteIcon());
        helper.addOnClickListener(R.id.img_delete);
    }
}
