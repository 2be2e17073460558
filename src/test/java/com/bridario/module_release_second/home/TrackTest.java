/*
 * Checks the track screen for a watched person and for the signed-in user. open supplies the
 * person through intent extras, pick sets the start or stop time through the picker dialog, and
 * query taps the navigation button and waits for either a new polyline, whose points it returns,
 * or the "no track" dialog, which gives null. Because the drawn line is held in a private field,
 * line reads it by reflection, and query compares it before and after each tap. The tests also
 * cover the remark name, the reminders screen, deleting, the minimum number of points, the 24-hour
 * rule through getTimeDifferenceHour, and the own-track table's range query.
 */
package com.bridario.module_release_second.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.GeoBean;
import com.bridario.lib_common.sqLite.SQLiteDBOperator;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.location.activity.ReleaseSecondAddressRemindSettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A track between two times, drawn with its moving marker; remark name, reminders and delete. */
public class TrackTest extends SignedInTestCase {
    /**
     * One minute in milliseconds; "/ MIN * MIN" below floors a time to its whole minute.
     */
    private static final long MIN = 60_000L;
    /**
     * The own-track table, used directly in the last test.
     */
    private final SQLiteDBOperator table = new SQLiteDBOperator(RuntimeEnvironment.getApplication());

    private ReleaseSecondTrackActivity open(int uid, String phone, String geodesc, String geo) {
        // uid picks the person; the other extras fill the header and the last known place.
        return launch(ReleaseSecondTrackActivity.class, new Intent().putExtra("uid", uid).putExtra("phonenum", phone)
                .putExtra("remarkName", "").putExtra("avatar", "").putExtra("onlineTime", "1分钟前")
                .putExtra("geodesc", geodesc).putExtra("geo", geo));
    }

