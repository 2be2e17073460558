/*
 * Opens the main screen on its third tab and checks the banner's paging. It advances one page per
 * five seconds of main-looper time and wraps from the third page back to the first. Then it checks
 * where each entry leads. While signed out, the VIP entry goes to login. After login, each entry
 * starts its own screen, and the track share carries the user's id.
 */
package com.bridario.module_release_second.utils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.login.ReleaseSecondLoginActivity;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondOneKeySosActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondShareTrackActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondVoiceBookActivity;
import com.youth.banner.Banner;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The util tab's banner turns, and its four entries open their screens once the user is logged in. */
public class UtilTabTest extends SignedInTestCase {

    /**
     * Drains earlier recorded starts so the next one polled belongs to this click; waitFor then
     * keeps running the main looper until a start is recorded.
     */
    private String opened(ReleaseSecondMainActivity main, int id) {
        while (nextStarted() != null) ;
        click(main, id);
        Intent[] next = new Intent[1];
        waitFor("a screen", () -> (next[0] = nextStarted()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void bannerTurnsAndEntriesOpenTheirScreens() {
        ARouter.init(RuntimeEnvironment.getApplication()); // as the splash screen does
        ReleaseSecondMainActivity main = launch(ReleaseSecondMainActivity.class);
        click(main, R.id.rl_tab_third);
        Banner banner = main.findViewById(R.id.banner);
        // The banner is read before each five-second idle, so 0, 1, 2, 0 means three pages with a
        // wrap back to the first on the third turn.
        for (int turn : new int[]{0, 1, 2, 0}) {
            assertEquals(turn, banner.getCurrentItem());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        // Before login is called, no token is stored, so the VIP entry must lead to the login
        // screen instead.
        assertEquals(ReleaseSecondLoginActivity.class.getName(), opened(main, R.id.tv_vip));

        login("13900000001");
        assertEquals(ReleaseSecondBuyVipActivity.class.getName(), opened(main, R.id.tv_vip));
        assertEquals(ReleaseSecondOneKeySosActivity.class.getName(), opened(main, R.id.ll_help));
        assertEquals(ReleaseSecondVoiceBookActivity.class.getName(), opened(main, R.id.img_voice_book));
        while (nextStarted() != null) ;
        // This start is read with a single poll rather than waitFor, so it must be recorded once
        // the click's main-thread work has run.
        click(main, R.id.img_trick_sharep);
        Intent share = nextStarted();
        assertEquals(ReleaseSecondShareTrackActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(UserInfoManager.getUserId(), share.getIntExtra("uid", 0));
    }
}
