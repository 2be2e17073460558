/*
 * Finds six views of the help screen in a view tree, stores them in the activity's fields and
 * forwards clicks on three of them to its onClick. Lookups happen in layout order in the
 * constructor and fail at once if an id is missing or a view has the wrong type. unbind clears the
 * fields and listeners and can run only once.
 */
package com.bridario.module_sixth.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.module_sixth.R;

public class SixthOneHelpActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here makes a second unbind throw.
   */
  private SixthOneHelpActivity target;

  /**
   * Kept only so unbind can remove the click listeners from the return, add and call views.
   */
  private View imgReturnView;

  private View btnAddView;

  private View btnCallView;

  @UiThread
  public SixthOneHelpActivity_ViewBinding(SixthOneHelpActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixthOneHelpActivity_ViewBinding(final SixthOneHelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnView = view;
    // Debounced so a rapid double tap on return, add or call reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The phone field and the list are bound by type only, with no listener.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", QMUIRoundButton.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'mRvContacts'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'mBtnCall' and method 'onClick'");
    target.mBtnCall = Utils.castView(view, R.id.btn_call, "field 'mBtnCall'", QMUIRoundButton.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SixthOneHelpActivity target = this.target;
    // Clears the target first so that a second call fails even if clearing the fields is
    // interrupted.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgReturn = null;
    target.mEtPhone = null;
    target.mBtnAdd = null;
    target.mRvContacts = null;
    target.mBtnCall = null;
    target.mTvEmptyHint = null;

    // Listeners are removed before the held references are dropped, while the views can still be
    // reached.
    imgReturnView.setOnClickListener(null);
    imgReturnView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
  }
}