    /** Turns the wheels of the picker that the view opens, then confirms. */
    private static void pick(Activity screen, int id, long time) {
        // The click opens an AlertDialog whose custom view's first child holds the DatePicker and
        // then the TimePicker.
        click(screen, id);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        Calendar c = Calendar.getInstance();
        // Split in the default time zone; seconds are lost, as the pickers stop at minutes.
        c.setTimeInMillis(time);
        ((DatePicker) wheels.getChildAt(0)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) wheels.getChildAt(1)).setHour(c.get(Calendar.HOUR_OF_DAY));
        ((TimePicker) wheels.getChildAt(1)).setMinute(c.get(Calendar.MINUTE));
        // Confirming and then idling lets the chosen time reach the view before the next step.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The line the screen drew last (its own field: the map stand-in keeps no public list of lines). */
    public static Polyline line(Activity screen) {
        try {
            // The field stays null until a line is drawn; if it is renamed, the lookup fails as an
            // AssertionError.
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("polyline");
            f.setAccessible(true);
            return (Polyline) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Asks for the track; the points drawn, or null after the "no track" dialog. */
    private List<LatLng> query(Activity screen) throws Exception {
        // Both are taken before the tap, so the wait ends on whichever changes: a new line means
        // points, a new dialog means no track.
        Dialog before = ShadowDialog.getLatestDialog();
        Polyline old = line(screen);
        click(screen, R.id.iv_navigation);
        waitFor("the track", () -> ShadowDialog.getLatestDialog() != before || line(screen) != old);
        if (ShadowDialog.getLatestDialog() == before) return line(screen).getPoints();
        // A new dialog must be the "no track" one; any other dialog fails here.
        assertEquals("查询期间暂无轨迹信息", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        return null;
    }

    @Test
    public void anothersTrackIsDrawnThenRenamedRemindedAndDeleted() throws Exception {
        login("13900000001");
        watch("13800000001");
        ReleaseSecondTrackActivity screen = open(1, "13800000001", "北京市东城区天安门广场", "39.908823,116.397470");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The default range is four hours: stop minus start must be 4 × 60 × 60,000 = 14,400,000
        // ms.
        assertEquals(4 * 60 * MIN, f.parse(((TextView) screen.findViewById(R.id.tv_stop_time)).getText().toString()).getTime()
                - f.parse(((TextView) screen.findViewById(R.id.tv_start_time)).getText().toString()).getTime());

        List<LatLng> points = query(screen);
        assertTrue(points.size() >= 24); // the seed user's point every 10 minutes
        List<Marker> markers = ((MapView) screen.findViewById(R.id.map)).getMap().getMapScreenMarkers();
        // Six seconds lets the moving marker run along the line until it rests on the last point.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(points.get(points.size() - 1), markers.get(markers.size() - 1).getPosition());

        click(screen, R.id.ll_nikename);
        Dialog rename = ShadowDialog.getLatestDialog();
        // An empty name is refused with a toast before any request.
        rename.findViewById(R.id.rl_sure).performClick();
        assertEquals("请输入备注名", lastToast());
        ((EditText) rename.findViewById(R.id.et_user_name)).setText("老妈");
        rename.findViewById(R.id.rl_sure).performClick();
        waitFor("the new name", () -> "老妈".equals(((TextView) screen.findViewById(R.id.tv_user_num)).getText().toString()));

        click(screen, R.id.ll_remmbersetting);
        assertEquals(ReleaseSecondAddressRemindSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(screen, R.id.ll_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure).performClick();
        waitFor("the screen to close", screen::isFinishing);
        // After the delete, the relation is status 1, the "can add" relation of a number nobody
        // watches.
        assertEquals(1, post(UserInfoManager.getUserToken(), "/v1/watch/checkPhoneWatchRelation", "phone=13800000001").getIntValue("status"));
    }

    @Test
    public void remindersOpenForThePersonWhoseTrackTheHomeTabOpened() {
        login("13900000001");
        server.markVip("13900000001");
        watch("13800000001");
        watch("13800000002");
        // Only uid 2 gets a fence, so seeing exactly one below shows the reminders opened for the
        // second row's person and not the first's.
        post(UserInfoManager.getUserToken(), "/v1/watch/changeInOutLocations", "uid=2&inOutLocations=[{\"keyName\":\"公司\"}]");
        ReleaseSecondMainActivity main = launch(ReleaseSecondMainActivity.class);
        click(main, R.id.rl_tab_second);
        RecyclerView people = main.findViewById(R.id.rv_home);
        waitFor("two people", () -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        while (nextStarted() != null) ;
        row(people, 1).findViewById(R.id.ll_info).performClick();
        Intent[] track = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor("the track", () -> (track[0] = nextStarted()) != null);
        // The track screen is launched from that intent, so it carries the row's uid on to the
        // reminders.
        click(launch(ReleaseSecondTrackActivity.class, track[0]), R.id.ll_remmbersetting);
        Activity reminders = launch(ReleaseSecondAddressRemindSettingActivity.class, nextStarted());
        RecyclerView fences = reminders.findViewById(R.id.rv_address_remind);
        waitFor("the second person's fences", () -> fences.getAdapter() != null);
        assertEquals(1, fences.getAdapter().getItemCount());
    }

    @Test
    public void ownTrackNeedsMoreThanThreeLocalPointsAnothersMoreThanOne() throws Exception {
        login("13900000001");
        watch("13800000001");
        launch(ReleaseSecondMainActivity.class); // its map saves each fix (one every 2 s) in the own-track table
        // Four seconds of fixes at one per two seconds gives the three fixes the next check refers
        // to.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        ReleaseSecondTrackActivity own = open(UserInfoManager.getUserId(), "我自己", "", "");
        assertNull(query(own)); // three fixes
        // Two more seconds add a fourth fix, more than three, so the own track is drawn from four
        // points.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(4, query(own).size());
        click(own, R.id.ll_remmbersetting);
        // The signed-in user cannot set fences for themselves, so only a toast appears.
        assertEquals("自己无法给自己添加地址围栏的", lastToast());

        ReleaseSecondTrackActivity other = open(1, "13800000001", "", "");
        // Now floored to a whole minute, less two hours: at 10:37:25, from is 08:37:00, so the
        // range lies in the past and on minute boundaries.
        long from = System.currentTimeMillis() / MIN * MIN - 120 * MIN;
        pick(other, R.id.tv_start_time, from);
        pick(other, R.id.tv_stop_time, from + 9 * MIN); // ten whole minutes: one point
        // One point is not more than one, so another person's query gives the "no track" dialog.
        assertNull(query(other));
        pick(other, R.id.tv_stop_time, from + 19 * MIN); // twenty: two points
        assertEquals(2, query(other).size());
    }

    @Test
    public void theScreenOpensWithoutExtrasAndWithoutAnAddress() {
        ReleaseSecondTrackActivity bare = launch(ReleaseSecondTrackActivity.class);
        assertEquals("离线", ((TextView) bare.findViewById(R.id.tv_online_time)).getText().toString());
        ReleaseSecondTrackActivity noAddress = launch(ReleaseSecondTrackActivity.class, new Intent().putExtra("uid", 1)
                .putExtra("phonenum", "13800000001").putExtra("remarkName", "").putExtra("avatar", "").putExtra("onlineTime", ""));
        assertEquals("定位中...", ((TextView) noAddress.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aRangeOverTwentyFourRoundedHoursIsRefused() throws Exception {
        // The difference rounds to whole hours: 24 h 29 min gives "24", while 24 h 30 min rounds
        // up to "25".
        assertEquals("24", ReleaseSecondTrackActivity.getTimeDifferenceHour("2026-03-01 08:00", "2026-03-02 08:29"));
        assertEquals("25", ReleaseSecondTrackActivity.getTimeDifferenceHour("2026-03-01 08:00", "2026-03-02 08:30"));
        login("13900000001");
        watch("13800000002");
        ReleaseSecondTrackActivity screen = open(2, "13800000002", "", "");
        // Stop ten minutes before the floored current minute keeps the range in the past.
        long stop = System.currentTimeMillis() / MIN * MIN - 10 * MIN;
        pick(screen, R.id.tv_stop_time, stop);
        // 24 h 30 min rounds to 25 hours and so is over the limit.
        pick(screen, R.id.tv_start_time, stop - 24 * 60 * MIN - 30 * MIN);
        click(screen, R.id.iv_navigation);
        assertEquals("查询失败，起止时间不能超过24小时", lastToast());
        // The refusal happens before any request, so no line is drawn.
        assertNull(line(screen));
        // 24 h 29 min rounds to 24 and is accepted; the query then returns points, not the "no
        // track" dialog.
        pick(screen, R.id.tv_start_time, stop - 24 * 60 * MIN - 29 * MIN);
        assertNotNull(query(screen));
    }

    @Test
    public void theOwnTrackTableKeepsTheWholeMinutesOfTheRange() throws Exception {
        // The range is 08:00 to 09:30, ninety minutes.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-01 08:00").getTime(), stop = start + 90 * MIN;
        // Points are inserted out of time order. start − 1 and stop + MIN fall outside, while
        // start and stop + MIN − 1, the last millisecond of the 09:30 minute, fall inside. The
        // stop minute is therefore kept whole.
        table.addLocation(1, 1, "", start - 1);
        table.addLocation(3, 3, "", stop + MIN - 1);
        table.addLocation(2, 2, "", start);
        table.addLocation(4, 4, "", stop + MIN);
        List<GeoBean> found = table.findAllStudentData("2026-03-01 08:00", "2026-03-01 09:30");
        assertEquals(2, found.size());
        // The two points come back in time order, 2 before 3, though 3 was inserted first.
        assertEquals("2.0", found.get(0).getLatitude());
        assertEquals("3.0", found.get(1).getLongitude());
    }
}
