/*
 * Drives the sixth-version screens against the stub server, with ARouter set up before each test
 * so route-based starts resolve. Each test logs in with a different phone. Paid features are tried
 * without VIP first, expecting the buy-VIP screen to start, and again after server.markVip.
 * Friends come from watch, which has a seed user accept the relation straight at the server.
 * Started screens are not run by Robolectric, so each recorded intent that matters is launched by
 * hand. Lists are read through adapter counts and through rows laid out by row.
 */
package com.bridario.module_sixth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bridario.lib_common.activity.AboutUsActivity;
import com.bridario.lib_common.base.BaseWebViewActivity;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_sixth.home.activity.SixthAddNoticeActivity;
import com.bridario.module_sixth.home.activity.SixthFriendActivity;
import com.bridario.module_sixth.home.activity.SixthNoticeActivity;
import com.bridario.module_sixth.home.activity.SixthNoticeListActivity;
import com.bridario.module_sixth.mine.activity.SixthOneHelpActivity;
import com.bridario.module_sixth.mine.activity.SixthSettingActivity;
import com.bridario.module_sixth.mine.dialogFragment.SixthMineDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sixth-version screens, each started by its route or intent. */
public class SixthScreensTest extends SignedInTestCase {

    @Before
    public void routes() {
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when nothing is recorded, so waitFor can poll it until a start appears; each
     * call consumes one recorded start.
     */
    private String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A list with no adapter yet counts as empty, so waitFor can poll it before the first reply
     * has set one.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void aVipAddsAReminderForAFriendPickedOnTheFriendsScreenThenDeletesIt() throws Exception {
        login("13900001701");
        watch("13800000001");
        // The title extra names the reminder kind; the add screen shows the same text, so it is
        // handed on to the add screen's intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SixthNoticeListActivity.class).putExtra("title", "吃药提醒");
        SixthNoticeListActivity list = launch(SixthNoticeListActivity.class, open);
        waitFor("the empty list", () -> list.findViewById(R.id.ll_notice_bg).getVisibility() == View.VISIBLE);
        tap(list.findViewById(R.id.tv_add_notice));
        // Without VIP the add tap starts the buy screen, which waitFor finds by polling one
        // recorded start at a time.
        waitFor("the VIP gate", () -> ReleaseSecondBuyVipActivity.class.getName().equals(started()));

        server.markVip("13900001701");
        tap(list.findViewById(R.id.tv_add_notice));
        // With VIP the list screen finishes itself when it starts the add screen, so the add
        // intent is read after this wait.
        waitFor("the add screen", list::isFinishing);
        Intent add = nextStarted();
        assertEquals(SixthAddNoticeActivity.class.getName(), add.getComponent().getClassName());
        // The recorded intent is launched by hand, carrying its extras into the add screen; the
        // friend picker below is launched the same way.
        SixthAddNoticeActivity adding = launch(SixthAddNoticeActivity.class, add);
        View addView = adding.getWindow().getDecorView();
        assertEquals("吃药提醒", text(addView, R.id.tv_notice_name));
        tap(adding.findViewById(R.id.tv_submit));
        // Submitting with no one chosen is refused with a toast and nothing is saved.
        assertEquals("请选择提醒对象", lastToast());

        tap(adding.findViewById(R.id.tv_choose_user));
        SixthFriendActivity friends = launch(SixthFriendActivity.class, nextStarted());
        RecyclerView friendList = friends.findViewById(R.id.rv_friend);
        waitFor("the friends", () -> rows(friendList) == 1);
        tap(row(friendList, 0));
        // A row tap finishes the friend screen, and the chosen phone then shows on the add screen,
        // so the choice is passed back to it.
        assertTrue(friends.isFinishing());
        assertEquals("13800000001", text(addView, R.id.tv_choose_user));
        tap(adding.findViewById(R.id.tv_choose_time));
        // The time dialog's positive button accepts its preset value; the check below needs only
        // the yyyy-MM-dd HH:mm shape, not a particular time.
        tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(text(addView, R.id.tv_choose_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        tap(adding.findViewById(R.id.tv_submit));
        waitFor("the reminder saved", adding::isFinishing);

        // A new list screen is launched because the first one finished when it opened the add
        // screen.
        SixthNoticeListActivity again = launch(SixthNoticeListActivity.class, open);
        RecyclerView reminders = again.findViewById(R.id.rv_notice_list);
        waitFor("the reminder", () -> rows(reminders) == 1);
        assertEquals("13800000001", text(row(reminders, 0), R.id.tv_notice_user));
        // Edit mode flips the label and shows the row's delete icon, which the adapter hides with
        // setGone unless the item's showDeleteIcon is set.
        tap(again.findViewById(R.id.tv_edit));
        assertEquals("取消", text(again.getWindow().getDecorView(), R.id.tv_edit));
        View delete = row(reminders, 0).findViewById(R.id.img_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        waitFor("the empty list", () -> again.findViewById(R.id.ll_notice_bg).getVisibility() == View.VISIBLE);
        // Once the last reminder is gone, the label is back in its non-edit state.
        assertEquals("编辑", text(again.getWindow().getDecorView(), R.id.tv_edit));
    }

    @Test
    public void friendsTrackNeedsVipAndDeleteEndsTheRelation() throws Exception {
        login("13900001702");
        watch("13800000002");
        SixthFriendActivity friends = launch(SixthFriendActivity.class);
        RecyclerView list = friends.findViewById(R.id.rv_friend);
        waitFor("the friends", () -> rows(list) == 1);
        tap(row(list, 0).findViewById(R.id.tv_trick));
        // Without VIP the track button starts the buy screen at once, checked with a single poll.
        assertEquals(ReleaseSecondBuyVipActivity.class.getName(), started());

        server.markVip("13900001702");
        // A fresh friend screen is launched after markVip; the assertions below expect it to open
        // the track instead of the gate.
        SixthFriendActivity vip = launch(SixthFriendActivity.class);
        RecyclerView vipList = vip.findViewById(R.id.rv_friend);
        waitFor("the friends", () -> rows(vipList) == 1);
        tap(row(vipList, 0).findViewById(R.id.tv_trick));
        Intent track = nextStarted();
        assertEquals(ReleaseSecondTrackActivity.class.getName(), track.getComponent().getClassName());
        // The extra must carry the watched seed user's id, which is 2 in this test.
        assertEquals(2, track.getIntExtra("uid", 0));

        tap(row(vipList, 0).findViewById(R.id.tv_delete));
        // rl_sure is the confirm view of the dialog the delete tap just opened.
        tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.rl_sure));
        SixthFriendActivity after = launch(SixthFriendActivity.class);
        // A screen launched after the delete finds no friends, so the relation ended on the
        // server.
        waitFor("no friends left", () -> after.findViewById(R.id.ll_empty_friend).getVisibility() == View.VISIBLE);
        // The first screen still lists the friend: its delete is refused and the row stays.
        tap(row(list, 0).findViewById(R.id.tv_delete));
        tap(ShadowAlertDialog.getLatestDialog().findViewById(R.id.rl_sure));
        waitFor("the refusal", () -> "对方不在您的关心列表中".equals(lastToast()));
        assertEquals(1, rows(list));
    }

    @Test
    public void emergencyContactsAreAddedBehindVipCalledAndDeleted() {
        login("13900001703");
        SixthOneHelpActivity help = launch(SixthOneHelpActivity.class);
        RecyclerView contacts = help.findViewById(R.id.rv_contacts);
        // An empty contact list hides the RecyclerView entirely rather than showing zero rows.
        waitFor("the empty contacts", () -> contacts.getVisibility() == View.GONE);
        tap(help.findViewById(R.id.btn_call));
        assertEquals("请先添加紧急联系人", lastToast());
        EditText phone = help.findViewById(R.id.et_phone);
        // Ten digits, refused locally with a toast; the number set next has eleven.
        phone.setText("1380000000");
        tap(help.findViewById(R.id.btn_add));
        assertEquals("请输入正确的手机号", lastToast());
        phone.setText("13800000002");
        tap(help.findViewById(R.id.btn_add));
        // Adding without VIP starts the buy screen, and no row appears.
        waitFor("the VIP gate", () -> ReleaseSecondBuyVipActivity.class.getName().equals(started()));
        assertEquals(0, rows(contacts));

        server.markVip("13900001703");
        tap(help.findViewById(R.id.btn_add));
        waitFor("the contact", () -> rows(contacts) == 1);
        assertEquals("13800000002", text(row(contacts, 0), R.id.tv_phone));
        tap(help.findViewById(R.id.btn_call));
        // String.valueOf turns a missing toast into the text null, so startsWith cannot throw
        // while waiting.
        waitFor("the call for help", () -> String.valueOf(lastToast()).startsWith("求助成功"));
        tap(row(contacts, 0).findViewById(R.id.tv_close));
        waitFor("the contact deleted", () -> "删除成功".equals(lastToast()));
        assertEquals(View.GONE, contacts.getVisibility());
        phone.setText("13800000002");
        tap(help.findViewById(R.id.btn_add));
        waitFor("the contact", () -> rows(contacts) == 1);
        // With the server stopped, the next delete fails on the network; the row must stay and the
        // network-error toast must show.
        server.stop();
        tap(row(contacts, 0).findViewById(R.id.tv_close));
        waitFor("the failed delete", () -> "网络异常，请检查网络".equals(lastToast()));
        assertEquals(1, rows(contacts));
    }

    @Test
    public void aWatchRequestIsAgreedOnTheNoticesScreen() throws Exception {
        login("13900001704");
        post(null, "/v1/login/sendPhoneCode", "phone=13800000003");
        // The seed user logs in straight at the server and asks to watch this user, which creates
        // the request the notices screen lists.
        String seed = post(null, "/v1/login/submit", "phone=13800000003&code=" + smsCode("13800000003")).getString("token");
        post(seed, "/v1/watch/add", "phone=13900001704");
        SixthNoticeActivity notices = launch(SixthNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitFor("the request", () -> rows(list) == 1);
        tap(row(list, 0).findViewById(R.id.btn_agree));
        // Agreeing rewrites the result text on the same row; there is no second row.
        waitFor("the agreed request", () -> "相互关注".equals(text(row(list, 0), R.id.tv_result)));
    }

    @Test
    public void theSidePanelShowsTheUserAndOpensEachEntry() {
        login("13900001705");
        // The panel is a dialog fragment hosted on AboutUsActivity through the platform fragment
        // manager.
        AboutUsActivity host = launch(AboutUsActivity.class);
        Object[][] entries = {
                {R.id.img_setting, SixthSettingActivity.class},
                {R.id.img_vip_banner, ReleaseSecondBuyVipActivity.class},
                {R.id.tv_my_track, ReleaseSecondTrackActivity.class},
                {R.id.tv_my_friends, SixthFriendActivity.class},
                {R.id.tv_one_help, SixthOneHelpActivity.class},
                {R.id.tv_my_service, BaseWebViewActivity.class},
        };
        for (Object[] entry : entries) {
            // A new panel is made for each entry, because each click must close the one shown.
            SixthMineDialogFragment panel = new SixthMineDialogFragment();
            panel.show(host.getFragmentManager(), "");
            // The panel's view exists and shows the phone only once the user has been loaded.
            waitFor("the user", () -> panel.getView() != null && "13900001705".equals(text(panel.getView(), R.id.tv_phone)));
            panel.getView().findViewById((Integer) entry[0]).performClick();
            waitFor("the panel closed", () -> !panel.isAdded());
            // Each entry must close the panel and start its screen; the service entry opens the
            // web view screen.
            assertEquals(((Class<?>) entry[1]).getName(), started());
        }
    }
}
