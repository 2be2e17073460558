/*
 * Shows a bottom sheet with two choices: the WeChat view calls WeChatUtil.shareWebPageToFriends
 * with the hosting activity, and either choice then closes the sheet.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bridario.lib_common.R;
import com.bridario.lib_common.util.WeChatUtil;

/**
 * 分享应用：把应用页面分享给微信好友
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created, so the window has no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_share, container, false);
        view.findViewById(R.id.tv_wechat).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 底部铺满宽度
        Window window = getDialog().getWindow();
        // These settings go in onStart because the dialog window exists by then; the transparent
        // background keeps the default dialog frame from showing behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wechat) {
            // The sheet closes whether or not sharing started; the cancel view only closes it.
            WeChatUtil.shareWebPageToFriends(getActivity());
        }
        dismiss();
    }
}
