/*
 * Generated ButterKnife binder for the settings screen: for each of six ids it finds the required
 * view under a root, casts it into the matching field and attaches a debouncing listener that
 * forwards to the screen's onClick. It keeps its own reference to each view, so unbind can null
 * the fields, remove the listeners and mark itself cleared, which it allows only once.
 */
package com.bridario.module_sixth.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.module_sixth.R;

public class SixthSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null to mark the bindings as
   * cleared.
   */
  private SixthSettingActivity target;

  /**
   * Kept apart from the screen's fields so that unbind can still detach each listener after those
   * fields are nulled.
   */
  private View tvReturnView;
  private View rlUserProtocolView;
  private View rlUserPrivacyView;
  private View rlDeleteAccountView;
  private View rlAboutUsView;
  private View btnLogoutView;

  @UiThread
  public SixthSettingActivity_ViewBinding(SixthSettingActivity target) {
    // Uses the window's decor view as the root, so any view in the screen's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthSettingActivity_ViewBinding(final SixthSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description string names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onClick'");
    // castView checks that the found view is a TextView before storing it in the screen's field.
    target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    tvReturnView = view;
    // The anonymous listener captures target, so the view keeps the screen reachable until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "field 'mRlUserProtocol' and method 'onClick'");
    target.mRlUserProtocol = Utils.castView(view, R.id.rl_user_protocol, "field 'mRlUserProtocol'", RelativeLayout.class);
    rlUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_privacy, "field 'mRlUserPrivacy' and method 'onClick'");
    target.mRlUserPrivacy = Utils.castView(view, R.id.rl_user_privacy, "field 'mRlUserPrivacy'", RelativeLayout.class);
    rlUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_account, "field 'mRlDeleteAccount' and method 'onClick'");
    target.mRlDeleteAccount = Utils.castView(view, R.id.rl_delete_account, "field 'mRlDeleteAccount'", RelativeLayout.class);
    rlDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'mRlAboutUs' and method 'onClick'");
    target.mRlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", QMUIRoundButton.class);
    btnLogoutView = view;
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
    SixthSettingActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReturn = null;
    target.mRlUserProtocol = null;
    target.mRlUserPrivacy = null;
    target.mRlDeleteAccount = null;
    target.mRlAboutUs = null;
    target.mBtnLogout = null;

    // Removing listeners drops each view's link, through the captured target, back to the screen.
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    rlUserProtocolView.setOnClickListener(null);
    rlUserProtocolView = null;
    rlUserPrivacyView.setOnClickListener(null);
    rlUserPrivacyView = null;
    rlDeleteAccountView.setOnClickListener(null);
    rlDeleteAccountView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
