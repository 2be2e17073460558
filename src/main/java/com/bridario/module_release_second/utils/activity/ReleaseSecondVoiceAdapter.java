/*
 * Fills each voice memo row with its site description. Taps on the row's delete icon and user icon
 * are reported as child clicks, which the host activity handles with the row position.
 */
package com.bridario.module_release_second.utils.activity;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.R;
import com.bridario.lib_common.bean.VoiceMemoInfo;

import java.util.List;

/**
 * 语音适配器
 */

public class ReleaseSecondVoiceAdapter extends BaseQuickAdapter<VoiceMemoInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * -1 means no row selected; setSelectItem replaces it with the tapped position.
     */
    private int selectItem = -1;
    private List<VoiceMemoInfo> data;
    private LinearLayout mLl;

    public ReleaseSecondVoiceAdapter(Context mContext, int layoutResId, @Nullable List<VoiceMemoInfo> data) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceMemoInfo item) {
        // Reassigned on every bind, so it holds only the ll_bg view of the row bound most
        // recently.
        mLl = helper.getView(R.id.ll_bg);
        helper.setText(R.id.tv_phone, item.getMemoSiteDesc());
        // Child clicks on these two ids reach the adapter's OnItemChildClickListener along with
        // the row position.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.img_user_icon);
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * 设置选中的position
     *
     * @param selectItem 选中的position
     */
    public void setSelectItem(int selectItem) {

        // Only stores the value and redraws nothing, so the caller runs notifyDataSetChanged
        // afterwards.
        this.selectItem = selectItem;
    }
}
