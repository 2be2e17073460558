/*
 * Connects SixthHomeActivity's fields to views found under a source view and routes taps on five
 * image views to the activity's onClick(View). The constructor looks up each view by id and throws
 * if a required view is missing or has the wrong type. For each clickable view it also keeps the
 * view in a private field and attaches a debounced listener. unbind() nulls the activity's fields
 * first, then detaches the listeners through those private fields, and may run only once.
 */
package com.bridario.module_sixth.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bridario.module_sixth.R;

public class SixthHomeActivity_ViewBinding implements Unbinder {
  private SixthHomeActivity target;

  /**
   * These five fields each hold a clickable view so unbind() can still reach it to remove its
   * listener after the activity's own fields are cleared.
   */
  private View view285b;

  private View view285c;

  private View view2870;

  private View view285a;

  private View view285d;

  @UiThread
  public SixthHomeActivity_ViewBinding(SixthHomeActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthHomeActivity_ViewBinding(final SixthHomeActivity target, View source) {
    this.target = target;

    View view;
    // The map view is bound for the activity's use but gets no click listener.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine, "field 'mIvMine' and method 'onClick'");
    target.mIvMine = Utils.castView(view, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    view285b = view;
    // Butter Knife's DebouncingOnClickListener drops taps that follow too closely. Each of the
    // five listeners passes the tapped view on, so the single onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "field 'mIvNotice' and method 'onClick'");
    target.mIvNotice = Utils.castView(view, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    view285c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_friends, "field 'mIvFriends' and method 'onClick'");
    target.mIvFriends = Utils.castView(view, R.id.iv_friends, "field 'mIvFriends'", ImageView.class);
    view2870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shar, "field 'mIvShar' and method 'onClick'");
    target.mIvShar = Utils.castView(view, R.id.iv_shar, "field 'mIvShar'", ImageView.class);
    view285a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RecyclerView and RelativeLayout have no listener, so unbind() only nulls them and keeps
    // no private reference.
    target.mRvMap = Utils.findRequiredViewAsType(source, R.id.rv_map, "field 'mRvMap'", RecyclerView.class);
    target.mRlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onClick'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    view285d = view;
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
    SixthHomeActivity target = this.target;
    // A null target means unbind() already ran; a second call throws instead of touching cleared
    // fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mapView = null;
    target.mIvMine = null;
    target.mIvNotice = null;
    target.mIvFriends = null;
    target.mIvShar = null;
    target.mRvMap = null;
    target.mRlAdd = null;
    target.mIvLocation = null;

    // Listeners are removed through the stored views, because the activity's fields holding the
    // same views were nulled just above.
    view285b.setOnClickListener(null);
    view285b = null;
    view285c.setOnClickListener(null);
    view285c = null;
    view2870.setOnClickListener(null);
    view2870 = null;
    view285a.setOnClickListener(null);
    view285a = null;
    view285d.setOnClickListener(null);
    view285d = null;
  }
}
