/*
 * Checks the address-reminder screen against the test server for a user who has signed in and
 * watches one phone. Each step works through the UI and then reads the server's copy with
 * fences(), so the checks cover what was saved and not just what the screen shows. Adding or
 * editing goes the same way each time: a tap on the list starts the add screen, save() launches
 * that screen from the started intent and finishes it, and back() cycles the list so it reloads.
 * The second test puts nine entries on the server first and then checks the cap of ten and a
 * delete from the first row.
 */
package com.bridario.module_release_second.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddAddressRemindActivity;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.location.activity.ReleaseSecondAddressRemindSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** One person's geofences listed, added, edited, switched and deleted; each change saves the whole list. */
public class AddressRemindTest extends SignedInTestCase {

    /**
     * Returns the inOutLocations array of the first entry in the server's watch list, so it always
     * reflects the latest saved state.
     */
    private JSONArray fences() {
        return postForList(UserInfoManager.getUserToken(), "/v1/watch/getList", "").getJSONObject(0).getJSONArray("inOutLocations");
    }

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.rv_address_remind);
    }

    /**
     * Clicks the view with this id inside the first row, then runs the queued main-looper work so
     * that any screen it starts or list change it posts has happened before the caller checks.
     */
    private void tapRow(Activity screen, int id) {
        row(rows(screen), 0).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The add/edit screen the list opened: names the place and saves. */
    private void save(String name) {
        // nextStarted() returns the intent the list screen just started, so the caller must tap
        // add or a row right before this call.
        AddAddressRemindActivity edit = launch(AddAddressRemindActivity.class, nextStarted());
        // Waits until the address field shows the place from the location fix, so the name is
        // typed only after the screen has filled in the place.
        waitFor("the place", () -> "浙江省杭州市西湖区".equals(((TextView) edit.findViewById(com.bridario.lib_common.R.id.tv_address)).getText().toString()));
        ((EditText) edit.findViewById(com.bridario.lib_common.R.id.et_address_name)).setText(name);
        click(edit, com.bridario.lib_common.R.id.tv_save);
        // The add screen finishes only once the save has gone through.
        waitFor("the save", edit::isFinishing);
    }

    /** Back on the list from the add screen: it reloads. */
    private void back(ActivityController<?> list, String what, BooleanSupplier shown) {
        // A pause and resume brings the list back to the front, and the reload runs on that
        // resume; the predicate then waits for the reloaded rows.
        list.pause().resume();
        waitFor(what, shown);
    }

    @Test
    public void fencesAreAddedEditedSwitchedAndDeletedAsWholeLists() {
        // The user signs in, then watches the other phone; the list is opened with a position
        // extra of 0.
        login("13900000001");
        watch("13800000001");
        ActivityController<ReleaseSecondAddressRemindSettingActivity> list = Robolectric.buildActivity(
                ReleaseSecondAddressRemindSettingActivity.class, new Intent().putExtra("posstion", 0)).setup();
        Activity screen = list.get();
        // With no entries the RecyclerView is hidden, so GONE shows that the first load came back
        // empty.
        waitFor("the empty list", () -> screen.findViewById(R.id.rv_address_remind).getVisibility() == View.GONE);

        click(screen, R.id.topbar_right_button);
        save("家");
        back(list, "the new row", () -> rows(screen).getAdapter() != null && rows(screen).getAdapter().getItemCount() == 1);
        assertEquals("家", fences().getJSONObject(0).getString("keyName"));
        // geo is saved as "latitude,longitude" for the place the add screen picked up.
        assertEquals("30.27415,120.15515", fences().getJSONObject(0).getString("geo"));

        // Tapping the row's address area opens the same add screen with the existing entry; a size
        // of one afterwards shows the edit replaced it and did not append.
        tapRow(screen, R.id.ll_address);
        save("公司");
        back(list, "the edited row", () -> "公司".equals(((TextView) row(rows(screen), 0).findViewById(R.id.tv_address_name1)).getText().toString()));
        assertEquals(1, fences().size());

        tapRow(screen, R.id.iv_setting_switch);
        // The switch turns the only entry off, and the server's effect flag has to become false.
        waitFor("the switch saved", () -> !fences().getJSONObject(0).getBooleanValue("effect"));

        tapRow(screen, R.id.btnDelete1);
        waitFor("the delete saved", () -> fences().isEmpty());
    }

    @Test
    public void aTenthFenceIsTheLast() {
        login("13900000001");
        watch("13800000001");
        // Nine named entries, all switched on, are saved straight to the server as a URL-encoded
        // JSON form field, so the screen starts one short of the cap.
        JSONArray nine = new JSONArray();
        for (int i = 0; i < 9; i++) nine.add(new JSONObject().fluentPut("keyName", "地点" + i).fluentPut("effect", true));
        post(UserInfoManager.getUserToken(), "/v1/watch/changeInOutLocations", "uid=1&inOutLocations=" + URLEncoder.encode(nine.toJSONString(), StandardCharsets.UTF_8));
        ActivityController<ReleaseSecondAddressRemindSettingActivity> list = Robolectric.buildActivity(
                ReleaseSecondAddressRemindSettingActivity.class).setup();
        Activity screen = list.get();
        // Only waits for the adapter to exist; the count of nine is not checked here.
        waitFor("nine rows", () -> rows(screen).getAdapter() != null);

        click(screen, R.id.topbar_right_button);
        save("第十个");
        back(list, "ten rows", () -> rows(screen).getAdapter().getItemCount() == 10);
        // A second tap at ten entries shows the cap toast and starts nothing, which nextStarted()
        // returning null confirms.
        click(screen, R.id.topbar_right_button);
        assertEquals("最多只能添加10条", lastToast());
        assertNull(nextStarted());
        assertEquals(10, fences().size());
        // The entry added through the UI is saved switched on and with a geo string.
        assertTrue(fences().getJSONObject(9).getBooleanValue("effect"));
        assertFalse(fences().getJSONObject(9).getString("geo").isEmpty());

        row(rows(screen), 0).findViewById(R.id.btnDelete1).performClick(); // the row goes before the server answers
        // Row 0 now shows the second seeded name at once, before the server's answer arrives.
        assertEquals("地点1", ((TextView) row(rows(screen), 0).findViewById(R.id.tv_address_name1)).getText().toString());
        waitFor("the delete saved", () -> fences().size() == 9);
    }
}
