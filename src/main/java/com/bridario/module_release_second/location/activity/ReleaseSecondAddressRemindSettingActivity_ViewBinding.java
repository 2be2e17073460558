/*
 * Binds the activity's top bar and reminder list to their fields. The one-argument constructor
 * searches the window's decor view; the two-argument one searches the given view and throws if
 * either view is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.bridario.module_release_second.location.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.module_release_second.R;

public class ReleaseSecondAddressRemindSettingActivity_ViewBinding implements Unbinder {
  private ReleaseSecondAddressRemindSettingActivity target;

  @UiThread
  public ReleaseSecondAddressRemindSettingActivity_ViewBinding(
      ReleaseSecondAddressRemindSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSecondAddressRemindSettingActivity_ViewBinding(
      ReleaseSecondAddressRemindSettingActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mRvAddressRemind = Utils.findRequiredViewAsType(source, R.id.rv_address_remind, "field 'mRvAddressRemind'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondAddressRemindSettingActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRvAddressRemind = null;
  }
}
