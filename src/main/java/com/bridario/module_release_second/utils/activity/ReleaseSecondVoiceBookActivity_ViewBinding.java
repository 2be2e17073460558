/*
 * Binds the voice notebook's empty view, memo list, voice icon, return text and address text into
 * the activity's fields. Taps on the voice icon and the return text go to the activity's onClick.
 * Those two views are kept here so unbind can remove their listeners after nulling the fields, and
 * unbind may run only once per binding.
 */
package com.bridario.module_release_second.utils.activity;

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

import com.bridario.module_release_second.R;

/**
 * 语音记事本
 */

public class ReleaseSecondVoiceBookActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; nulling it in unbind marks the binding as cleared.
   */
  private ReleaseSecondVoiceBookActivity target;

  /**
   * Holds the iv_voice view only so unbind can detach its listener.
   */
  private View view2131492953;

  private View view2131493559;

  @UiThread
  public ReleaseSecondVoiceBookActivity_ViewBinding(ReleaseSecondVoiceBookActivity target) {
    // The decor view is the lookup root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseSecondVoiceBookActivity_ViewBinding(final ReleaseSecondVoiceBookActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mRvVoice = Utils.findRequiredViewAsType(source, R.id.rv_voice, "field 'mRvVoice'", RecyclerView.class);
    // The view is looked up once and then cast, because the same instance is stored in the
    // activity and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onClick'");
    target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
    view2131492953 = view;
    // The debounced listener filters rapid repeat taps before calling onClick, which branches on
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'mTvReturn' and method 'onClick'");
    target.mTvReturn = Utils.castView(view, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    view2131493559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address text is display only; location events later write into it.
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseSecondVoiceBookActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlEmpty = null;
    target.mRvVoice = null;
    target.mIvVoice = null;
    target.mTvReturn = null;
    target.mTvAddress = null;

    // Clearing the listeners removes the views' reference to the activity before the fields are
    // dropped.
    view2131492953.setOnClickListener(null);
    view2131492953 = null;
    view2131493559.setOnClickListener(null);
    view2131493559 = null;
  }
}
