/*
 * The memo screen starts empty and shows the address from the location the main screen keeps
 * posting. Tapping the voice icon starts the picker, and the test answers that start with a
 * PictureSelector result pointing at a small file in app storage. The saved memo is checked on
 * both sides: the row shows the address, and the server's stored file has the picked bytes. The
 * row's icon then starts playback with the server URL, and deleting empties both the screen and
 * the server's list.
 */
package com.bridario.module_release_second.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondVoiceBookActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** A picked audio file is uploaded and saved as a memo with the shown address, then played and deleted. */
public class VoiceBookTest extends SignedInTestCase {

    @Test
    public void aPickedAudioIsUploadedSavedWithTheAddressPlayedAndDeleted() throws Exception {
        login("13900000001");
        launch(ReleaseSecondMainActivity.class); // its map keeps locating and posts each fix
        ReleaseSecondVoiceBookActivity screen = launch(ReleaseSecondVoiceBookActivity.class);
        waitFor("the empty list", () -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // Two seconds of main-looper time pass before tv_address is read; the address matches the
        // one AppTestCase set through gps.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("浙江省杭州市西湖区", ((TextView) screen.findViewById(R.id.tv_address)).getText().toString());

        while (nextStarted() != null) ;
        click(screen, R.id.iv_voice);
        // The picker's start intent is what receiveResult answers, so the result reaches this
        // screen's onActivityResult under that request.
        Intent gallery = nextStarted();
        byte[] audio = "#!AMR\n0123456789".getBytes("UTF-8");
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "memo.amr");
        Files.write(file.toPath(), audio);
        LocalMedia picked = new LocalMedia();
        picked.setPath("content://media/external/audio/media/7");
        // The content path names no file written here; the bytes sit only in the file given as the
        // Android Q path, so the comparison below shows that file was uploaded.
        picked.setAndroidQToPath(file.getAbsolutePath());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));

        waitFor("the memo row", () -> screen.findViewById(R.id.rv_voice).getVisibility() == View.VISIBLE);
        assertEquals("浙江省杭州市西湖区", ((TextView) row(screen.findViewById(R.id.rv_voice), 0).findViewById(R.id.tv_phone)).getText().toString());
        JSONObject memo = postForList(UserInfoManager.getUserToken(), "/v1/memo/getVoiceMemoList", "page=1").getJSONObject(0);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // voiceMemo is a URL the test reads directly; byte-for-byte equality shows the upload kept
        // the file whole.
        try (InputStream in = new URL(memo.getString("voiceMemo")).openStream()) {
            for (int b; (b = in.read()) >= 0; ) stored.write(b);
        }
        assertArrayEquals(audio, stored.toByteArray());

        Thread.sleep(900); // PictureSelector drops a second call within 800 ms as a double tap
        row(screen.findViewById(R.id.rv_voice), 0).findViewById(R.id.img_user_icon).performClick();
        // No drain is needed here, because the picker's start was already taken by the poll for
        // gallery, so the next recorded start is the playback screen.
        assertEquals(memo.getString("voiceMemo"), nextStarted().getStringExtra("audioPath"));

        row(screen.findViewById(R.id.rv_voice), 0).findViewById(R.id.iv_delete).performClick();
        waitFor("the empty list again", () -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // The server's list is empty too, so the delete reached the server and did not only remove
        // the row on screen.
        assertEquals(0, postForList(UserInfoManager.getUserToken(), "/v1/memo/getVoiceMemoList", "page=1").size());
    }
}
