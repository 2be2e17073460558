/*
 * Drives SMS login against the test server, starting logged out because it extends AppTestCase
 * rather than the signed-in base. openLoginScreen() taps the map tab's add button, checks the
 * started intent is the login screen and launches it into the screen field that the other helpers
 * use. tap() moves the clock a second forward before each click, so the screen's guard against
 * quick repeat taps never drops a click. The first test covers a successful login and the
 * countdown; the second covers the input checks in order and a wrong code.
 */
package com.bridario.module_release_second.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.AppTestCase;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** SMS login, reached through the one-key login's fallback. */
public class LoginTest extends AppTestCase {
    private static final String PHONE = "13900002001";
    private ReleaseSecondLoginActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap a second after the last one (the screen drops taps closer than that). */
    private void tap(int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        click(screen, id);
    }

    private void openLoginScreen() {
        // The router has to be set up before the add button can route to the login screen.
        ARouter.init(RuntimeEnvironment.getApplication());
        // Logged out, the map tab's add button asks for a login.
        click(launch(ReleaseSecondMainActivity.class), R.id.rl_add);
        // Waits until something has been started without taking it off the queue; nextStarted()
        // then takes it.
        waitFor("the SMS login route", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        assertEquals(ReleaseSecondLoginActivity.class.getName(), next.getComponent().getClassName());
        screen = launch(ReleaseSecondLoginActivity.class, next);
    }

    @Test
    public void oneKeyLoginFallsBackToSmsLoginWhichStoresTheAccountAndCloses() {
        openLoginScreen();
        type(R.id.et_phone, PHONE);
        tap(R.id.tv_send_check_code);
        TextView send = screen.findViewById(R.id.tv_send_check_code);
        // Once a code is sent the button is disabled and shows a 60-second countdown.
        assertFalse(send.isEnabled());
        assertEquals("60s", send.getText().toString());
        // smsCode() reads the code the server issued for this phone; it stays null until the
        // request arrives.
        waitFor("the SMS code", () -> smsCode(PHONE) != null);

        type(R.id.et_check_code, smsCode(PHONE));
        tap(R.id.button_login);
        waitFor("the login", screen::isFinishing);
        assertEquals("登录成功", lastToast());
        assertFalse(UserInfoManager.getUserToken().isEmpty());
        assertFalse(UserInfoManager.getUserNimAccid().isEmpty());
        assertFalse(UserInfoManager.getUserNimToken().isEmpty());
        // With an account stored, this helper returns false.
        assertFalse(ReleaseSecondLoginWidgetUtil.startLoginActivity(screen));

        // Sixty simulated seconds run the countdown out, which enables the button again and
        // restores its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void phoneCodeAndAgreementAreCheckedInTurnAndAWrongCodeShowsTheServersMessage() {
        openLoginScreen();
        // The checks run in order: empty phone, a ten-digit phone (for both send and login), a
        // missing code, then a three-digit code.
        tap(R.id.tv_send_check_code);
        assertEquals("请输入手机号", lastToast());
        type(R.id.et_phone, "1390000200");
        tap(R.id.tv_send_check_code);
        assertEquals("请输入正确的手机号", lastToast());
        tap(R.id.button_login);
        assertEquals("请输入正确的手机号", lastToast());
        type(R.id.et_phone, PHONE);
        tap(R.id.button_login);
        assertEquals("请输入验证码", lastToast());
        type(R.id.et_check_code, "123");
        tap(R.id.button_login);
        assertEquals("请输入正确的验证码", lastToast());
        // The agreement starts ticked, so this tap clears it and a valid-looking code is then
        // refused for the agreement.
        tap(R.id.tv_allow_choose);
        type(R.id.et_check_code, "1234");
        tap(R.id.button_login);
        assertEquals("请先同意用户协议和隐私协议", lastToast());
        // None of the refused taps sent a code.
        assertTrue(smsCode(PHONE) == null);

        tap(R.id.tv_allow_choose);
        tap(R.id.tv_send_check_code);
        waitFor("the SMS code", () -> smsCode(PHONE) != null);
        String code = smsCode(PHONE);
        // Keeps the first three digits and moves the fourth up by one modulo 10, so a code of
        // "5829" gives "5820"; the code needs at least four digits.
        String wrong = code.substring(0, 3) + (char) ('0' + (code.charAt(3) - '0' + 1) % 10);
        assertNotEquals(code, wrong);
        type(R.id.et_check_code, wrong);
        tap(R.id.button_login);
        waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
        // The screen stays open and no token is stored.
        assertFalse(screen.isFinishing());
        assertTrue(UserInfoManager.getUserToken().isEmpty());
    }
}
