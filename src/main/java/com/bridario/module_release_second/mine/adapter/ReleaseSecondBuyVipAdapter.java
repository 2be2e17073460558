/*
 * Binds each VIPAndDiamondInfo plan to one card in a BaseQuickAdapter list. convert looks up the
 * card's views through the holder and fills in the name, prices, per-day price, description and
 * tag. The card and description backgrounds depend on the plan's isDefault flag and on the card's
 * layout position. Cards are recycled, so every branch sets a value in both of its cases, and a
 * card never keeps anything from the plan it showed before.
 */
package com.bridario.module_release_second.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.module_release_second.R;

import java.util.List;

/**
 * These view fields are reassigned on every convert call and hold only the card bound most
 * recently. They carry no state from one item to the next.
 */
public class ReleaseSecondBuyVipAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {
    private TextView mTvVipName;
    private TextView mTvVipRealPrice;
    private TextView mTvVipOriginRealPrice;
    private TextView mTvVipPerDayPrice;
    private TextView mTvVipDesc;
    private TextView mTvVipTag;
    private QMUIRelativeLayout mRlVip;
    private ImageView mImgVipMask;

    /**
     * mContext is the base adapter's field. convert uses it to load every background drawable, so
     * the context passed here must stay usable while the list is shown.
     */
    public ReleaseSecondBuyVipAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        mTvVipName = helper.getView(R.id.tv_vip_name);
        mTvVipName.setText(item.getName());

        mTvVipRealPrice = helper.getView(R.id.tv_vip_real_price);
        // Amounts are printed as they come after the yuan sign, so a real amount of 30 becomes
        // "￥30". No rounding or formatting happens here.
        mTvVipRealPrice.setText("￥" + item.getRealAmount());

        mTvVipOriginRealPrice = helper.getView(R.id.tv_vip_origin_price);
        mTvVipOriginRealPrice.setText("￥" + item.getOriginAmount());
        // The original price is struck through so it reads as the price before the discount, next
        // to the real price.
        mTvVipOriginRealPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mTvVipPerDayPrice = helper.getView(R.id.tv_vip_per_day_price);
        mTvVipPerDayPrice.setText(item.getPricePerDay() + "元/天");

        mTvVipDesc = helper.getView(R.id.tv_vip_desc);
        // An empty description clears the text, so a reused card shows no other plan's text.
        if (!TextUtils.isEmpty(item.getDescri())) {
            mTvVipDesc.setText(item.getDescri());
        } else {
            mTvVipDesc.setText("");
        }

        mTvVipTag = helper.getView(R.id.tv_vip_tag);
        // An empty or null tag hides the label with GONE, which also frees its space. A recycled
        // card that showed a tag has it hidden again.
        if (!TextUtils.isEmpty(item.getTag())) {
            mTvVipTag.setVisibility(View.VISIBLE);
            mTvVipTag.setText(item.getTag());
        } else {
            mTvVipTag.setVisibility(View.GONE);
        }

        mRlVip = helper.getView(R.id.rl_vip);
        // Only plans whose isDefault equals 1 get the highlighted styles, chosen by position: 0
        // first, 1 second, 2 third. Any later position falls back to the first style, so a default
        // plan at position 4 looks like one at position 0. Every other value uses the plain
        // drawable for both the card and the description.
        if (item.getIsDefault() == 1) {
            if (helper.getLayoutPosition() == 0) {
                mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_first));
                mTvVipDesc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_first1));
            } else if (helper.getLayoutPosition() == 1) {
                mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_second));
                mTvVipDesc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_second1));
            } else if (helper.getLayoutPosition() == 2) {
                mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_third));
                mTvVipDesc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_third1));
            } else {
                mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_first));
                mTvVipDesc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg_first1));
            }
        } else {
            mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg));
            mTvVipDesc.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_release_second_item_vip_bg));
        }
    }
}
