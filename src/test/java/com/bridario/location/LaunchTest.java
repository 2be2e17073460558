/*
 * Drives SplashActivity through its start-up branches and reads each outcome from the protocol
 * dialog fragment, the stored UserInfoManager flags and the next started intent. The first test
 * agrees to the protocol and expects the guide. The second test runs emulator detection, refusal,
 * a later launch with the flags preset and a launch without a known location, in that order. Each
 * step inherits the stored state of the step before it.
 */
package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.bridario.AppTestCase;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.location.inital.activity.GuideActivity;
import com.bridario.location.inital.activity.SplashActivity;

import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.security.Permission;

/** The splash gate, the SDKs, one fix, the init data, then the guide on a first launch. */
public class LaunchTest extends AppTestCase {

    @Test
    public void agreeingOnFirstLaunchLocatesLoadsInitDataAndOpensTheGuide() {
        SplashActivity splash = launch(SplashActivity.class);
        DialogFragment protocol = (DialogFragment) splash.getFragmentManager().findFragmentByTag("");
        assertTrue(protocol.getDialog().isShowing());

        protocol.getDialog().findViewById(com.bridario.lib_common.R.id.tv_agree).performClick();

        // The splash finishing marks the end of the agree path; only then is the started intent
        // checked.
        waitFor("the guide", () -> splash.isFinishing());
        assertTrue(UserInfoManager.getIsShowUserProtocolDialog());
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emulatorStopsAtTheToastRefusingLeavesAndALaterLaunchOpensTheMainScreen() {
        String fingerprint = Build.FINGERPRINT;
        // With this fingerprint the splash stops at its emulator toast without adding the protocol
        // dialog. The real fingerprint is restored before the next launch.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:15/test-keys");
        SplashActivity onEmulator = launch(SplashActivity.class);
        assertEquals("此软件暂不支持模拟器", lastToast());
        assertNull(onEmulator.getFragmentManager().findFragmentByTag(""));
        ShadowBuild.setFingerprint(fingerprint);

        SplashActivity refused = launch(SplashActivity.class);
        DialogFragment protocol = (DialogFragment) refused.getFragmentManager().findFragmentByTag("");
        SecurityManager before = System.getSecurityManager();
        final int[] exit = {-1};
        // The refuse button calls System.exit. This manager records the status and throws, so the
        // test keeps running. checkPermission is empty so that installing and removing the manager
        // is not refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            protocol.getDialog().findViewById(com.bridario.lib_common.R.id.tv_refuse).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Status 0 shows exit was requested; -1 would mean it never ran.
        assertEquals(0, exit[0]);
        assertTrue(refused.isFinishing());
        // Refusing leaves the protocol flag unset, so the next lines set it by hand for the later
        // launch.
        assertFalse(UserInfoManager.getIsShowUserProtocolDialog());

        UserInfoManager.setIsShowUserProtocolDialog(true);
        UserInfoManager.setIsGuide(true);
        // With both flags set, no protocol dialog is added and the splash opens the main screen
        // instead of the guide.
        SplashActivity later = launch(SplashActivity.class);
        assertNull(later.getFragmentManager().findFragmentByTag(""));
        waitFor("the main screen", later::isFinishing);
        assertEquals(ReleaseSecondMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Without a position there is no fix: the init data still loads and the main screen opens.
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clearing every provider's last known location removes the position set in startDevice
        // for this final launch.
        for (String provider : location.getAllProviders()) shadowOf(location).setLastKnownLocation(provider, null);
        SplashActivity unlocated = launch(SplashActivity.class);
        waitFor("the main screen", unlocated::isFinishing);
        assertEquals(ReleaseSecondMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
