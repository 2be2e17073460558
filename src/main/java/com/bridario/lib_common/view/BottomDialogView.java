/*
 * Shows a caller-supplied view in a dialog window pinned to the bottom of the screen, full width
 * and as tall as its content, with a transparent window background. Two flags set separately
 * whether the back key and a tap outside close it.
 */
package com.bridario.lib_common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹窗：把传入的 view 放在屏幕底部，宽度铺满
 */
public class BottomDialogView extends Dialog {
    private final View mView;
    private final boolean mIsCancelable;
    private final boolean mIsBackCancelable;

    /**
     * @param isCancelable     点击外部是否关闭
     * @param isBackCancelable 返回键是否关闭
     */
    public BottomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context);
        mView = view;
        mIsCancelable = isCancelable;
        mIsBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);
        setCancelable(mIsBackCancelable);
        setCanceledOnTouchOutside(mIsCancelable);
        Window window = getWindow();
        // A transparent background hides the default dialog frame, so the content view's own shape
        // and corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // The window is sized after the content is set: full screen width, height wrapped to the
        // content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
