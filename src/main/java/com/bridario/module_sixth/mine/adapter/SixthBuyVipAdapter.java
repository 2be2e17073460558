/*
 * Binds a list of VIP plans into rows, each showing the name, the real price, the original price
 * struck through and a per-day price in the row's text. The row's border is white for the plan
 * flagged as default and clear for every other plan.
 */
package com.bridario.module_sixth.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.module_sixth.R;

import java.util.List;

public class SixthBuyVipAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    /**
     * These hold only the views of the row bound most recently; each convert call overwrites them.
     */
    private TextView mTvVipName;
    private TextView mTvVipPerDayPrice;
    private TextView mTvVipOriginPrice;
    private TextView mTvVipRealPrice;
    private TextView mTvVipDesc;
    private QMUIRelativeLayout mRlVip;

    public SixthBuyVipAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        // Assigns the adapter's inherited mContext, which convert needs in order to resolve border
        // colours through ContextCompat.
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        mTvVipName = helper.getView(R.id.tv_vip_name);
        mTvVipName.setText(item.getName());
        mTvVipRealPrice = helper.getView(R.id.tv_vip_real_price);
        // Adds a currency sign before the amount, so a realAmount of 30 shows as "￥30".
        mTvVipRealPrice.setText("￥"+item.getRealAmount());
        mTvVipOriginPrice = helper.getView(R.id.tv_vip_origin_price);
        mTvVipOriginPrice.setText("原价￥"+item.getOriginAmount());
        // Strike-through marks the original price as superseded by the real price shown beside it.
        mTvVipOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvVipPerDayPrice = helper.getView(R.id.tv_vip_per_day_price);
        mTvVipPerDayPrice.setText("（仅"+item.getPricePerDay()+"元/天）");
        mRlVip = helper.getView(R.id.rl_vip);
        // Only an isDefault of exactly 1 gives a white border; both branches set a colour so that
        // a recycled row does not keep the border of a plan it showed before.
        if(item.getIsDefault()==1){
            mRlVip.setBorderColor(ContextCompat.getColor(mContext,R.color.color_white));
        }else{
            mRlVip.setBorderColor(ContextCompat.getColor(mContext,R.color.color_clear));
        }

    }
}
