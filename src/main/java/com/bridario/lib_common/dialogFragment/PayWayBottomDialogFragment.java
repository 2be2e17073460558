/*
 * Reuses the VIP prompt with its own texts and sets mGravity so the window sits at the screen
 * bottom.
 */
package com.bridario.lib_common.dialogFragment;

import android.view.Gravity;

/**
 * 用户付费-去购买VIP的底部弹窗，去购买或关闭
 */
public class PayWayBottomDialogFragment extends UnlockVipDialogFragment {

    public PayWayBottomDialogFragment() {
        mTitle = "开通VIP会员";
        mContent = "开通会员，解锁全部守护功能";
        mOpenText = "去购买";
        mGravity = Gravity.BOTTOM;
    }
}
