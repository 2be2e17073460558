/*
 * Reuses the centered VIP prompt with its own chat-location texts; its button opens the purchase
 * screen.
 */
package com.bridario.lib_common.dialogFragment;

/**
 * 聊天位置-开启位置提醒（会员功能），去购买或关闭
 */
public class UserLocationDialogFragment extends UnlockVipDialogFragment {

    public UserLocationDialogFragment() {
        mTitle = "开启位置提醒";
        mContent = "开通会员后，TA到达或离开设定地点时会及时提醒你";
        mOpenText = "去开通";
    }
}
