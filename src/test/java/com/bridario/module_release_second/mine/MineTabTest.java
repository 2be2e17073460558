/*
 * Opens the main activity's fourth tab, the profile, and checks that it shows and saves the user's
 * data and that each entry starts the right screen. openMineTab() signs in, builds the main
 * activity into the controller and main fields, waits until the profile shows the phone and drains
 * the started intents, so each later nextStarted() belongs to the click just before it. Dialogs
 * are looked up by the empty tag under which they are added. The first test saves a nickname and
 * an avatar to the server; the second walks the entries and the reminder entry before and after
 * VIP.
 */
package com.bridario.module_release_second.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.LocationSettingActivity;
import com.bridario.lib_common.base.BaseWebViewActivity;
import com.bridario.lib_common.dialogFragment.PayWayBannerDialogFragment;
import com.bridario.lib_common.dialogFragment.ShareDialogFragment;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.location.activity.ReleaseSecondAddressRemindSettingActivity;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_sixth.mine.activity.SixthSettingActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The mine tab's profile, nickname, avatar and entries. */
public class MineTabTest extends SignedInTestCase {
    private ActivityController<ReleaseSecondMainActivity> controller;
    private ReleaseSecondMainActivity main;

    /**
     * The controller is kept so a test can drive the activity's lifecycle itself.
     */
    private void openMineTab(String phone) {
        login(phone);
        ARouter.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(ReleaseSecondMainActivity.class).setup();
        main = controller.get();
        click(main, R.id.rl_tab_fourth);
        waitFor("the profile", () -> phone.equals(text(R.id.tv_phone)));
        while (nextStarted() != null) ;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads the user's base info from the server, so checks cover what was saved.
     */
    private JSONObject me() {
        return post(UserInfoManager.getUserToken(), "/v1/user/baseInfo", "");
    }

    @Test
    public void profileNicknameAndCroppedAvatarReachTheServer() throws Exception {
        openMineTab("13900001401");
        // Before VIP the expiry label has no date and the buy icon is shown.
        assertEquals("到期时间:", text(R.id.tv_vip_expiration_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_buy_vip).getVisibility());

        click(main, R.id.tv_nick_name);
        DialogFragment nick = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        ((EditText) nick.getDialog().findViewById(R.id.et_nick_name)).setText("小明");
        nick.getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("the nickname on the server", () -> "小明".equals(me().getString("name")));
        // The profile shows the new name followed by two spaces.
        assertEquals("小明  ", text(R.id.tv_nick_name));

        // The avatar click starts a picker for a result; the test answers that request itself with
        // a cropped image.
        click(main, R.id.img_icon);
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        // A four-byte file in the cache dir serves as the cropped image the picker hands back.
        File crop = new File(main.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setCutPath(crop.getPath());
        // putIntentResult packs the media list the way the screen reads it, and the cut path
        // points at the file above.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The saved avatar must be a URL under the server's image path.
        waitFor("the uploaded avatar", () -> me().getString("avatar").startsWith(ApiConfig.BaseUrl + "/hzyj/img/"));

        controller.pause().resume().pause().stop().destroy(); // the profile reloaded on resume arrives after the views are gone
        // Gives the late profile answer time to arrive, then runs it on the main looper after the
        // views are gone.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void entriesOpenTheirScreensAndTheReminderWaitsForVip() {
        openMineTab("13900001402");
        // Each entry pairs a view id with the screen class it starts or, for web pages, the URL
        // prefix its EXTRA_URL must begin with; the service page prefix includes the user's accid.
        Object[][] entries = {
                {R.id.tv_buy_vip, ReleaseSecondBuyVipActivity.class},
                {R.id.rl_watch_location, ReleaseSecondAddLoveTaActivity.class},
                {R.id.rl_my_track, ReleaseSecondTrackActivity.class},
                {R.id.rl_my_setting, SixthSettingActivity.class},
                {R.id.rl_location_optimize, LocationSettingActivity.class},
                {R.id.rl_my_service, ApiConfig.ServicePageUrl + "?yunxinAccid=" + UserInfoManager.getUserNimAccid()},
                {R.id.rl_use_note, ApiConfig.GuidanceUrl},
                {R.id.rl_help_and_suggest, ApiConfig.HelpAndFeedbackUrl},
        };
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent next = nextStarted();
            if (entry[1] instanceof String) {
                assertEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(next.getStringExtra("EXTRA_URL").startsWith((String) entry[1]));
            } else {
                assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            }
        }

        // The share dialog is dismissed before the next dialog is opened under the same empty tag.
        click(main, R.id.rl_my_share);
        assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof ShareDialogFragment);
        ((DialogFragment) main.getFragmentManager().findFragmentByTag("")).dismiss();

        // Without VIP the reminder entry shows a pay-way banner, whose open button starts the buy
        // screen.
        click(main, R.id.rl_location_notice);
        DialogFragment payWay = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        assertTrue(payWay instanceof PayWayBannerDialogFragment);
        payWay.getDialog().findViewById(com.bridario.lib_common.R.id.tv_open).performClick();
        assertEquals(ReleaseSecondBuyVipActivity.class.getName(), nextStarted().getComponent().getClassName());

        server.markVip("13900001402");
        // Switching to the third tab and back reloads the profile with the new VIP status.
        click(main, R.id.rl_tab_third);
        click(main, R.id.rl_tab_fourth);
        waitFor("the VIP profile", () -> main.findViewById(R.id.img_buy_vip).getVisibility() == View.GONE);
        // With VIP the label carries a yyyy-MM-dd expiry date and the reminder entry opens the
        // address-reminder list.
        assertTrue(text(R.id.tv_vip_expiration_time).matches("到期时间:\\d{4}-\\d\\d-\\d\\d"));
        click(main, R.id.rl_location_notice);
        assertEquals(ReleaseSecondAddressRemindSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
