/*
 * A hidden banner that shows the given text when showView is called and hides itself three seconds
 * after the most recent call. A main-looper handler runs the hide task, and detaching from the
 * window cancels a pending hide.
 */
package com.bridario.lib_common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridario.lib_common.R;

/**
 * 新消息提示条：showView 显示消息内容，约3秒后自动隐藏
 */
public class NewMsgToastView extends FrameLayout {
    private static final long SHOW_TIME = 3000;
    private TextView mTvNewMsg;
    /**
     * Bound to the main looper, so the hide task runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public NewMsgToastView(Context context) {
        this(context, null);
    }

    public NewMsgToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must contain tv_new_msg; the banner starts hidden until the first
        // showView.
        LayoutInflater.from(context).inflate(R.layout.view_new_msg_toast, this, true);
        mTvNewMsg = findViewById(R.id.tv_new_msg);
        setVisibility(GONE);
    }

    public void showView(Context context, String content) {
        mTvNewMsg.setText(content);
        setVisibility(VISIBLE);
        // 连续来消息时从最后一条重新计时
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the pending hide stops the handler queue from holding this view after it
        // leaves the window; a view detached while visible stays visible until the next showView.
        mHandler.removeCallbacks(mHideRunnable);
    }
}
