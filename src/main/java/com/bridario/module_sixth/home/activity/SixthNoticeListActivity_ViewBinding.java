/*
 * Binds SixthNoticeListActivity's six view fields from a source view and routes taps on the add,
 * return and edit views to the activity's onClick(View), which branches on the view id. The three
 * clickable views are also kept in private fields so unbind() can detach their debounced listeners
 * after nulling the activity's fields. The constructor throws if a required view is missing or has
 * the wrong type. A second unbind() call throws as well.
 */
package com.bridario.module_sixth.home.activity;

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

import com.bridario.module_sixth.R;

public class SixthNoticeListActivity_ViewBinding implements Unbinder {
  private SixthNoticeListActivity target;

  private View view284d;

  private View view2855;

  private View view2870;

  @UiThread
  public SixthNoticeListActivity_ViewBinding(SixthNoticeListActivity target) {
    // The decor view is used as the root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthNoticeListActivity_ViewBinding(final SixthNoticeListActivity target, View source) {
    this.target = target;

    View view;
    // Views without listeners need only one typed lookup. Clickable ones use findRequiredView then
    // castView, so the same untyped view can also receive a listener and be stored.
    target.mLlNoticeBg = Utils.findRequiredViewAsType(source, R.id.ll_notice_bg, "field 'mLlNoticeBg'", LinearLayout.class);
    target.mRvNoticeList = Utils.findRequiredViewAsType(source, R.id.rv_notice_list, "field 'mRvNoticeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_notice, "field 'mTvAddNotice' and method 'onClick'");
    target.mTvAddNotice = Utils.castView(view, R.id.tv_add_notice, "field 'mTvAddNotice'", TextView.class);
    view2870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    view284d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view2855 = view;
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
    SixthNoticeListActivity target = this.target;
    // A null target means the bindings were already cleared, so the call fails instead of
    // repeating the work.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlNoticeBg = null;
    target.mRvNoticeList = null;
    target.mTvAddNotice = null;
    target.mImgReturn = null;
    target.mTvTitle = null;
    target.mTvEdit = null;

    // Listeners are detached through the stored views, because the matching activity fields are
    // already null.
    view2870.setOnClickListener(null);
    view2870 = null;
    view284d.setOnClickListener(null);
    view284d = null;
    view2855.setOnClickListener(null);
    view2855 = null;
  }
}
