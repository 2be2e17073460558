/*
 * Checks that ActivityUtil's static helpers start the expected screens and that MyDialogTool's
 * dialogs report taps to their callbacks. Each test runs against an AboutUsActivity launched after
 * ARouter is initialised. Started intents are consumed with nextStarted, so each check takes the
 * intent left by the call before it. Dialog checks read the latest dialog, or the prompt fragment
 * found by its tag. Every callback is appended to one shared string so a single assertion can
 * verify the order.
 */
package com.bridario.lib_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.AppTestCase;
import com.bridario.lib_common.activity.AboutUsActivity;
import com.bridario.lib_common.activity.LocationSettingActivity;
import com.bridario.lib_common.base.BaseWebViewActivity;
import com.bridario.lib_common.dialogFragment.PayWayBannerDialogFragment;
import com.bridario.lib_common.dialogFragment.PayWayBottomDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.lib_common.dialogFragment.UserLocationDialogFragment;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.location.inital.activity.GuideActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.location.activity.ReleaseSecondAddressRemindSettingActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginActivity;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** ActivityUtil's routes open their screens (unregistered ones open nothing); the shared dialogs report back. */
public class RoutesAndDialogsTest extends AppTestCase {
    /**
     * Callbacks append here in the order they fire; the last assertion of the dialog test checks
     * the whole sequence.
     */
    private final StringBuilder said = new StringBuilder();
    private AboutUsActivity host;

    @Before
    public void routes() {
        // ARouter must be initialised before any ActivityUtil route call.
        ARouter.init(RuntimeEnvironment.getApplication());
        host = launch(AboutUsActivity.class);
    }

    /** Checks the screen the last call started, then opens it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Intent opens(Class<? extends Activity> screen) {
        // Consumes one started intent; if a route started nothing, this is null and the next line
        // fails with a NullPointerException rather than an assertion message.
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Launching the intent shows the screen builds from it; isFinishing false means it did not
        // close itself during setup.
        assertFalse(launch((Class) screen, next).isFinishing());
        return next;
    }

    @Test
    public void eachRouteOfThisBuildOpensItsScreenAndOthersOpenNothing() {
        ActivityUtil.startLoginActivity();
        opens(ReleaseSecondLoginActivity.class);
        ActivityUtil.startBuyVipActivity();
        opens(ReleaseSecondBuyVipActivity.class);
        ActivityUtil.startAddressRemindSettingActivity();
        opens(ReleaseSecondAddressRemindSettingActivity.class);
        ActivityUtil.startLocationSettingActivity();
        opens(LocationSettingActivity.class);
        ActivityUtil.startWebViewActivity("使用教程", "http://127.0.0.1:8089/page/guidance");
        // The web screen reads its URL and title from extras; the URL points at the stub server's
        // port.
        assertEquals("http://127.0.0.1:8089/page/guidance", opens(BaseWebViewActivity.class).getStringExtra("EXTRA_URL"));
        ActivityUtil.startPrivacyWebActivity(host, "隐私协议", "http://127.0.0.1:8089/page/privacy");
        assertEquals("隐私协议", opens(BaseWebViewActivity.class).getStringExtra("EXTRA_TITLE"));
        ActivityUtil.startGuideActivity();
        opens(GuideActivity.class);
        ActivityUtil.startMainActivity();
        opens(ReleaseSecondMainActivity.class);

        while (nextStarted() != null) ;
        // The loop above drains any leftover intents, so the assertNull below sees only what these
        // four calls start, and none of them opens a screen.
        ActivityUtil.startSettingActivity();
        ActivityUtil.startTrackActivity();
        ActivityUtil.startComplainActivity();
        ActivityUtil.startAddLoveTaActivity(host);
        assertNull(nextStarted());
    }

    @Test
    public void theVipPromptsLeadToTheBuyScreen() {
        // Each prompt pairs by index with its expected fragment class in kinds;
        // showChatRightMsgView's last argument, 1 or 0, picks between the two unlock dialogs.
        Runnable[] prompts = {
                () -> ActivityUtil.showChatRightMsgView(host, "", 1),
                () -> ActivityUtil.showChatRightMsgView(host, "", 0),
                () -> ActivityUtil.showUserLocationDialog(host),
                () -> ActivityUtil.showPayWayBottomDialog(host),
                () -> ActivityUtil.showPayWayBannerDialog(host),
        };
        Class<?>[] kinds = {UnlockPlaceNoticeDialogFragment.class, UnlockVipDialogFragment.class,
                UserLocationDialogFragment.class, PayWayBottomDialogFragment.class, PayWayBannerDialogFragment.class};
        for (int i = 0; i < prompts.length; i++) {
            prompts[i].run();
            // waitFor runs the main looper until the helper's fragment is attached under the tag
            // searched here.
            waitFor("the prompt", () -> host.getFragmentManager().findFragmentByTag("") != null);
            DialogFragment prompt = (DialogFragment) host.getFragmentManager().findFragmentByTag("");
            assertEquals(kinds[i], prompt.getClass());
            // The tap on tv_open both dismisses the prompt and starts the buy screen.
            prompt.getDialog().findViewById(R.id.tv_open).performClick();
            // Waiting for removal keeps the next pass from finding this prompt instead of its own.
            waitFor("the prompt closed", () -> host.getFragmentManager().findFragmentByTag("") == null);
            assertEquals(ReleaseSecondBuyVipActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    /**
     * setTrackTime records start and end joined by a tilde, so "08:00" and "10:00" give
     * "08:00~10:00;".
     */
    private final MyDialogTool.DialogTrackCallBack callback = new MyDialogTool.DialogTrackCallBack() {
        public void setOnConfrimListener() {
            said.append("confirm;");
        }

        public void setOnCancelListener() {
            said.append("cancel;");
        }

        public void setTrackTime(String st, String et) {
            said.append(st).append('~').append(et).append(';');
        }
    };

