/*
 * Fills each row of a list of PersonListInfo entries with a display name, an online status, an
 * address and an avatar. The address depends on the VIP flag passed to the constructor. Non-VIP
 * users get fixed text and a blurred placeholder image in place of the real location. The row also
 * registers several child views for clicks, so the host receives them through the adapter's
 * item-child click callback.
 */
package com.bridario.module_release_second.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.util.FastBlurUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_release_second.R;

import java.util.List;

public class ReleaseSecondHomeAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private List<PersonListInfo> data;
    /**
     * 0 means non-VIP and hides the real address; any other value shows it. The flag is set only
     * in the constructor.
     */
    private int isVip;

    public ReleaseSecondHomeAdapter(int isVip, Context mContext, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = mContext;
        this.isVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo personListInfo) {
        // An empty remark name falls back to the phone number.
        if (personListInfo.getRemarkName().equals("")) {
            helper.setText(R.id.tv_user_name, personListInfo.getPhone());
        } else {
            helper.setText(R.id.tv_user_name, personListInfo.getRemarkName());
        }
        //在线时间
        if (personListInfo.getOnlineTime().equals("")) {
            helper.setText(R.id.tv_time, "离线");
        } else {
            helper.setText(R.id.tv_time, personListInfo.getOnlineTime());
        }
        //非VIP用户地址用模糊图片遮盖
        if (isVip == 0) {
            helper.setGone(R.id.iv_mosaic, true);
            helper.setText(R.id.tv_address, "刚刚到达");
            Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(
                    mContext.getResources(),
                    R.drawable.img_address_slur_icon), 10);
            helper.<ImageView>getView(R.id.iv_mosaic).setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.<ImageView>getView(R.id.iv_mosaic).setImageBitmap(bitmap);
        } else {
            // For a VIP user the mosaic is hidden, and an empty location description is shown as
            // "unknown".
            helper.setGone(R.id.iv_mosaic, false);
            if (personListInfo.getGeoDesc().equals("")) {
                helper.setText(R.id.tv_address, "未知");
            } else {
                helper.setText(R.id.tv_address, personListInfo.getGeoDesc());
            }
        }
        ImageloaderUtil.load(helper.<ImageView>getView(R.id.img_user_icon), personListInfo.getAvatar());
        // These ids only take effect if the host registers an item-child click listener and
        // switches on the view id.
        helper.addOnClickListener(R.id.tv_address_remind);
        helper.addOnClickListener(R.id.tv_setting);
        helper.addOnClickListener(R.id.ll_info);
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.iv_delete);
    }
}
