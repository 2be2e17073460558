/*
 * Binds the live-location sharing screen into the activity's fields: the top bar, the map, the
 * user info views and four clickable views. The clickable views are the return image, the start
 * and stop time texts and the navigation icon. Each of the four forwards taps to the activity's
 * single onClick, which must tell them apart by the view passed in. The four views are also stored
 * here so unbind can detach their listeners once it has nulled every bound field. A binding can be
 * unbound only once.
 */
package com.bridario.module_release_second.utils.activity;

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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.module_release_second.R;

/**
 * 分享实时位置
 */

public class ReleaseSecondShareTrackActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is nulled first in unbind, so a repeated unbind is
   * detected.
   */
  private ReleaseSecondShareTrackActivity target;

  /**
   * Each of the four view fields below keeps one clickable view alive only until unbind clears its
   * listener.
   */
  private View view2131492895;

  private View view2131493541;

  private View view2131493535;

  private View view2131492998;

  @UiThread
  public ReleaseSecondShareTrackActivity_ViewBinding(ReleaseSecondShareTrackActivity target) {
    // Looks views up under the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSecondShareTrackActivity_ViewBinding(final ReleaseSecondShareTrackActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup raises an error naming the quoted field if the id is absent or the view
    // has another type.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // Fetches the view once, then casts it, because the same instance is both stored in the
    // activity and given a listener.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    view2131492895 = view;
    // The debounced listener filters rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'mImgUserIcon'", QMUIRadiusImageView2.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'mTvUserNum'", TextView.class);
    target.mTvOnlineTime = Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'mTvOnlineTime'", TextView.class);
    target.mRlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'mRlInfo'", RelativeLayout.class);
    // tv_start_time is both a bound field and a click target, unlike the display-only text views
    // bound just above.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime' and method 'onClick'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view2131493541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_time, "field 'mTvStopTime' and method 'onClick'");
    target.mTvStopTime = Utils.castView(view, R.id.tv_stop_time, "field 'mTvStopTime'", TextView.class);
    view2131493535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The navigation icon is the fourth and last click target; ll_info after it is display only.
    view = Utils.findRequiredView(source, R.id.iv_navigation, "field 'mIvNavigation' and method 'onClick'");
    target.mIvNavigation = Utils.castView(view, R.id.iv_navigation, "field 'mIvNavigation'", ImageView.class);
    view2131492998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondShareTrackActivity target = this.target;
    // Throws on a second unbind because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views after unbinding.
    target.mTopbar = null;
    target.mapView = null;
    target.mImgReturn = null;
    target.mImgUserIcon = null;
    target.mTvState = null;
    target.mTvUserNum = null;
    target.mTvOnlineTime = null;
    target.mRlInfo = null;
    target.mTvStartTime = null;
    target.mTvStopTime = null;
    target.mIvNavigation = null;
    target.mLlInfo = null;

    // Detaches the listeners of the four clickable views in the order they were bound, then drops
    // each view reference.
    view2131492895.setOnClickListener(null);
    view2131492895 = null;
    view2131493541.setOnClickListener(null);
    view2131493541 = null;
    view2131493535.setOnClickListener(null);
    view2131493535 = null;
    view2131492998.setOnClickListener(null);
    view2131492998 = null;
  }
}
