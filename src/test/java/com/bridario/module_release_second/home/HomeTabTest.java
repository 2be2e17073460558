/*
 * Checks the main screen's home tab: the signed-in user's own card, the list of watched people,
 * the buttons to notices, the add screen and the own track, deleting a person, and the VIP-only
 * details with the 200-person cap. openHomeTab sets the fields main and home, and list, row, tap
 * and opened all read them, so they work only after it (or after a test assigns them itself). call
 * talks HTTP to the test server straight from the test, which lets the 200 new users act in
 * parallel, each with its own token.
 */
package com.bridario.module_release_second.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondNoticeActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.home.fragment.ReleaseSecondHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The home tab's own card, watched list, notices, add, delete and own track. */
public class HomeTabTest extends SignedInTestCase {
    /**
     * ME is the signed-in user and MOM the person ME watches.
     */
    private static final String ME = "13800000002";
    private static final String MOM = "13800000001";
    private ReleaseSecondMainActivity main;
    private ReleaseSecondHomeFragment home;

    /**
     * The list fills asynchronously, so this waits until the adapter exists and holds exactly
     * people rows.
     */
    private void openHomeTab(int people) {
        main = launch(ReleaseSecondMainActivity.class);
        click(main, R.id.rl_tab_second);
        home = (ReleaseSecondHomeFragment) main.getSupportFragmentManager().findFragmentByTag("ReleaseSecondHomeFragment");
        waitFor(people + " watched people", () -> list().getAdapter() != null && list().getAdapter().getItemCount() == people);
    }

    private RecyclerView list() {
        return home.getView().findViewById(R.id.rv_home);
    }

    private View row(int position, int id) {
        return row(list(), position).findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void tap(int id) {
        home.getView().findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting an activity,
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the button opened, or null. */
    private String opened(int id) {
        tap(id);
        Intent next = nextStarted();
        // Only the class name is compared, so extras on the intent are ignored here.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** One call to the server as another phone makes it. */
    private JSONObject call(String token, String path, String query) throws Exception {
        // The query is appended raw after "?", so callers pass it already in query form and the
        // path must not carry its own.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path + "?" + query).openConnection();
        // Login calls go without a token; later calls carry the one that login returned.
        if (token != null) c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // The path is the assertion message, so a failed step names its endpoint; only the
            // reply's data object is returned.
            assertEquals(path, 200, reply.getIntValue("code"));
            return reply.getJSONObject("data");
        }
    }

    @Test
    public void ownCardWatchedListEntriesAndDeletingAPerson() throws Exception {
        login(ME);
        watch(MOM);
        openHomeTab(1);
        // These come from the server's profile for ME, shown on the tab's own card.
        assertEquals("爸爸", text(home.getView().findViewById(R.id.tv_user_name)));
        assertEquals("浙江省杭州市西湖区", text(home.getView().findViewById(R.id.tv_address)));
        assertEquals(MOM, text(row(0, R.id.tv_user_name)));
        assertEquals("刚刚到达", text(row(0, R.id.tv_address)));
        // The mosaic is shown for a non-VIP; the VIP test below expects it gone.
        assertEquals(View.VISIBLE, row(0, R.id.iv_mosaic).getVisibility());

        assertEquals(ReleaseSecondNoticeActivity.class.getName(), opened(R.id.iv_notice));
        assertEquals(ReleaseSecondAddLoveTaActivity.class.getName(), opened(R.id.ll_add));
        tap(R.id.ll_mine_info);
        Intent own = nextStarted();
        assertEquals(ReleaseSecondTrackActivity.class.getName(), own.getComponent().getClassName());
        // The own card passes the signed-in user's id as the uid extra.
        assertEquals(UserInfoManager.getUserId(), own.getIntExtra("uid", 0));

        row(0, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure).performClick();
        // Removing the last person hides the list view itself.
        waitFor("the list without her", () -> list().getVisibility() == View.GONE);
    }

    @Test
    public void aDeletedRowGoesBeforeTheServerAnswers() {
        login(ME);
        watch(MOM);
        watch("13800000003");
        openHomeTab(2);
        row(0, R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure).performClick();
        // Read straight after the confirm without waiting, so the row is removed locally before
        // the server answers; the wait below then expects the reloaded list to agree.
        assertEquals("13800000003", text(row(0, R.id.tv_user_name)));
        waitFor("the list from the server", () -> list().getAdapter().getItemCount() == 1);
    }

    @Test
    public void theOwnCardOpensTheOwnTrackBeforeTheProfileArrives() {
        login(ME);
        main = launch(ReleaseSecondMainActivity.class);
        main.findViewById(R.id.rl_tab_second).performClick();
        // Running the tab's transaction without idling the looper leaves the profile reply
        // undelivered when the card is tapped.
        main.getSupportFragmentManager().executePendingTransactions(); // its profile request is on its way
        home = (ReleaseSecondHomeFragment) main.getSupportFragmentManager().findFragmentByTag("ReleaseSecondHomeFragment");
        while (nextStarted() != null) ;
        assertEquals(ReleaseSecondTrackActivity.class.getName(), opened(R.id.ll_mine_info));
    }

    @Test
    public void vipSeesAddressesAndTheListStopsAt200() throws Exception {
        login(ME);
        server.markVip(ME);
        String mine = UserInfoManager.getUserToken();
        // Twenty threads set up the 200 users in parallel; within one task the four calls run in
        // order: code, login, my request, their agreement.
        ExecutorService phones = Executors.newFixedThreadPool(20);
        List<Future<Object>> done = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            // New users, each asked by me and agreeing on their own phone.
            String phone = String.format("1390000%04d", i);
            done.add(phones.submit(() -> {
                call(null, "/v1/login/sendPhoneCode", "phone=" + phone);
                String token = call(null, "/v1/login/submit", "phone=" + phone + "&code=" + smsCode(phone)).getString("token");
                // The request uses my token and returns the watchId that the other user must
                // answer.
                int watchId = call(mine, "/v1/watch/add", "phone=" + phone).getIntValue("watchId");
                // Status 1 here is the agreement, sent with the new user's own token.
                return call(token, "/v1/watch/auditWatchApply", "watchId=" + watchId + "&status=1");
            }));
        }
        // get() rethrows any task's failure, so a broken setup step fails the test here and not in
        // the list wait.
        for (Future<Object> one : done) one.get();
        phones.shutdown();
        openHomeTab(200);
        // A VIP sees no mosaic and sees the address field, which reads "未知" for these new users.
        assertEquals(View.GONE, row(0, R.id.iv_mosaic).getVisibility());
        assertEquals("未知", text(row(0, R.id.tv_address)));
        // At 200 people the add button opens nothing and only toasts.
        assertNull(opened(R.id.ll_add));
        assertEquals("最多只能添加200个", lastToast());
    }
}
