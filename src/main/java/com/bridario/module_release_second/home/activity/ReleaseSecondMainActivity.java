/*
 * Hosts four tab fragments in one container and switches between them by hiding the current
 * fragment and then showing or adding the chosen one, so each fragment is created once and keeps
 * its state while hidden. It also listens for custom notifications from the NIM SDK. Each
 * notification bumps an unread count, posts that count on EventBus, pops a toast view and shows
 * the count on the second tab's badge. The badge is hidden again when that tab opens or when a
 * NoticeNumEvent with isClean set arrives. Back needs two presses within two seconds, after which
 * the process is ended. onCreate sets the static instance and registers the observer, and
 * onDestroy undoes both.
 */
package com.bridario.module_release_second.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.PlayerMusicService;
import com.bridario.lib_common.view.NewMsgToastView;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.home.fragment.ReleaseSecondHomeFragment;
import com.bridario.module_release_second.location.fragment.ReleaseSecondMapFragment;
import com.bridario.module_release_second.mine.fragment.ReleaseSecondtMineFragment;
import com.bridario.module_release_second.utils.fragment.ReleaseSecondUtilFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/releasesecond/ReleaseSecondMainActivity")
public class ReleaseSecondMainActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mFlContainer;

    private RelativeLayout mRlTabFirst,mRlTabSecond,mRlTabThird,mRlTabFourth;

    /**
     * The position in this list is the tab index: 0 to 3 match rl_tab_first to rl_tab_fourth in
     * onClick and switchFragments.
     */
    private List<Fragment> mFragments;
    /**
     * Starts at 0, which switchFragments treats specially so that its first call still adds tab 0.
     */
    private int mCurrentIndex;
    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live instance, if any.
     */
    public static ReleaseSecondMainActivity instance;
    /**
     * Time of the last back press that showed the exit prompt; starting at 0 makes the first press
     * always prompt.
     */
    private long clickTime = 0;
    /**
     * 底部导航栏消息显示
     */
    private TextView mTvMessageNumSecond;
    /**
     * Kept so onDestroy can unregister the same observer instance it registered.
     */
    private Observer<CustomNotification> customNotificationObserver;
    private NewMsgToastView mNewMsgToastView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are created anew below, so fragments saved with the old instance are not restored.
        super.onCreate(null);
        instance = this;
        setContentView(R.layout.activity_release_second_main);

        initView();
        registerCustomSystemNotice();
    }

    public void initView() {
        L.v("SHA1SHA1:",AppUtils.getAppSignaturesSHA1().toString());
        mNewMsgToastView = findViewById(R.id.view_new_msg_toast);
        mRlTabFirst = findViewById(R.id.rl_tab_first);
        mRlTabSecond = findViewById(R.id.rl_tab_second);
        mRlTabThird = findViewById(R.id.rl_tab_third);
        mRlTabFourth = findViewById(R.id.rl_tab_fourth);
        mTvMessageNumSecond = findViewById(R.id.tv_message_num_second);

        mRlTabFirst.setOnClickListener(this);
        mRlTabSecond.setOnClickListener(this);
        mRlTabThird.setOnClickListener(this);
        mRlTabFourth.setOnClickListener(this);
        mRlTabFirst.setSelected(true);

        initFragments();
        // Must follow initFragments, since switchFragments indexes into mFragments.
        switchFragments(0);

        //启动音乐播放
        Intent intent = new Intent();
        intent.setClass(this, PlayerMusicService.class);
        // From Android O the service is started with startForegroundService, which obliges the
        // service to call startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
    /**
     * Unread notification count shown on the badge; this class only ever increments it, so hiding
     * the badge does not reset it.
     */
    private int mMessageNum = 0;

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(ReleaseSecondMapFragment.newInstance());
        mFragments.add(ReleaseSecondHomeFragment.newInstance());
        mFragments.add(ReleaseSecondUtilFragment.newInstance());
        mFragments.add(ReleaseSecondtMineFragment.newInstance());
    }

    public void switchFragments(int position) {
        // The index is recorded before the early return, so tapping the tab that is already open
        // still updates it.
        UserInfoManager.setCurTabIndex(position);
        // Trace: on the first call mCurrentIndex and position are both 0, so the guard must not
        // apply to 0, or fragment 0 would never be added. Reselecting tab 2 while on tab 2 returns
        // here; reselecting tab 0 runs the transaction again.
        if (position != 0 && position == mCurrentIndex) return;
        Fragment fragment = mFragments.get(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When position equals mCurrentIndex (possible only for 0), hide and show are queued on
        // the same fragment, and the later show leaves it visible.
        if (!mFragments.get(mCurrentIndex).isHidden()) {
            transaction.hide(mFragments.get(mCurrentIndex));
        }
        if (!fragment.isAdded()) {
            L.v("Main", "添加了" + fragment.toString());
            // Tagged with its class's simple name; each fragment is added on its first switch, and
            // later switches only show it.
            transaction.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName());
            transaction.show(fragment);
        } else {
            L.v("Main", "展示了" + fragment.toString());
            transaction.show(fragment);
        }

        // commitAllowingStateLoss lets a switch go through even after the activity state has been
        // saved, at the cost of that change being lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        mCurrentIndex = position;
        if (mCurrentIndex == 0) {
            mRlTabFirst.setSelected(true);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(false);
        }else if (mCurrentIndex == 1) {
            // Opening the second tab hides the unread badge.
            mTvMessageNumSecond.setVisibility(View.GONE);
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(true);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(false);
        }else if (mCurrentIndex == 2) {
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(true);
            mRlTabFourth.setSelected(false);
        }else if (mCurrentIndex == 3) {
            mRlTabFirst.setSelected(false);
            mRlTabSecond.setSelected(false);
            mRlTabThird.setSelected(false);
            mRlTabFourth.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_tab_first) {
            switchFragments(0);
        } else if (id == R.id.rl_tab_second) {
            switchFragments(1);
        } else if (id == R.id.rl_tab_third) {
            switchFragments(2);
        } else if (id == R.id.rl_tab_fourth) {
            switchFragments(3);
        }
    }

    private void registerCustomSystemNotice() {
        customNotificationObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification customNotification) {
                try {
                    // Notifications with null or empty content are dropped, and any exception
                    // thrown while handling one is swallowed here.
                    if (customNotification.getContent() != null && !TextUtils.isEmpty(customNotification.getContent())) {
                        L.v("CustomNotification:", customNotification.getContent());
                        dealNewMessage(customNotification);
                    }
                } catch (Exception e) {
                    return;
                }
            }
        };
        // Passing true registers the observer; onDestroy passes false with the same observer to
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    private void dealNewMessage(CustomNotification customNotification) {
        if (customNotification == null) {
            return;
        }
        try {
            // Each notification adds one: after three notifications the badge reads 3, and the
            // posted NoticeNumEvent carries "3" with isClean false.
            mMessageNum = mMessageNum + 1;
            EventBus.getDefault().post(new NoticeNumEvent(""+mMessageNum,false));
            mNewMsgToastView.showView(this,customNotification.getContent());
            mTvMessageNumSecond.setVisibility(View.VISIBLE);
            mTvMessageNumSecond.setText(""+mMessageNum);
        } catch (Exception e) {
            L.v("新消息处理失败，","新消息处理失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance created before this
        // one is destroyed keeps its reference.
        if (instance == this) instance = null;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        L.v("LocalMedia", "requestCode" + requestCode);
        if (intent != null) {
            // Only results for request code IMAGE_PICKER are handled, and a result with a null
            // intent is ignored.
            if (requestCode == IMAGE_PICKER) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(intent);
                    // Only the first selected item is used; its cut path is sent on EventBus as a
                    // SendImgPathEvent.
                    if(localMedia.size()!=0){
                        String imgPath = localMedia.get(0).getCutPath();
                        EventBus.getDefault().post(new SendImgPathEvent(imgPath));
                    }
                } else {
                    // Below Lollipop the result is not read and a failure toast is shown instead.
                    ToastUtils.showLong("上传失败");
                }
            }
        }
    }

    private static final int IMAGE_PICKER = 102;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default handler never finishes the activity; exit decides
        // what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Trace: a first press at t=10000 ms prompts and stores 10000. A press at 11500 (1500 ms
        // later) exits, while one at 12500 (2500 ms later) prompts again and restarts the window.
        if (System.currentTimeMillis() - clickTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            L.v("MainActivity", "销毁执行了");
            finish();
            // finish runs first. 500 ms later the analytics SDK is told the process is ending and
            // the process is killed, stopping everything in it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onKillProcess(getApplicationContext());
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoticeNumEvent(NoticeNumEvent event){
        if(event!=null && event.isClean()){
            mTvMessageNumSecond.setVisibility(View.GONE);
        }
    }
}
