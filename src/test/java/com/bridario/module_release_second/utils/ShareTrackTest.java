/*
 * Logs in, opens the share-track screen for the user's own id, and shares twice. The first share
 * comes before any track exists and must end in the refusal toast. The second comes after four
 * locations are written straight into the app's SQLite table and the track is drawn. It is judged
 * by what it leaves: exactly one file under ShareImg, and the toast shown once the upload is done
 * and WeChat is absent.
 */
package com.bridario.module_release_second.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.TrackTest;
import com.bridario.module_release_second.utils.activity.ReleaseSecondShareTrackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The own track queried, then the map's screenshot saved, uploaded and handed to WeChat. */
public class ShareTrackTest extends SignedInTestCase {

    /**
     * Opens the share dialog from the top bar's right button, then taps the WeChat entry on the
     * dialog Robolectric recorded last.
     */
    private void share(Activity screen) {
        click(screen, R.id.topbar_right_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
    }

    @Test
    public void theDrawnTrackIsSavedUploadedAndSharedToWeChat() throws Exception {
        login("13900000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseSecondShareTrackActivity.class)
                .putExtra("uid", UserInfoManager.getUserId()).putExtra("phonenum", "我自己").putExtra("remarkName", "")
                .putExtra("avatar", "").putExtra("onlineTime", "1分钟前").putExtra("geo", "").putExtra("geodesc", "");
        ReleaseSecondShareTrackActivity screen = launch(ReleaseSecondShareTrackActivity.class, intent);
        share(screen);
        waitFor("the refusal", () -> "还未生产轨迹，请先查询轨迹".equals(lastToast()));

        SQLiteDBOperator table = new SQLiteDBOperator(screen);
        long now = System.currentTimeMillis();
        // Four fixes, oldest first: i=4 gives 30.274, 120.154 two hours back, and i=1 gives
        // 30.271, 120.151 thirty minutes back, since i*30*60_000 ms is i half-hours.
        for (int i = 4; i >= 1; i--) table.addLocation(30.27 + i / 1000.0, 120.15 + i / 1000.0, "杭州", now - i * 30 * 60_000L);
        click(screen, R.id.iv_navigation);
        // The navigation tap reads the stored points and draws them, and all four rows must reach
        // the drawn line.
        assertEquals(4, TrackTest.line(screen).getPoints().size());

        share(screen);
        waitFor("the WeChat SDK's answer after the upload", () -> "您还没有安装微信".equals(lastToast()));
        File[] saved = new File(screen.getExternalFilesDir(null), "ShareImg").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("screenshot.png"));
        byte[] image = Files.readAllBytes(saved[0].toPath());
        assertEquals((byte) 0xFF, image[0]); // a JPEG, whatever the name says
        assertEquals((byte) 0xD8, image[1]);
    }
}
