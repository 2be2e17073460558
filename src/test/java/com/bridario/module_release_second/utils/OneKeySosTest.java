/*
 * Drives the emergency-contact screen against the test server, where the contact list is saved as
 * one ordered list of phone numbers. contacts() reads it back, and waitForContacts() waits until
 * it equals the given numbers exactly and in order; with no arguments it waits for an empty list.
 * addByPhone() goes from the bottom sheet to the number dialog and returns the dialog so the
 * caller can fill it again after a refusal. The tests cover adding, importing the watched phones,
 * the SOS countdown, deleting, the VIP gate, the cap of ten, and adding after a failed first load.
 */
package com.bridario.module_release_second.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_release_second.utils.activity.ReleaseSecondOneKeySosActivity;
import com.bridario.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Emergency contacts loaded, added by phone, imported from the watched people, deleted; SOS with its countdown. */
public class OneKeySosTest extends SignedInTestCase {

    private List<String> contacts() {
        return postForList(UserInfoManager.getUserToken(), "/v1/user/getContactList", "").toJavaList(String.class);
    }

    private void waitForContacts(String... expected) {
        waitFor("the contacts " + Arrays.toString(expected), () -> contacts().equals(Arrays.asList(expected)));
    }

    private String phoneOf(Activity screen, int position) {
        return ((TextView) row(screen.findViewById(R.id.rv_key_sos), position).findViewById(R.id.tv_phone)).getText().toString();
    }

    /** The bottom sheet's "add by phone", then the number dialog; returns the dialog. */
    private AlertDialog addByPhone(Activity screen, String phone) {
        click(screen, R.id.rl_add_address);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone_find).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        dialog.findViewById(R.id.rl_sure).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void contactsAreAddedImportedAndDeletedAndSosCountsDown() {
        login("13900000001");
        server.markVip("13900000001");
        watch("13800000001");
        ReleaseSecondOneKeySosActivity screen = launch(ReleaseSecondOneKeySosActivity.class);
        waitFor("the empty list", () -> screen.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // An empty number is refused with a toast and the dialog is reused for the second try.
        AlertDialog dialog = addByPhone(screen, "");
        assertEquals("请输入手机号", lastToast());
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000002");
        dialog.findViewById(R.id.rl_sure).performClick();
        waitForContacts("13900000002");
        waitFor("the new row", () -> ((RecyclerView) screen.findViewById(R.id.rv_key_sos)).getAdapter() != null);
        assertEquals("13900000002", phoneOf(screen, 0));

        click(screen, R.id.rl_add_address);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_love_find).performClick();
        // Importing from the watched phones leaves only the watched number, so the import replaces
        // the list and does not append to it.
        waitForContacts("13800000001");
        waitFor("the imported row", () -> "13800000001".equals(phoneOf(screen, 0)));

        click(screen, R.id.tv_sos);
        waitFor("the SOS", () -> "一键求救已发送成功".equals(lastToast()));
        TextView sos = screen.findViewById(R.id.tv_sos);
        // The countdown shows 30s, or 29s if one tick has passed, and the button cannot be clicked
        // while it runs.
        assertTrue(sos.getText().toString().matches("(30|29)s"));
        assertFalse(sos.isClickable());
        // After 31 simulated seconds the countdown has ended, the text is cleared and the button
        // works again.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("", sos.getText().toString());
        assertTrue(sos.isClickable());

        // Deleting the only row saves an empty list.
        row(screen.findViewById(R.id.rv_key_sos), 0).findViewById(R.id.iv_delete).performClick();
        waitForContacts();
    }

    @Test
    public void theListIsCutAndJoinedCappedAtTenAndBehindVip() {
        ARouter.init(RuntimeEnvironment.getApplication());
        login("13900000001");
        // Two contacts are saved as one comma-separated field and come back in the same order as
        // rows.
        post(UserInfoManager.getUserToken(), "/v1/user/editContactList", "contacts=13900000002,13900000003");
        ReleaseSecondOneKeySosActivity screen = launch(ReleaseSecondOneKeySosActivity.class);
        waitFor("two rows", () -> ((RecyclerView) screen.findViewById(R.id.rv_key_sos)).getAdapter() != null);
        assertEquals("13900000002", phoneOf(screen, 0));
        assertEquals("13900000003", phoneOf(screen, 1));

        while (nextStarted() != null) ;
        addByPhone(screen, "13900000004");
        waitFor("the VIP gate", () -> "您还不是会员，开通vip解锁该功能。".equals(lastToast()));
        assertEquals(ReleaseSecondBuyVipActivity.class.getName(), nextStarted().getComponent().getClassName());
        server.markVip("13900000001");
        click(screen, R.id.rl_add_address);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_love_find).performClick();
        // With VIP but no watched phones, the import shows a toast instead.
        waitFor("no one to import", () -> "暂未添加关心的人".equals(lastToast()));
        addByPhone(screen, "13900000004");
        // An added number is appended after the existing ones.
        waitForContacts("13900000002", "13900000003", "13900000004");

        // Builds ten numbers, 13900000010 to 13900000019, joined by commas.
        StringBuilder ten = new StringBuilder("13900000010");
        for (int i = 11; i < 20; i++) ten.append(",139000000").append(i);
        post(UserInfoManager.getUserToken(), "/v1/user/editContactList", "contacts=" + ten);
        ReleaseSecondOneKeySosActivity full = launch(ReleaseSecondOneKeySosActivity.class);
        waitFor("ten rows", () -> ((RecyclerView) full.findViewById(R.id.rv_key_sos)).getAdapter() != null);
        addByPhone(full, "13900000020");
        // An eleventh number is refused with the cap toast, and the saved list keeps exactly the
        // ten.
        waitFor("the cap", () -> "最多只能添加10个".equals(lastToast()));
        waitForContacts(ten.toString().split(","));
    }

    @Test
    public void aNumberAddedAfterTheLoadFailedIsSaved() throws Exception {
        // With the server stopped, the first load fails with a network toast.
        server.stop();
        ReleaseSecondOneKeySosActivity screen = launch(ReleaseSecondOneKeySosActivity.class);
        waitFor("the failed load", () -> "网络异常，请检查网络".equals(lastToast()));
        // The server is started again on the port the app calls, and the user signs in only after
        // that.
        server = StubServer.start(8089);
        login("13900000001");
        server.markVip("13900000001");
        addByPhone(screen, "13900000002");
        // A number added after the failed load is saved as the only contact and shown as the first
        // row.
        waitForContacts("13900000002");
        waitFor("the new row", () -> ((RecyclerView) screen.findViewById(R.id.rv_key_sos)).getAdapter() != null);
        assertEquals("13900000002", phoneOf(screen, 0));
    }
}
