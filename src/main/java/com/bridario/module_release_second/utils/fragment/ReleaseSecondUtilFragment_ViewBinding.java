/*
 * Connects ReleaseSecondUtilFragment to its inflated layout. The constructor finds five views by
 * id, stores them in the fragment's fields, and sends clicks on four of them to the fragment's
 * onClick through debouncing listeners. It keeps its own references to those four views so that
 * unbind can detach their listeners. unbind clears the fragment's fields and the listeners, and it
 * may run only once per instance.
 */
package com.bridario.module_release_second.utils.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_release_second.R;
import com.youth.banner.Banner;

public class ReleaseSecondUtilFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings have already been cleared.
     */
    private ReleaseSecondUtilFragment target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View tvVipView;
    private View llHelpView;
    private View imgVoiceBookView;
    private View imgTrickSharepView;

    @UiThread
    public ReleaseSecondUtilFragment_ViewBinding(ReleaseSecondUtilFragment target, View source) {
        this.target = target;

        // Fails with an error naming the field if the layout has no view with this id or the view
        // is not a Banner.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        View view = Utils.findRequiredView(source, R.id.tv_vip, "field 'mTvVip' and method 'onClick'");
        target.mTvVip = Utils.castView(view, R.id.tv_vip, "field 'mTvVip'", TextView.class);
        tvVipView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The same local variable is reused for each clickable view; the saved reference in each
        // View field keeps each view's own instance.
        view = Utils.findRequiredView(source, R.id.ll_help, "field 'mLlHelp' and method 'onClick'");
        target.mLlHelp = Utils.castView(view, R.id.ll_help, "field 'mLlHelp'", LinearLayout.class);
        llHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_voice_book, "field 'mImgVoiceBook' and method 'onClick'");
        target.mImgVoiceBook = Utils.castView(view, R.id.img_voice_book, "field 'mImgVoiceBook'", ImageView.class);
        imgVoiceBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_trick_sharep, "field 'mImgTrickSharep' and method 'onClick'");
        target.mImgTrickSharep = Utils.castView(view, R.id.img_trick_sharep, "field 'mImgTrickSharep'", ImageView.class);
        imgTrickSharepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseSecondUtilFragment fragment = target;
        // A repeated unbind reaches this check, because target is nulled right below.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.mBanner = null;
        fragment.mTvVip = null;
        fragment.mLlHelp = null;
        fragment.mImgVoiceBook = null;
        fragment.mImgTrickSharep = null;

        // Removing the listeners drops their references to the fragment as well as to the view
        // fields.
        tvVipView.setOnClickListener(null);
        tvVipView = null;
        llHelpView.setOnClickListener(null);
        llHelpView = null;
        imgVoiceBookView.setOnClickListener(null);
        imgVoiceBookView = null;
        imgTrickSharepView.setOnClickListener(null);
        imgTrickSharepView = null;
    }
}
