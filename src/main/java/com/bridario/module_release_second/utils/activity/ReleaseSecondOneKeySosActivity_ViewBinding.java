/*
 * Binds the SOS screen's views from a root view into the activity's fields. Taps on the
 * add-address row and on the SOS text go to the activity's onClick. Those two clickable views are
 * also kept here so unbind can detach their listeners after it clears every bound field.
 */
package com.bridario.module_release_second.utils.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.lib_common.R;

/**
 * 一键求助
 */

public class ReleaseSecondOneKeySosActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private ReleaseSecondOneKeySosActivity target;

  /**
   * Holds the rl_add_address view only so unbind can remove its click listener.
   */
  private View view2131492968;

  private View view2131493609;

  @UiThread
  public ReleaseSecondOneKeySosActivity_ViewBinding(ReleaseSecondOneKeySosActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSecondOneKeySosActivity_ViewBinding(final ReleaseSecondOneKeySosActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mTvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'mTvEmptyContent'", TextView.class);
    // The quoted text names the field and method in the error raised when the view is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'mRlAddAddress' and method 'onClick'");
    target.mRlAddAddress = Utils.castView(view, R.id.rl_add_address, "field 'mRlAddAddress'", RelativeLayout.class);
    view2131492968 = view;
    // The debouncing listener filters rapid repeat taps. Both clickable views share onClick, so it
    // must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRvKeySos = Utils.findRequiredViewAsType(source, R.id.rv_key_sos, "field 'mRvKeySos'", RecyclerView.class);
    target.mRlOneKeySos = Utils.findRequiredViewAsType(source, R.id.rl_one_key_sos, "field 'mRlOneKeySos'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sos, "field 'mTvSos' and method 'onClick'");
    target.mTvSos = Utils.castView(view, R.id.tv_sos, "field 'mTvSos'", TextView.class);
    view2131493609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondOneKeySosActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mTvEmptyContent = null;
    target.mRlAddAddress = null;
    target.mLlEmpty = null;
    target.mRvKeySos = null;
    target.mRlOneKeySos = null;
    target.mTvSos = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131492968.setOnClickListener(null);
    view2131492968 = null;
    view2131493609.setOnClickListener(null);
    view2131493609 = null;
  }
}
