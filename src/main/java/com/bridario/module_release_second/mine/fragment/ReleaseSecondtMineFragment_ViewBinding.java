/*
 * Binds the mine fragment's views. The constructor looks up sixteen views in the inflated layout
 * by resource id, casts each to its declared widget type and stores it into a field of the
 * fragment. Fifteen of those views also get a debouncing click listener that forwards every click
 * to the fragment's single onClick method, and they are kept in this binder's fields so that
 * unbind can detach the listeners later. The constructor must run first, on the UI thread, and
 * unbind may run only once.
 */
package com.bridario.module_release_second.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.module_release_second.R;

public class ReleaseSecondtMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set from construction until unbind, and a null value is
   * what marks the bindings as already cleared.
   */
  private ReleaseSecondtMineFragment target;

  /**
   * Each click-view field holds the same View object that was stored into the matching fragment
   * field, kept here because unbind still needs it to remove the listener after the fragment's
   * fields are nulled.
   */
  private View imgIconClickView;

  private View phoneClickView;

  private View nickNameClickView;

  private View buyVipClickView;

  private View locationNoticeClickView;

  private View watchLocationClickView;

  private View myTrackClickView;

  private View myShareClickView;

  private View myServiceClickView;

  private View useNoteClickView;

  private View helpAndSuggestClickView;

  private View mySettingClickView;

  private View freeVipClickView;

  private View imgBuyVipClickView;

  private View locationOptimizeClickView;

  /**
   * Every id looked up here must exist in source with the expected widget type; if one is missing
   * or of another class the lookup throws, leaving the fields bound before it set and the later
   * ones unset.
   */
  @UiThread
  public ReleaseSecondtMineFragment_ViewBinding(final ReleaseSecondtMineFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and click method that depend on this id and feeds the
    // error message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.img_icon, "field 'mImgIcon' and method 'onClick'");
    // castView only checks and casts the view already found above, so one View object serves as
    // both the field value and the click target.
    target.mImgIcon = Utils.castView(view, R.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);
    imgIconClickView = view;
    // Every listener passes the clicked view itself, so the fragment's onClick must tell the
    // fifteen entries apart by view id; the debouncing listener ignores a further click that
    // arrives before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone' and method 'onClick'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nick_name, "field 'mTvNickName' and method 'onClick'");
    target.mTvNickName = Utils.castView(view, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_vip, "field 'mTvBuyVip' and method 'onClick'");
    target.mTvBuyVip = Utils.castView(view, R.id.tv_buy_vip, "field 'mTvBuyVip'", TextView.class);
    buyVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows from here on are RelativeLayouts, so the whole row rather than a text inside it
    // receives the click.
    view = Utils.findRequiredView(source, R.id.rl_location_notice, "field 'mRlLocationNotice' and method 'onClick'");
    target.mRlLocationNotice = Utils.castView(view, R.id.rl_location_notice, "field 'mRlLocationNotice'", RelativeLayout.class);
    locationNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_watch_location, "field 'mRlWatchLocation' and method 'onClick'");
    target.mRlWatchLocation = Utils.castView(view, R.id.rl_watch_location, "field 'mRlWatchLocation'", RelativeLayout.class);
    watchLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_track, "field 'mRlMyTrack' and method 'onClick'");
    target.mRlMyTrack = Utils.castView(view, R.id.rl_my_track, "field 'mRlMyTrack'", RelativeLayout.class);
    myTrackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_share, "field 'mRlMyShare' and method 'onClick'");
    target.mRlMyShare = Utils.castView(view, R.id.rl_my_share, "field 'mRlMyShare'", RelativeLayout.class);
    myShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_service, "field 'mRlMyService' and method 'onClick'");
    target.mRlMyService = Utils.castView(view, R.id.rl_my_service, "field 'mRlMyService'", RelativeLayout.class);
    myServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_use_note, "field 'mRlUseNote' and method 'onClick'");
    target.mRlUseNote = Utils.castView(view, R.id.rl_use_note, "field 'mRlUseNote'", RelativeLayout.class);
    useNoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help_and_suggest, "field 'mRlHelpAndSuggest' and method 'onClick'");
    target.mRlHelpAndSuggest = Utils.castView(view, R.id.rl_help_and_suggest, "field 'mRlHelpAndSuggest'", RelativeLayout.class);
    helpAndSuggestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_setting, "field 'mRlMySetting' and method 'onClick'");
    target.mRlMySetting = Utils.castView(view, R.id.rl_my_setting, "field 'mRlMySetting'", RelativeLayout.class);
    mySettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_free_vip, "field 'mRlFreeVip' and method 'onClick'");
    target.mRlFreeVip = Utils.castView(view, R.id.rl_free_vip, "field 'mRlFreeVip'", RelativeLayout.class);
    freeVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_buy_vip, "field 'mImgBuyVip' and method 'onClick'");
    target.mImgBuyVip = Utils.castView(view, R.id.img_buy_vip, "field 'mImgBuyVip'", ImageView.class);
    imgBuyVipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The expiration-time text gets no listener and no click-view field, so it is found and cast
    // in one call and unbind only has to null the fragment field.
    target.mTvVipExpirationTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_expiration_time, "field 'mTvVipExpirationTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_location_optimize, "field 'mRlLocationOptimize' and method 'onClick'");
    target.mRlLocationOptimize = Utils.castView(view, R.id.rl_location_optimize, "field 'mRlLocationOptimize'", RelativeLayout.class);
    locationOptimizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads and clears this.target before anything else, so a second call finds null and throws
   * IllegalStateException instead of touching the views again; overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondtMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no references to the bound views.
    target.mImgIcon = null;
    target.mTvPhone = null;
    target.mTvNickName = null;
    target.mTvBuyVip = null;
    target.mRlLocationNotice = null;
    target.mRlWatchLocation = null;
    target.mRlMyTrack = null;
    target.mRlMyShare = null;
    target.mRlMyService = null;
    target.mRlUseNote = null;
    target.mRlHelpAndSuggest = null;
    target.mRlMySetting = null;
    target.mRlFreeVip = null;
    target.mImgBuyVip = null;
    target.mTvVipExpirationTime = null;
    target.mRlLocationOptimize = null;

    // Each listener captured the fragment as target, so removing it drops the view's reference
    // back to the fragment; the binder's own field is nulled right after.
    imgIconClickView.setOnClickListener(null);
    imgIconClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    buyVipClickView.setOnClickListener(null);
    buyVipClickView = null;
    locationNoticeClickView.setOnClickListener(null);
    locationNoticeClickView = null;
    watchLocationClickView.setOnClickListener(null);
    watchLocationClickView = null;
    myTrackClickView.setOnClickListener(null);
    myTrackClickView = null;
    myShareClickView.setOnClickListener(null);
    myShareClickView = null;
    myServiceClickView.setOnClickListener(null);
    myServiceClickView = null;
    useNoteClickView.setOnClickListener(null);
    useNoteClickView = null;
    helpAndSuggestClickView.setOnClickListener(null);
    helpAndSuggestClickView = null;
    mySettingClickView.setOnClickListener(null);
    mySettingClickView = null;
    freeVipClickView.setOnClickListener(null);
    freeVipClickView = null;
    imgBuyVipClickView.setOnClickListener(null);
    imgBuyVipClickView = null;
    locationOptimizeClickView.setOnClickListener(null);
    locationOptimizeClickView = null;
  }
}
