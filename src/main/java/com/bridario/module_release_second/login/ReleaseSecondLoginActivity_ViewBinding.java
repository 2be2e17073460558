/*
 * Connects the login screen's views to the fields of ReleaseSecondLoginActivity, sends taps on six
 * of them to its onClick, and undoes both in unbind. The constructor looks up each id under a root
 * view (the window's decor view by default), casts it to the field's type, and keeps each
 * clickable view so its listener can be removed later. unbind may run only once, because it uses a
 * null target as the sign that bindings are already cleared.
 */
package com.bridario.module_release_second.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.module_release_second.R;

public class ReleaseSecondLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private ReleaseSecondLoginActivity target;

    /**
     * The clickable views are kept here apart from the target's fields so that unbind can still
     * reach them to remove their listeners after those fields are cleared.
     */
    private View imgReturnClickView;
    private View tvSendCheckCodeClickView;
    private View buttonLoginClickView;
    private View tvUserProtocolClickView;
    private View tvUserPolicyClickView;
    private View tvAllowChooseClickView;

    @UiThread
    public ReleaseSecondLoginActivity_ViewBinding(ReleaseSecondLoginActivity target) {
        // Uses the decor view as root so every id placed by setContentView can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReleaseSecondLoginActivity_ViewBinding(final ReleaseSecondLoginActivity target, View source) {
        this.target = target;

        View view;
        // The description text is used only in the error raised when the id is missing or the view
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
        target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
        imgReturnClickView = view;
        // Each listener forwards to the same target.onClick, which tells the views apart by id;
        // the debouncing base class ignores repeat taps that arrive before the main thread has
        // handled the current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two input fields take no taps, so they are only looked up and cast, and no view is
        // kept for them.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_check_code, "field 'mTvSendCheckCode' and method 'onClick'");
        target.mTvSendCheckCode = Utils.castView(view, R.id.tv_send_check_code, "field 'mTvSendCheckCode'", TextView.class);
        tvSendCheckCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'onClick'");
        target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", QMUIRoundButton.class);
        buttonLoginClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
        target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
        tvUserProtocolClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
        target.mTvUserPolicy = Utils.castView(view, R.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
        tvUserPolicyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_allow_choose, "field 'mTvAllowChoose' and method 'onClick'");
        target.mTvAllowChoose = Utils.castView(view, R.id.tv_allow_choose, "field 'mTvAllowChoose'", TextView.class);
        tvAllowChooseClickView = view;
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
        ReleaseSecondLoginActivity target = this.target;
        // Guards against a second call after the fields have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so later calls hit the guard above.
        this.target = null;

        target.mImgReturn = null;
        target.mEtPhone = null;
        target.mEtCheckCode = null;
        target.mTvSendCheckCode = null;
        target.mButtonLogin = null;
        target.mTvUserProtocol = null;
        target.mTvUserPolicy = null;
        target.mTvAllowChoose = null;

        // Removing the listeners lets go of the anonymous classes, each of which holds a reference
        // to the activity.
        imgReturnClickView.setOnClickListener(null);
        imgReturnClickView = null;
        tvSendCheckCodeClickView.setOnClickListener(null);
        tvSendCheckCodeClickView = null;
        buttonLoginClickView.setOnClickListener(null);
        buttonLoginClickView = null;
        tvUserProtocolClickView.setOnClickListener(null);
        tvUserProtocolClickView = null;
        tvUserPolicyClickView.setOnClickListener(null);
        tvUserPolicyClickView = null;
        tvAllowChooseClickView.setOnClickListener(null);
        tvAllowChooseClickView = null;
    }
}
