/*
 * Reuses the centered VIP prompt with texts about place notices; its button opens the VIP purchase
 * screen.
 */
package com.bridario.lib_common.dialogFragment;

/**
 * 开通位置提醒提示（会员功能），去购买或关闭
 */
public class UnlockPlaceNoticeDialogFragment extends UnlockVipDialogFragment {

    public UnlockPlaceNoticeDialogFragment() {
        mTitle = "解锁位置提醒";
        mContent = "开通会员后可查看TA的实时位置和历史轨迹，TA到达或离开设定地点时提醒你";
        mOpenText = "立即解锁";
    }
}
