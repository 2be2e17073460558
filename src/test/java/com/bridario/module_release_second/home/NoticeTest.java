/*
 * Checks the notices screen against the server and its adapter on its own. The first test shows
 * the empty state, then has two seed users send watch requests to ME from their own logins, opens
 * a fresh screen, agrees to one, refuses the other, and reads each row's result. The second test
 * binds one bean per watch status, plus a system notice, to a list built in the test and checks
 * which bottom views each row shows.
 */
package com.bridario.module_release_second.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondNoticeActivity;
import com.bridario.module_release_second.home.adapter.ReleaseSecondNoticeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The notices screen, and its rows' states by watch status. */
public class NoticeTest extends SignedInTestCase {
    /**
     * ME is the user being asked; the requests go to this number.
     */
    private static final String ME = "13800000003";

    private static View row(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A seed user asks to watch me from their phone. */
    private void asks(String phone) throws Exception {
        // Each call logs in as the asker and posts the request with the asker's own token.
        post(null, "/v1/login/sendPhoneCode", "phone=" + phone);
        String token = post(null, "/v1/login/submit", "phone=" + phone + "&code=" + smsCode(phone)).getString("token");
        post(token, "/v1/watch/add", "phone=" + ME);
    }

    @Test
    public void emptyThenRequestsAreAgreedOrRefusedAndTheListReloads() throws Exception {
        login(ME);
        // Launched before any request exists, so the empty view shows and the list stays hidden.
        ReleaseSecondNoticeActivity empty = launch(ReleaseSecondNoticeActivity.class);
        waitFor("the empty state", () -> empty.findViewById(R.id.ll_empty_notice).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_notice).getVisibility());

        asks("13800000001");
        asks("13800000002");
        // A second screen is launched so that its list loads after both requests exist.
        ReleaseSecondNoticeActivity notices = launch(ReleaseSecondNoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitFor("two requests", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, row(list, 0, R.id.btn_agree).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.tv_cancel).getVisibility());

        row(list, 0, R.id.btn_agree).performClick();
        waitFor("the agreed row", () -> "相互关注".equals(text(row(list, 0, R.id.tv_result))));
        // Advancing the main looper a second lets work posted after the agree run before the other
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        row(list, 1, R.id.tv_cancel).performClick();
        waitFor("the refused row", () -> "已驳回".equals(text(row(list, 1, R.id.tv_result))));
        // After the refusal, the agree button is hidden along with the undecided state.
        assertEquals(View.GONE, row(list, 1, R.id.btn_agree).getVisibility());
    }

    @Test
    public void rowStatesFollowTheWatchStatus() {
        // The index is the watch status; null marks the undecided status 1, which shows agree and
        // refuse instead of a result text.
        String[] results = {"等待对方审核", null, "相互关注", "已驳回", "已通过"};
        List<NoticeBean> beans = new ArrayList<>();
        for (int status = 0; status < results.length; status++) {
            NoticeBean bean = new NoticeBean();
            // handleType 1 rows carry the bottom bar; the system notice with handleType 0 hides it
            // even at status 1.
            bean.setHandleType(1);
            bean.setWatchStatus(status);
            beans.add(bean);
        }
        NoticeBean system = new NoticeBean();
        system.setHandleType(0);
        system.setWatchStatus(1);
        beans.add(system);
        // The activity only supplies a context and a content view for the list.
        ReleaseSecondNoticeActivity host = Robolectric.buildActivity(ReleaseSecondNoticeActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ReleaseSecondNoticeAdapter(host, R.layout.item_release_second_notice, beans));
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(list);

        for (int status = 0; status < results.length; status++) {
            assertEquals(View.VISIBLE, row(list, status, R.id.ll_bottom).getVisibility());
            boolean decide = results[status] == null;
            assertEquals(decide ? View.VISIBLE : View.GONE, row(list, status, R.id.btn_agree).getVisibility());
            assertEquals(decide ? View.VISIBLE : View.GONE, row(list, status, R.id.tv_cancel).getVisibility());
            assertEquals(decide ? View.GONE : View.VISIBLE, row(list, status, R.id.tv_result).getVisibility());
            if (!decide) assertEquals(results[status], text(row(list, status, R.id.tv_result)));
        }
        // Index results.length, 5, is the system notice.
        assertEquals(View.GONE, row(list, results.length, R.id.ll_bottom).getVisibility());
    }
}
