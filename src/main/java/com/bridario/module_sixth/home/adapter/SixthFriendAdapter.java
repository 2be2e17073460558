/*
 * Binds each PersonListInfo to a row and registers the delete and trick buttons as child clicks
 * for whoever listens on the adapter. The isVip value is fixed at construction and picks the
 * address branch for every row: 0 covers the address with a blurred image, and any other value
 * shows the row's geoDesc.
 */
package com.bridario.module_sixth.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.util.FastBlurUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_sixth.R;

import java.util.List;

/**
 * One friend per row: remark name (or phone), avatar and address; non-VIP users see a blurred
 * image over the address.
 */
public class SixthFriendAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    /**
     * Only compared with 0; any nonzero value counts as VIP.
     */
    private int isVip;

    public SixthFriendAdapter(int isVip, Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.isVip = isVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // A non-empty remark name wins; an empty or null remark falls back to the phone.
        helper.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getRemarkName()) ? item.getPhone() : item.getRemarkName());
        //非VIP用户地址用模糊图片遮盖
        if (isVip == 0) {
            // BaseQuickAdapter's setGone flag means visible, so true shows the mosaic, while the
            // address text gets a fixed placeholder.
            helper.setGone(R.id.iv_mosaic, true);
            helper.setText(R.id.tv_address, "刚刚到达");
            // The bitmap is decoded and blurred with radius 10 again for each bound row.
            Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(
                    mContext.getResources(),
                    R.drawable.img_address_slur_icon), 10);
            helper.<ImageView>getView(R.id.iv_mosaic).setScaleType(ImageView.ScaleType.CENTER_CROP);
            helper.<ImageView>getView(R.id.iv_mosaic).setImageBitmap(bitmap);
        } else {
            helper.setGone(R.id.iv_mosaic, false);
            // An empty or null geoDesc shows a fixed "unknown" text.
            helper.setText(R.id.tv_address, TextUtils.isEmpty(item.getGeoDesc()) ? "未知" : item.getGeoDesc());
        }
        ImageloaderUtil.load(helper.<ImageView>getView(R.id.img_user_icon), item.getAvatar());
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_trick);
    }
}
