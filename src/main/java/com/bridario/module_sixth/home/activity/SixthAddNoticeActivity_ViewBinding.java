/*
 * Connects the notice-adding screen's views to the activity's fields and sends clicks on the user,
 * time and submit views to the activity's single onClick method, while unbind undoes all of it.
 * The one-argument constructor searches the activity's window decor view; the two-argument
 * constructor does the lookups, casts and listener wiring. Views that get a listener are also kept
 * in this object's fields so unbind can detach them later. After the first unbind the target is
 * null, so a second unbind throws.
 */
package com.bridario.module_sixth.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_sixth.R;

/**
 * Holds the activity only between construction and unbind, and relies on the activity exposing the
 * bound fields and onClick to this package.
 */
public class SixthAddNoticeActivity_ViewBinding implements Unbinder {
  private SixthAddNoticeActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View mChooseUserView;

  private View mChooseTimeView;

  private View mSubmitView;

  @UiThread
  public SixthAddNoticeActivity_ViewBinding(SixthAddNoticeActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthAddNoticeActivity_ViewBinding(final SixthAddNoticeActivity target, View source) {
    this.target = target;

    View view;
    // The description string labels this binding in the lookup's error report if the id is absent
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_choose_user, "field 'mTvChooseUser' and method 'onClick'");
    target.mTvChooseUser = Utils.castView(view, R.id.tv_choose_user, "field 'mTvChooseUser'", TextView.class);
    mChooseUserView = view;
    // The debouncing listener filters rapid repeat clicks before they reach onClick, which must
    // tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice name view gets no listener, so no view reference is stored for it.
    target.mTvNoticeName = Utils.findRequiredViewAsType(source, R.id.tv_notice_name, "field 'mTvNoticeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'mTvChooseTime' and method 'onClick'");
    target.mTvChooseTime = Utils.castView(view, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
    mChooseTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    mSubmitView = view;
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
    SixthAddNoticeActivity target = this.target;
    // A null target means unbind already ran, and calling it again is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChooseUser = null;
    target.mTvNoticeName = null;
    target.mTvChooseTime = null;
    target.mTvSubmit = null;

    // Clearing the listeners drops the anonymous classes, which still hold the activity through
    // the captured target.
    mChooseUserView.setOnClickListener(null);
    mChooseUserView = null;
    mChooseTimeView.setOnClickListener(null);
    mChooseTimeView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
  }
}
