/*
 * Reads a nickname and hands it to other screens by posting SetNickNameEvent on the default
 * EventBus. The confirm and cancel views share one click handler.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.event.SetNickNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置昵称：确定后发送 SetNickNameEvent，空昵称不提交
 */
public class SetNickNameDialogFragment extends DialogFragment implements View.OnClickListener {

    private EditText mEtNickName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the dialog gets no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_set_nick_name, container, false);
        mEtNickName = view.findViewById(R.id.et_nick_name);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its default background is swapped for a
        // transparent one here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Surrounding spaces are trimmed, so input of only spaces counts as empty; the early
            // return keeps the dialog open for another try.
            String nickName = mEtNickName.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.showShort("请输入昵称");
                return;
            }
            EventBus.getDefault().post(new SetNickNameEvent(nickName));
        }
        // Reached after a posted name or after cancel; cancel posts nothing.
        dismiss();
    }
}
