/*
 * Each test signs in through the SMS login and opens the main screen's fourth tab until it shows
 * the phone. It then opens settings with earlier starts drained. One test follows the agreement,
 * privacy and about entries, then logs out. The other stores a name on the server and deletes the
 * account. Both end in the same check: confirming closes settings, the stored token and NIM
 * account are empty, the protocol flag is true, the profile shows the sign-in prompt, and the
 * server refuses the old token.
 */
package com.bridario.module_sixth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AboutUsActivity;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_sixth.mine.activity.SixthSettingActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings screen's pages, log out and delete account. */
public class SettingTest extends SignedInTestCase {
    private ReleaseSecondMainActivity main;
    private SixthSettingActivity settings;

    private String signIn(String phone) {
        UserInfoManager.setIsShowUserProtocolDialog(true);
        // The main screen and settings are launched only after login, so they start with the
        // stored user already in place.
        login(phone);
        ARouter.init(RuntimeEnvironment.getApplication());
        main = launch(ReleaseSecondMainActivity.class);
        click(main, R.id.rl_tab_fourth);
        // The profile's phone text shows that the stored user has reached the main screen;
        // mineText is read again after sign-out to see it revert.
        waitFor("the profile", () -> phone.equals(mineText()));
        settings = launch(SixthSettingActivity.class);
        while (nextStarted() != null) ;
        return UserInfoManager.getUserToken();
    }

    private String mineText() {
        return ((TextView) main.findViewById(R.id.tv_phone)).getText().toString();
    }

    /** Confirms the dialog, waits for the screen to close, and checks the session is gone everywhere. */
    private void confirmAndCheckSignedOut(String token) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // isFinishing turns true as soon as finish has been called, so the wait does not need the
        // screen to be destroyed.
        waitFor("the settings screen to close", () -> settings.isFinishing());
        assertEquals("", UserInfoManager.getUserToken());
        assertEquals("", UserInfoManager.getUserNimAccid());
        assertTrue(UserInfoManager.getIsShowUserProtocolDialog());
        assertNull(NIMClient.getService(AuthService.class).getAccount());
        assertEquals("点击注册/登录", mineText());
        try {
            // reply throws an AssertionError whose message is the path plus the server's msg; the
            // catch also takes other exceptions, and either one must carry the login-required
            // text.
            post(token, "/v1/user/baseInfo", "");
            fail("the old token still works");
        } catch (Exception | AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains("请先登录"));
        }
    }

    @Test
    public void pagesOpenAndLogoutEndsTheSession() {
        String token = signIn("13900001601");
        tap(settings.findViewById(R.id.rl_user_protocol));
        assertEquals(ApiConfig.UserAgreementUrl, nextStarted().getStringExtra("EXTRA_URL"));
        tap(settings.findViewById(R.id.rl_user_privacy));
        assertEquals(ApiConfig.PrivacyAgreementUrl, nextStarted().getStringExtra("EXTRA_URL"));
        tap(settings.findViewById(R.id.rl_about_us));
        assertEquals(AboutUsActivity.class.getName(), nextStarted().getComponent().getClassName());

        tap(settings.findViewById(R.id.btn_logout));
        confirmAndCheckSignedOut(token);
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServer() throws Exception {
        String token = signIn("13900001602");
        // A name is stored before the account is deleted, so the empty name after logging in again
        // with the same phone shows a new account rather than the old one.
        post(token, "/v1/user/changeInfo", "newInfoJson={\"name\":\"old\"}");
        tap(settings.findViewById(R.id.rl_delete_account));
        confirmAndCheckSignedOut(token);
        post(null, "/v1/login/sendPhoneCode", "phone=13900001602");
        String again = post(null, "/v1/login/submit", "phone=13900001602&code=" + smsCode("13900001602")).getString("token");
        // The new token works, so the phone can register again; only the old profile data is gone.
        assertEquals("", post(again, "/v1/user/baseInfo", "").getString("name"));
    }
}
