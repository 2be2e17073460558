/*
 * Binds the views of the track screen's layout into fields of a ReleaseSecondTrackActivity, and
 * sends clicks on eight of them to that activity's single onClick method. The constructor looks up
 * every id in a given root view and casts each view to the field's type. For each clickable view
 * it also attaches a debounced listener and keeps the view in one of its own fields. unbind
 * reverses this: it nulls the activity's fields, detaches the listeners, and may be called only
 * once.
 */
package com.bridario.module_release_second.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.bridario.module_release_second.R;

public class ReleaseSecondTrackActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses null to detect a
   * second call.
   */
  private ReleaseSecondTrackActivity target;

  /**
   * The eight View fields below keep the clickable views, so unbind can still remove their
   * listeners after the activity's fields have been set to null.
   */
  private View view7f0c00d4;

  private View view7f0c02bf;

  private View view7f0c02c1;

  private View view7f0c00fc;

  private View view7f0c0138;

  private View view7f0c0134;

  private View view7f0c0135;

  private View view7f0c0121;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public ReleaseSecondTrackActivity_ViewBinding(ReleaseSecondTrackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of the wrong type throws here, naming the
   * field in the message, rather than failing later with a null field.
   */
  @UiThread
  public ReleaseSecondTrackActivity_ViewBinding(final ReleaseSecondTrackActivity target,
      View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // Clickable views are found first and then cast, because the same View object is also stored
    // for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    view7f0c00d4 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a rapid double tap on any bound view reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same target.onClick, so that method must tell the views
        // apart by the id of the view it receives.
        target.onClick(p0);
      }
    });
    target.mImgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'mImgUserIcon'", QMUIRadiusImageView2.class);
    target.mTvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'mTvUserNum'", TextView.class);
    target.mTvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'mTvOnlineTime'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view7f0c02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_time, "field 'mTvStopTime' and method 'onClick'");
    target.mTvStopTime = Utils.castView(view, R.id.tv_stop_time, "field 'mTvStopTime'", TextView.class);
    view7f0c02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'mIvNavigation' and method 'onClick'");
    target.mIvNavigation = Utils.castView(view, R.id.iv_navigation, "field 'mIvNavigation'", ImageView.class);
    view7f0c00fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_trick, "field 'mLlTrick' and method 'onClick'");
    target.mLlTrick = Utils.castView(view, R.id.ll_trick, "field 'mLlTrick'", LinearLayout.class);
    view7f0c0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nikename, "field 'mLlNikename' and method 'onClick'");
    target.mLlNikename = Utils.castView(view, R.id.ll_nikename, "field 'mLlNikename'", LinearLayout.class);
    view7f0c0134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remmbersetting, "field 'mLlRemmbersetting' and method 'onClick'");
    target.mLlRemmbersetting = Utils.castView(view, R.id.ll_remmbersetting, "field 'mLlRemmbersetting'", LinearLayout.class);
    view7f0c0135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlIv = Utils.findRequiredViewAsType(source, R.id.ll_iv, "field 'mLlIv'", LinearLayout.class);
    target.mTvLiner = Utils.findRequiredViewAsType(source, R.id.tv_liner, "field 'mTvLiner'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onClick'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view7f0c0121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super so that these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondTrackActivity target = this.target;
    // A second call throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mImgReturn = null;
    target.mImgUserIcon = null;
    target.mTvUserNum = null;
    target.mTvOnlineTime = null;
    target.mRlInfo = null;
    target.mTvStartTime = null;
    target.mTvStopTime = null;
    target.mIvNavigation = null;
    target.mLlInfo = null;
    target.mLlTrick = null;
    target.mLlNikename = null;
    target.mLlRemmbersetting = null;
    target.mLlIv = null;
    target.mTvLiner = null;
    target.mTvAddress = null;
    target.llDelete = null;

    // Removing the listeners releases the anonymous instances, each of which holds a reference to
    // the activity.
    view7f0c00d4.setOnClickListener(null);
    view7f0c00d4 = null;
    view7f0c02bf.setOnClickListener(null);
    view7f0c02bf = null;
    view7f0c02c1.setOnClickListener(null);
    view7f0c02c1 = null;
    view7f0c00fc.setOnClickListener(null);
    view7f0c00fc = null;
    view7f0c0138.setOnClickListener(null);
    view7f0c0138 = null;
    view7f0c0134.setOnClickListener(null);
    view7f0c0134 = null;
    view7f0c0135.setOnClickListener(null);
    view7f0c0135 = null;
    view7f0c0121.setOnClickListener(null);
    view7f0c0121 = null;
  }
}
