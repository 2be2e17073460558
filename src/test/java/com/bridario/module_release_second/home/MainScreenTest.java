/*
 * Checks the main screen without signing in: each tab click must show exactly its own fragment and
 * select exactly its own button, and launching starts the keep-alive music service, which goes
 * foreground. IM custom notifications delivered through the client turn into NoticeNumEvent posts
 * on EventBus, a badge count and a banner. A recreated screen restores only the map tab, and Back
 * must be pressed twice within two seconds to leave.
 */
package com.bridario.module_release_second.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridario.AppTestCase;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.util.PlayerMusicService;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's tabs, keep-alive service, IM notices and the double Back. */
public class MainScreenTest extends AppTestCase {
    /**
     * TABS and TAB_IDS run in parallel: index i is a tab fragment's tag and the button that shows
     * it.
     */
    private static final String[] TABS = {"ReleaseSecondMapFragment", "ReleaseSecondHomeFragment",
            "ReleaseSecondUtilFragment", "ReleaseSecondtMineFragment"};
    private static final int[] TAB_IDS = {R.id.rl_tab_first, R.id.rl_tab_second, R.id.rl_tab_third, R.id.rl_tab_fourth};

    public static class Notices {
        final List<NoticeNumEvent> events = new ArrayList<>();

        @Subscribe
        public void onNotice(NoticeNumEvent event) {
            events.add(event);
        }
    }

    @Test
    public void tabsSwitchServiceStartsAndAnImNoticeCountsUp() {
        ReleaseSecondMainActivity main = launch(ReleaseSecondMainActivity.class);
        // The order 1, 2, 3, 0 visits every tab after launch and ends on the map, so the first tab
        // is also checked after the others have been added.
        for (int tab : new int[]{1, 2, 3, 0}) {
            click(main, TAB_IDS[tab]);
            for (int other = 0; other < 4; other++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(TABS[other]);
                // A fragment not yet added counts as not visible, so only the clicked tab's
                // fragment may be shown.
                assertEquals(TABS[other], other == tab, fragment != null && fragment.isVisible());
                assertEquals(other == tab, main.findViewById(TAB_IDS[other]).isSelected());
            }
        }

        // The service the screen started on launch is the next one recorded by the shadow
        // application.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerMusicService.class.getName(), service.getComponent().getClassName());
        // Creating the service and running a start command makes it post its foreground
        // notification.
        PlayerMusicService running = Robolectric.buildService(PlayerMusicService.class, service).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(running).getLastForegroundNotification());

        Notices notices = new Notices();
        EventBus.getDefault().register(notices);
        // Unregistering in finally keeps the collector off the default bus for later tests even if
        // a delivery throws.
        try {
            for (String text : new String[]{"妈妈 申请查看您的位置", "爸爸 申请查看您的位置"}) {
                CustomNotification notification = new CustomNotification();
                notification.setContent(text);
                NIMClient.deliverCustomNotification(notification);
            }
        } finally {
            EventBus.getDefault().unregister(notices);
        }
        // At least two, since the bus may carry other notice events; the last one must not be a
        // clean event.
        assertTrue(notices.events.size() >= 2);
        assertFalse(notices.events.get(notices.events.size() - 1).isClean());
        // The badge counts both notices, and the banner shows the text of the last one.
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_message_num_second)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_message_num_second).getVisibility());
        View toast = main.findViewById(R.id.view_new_msg_toast);
        assertEquals(View.VISIBLE, toast.getVisibility());
        assertEquals("爸爸 申请查看您的位置", ((TextView) toast.findViewById(com.bridario.lib_common.R.id.tv_new_msg)).getText().toString());
    }

    @Test
    public void aRecreatedScreenShowsOnlyTheMapTab() {
        // setup runs the full lifecycle, so recreate saves and restores state as a configuration
        // change would.
        ActivityController<ReleaseSecondMainActivity> screen = Robolectric.buildActivity(ReleaseSecondMainActivity.class).setup();
        click(screen.get(), R.id.rl_tab_fourth);
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> tabs = new ArrayList<>();
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // Only tab fragments are collected, marked " shown" when visible; expecting just the
            // map means the fourth tab's fragment does not survive recreation.
            if (Arrays.asList(TABS).contains(fragment.getTag())) tabs.add(fragment.getTag() + (fragment.isVisible() ? " shown" : ""));
        }
        assertEquals(Arrays.asList(TABS[0] + " shown"), tabs);
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws InterruptedException {
        ReleaseSecondMainActivity main = launch(ReleaseSecondMainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only toasts.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", lastToast());
        // The screen reads the wall clock: let it pass both on the device's clock and in fact.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // More than two seconds later a press again counts as the first, so the screen stays; the
        // press right after it finishes the screen.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
