/*
 * Binds ReleaseSecondNoticeActivity's three views from the lookup root and makes the return text a
 * debounced button that calls the target's no-argument onClick. Construction must come after the
 * layout is set. unbind may run once, and it clears the fields and the listener.
 */
package com.bridario.module_release_second.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_release_second.R;

public class ReleaseSecondNoticeActivity_ViewBinding implements Unbinder {
    private ReleaseSecondNoticeActivity target;

    /**
     * The return view, kept so unbind can remove its listener.
     */
    private View view2131493559;

    @UiThread
    public ReleaseSecondNoticeActivity_ViewBinding(ReleaseSecondNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseSecondNoticeActivity_ViewBinding(final ReleaseSecondNoticeActivity target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if tv_return is missing or is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onClick'");
        target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
        view2131493559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, matching the activity's no-argument onClick.
                target.onClick();
            }
        });
        target.mLlEmptyNotice = Utils.findRequiredViewAsType(source, R.id.ll_empty_notice, "field 'mLlEmptyNotice'", LinearLayout.class);
        target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseSecondNoticeActivity target = this.target;
        // A second call throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvReturn = null;
        target.mLlEmptyNotice = null;
        target.mRvNotice = null;

        view2131493559.setOnClickListener(null);
        view2131493559 = null;
    }
}
