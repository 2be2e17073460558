/*
 * Binds the views of ReleaseSecondAddLoveTaActivity's layout to that activity's fields and wires
 * its click handling. The two-argument constructor looks up each id under source, casts the view
 * to the field's type and stores it on the target. Five of those views also get a debouncing
 * listener that forwards the clicked view to target.onClick, and they are kept in this object's
 * own fields. unbind may run once after construction: it nulls every target field and detaches
 * those five listeners.
 */
package com.bridario.module_release_second.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.lib_common.view.CustomVideoView;
import com.bridario.module_release_second.R;

public class ReleaseSecondAddLoveTaActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a second unbind call is detected.
     */
    private ReleaseSecondAddLoveTaActivity target;

    /**
     * Views that received a click listener, held so unbind can detach it; each is set in the
     * constructor and nulled in unbind.
     */
    private View view2131493552;
    private View view2131493468;
    private View view2131493599;
    private View view2131493659;
    private View view2131493681;

    @UiThread
    public ReleaseSecondAddLoveTaActivity_ViewBinding(ReleaseSecondAddLoveTaActivity target) {
        // Uses the window's decor view as the lookup root, so it must run after the activity has
        // set its content view, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseSecondAddLoveTaActivity_ViewBinding(final ReleaseSecondAddLoveTaActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException quoting this description when the id is
        // absent, so a layout missing any of these ids fails at bind time rather than leaving a
        // null field.
        view = Utils.findRequiredView(source, R.id.ll_return, "field 'mLlReturn' and method 'onClick'");
        // castView checks the found view against the field's type and throws with the same
        // description on a mismatch, e.g. if ll_return were not a LinearLayout.
        target.mLlReturn = Utils.castView(view, R.id.ll_return, "field 'mLlReturn'", LinearLayout.class);
        view2131493552 = view;
        // Every click listener in this class passes the clicked view to the single target.onClick
        // method, which has to tell the views apart by id; the debouncing base class suppresses
        // rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler use the combined find-and-cast call, which fails the same
        // way on a missing id or a wrong type.
        target.mTvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'mTvPhoneTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_book, "field 'mRlBook' and method 'onClick'");
        target.mRlBook = Utils.castView(view, R.id.rl_book, "field 'mRlBook'", RelativeLayout.class);
        view2131493468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvSearchIcon = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mIvSearchIcon'", ImageView.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_add_ta, "field 'mTvAddTa' and method 'onClick'");
        target.mTvAddTa = Utils.castView(view, R.id.tv_add_ta, "field 'mTvAddTa'", TextView.class);
        view2131493599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", RelativeLayout.class);
        target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        view2131493659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlPhoneNum = Utils.findRequiredViewAsType(source, R.id.rl_phone_num, "field 'mRlPhoneNum'", RelativeLayout.class);
        target.mIvWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'mIvWechat'", ImageView.class);
        target.mTvWechatTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_title, "field 'mTvWechatTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_wechat, "field 'mRlWechat' and method 'onClick'");
        target.mRlWechat = Utils.castView(view, R.id.rl_wechat, "field 'mRlWechat'", RelativeLayout.class);
        view2131493681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
        target.mTvLocationDesc = Utils.findRequiredViewAsType(source, R.id.tv_location_desc, "field 'mTvLocationDesc'", TextView.class);
        target.mTvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'mTvBook'", TextView.class);
        // The view in the layout must be a CustomVideoView, not just any view, or the cast fails.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseSecondAddLoveTaActivity target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the views so that this object no longer holds the activity.
        this.target = null;

        // Nulling the activity's fields drops its references into the view tree.
        target.mLlReturn = null;
        target.mTvPhoneTitle = null;
        target.mRlBook = null;
        target.mIvSearchIcon = null;
        target.mEtPhoneNum = null;
        target.mTvAddTa = null;
        target.mLlInfo = null;
        target.mTvPhoneNum = null;
        target.mTvAdd = null;
        target.mRlPhoneNum = null;
        target.mIvWechat = null;
        target.mTvWechatTitle = null;
        target.mRlWechat = null;
        target.mIvReturn = null;
        target.mTvLocationDesc = null;
        target.mTvBook = null;
        target.mVideoView = null;
        target.mTvTip = null;
        target.mIvBanner = null;

        // Each anonymous listener captures target, so removing the listeners breaks the path from
        // these views back to the activity.
        view2131493552.setOnClickListener(null);
        view2131493552 = null;
        view2131493468.setOnClickListener(null);
        view2131493468 = null;
        view2131493599.setOnClickListener(null);
        view2131493599 = null;
        view2131493659.setOnClickListener(null);
        view2131493659 = null;
        view2131493681.setOnClickListener(null);
        view2131493681 = null;
    }
}
