/*
 * Wires the fragment's views from its inflated layout: each bound field is looked up by id in the
 * source view and cast to its declared type. The three clickable views also get a listener that
 * forwards to the fragment's onClick. The fragment's ButterKnife.bind call returns this object as
 * its Unbinder. unbind reverses the work by clearing every field and detaching the three
 * listeners.
 */
package com.bridario.module_release_second.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.bridario.module_release_second.R;

public class ReleaseSecondHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ReleaseSecondHomeFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewIvNotice;

  private View viewLlAdd;

  private View viewLlMineInfo;

  @UiThread
  public ReleaseSecondHomeFragment_ViewBinding(final ReleaseSecondHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onClick'");
    target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    viewIvNotice = view;
    // The debouncing listener drops a click that arrives right after another bound click, then
    // passes the view on to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
    target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'mLlAdd' and method 'onClick'");
    target.mLlAdd = Utils.castView(view, R.id.ll_add, "field 'mLlAdd'", LinearLayout.class);
    viewLlAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'mImgUserIcon'", QMUIRadiusImageView2.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'mLlIcon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "field 'mLlMineInfo' and method 'onClick'");
    target.mLlMineInfo = Utils.castView(view, R.id.ll_mine_info, "field 'mLlMineInfo'", LinearLayout.class);
    viewLlMineInfo = view;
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
    ReleaseSecondHomeFragment target = this.target;
    // A second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mIvNotice = null;
    target.mTvNoticeNum = null;
    target.mRvHome = null;
    target.mLlAdd = null;
    target.mImgUserIcon = null;
    target.mTvTime = null;
    target.mTvUserName = null;
    target.mTvAddress = null;
    target.mLlIcon = null;
    target.mLlMineInfo = null;

    // Removing the listeners means these views no longer hold a reference to the fragment through
    // the forwarding listener.
    viewIvNotice.setOnClickListener(null);
    viewIvNotice = null;
    viewLlAdd.setOnClickListener(null);
    viewLlAdd = null;
    viewLlMineInfo.setOnClickListener(null);
    viewLlMineInfo = null;
  }
}
