/*
 * Builds the consent message as a SpannableStringBuilder in which each link span covers only its
 * own bracketed text; tapping a link calls ActivityUtil.startPrivacyWebActivity with that page's
 * title and its ApiConfig URL. The dialog then waits for agree or refuse, since it cannot be
 * cancelled otherwise.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 首次启动的用户协议与隐私政策弹窗：同意后记住并发送 EnterAppEvent，不同意则退出应用。
 */
public class UserProtocolDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // 只能通过两个按钮关闭
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_user_protocol, container, false);
        TextView tvContent = view.findViewById(R.id.tv_content);
        SpannableStringBuilder builder = new SpannableStringBuilder("欢迎使用" + AppUtils.getAppName()
                + "！我们非常重视您的个人信息和隐私保护。为了向您提供位置共享等服务，我们需要使用您的定位、设备信息等权限。请您在使用前仔细阅读");
        appendLink(builder, "《用户协议》", "用户协议", ApiConfig.UserAgreementUrl);
        builder.append("和");
        appendLink(builder, "《隐私政策》", "隐私政策", ApiConfig.PrivacyAgreementUrl);
        builder.append("，点击“同意并继续”即表示您已阅读并同意上述条款。");
        tvContent.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would draw but not react to taps; the
        // transparent highlight hides the tint shown on a tapped link.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        view.findViewById(R.id.tv_agree).setOnClickListener(this);
        view.findViewById(R.id.tv_refuse).setOnClickListener(this);
        return view;
    }

    private void appendLink(SpannableStringBuilder builder, String text, final String title, final String url) {
        // start is taken before appending, so the span runs exactly over the new text;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends such as "和" out of the link.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtil.startPrivacyWebActivity(getActivity(), title, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in color c_59BDBE with no underline instead of the default link
                // style.
                ds.setColor(getResources().getColor(R.color.c_59BDBE));
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree) {
            // The flag is saved before the event is posted, so a receiver that checks it already
            // sees the agreement.
            UserInfoManager.setIsShowUserProtocolDialog(true);
            dismiss();
            EventBus.getDefault().post(new EnterAppEvent());
        } else if (v.getId() == R.id.tv_refuse) {
            dismiss();
            // The hosting activity is finished before AppUtils.exitApp is called.
            getActivity().finish();
            AppUtils.exitApp();
        }
    }
}
