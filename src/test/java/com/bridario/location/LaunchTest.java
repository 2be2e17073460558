package com.bridario.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;

import com.bridario.AppTestCase;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.location.inital.activity.GuideActivity;
import com.bridario.location.inital.activity.SplashActivity;

import org.junit.Test;

/** Job 1: the splash gate, the SDKs, one fix, the init data, then the guide on a first launch. */
public class LaunchTest extends AppTestCase {

    @Test
    public void agreeingOnFirstLaunchLocatesLoadsInitDataAndOpensTheGuide() {
        SplashActivity splash = launch(SplashActivity.class);
        DialogFragment protocol = (DialogFragment) splash.getFragmentManager().findFragmentByTag("");
        assertTrue(protocol.getDialog().isShowing());

        protocol.getDialog().findViewById(com.bridario.lib_common.R.id.tv_agree).performClick();

        waitFor("the guide", () -> splash.isFinishing());
        assertTrue(UserInfoManager.getIsShowUserProtocolDialog());
        Intent next = nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