    /**
     * Plain dialogs forward to the track callback, so both kinds append to the same string.
     */
    private final MyDialogTool.DialogCallBack plain = new MyDialogTool.DialogCallBack() {
        public void setOnConfrimListener() {
            callback.setOnConfrimListener();
        }

        public void setOnCancelListener() {
            callback.setOnCancelListener();
        }
    };

    /** Taps the view in the dialog shown last, which closes it; the dialog's title, if it has one. */
    private String tapIn(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Read before the tap because the tap dismisses the dialog; layouts without a title view
        // give null.
        TextView title = dialog.findViewById(R.id.view_dialog_title);
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void myDialogToolsDialogsReportTheButtonTapped() {
        MyDialogTool.showCustomDialog(host, "标题一", plain);
        // The left button reports confirm and the right one cancel, matching the first two entries
        // of the final sequence.
        assertEquals("标题一", tapIn(R.id.view_dialog_left));
        MyDialogTool.showCustomDialog(host, "标题二", "好", "不", plain);
        // With the four-string overload, the last text ends up on the right button.
        assertEquals("不", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_right)).getText().toString());
        tapIn(R.id.view_dialog_right);
        MyDialogTool.showCustomLayoutDialog(host, R.layout.view_delete_love_friend_dialog, "温馨提示", "内容", "我知道了", plain);
        assertEquals("温馨提示", tapIn(R.id.rl_sure));
        MyDialogTool.showCustomLayoutDialog(host, R.layout.view_release_second_message_tip_dialog, "对方尚未注册", "内容", "微信邀请", "稍后再说", plain);
        tapIn(R.id.rl_cancel);
        MyDialogTool.showAddLoveDialog(host, plain);
        tapIn(R.id.iv_close);
        // Tapping the time row reports the two times through setTrackTime instead of confirm.
        MyDialogTool.showNoTrack(host, "暂无轨迹", "08:00", "10:00", callback);
        tapIn(R.id.tv_track_time);
        MyDialogTool.showNoTrack(host, "暂无轨迹", "", "", callback);
        // With empty times the time row is invisible, so only the confirm button is tapped.
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_track_time).getVisibility());
        tapIn(R.id.tv_confirm);
        // Seven taps in order: left, right, sure, cancel, close, time row and confirm.
        assertEquals("confirm;cancel;confirm;cancel;cancel;08:00~10:00;confirm;", said.toString());

        MyDialogTool.showSingleDialog(host, "单一提示");
        Dialog single = ShadowDialog.getLatestDialog();
        // The single-message dialog has no button row and stays open, so it is left untapped.
        assertEquals(View.GONE, single.findViewById(R.id.ll_btn).getVisibility());
        assertTrue(single.isShowing());
    }
}
