/*
 * Binds SixthNoticeActivity's three view fields from a source view and wires the return text view
 * to the activity's no-argument onClick. Only tv_return gets a debounced listener, so it is the
 * only view kept in a private field for unbind() to detach. unbind() throws if called a second
 * time.
 */
package com.bridario.module_sixth.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_sixth.R;

public class SixthNoticeActivity_ViewBinding implements Unbinder {
  private SixthNoticeActivity target;

  private View view2841;

  @UiThread
  public SixthNoticeActivity_ViewBinding(SixthNoticeActivity target) {
    // The search starts at the decor view, so the activity must have set its content view before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthNoticeActivity_ViewBinding(final SixthNoticeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onClick'");
    target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    view2841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because the activity's onClick takes no arguments.
        target.onClick();
      }
    });
    target.mLlEmptyNotice = Utils.findRequiredViewAsType(source, R.id.ll_empty_notice, "field 'mLlEmptyNotice'", LinearLayout.class);
    target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixthNoticeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvReturn = null;
    target.mLlEmptyNotice = null;
    target.mRvNotice = null;

    // The listener is removed through the stored view, since mTvReturn was nulled above.
    view2841.setOnClickListener(null);
    view2841 = null;
  }
}
