/*
 * Collects a person, a reminder time and the reminder kind, then posts them as one new reminder.
 * The kind comes from the launching intent's "title" extra and is shown unchanged. The person
 * arrives as an EventBus event after the user picks on the friend screen, and the time comes from
 * a date-time picker. Submit requires both uid and time before the request, and the screen
 * finishes only after the server reports success.
 */
package com.bridario.module_sixth.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.event.MyLikeClickEvent;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Adds one reminder of the type named by the "title" extra: the person is picked on
 * SixthFriendActivity (its MyLikeClickEvent), the time with a picker, then it is sent to the server.
 */
public class SixthAddNoticeActivity extends BaseActivity {

    @BindView(R2.id.tv_choose_user)
    TextView mTvChooseUser;
    @BindView(R2.id.tv_notice_name)
    TextView mTvNoticeName;
    @BindView(R2.id.tv_choose_time)
    TextView mTvChooseTime;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Each starts empty, so the submit checks treat an unpicked value as missing. mStrTitle
     * becomes null if the Bundle exists but lacks "title", because getString returns null for a
     * missing key.
     */
    private String mStrTitle = "";
    private String mStrUid = "";
    private String mStrTime = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sixth_add_notice);
        ButterKnife.bind(this);
        // Registration happens here so the screen is already listening when the friend screen
        // posts its choice. onDestroy unregisters, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().register(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mStrTitle = extras.getString("title");
        }
        mTvNoticeName.setText(mStrTitle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //好友页面选中的提醒对象
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyLikeClickEvent(MyLikeClickEvent event) {
        // Only the uid is sent to the server; the phone is just displayed. A later pick replaces
        // both.
        mStrUid = event.getUid();
        mTvChooseUser.setText(event.getPhone());
    }

    @OnClick({R2.id.tv_choose_user, R2.id.tv_choose_time, R2.id.tv_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_choose_user) {
            // The friend list returns its choice through onMyLikeClickEvent, not through an
            // activity result.
            toActivity(SixthFriendActivity.class);
        } else if (id == R.id.tv_choose_time) {
            new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Minutes precision matches the picker, whose type array hides seconds. HH
                    // keeps 24-hour form, so a pick of five past two in the afternoon ends in
                    // "14:05".
                    mStrTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                    mTvChooseTime.setText(mStrTime);
                }
            }).setType(new boolean[]{true, true, true, true, true, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTitleText("提醒时间")
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDate(Calendar.getInstance())
                    .build().show();
        } else if (id == R.id.tv_submit) {
            // The uid is checked before the time, so with neither chosen only the person prompt
            // appears.
            if (TextUtils.isEmpty(mStrUid)) {
                ToastUtils.showShort("请选择提醒对象");
                return;
            }
            if (TextUtils.isEmpty(mStrTime)) {
                ToastUtils.showShort("请选择提醒时间");
                return;
            }
            addNotice();
        }
    }

    private void addNotice() {
        // mStrTitle is sent twice, under both "type" and "title".
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", mStrUid);
        params.put("type", mStrTitle);
        params.put("title", mStrTitle);
        params.put("remindTime", mStrTime);
        // finish runs only inside onSuccess, so the screen stays open until the server accepts the
        // reminder.
        NetRequestUtil.netSuccessRequest(this, params, "/v1/remind/add", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("添加成功");
                finish();
            }
        });
    }
}
