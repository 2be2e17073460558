/*
 * Reuses the centered VIP prompt with its own texts; its button still opens the VIP purchase
 * screen.
 */
package com.bridario.lib_common.dialogFragment;

/**
 * 用户付费-支付方式选择前的提示，去购买或关闭
 */
public class PayWayBannerDialogFragment extends UnlockVipDialogFragment {

    public PayWayBannerDialogFragment() {
        mTitle = "会员专享功能";
        mContent = "地点提醒为会员功能，开通会员后即可设置";
        mOpenText = "开通会员";
    }
}
