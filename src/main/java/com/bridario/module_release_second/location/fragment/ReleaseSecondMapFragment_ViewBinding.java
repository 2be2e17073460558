/*
 * Connects ReleaseSecondMapFragment's annotated fields to views in its inflated layout, and routes
 * clicks on the map-type button, track icon and add row to the fragment's onClick. The constructor
 * finds each required view by id and casts it to the field's type. unbind nulls those fields,
 * detaches the three listeners, and can succeed only once per binding.
 */
package com.bridario.module_release_second.location.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bridario.module_release_second.R;

public class ReleaseSecondMapFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the binding as already cleared.
     */
    private ReleaseSecondMapFragment target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners after the
     * fragment's fields are nulled.
     */
    private View mIvMapTypeView;
    private View mIvTrickView;
    private View mRlAddView;

    @UiThread
    public ReleaseSecondMapFragment_ViewBinding(final ReleaseSecondMapFragment target, View source) {
        this.target = target;

        target.mRvMap = Utils.findRequiredViewAsType(source, R.id.rv_map, "field 'mRvMap'", RecyclerView.class);
        // A missing id makes findRequiredView throw. The description string names the field and
        // method for that error.
        View view = Utils.findRequiredView(source, R.id.iv_map_type, "field 'mIvMapType' and method 'onClick'");
        target.mIvMapType = Utils.castView(view, R.id.iv_map_type, "field 'mIvMapType'", QMUIButton.class);
        mIvMapTypeView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, then forwards to the fragment's single onClick, which switches on the view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRlMap = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'mRlMap'", RelativeLayout.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTimeTrick = Utils.findRequiredViewAsType(source, R.id.tv_time_trick, "field 'mTvTimeTrick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_trick, "field 'mIvTrick' and method 'onClick'");
        target.mIvTrick = Utils.castView(view, R.id.iv_trick, "field 'mIvTrick'", ImageView.class);
        mIvTrickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onClick'");
        target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
        mRlAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mRlTrickInfo = Utils.findRequiredViewAsType(source, R.id.rl_trick_info, "field 'mRlTrickInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReleaseSecondMapFragment target = this.target;
        // A second unbind call throws here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvMap = null;
        target.mIvMapType = null;
        target.mRlMap = null;
        target.mTvTime = null;
        target.mTvTimeTrick = null;
        target.mIvTrick = null;
        target.mRlAdd = null;
        target.mTvAddress = null;
        target.mRlTrickInfo = null;

        // Removing the listeners releases the anonymous listeners, which hold the fragment through
        // the captured target.
        mIvMapTypeView.setOnClickListener(null);
        mIvMapTypeView = null;
        mIvTrickView.setOnClickListener(null);
        mIvTrickView = null;
        mRlAddView.setOnClickListener(null);
        mRlAddView = null;
    }
}
