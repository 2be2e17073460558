/*
 * Screen for adding a person to watch by phone number. A bundled video loops with a banner between
 * runs. Whenever the number field reaches 11 characters, the server is asked about that number,
 * and the answer is kept in mPhoneWatchRelation and shown in a result row. Button taps branch on
 * that answer's status and then, through getUserBaseInfo, on whether the current user is a VIP.
 * The outcome is a label change, the VIP purchase screen, a WeChat invite dialog or share, or the
 * add request. Picking a contact from AddressBookActivity fills the field, and the field's watcher
 * then starts the lookup.
 */
package com.bridario.module_release_second.home.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddressBookActivity;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PhoneWatchRelation;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.WeChatUtil;
import com.bridario.lib_common.view.CustomVideoView;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;

import java.util.Map;

/**
 * 添加TA
 */
public class ReleaseSecondAddLoveTaActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.mVideoView)
    CustomVideoView mVideoView;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.ll_info)
    RelativeLayout mLlInfo;
    @BindView(R2.id.iv_banner)
    ImageView mIvBanner;
    @BindView(R2.id.tv_location_desc)
    TextView mTvLocationDesc;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;
    @BindView(R2.id.iv_return)
    ImageView mIvReturn;
    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R2.id.tv_add_ta)
    TextView mTvAddTa;
    @BindView(R2.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R2.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R2.id.tv_book)
    TextView mTvBook;
    @BindView(R2.id.rl_book)
    RelativeLayout mRlBook;
    @BindView(R2.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R2.id.tv_phone_title)
    TextView mTvPhoneTitle;
    @BindView(R2.id.rl_phone_num)
    RelativeLayout mRlPhoneNum;
    @BindView(R2.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R2.id.tv_wechat_title)
    TextView mTvWechatTitle;
    @BindView(R2.id.rl_wechat)
    RelativeLayout mRlWechat;

    /**
     * Rebuilt each time the video finishes; it controls the banner pause between plays.
     */
    private CountDownTimer timer;
    private PhoneWatchRelation mPhoneWatchRelation;
    /**
     * Stays "" unless a contact is picked from the address book; add() sends it as the remark
     * name.
     */
    private String remarkName = "";
    /**
     * Set only from the address-book result, after spaces are removed.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_add_love);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The tip is shown only while UserInfoManager reports the audit flag.
        if (UserInfoManager.getIsAudit()) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("phoneNum") != null) {
                mEtPhoneNum.setText(bundle.getString("phoneNum"));
            }
        }

        playMp4();

        // The watcher is attached after the prefill above, so a number passed in the extras does
        // not start a lookup, but every later edit does, including the setText from an
        // address-book pick.
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The only check is on length, with no digit test. For example, "1380013800" (10
                // characters) hides the result row, while an 11th character sends a new lookup.
                // Hiding the row does not clear mPhoneWatchRelation, so it keeps the last answer.
                if (s.toString().length() == 11) {
                    checkPhoneWatchRelation();
                } else {
                    mRlPhoneNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Plays R.raw.release_second_location through an android.resource URI built from the package
     * name.
     */
    private void playMp4() {
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.release_second_location));
        mVideoView.requestFocus();//让VideoView获取焦点
        MediaController mediaController = new MediaController(this);
        // The controller is attached but hidden, so playback runs with no visible controls.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);
        mediaController.setMediaPlayer(mVideoView);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.start();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.setClickable(true);//准备完毕后才允许点击
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false reports the error as not handled here, so VideoView falls back
                // to its own error handling.
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        // A VideoView keeps one completion listener, so this one replaces the empty listener set
        // just above. When the video ends, the banner takes its place and the timer starts.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mVideoView.setVisibility(View.GONE);
                mIvBanner.setVisibility(View.VISIBLE);
                registerAppTimer();
                timer.start();
            }
        });
    }

    private void registerAppTimer() {
        // Runs 3000 ms with ticks every 1000 ms that do nothing. On finish it swaps the banner
        // back to the video and restarts it, so the cycle is video, 3 s of banner, video again.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timer.cancel();
                mVideoView.setVisibility(View.VISIBLE);
                mIvBanner.setVisibility(View.GONE);
                mVideoView.start();
            }

        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity's visibility: paused here and started again in onResume.
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoView.start();
    }

    /**
     * ButterKnife annotations take the constant R2 ids, while the comparisons below use the R ids
     * of the same views.
     */
    @OnClick({R2.id.ll_return, R2.id.rl_book, R2.id.tv_add_ta, R2.id.tv_add, R2.id.rl_wechat})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_return) {
            finish();

        } else if (id == R.id.rl_book) {
            // Request code 29 is the only code onActivityResult handles.
            startActivityForResult(new Intent(this, AddressBookActivity.class), 29);

        } else if (id == R.id.tv_add_ta) {
            // Entries of other than 11 characters are rejected here: the watcher only looks up exactly 11.
            if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtils.showLong("请输入对方的手机号");
                return;
            } else if (mEtPhoneNum.getText().toString().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            // mPhoneWatchRelation stays null until checkPhoneWatchRelation succeeds (a number from
            // the extras starts none): without it the lookup runs now and the next tap acts on it.
            // Status 0 goes to the invite flow ("2"), status 1 to the add flow ("3"), and statuses
            // 2 and 3 do nothing.
            if (mPhoneWatchRelation == null) {
                checkPhoneWatchRelation();
                return;
            }
            if (mPhoneWatchRelation.getStatus() == 0) {
                getUserBaseInfo("2");
            } else if (mPhoneWatchRelation.getStatus() == 1) {
                getUserBaseInfo("3");
                mRlPhoneNum.setVisibility(View.GONE);
            } else if (mPhoneWatchRelation.getStatus() == 2) {

            } else if (mPhoneWatchRelation.getStatus() == 3) {

            }

        } else if (id == R.id.tv_add) {
            // Same status dispatch as tv_add_ta, but with no input or null check. This button sits
            // in the result row, which is made visible only after a lookup succeeds.
            if (mPhoneWatchRelation.getStatus() == 0) {
                getUserBaseInfo("2");
            } else if (mPhoneWatchRelation.getStatus() == 1) {
                getUserBaseInfo("3");
                mRlPhoneNum.setVisibility(View.GONE);
            } else if (mPhoneWatchRelation.getStatus() == 2) {

            } else if (mPhoneWatchRelation.getStatus() == 3) {

            }

        } else if (id == R.id.rl_wechat) {
            // Not tied to any lookup: VIP users share the web page through WeChatUtil, and other
            // users are sent to buy VIP.
            getUserBaseInfo("4");


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned Intent for code 29 is used.
        switch (requestCode) {
            case 29:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    phoneNum = bundle.getString("phoneNum");
                    remarkName = bundle.getString("remarkName");
                    // Spaces are stripped so a formatted contact number fits the 11-character
                    // rule. For example, "138 0013 8000" becomes "13800138000", and the setText
                    // below makes the watcher start the lookup.
                    phoneNum = phoneNum.replaceAll(" ", "");
                    mEtPhoneNum.setText(phoneNum);

                }
                break;
            default:
                break;
        }

    }

    /**
     * Posts the field's current text as "phone". On success it stores the parsed relation and sets
     * the add button's label by status. Status 0 does not set a label directly: it asks
     * getUserBaseInfo("1") to choose one by VIP state. Every answer then shows the result row with
     * the number; only a success callback is supplied.
     */
    private void checkPhoneWatchRelation() {
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", mEtPhoneNum.getText().toString());
        NetRequestUtil.netSuccessRequest(this, params, "/v1/watch/checkPhoneWatchRelation", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                mPhoneWatchRelation = DataAnalysisUtil.jsonToBean(data, PhoneWatchRelation.class);
                if (mPhoneWatchRelation.getStatus() == 0) {
                    getUserBaseInfo("1");
                } else if (mPhoneWatchRelation.getStatus() == 1) {
                    mTvAdd.setText("添加查看");
                } else if (mPhoneWatchRelation.getStatus() == 2) {
                    mTvAdd.setText("已发送申请");
                } else if (mPhoneWatchRelation.getStatus() == 3) {
                    mTvAdd.setText("已添加,返回首页查看轨迹");
                }
                mRlPhoneNum.setVisibility(View.VISIBLE);
                mTvPhoneNum.setText(mEtPhoneNum.getText().toString());
            }
        });
    }

    /**
     * Sends the number with remarkName, which is empty unless the number came from the address
     * book. Success only shows a toast; no field on this screen changes.
     */
    private void add() {
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", mEtPhoneNum.getText().toString());
        params.put("remarkName", remarkName);
        NetRequestUtil.netSuccessRequest(this, params, "/v1/watch/add", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("已添加对方，等待对方审核通过");

            }
        });
    }

    /**
     * Fetches the current user's profile and acts on type. "1" labels the button after a status-0
     * lookup. "2" handles the invite path for status 0. "3" handles the add path for status 1. "4"
     * handles the WeChat share. Each type splits on getIsVip() == 0 as a non-member, and any other
     * type string does nothing.
     */
    private void getUserBaseInfo(final String type) {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(data, UserInfo.class);
                if (type.equals("1")) {
                    if (userInfo.getIsVip() == 0) {//普通会员
                        mTvAdd.setText("添加查看");
                    } else {//VIP
                        mTvLocationDesc.setVisibility(View.GONE);
                        mTvAdd.setText("立即添加");
                    }
                } else if (type.equals("2")) {
                    if (userInfo.getIsVip() == 0) {
                        ToastUtils.showLong("您还不是会员，开通vip解锁该功能。");
                        ActivityUtil.startBuyVipActivity();
                    } else {
                        // Confirming shares the app's web page through WeChatUtil; cancelling only
                        // closes the dialog.
                        MyDialogTool.showCustomLayoutDialog(ReleaseSecondAddLoveTaActivity.this, R.layout.view_release_second_message_tip_dialog, "对方尚未注册", "邀请对方下载并成为好友即可查看对方定位。", "微信邀请", "稍后再说 ", new MyDialogTool.DialogCallBack() {
                            @Override
                            public void setOnConfrimListener() {
                                WeChatUtil.shareWebPageToFriends(ReleaseSecondAddLoveTaActivity.this);
                            }

                            @Override
                            public void setOnCancelListener() {

                            }
                        });
                    }
                } else if (type.equals("3")) {
                    if (userInfo.getIsVip() == 0) {//0不是会员
                        // For type "3", a non-member gets showChatRightMsgView instead of the VIP
                        // toast used by types "2" and "4"; only members reach add().
                        ActivityUtil.showChatRightMsgView(ReleaseSecondAddLoveTaActivity.this, "", 2);
                    } else {
                        add();
                    }
                } else if (type.equals("4")) {
                    if (userInfo.getIsVip() == 0) {
                        ToastUtils.showLong("您还不是会员，开通vip解锁该功能。");
                        ActivityUtil.startBuyVipActivity();
                    } else {
                        WeChatUtil.shareWebPageToFriends(ReleaseSecondAddLoveTaActivity.this);
                    }
                }
            }
        });
    }
}
