/*
 * Looks up the views of the VIP purchase screen in a view tree and writes fifteen of them into the
 * activity's fields, checking each one's type. The constructors do all the work in layout order.
 * Each lookup fails at once if an id is missing or the view has the wrong class. Eight of the
 * views get a debouncing listener, and their references are kept here so that unbind can detach
 * those listeners. Each binding object can be unbound only once, after which it holds nothing.
 */
package com.bridario.module_release_second.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.bridario.module_release_second.R;

/**
 * Binds the views of ReleaseSecondBuyVipActivity by id and sends clicks on eight of them to its single
 * onClick. That method has to tell them apart by view id. Holding this object lets unbind release
 * every view reference later.
 */
public class ReleaseSecondBuyVipActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private ReleaseSecondBuyVipActivity target;

  /**
   * Each of these eight View fields keeps one clickable view only so unbind can clear its
   * listener; the matching field on the target is cleared separately.
   */
  private View imgReturnView;

  private View rlWxPayView;

  private View rlZfbPayView;

  private View rlBuyVipView;

  private View tvAllowChooseView;

  private View tvUserAgreementView;

  private View tvPayAgreementView;

  private View tvPayFreeView;

  @UiThread
  public ReleaseSecondBuyVipActivity_ViewBinding(ReleaseSecondBuyVipActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window; the layout must already be set on the window or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSecondBuyVipActivity_ViewBinding(final ReleaseSecondBuyVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the tree, and the quoted text names the field
    // and method for that message; castView then fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference here.
    target.mRvGoodsVip = Utils.findRequiredViewAsType(source, R.id.rv_goods_vip, "field 'mRvGoodsVip'", RecyclerView.class);
    target.mImgWechatIcon = Utils.findRequiredViewAsType(source, R.id.img_wechat_icon, "field 'mImgWechatIcon'", ImageView.class);
    target.mTvWechatTitle = Utils.findRequiredViewAsType(source, R.id.tv_wechat_title, "field 'mTvWechatTitle'", TextView.class);
    target.mImgWechatTag = Utils.findRequiredViewAsType(source, R.id.img_wechat_tag, "field 'mImgWechatTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx_pay, "field 'mRlWxPay' and method 'onClick'");
    // The payment rows are cast to QMUIRelativeLayout, while the buy row below is cast to
    // QMUIRoundRelativeLayout; the layout must declare matching classes or the cast fails.
    target.mRlWxPay = Utils.castView(view, R.id.rl_wx_pay, "field 'mRlWxPay'", QMUIRelativeLayout.class);
    rlWxPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgZfbIcon = Utils.findRequiredViewAsType(source, R.id.img_zfb_icon, "field 'mImgZfbIcon'", ImageView.class);
    target.mTvZfbTitle = Utils.findRequiredViewAsType(source, R.id.tv_zfb_title, "field 'mTvZfbTitle'", TextView.class);
    target.mImgZfbTag = Utils.findRequiredViewAsType(source, R.id.img_zfb_tag, "field 'mImgZfbTag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_zfb_pay, "field 'mRlZfbPay' and method 'onClick'");
    target.mRlZfbPay = Utils.castView(view, R.id.rl_zfb_pay, "field 'mRlZfbPay'", QMUIRelativeLayout.class);
    rlZfbPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_buy_vip, "field 'mRlBuyVip' and method 'onClick'");
    target.mRlBuyVip = Utils.castView(view, R.id.rl_buy_vip, "field 'mRlBuyVip'", QMUIRoundRelativeLayout.class);
    rlBuyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allow_choose, "field 'mTvAllowChoose' and method 'onClick'");
    target.mTvAllowChoose = Utils.castView(view, R.id.tv_allow_choose, "field 'mTvAllowChoose'", TextView.class);
    tvAllowChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'onClick'");
    target.mTvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'", TextView.class);
    tvUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_agreement, "field 'mTvPayAgreement' and method 'onClick'");
    target.mTvPayAgreement = Utils.castView(view, R.id.tv_pay_agreement, "field 'mTvPayAgreement'", TextView.class);
    tvPayAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of the eight clickable views; like the others, its click reaches the same
    // target.onClick, so adding a clickable view here also needs a new id branch there.
    view = Utils.findRequiredView(source, R.id.tv_pay_free, "field 'mTvPayFree' and method 'onClick'");
    target.mTvPayFree = Utils.castView(view, R.id.tv_pay_free, "field 'mTvPayFree'", TextView.class);
    tvPayFreeView = view;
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
    ReleaseSecondBuyVipActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are cleared, including the ones with no listener, so the activity keeps
    // no view reference after unbind.
    target.mImgReturn = null;
    target.mRvGoodsVip = null;
    target.mImgWechatIcon = null;
    target.mTvWechatTitle = null;
    target.mImgWechatTag = null;
    target.mRlWxPay = null;
    target.mImgZfbIcon = null;
    target.mTvZfbTitle = null;
    target.mImgZfbTag = null;
    target.mRlZfbPay = null;
    target.mRlBuyVip = null;
    target.mTvAllowChoose = null;
    target.mTvUserAgreement = null;
    target.mTvPayAgreement = null;
    target.mTvPayFree = null;

    // Each listener is removed before its reference is dropped, because once the field is null
    // that view can no longer be reached from here.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    rlWxPayView.setOnClickListener(null);
    rlWxPayView = null;
    rlZfbPayView.setOnClickListener(null);
    rlZfbPayView = null;
    rlBuyVipView.setOnClickListener(null);
    rlBuyVipView = null;
    tvAllowChooseView.setOnClickListener(null);
    tvAllowChooseView = null;
    tvUserAgreementView.setOnClickListener(null);
    tvUserAgreementView = null;
    tvPayAgreementView.setOnClickListener(null);
    tvPayAgreementView = null;
    tvPayFreeView.setOnClickListener(null);
    tvPayFreeView = null;
  }
}
