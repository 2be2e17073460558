/*
 * Binds the friend screen's return button, add button, empty-state panel and list to the
 * activity's fields, and sends clicks on the two buttons to the activity's onClick. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * does the lookups, and unbind later clears the fields and listeners.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.module_sixth.R;

public class SixthFriendActivity_ViewBinding implements Unbinder {
  private SixthFriendActivity target;

  /**
   * Kept only so unbind can detach the listener on the return view.
   */
  private View mTvReturnView;

  private View mBtnAddFriendView;

  @UiThread
  public SixthFriendActivity_ViewBinding(SixthFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthFriendActivity_ViewBinding(final SixthFriendActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onClick'");
    target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    mTvReturnView = view;
    // Both buttons share the one onClick, which chooses its branch by view id, and the debouncing
    // wrapper filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_friend, "field 'mBtnAddFriend' and method 'onClick'");
    target.mBtnAddFriend = Utils.castView(view, R.id.btn_add_friend, "field 'mBtnAddFriend'", QMUIRoundButton.class);
    mBtnAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The empty panel and the list take no clicks here, so only their fields are filled and no
    // view references are stored.
    target.mLlEmptyFriend = Utils.findRequiredViewAsType(source, R.id.ll_empty_friend, "field 'mLlEmptyFriend'", LinearLayout.class);
    target.mRvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'mRvFriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixthFriendActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReturn = null;
    target.mBtnAddFriend = null;
    target.mLlEmptyFriend = null;
    target.mRvFriend = null;

    // Removing listeners drops the anonymous classes that still reference the activity through the
    // captured target.
    mTvReturnView.setOnClickListener(null);
    mTvReturnView = null;
    mBtnAddFriendView.setOnClickListener(null);
    mBtnAddFriendView = null;
  }
}
