/*
 * Shows a title, a body, an open button and a close icon; the open button leads to the VIP
 * purchase screen through ActivityUtil. Subclasses set the protected text and gravity fields in
 * their constructors, which run before onCreateView and onStart read them, so each variant needs
 * no code of its own.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.R;

/**
 * 升级vip提示，去购买或关闭
 */
public class UnlockVipDialogFragment extends DialogFragment implements View.OnClickListener {
    /** The other VIP prompts are this dialog with their own words and place on the screen. */
    protected String mTitle = "升级VIP会员";
    protected String mContent = "开通会员后即可添加关心的人，随时查看TA的位置";
    protected String mOpenText = "立即升级";
    /**
     * Applied to the window in onStart; CENTER unless a subclass changes it, as the bottom variant
     * does.
     */
    protected int mGravity = Gravity.CENTER;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The texts are copied into the views once here, so changing the fields afterwards does
        // not alter the shown dialog.
        View view = inflater.inflate(R.layout.fragment_dialog_vip_tips, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.tv_content)).setText(mContent);
        TextView tvOpen = view.findViewById(R.id.tv_open);
        tvOpen.setText(mOpenText);
        tvOpen.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(mGravity);
    }

    @Override
    public void onClick(View v) {
        // Both the open button and the close icon dismiss; only the open button then starts the
        // purchase screen.
        dismiss();
        if (v.getId() == R.id.tv_open) {
            ActivityUtil.startBuyVipActivity();
        }
    }
}
