/*
 * Opens the main activity on its map tab and checks the map fragment's card strip, the info panel
 * a card opens, the gate on opening another person's track, the map-type sheet and location fixes.
 * openMapTab() sets the main and map fields that every helper reads, so each test calls it after
 * signing in. The cards are the user's own card first, then one card per watched phone, then a
 * trailing add card. A tap on a card's avatar shows the info panel, and the panel's track button
 * either starts the track screen or, for someone else's track without VIP, shows an unlock dialog.
 */
package com.bridario.module_release_second.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.fragment.MapFragment;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondMainActivity;
import com.bridario.module_release_second.home.activity.ReleaseSecondTrackActivity;
import com.bridario.module_release_second.location.fragment.ReleaseSecondMapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The map tab's cards, info panel, track gate, map type and location fixes. */
public class MapTabTest extends SignedInTestCase {
    /**
     * ME signs in; MOM is the phone ME watches.
     */
    private static final String ME = "13800000002";
    private static final String MOM = "13800000001";
    private ReleaseSecondMainActivity main;
    private ReleaseSecondMapFragment map;

    /**
     * Idles the main looper so the fragment transactions and first posted work run before the map
     * fragment is looked up by its tag.
     */
    private ActivityController<ReleaseSecondMainActivity> openMapTab() {
        ActivityController<ReleaseSecondMainActivity> screen = Robolectric.buildActivity(ReleaseSecondMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main = screen.get();
        map = (ReleaseSecondMapFragment) main.getSupportFragmentManager().findFragmentByTag("ReleaseSecondMapFragment");
        return screen;
    }

    /** Back from another tab the map tab reloads its cards. */
    private void reload(int cards) {
        // Keeps the current adapter so the wait needs a new adapter object with the given count,
        // not the old one that already has it.
        RecyclerView.Adapter<?> before = cards().getAdapter();
        click(main, R.id.rl_tab_second);
        click(main, R.id.rl_tab_first);
        waitFor(cards + " new cards", () -> cards().getAdapter() != before && cards().getAdapter().getItemCount() == cards);
    }

    private RecyclerView cards() {
        return map.getView().findViewById(R.id.rv_map);
    }

    /**
     * Measures and lays out the strip at a fixed size wide enough for every card these tests use,
     * because findViewHolderForAdapterPosition finds only holders that have been laid out.
     */
    private View card(int position, int id) {
        RecyclerView cards = cards();
        cards.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 20000, 600);
        return cards.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) map.getView().findViewById(id)).getText().toString();
    }

    /**
     * Opens the card's info panel, taps its track button and returns the started intent, which is
     * null when the gate blocks the track screen.
     */
    private Intent trackOf(int position) {
        card(position, R.id.img_user_icon).performClick();
        map.getView().findViewById(R.id.iv_trick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    @Test
    public void cardsOpenTheInfoPanelAndOthersTracksNeedVip() throws Exception {
        login(ME);
        watch(MOM);
        openMapTab();
        // Three cards: ME, MOM and the add card.
        waitFor("me, her and the add card", () -> cards().getAdapter().getItemCount() == 3);
        assertEquals("爸爸", ((TextView) card(0, R.id.tv_name)).getText().toString());
        assertEquals(MOM, ((TextView) card(1, R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, card(2, R.id.ll_add).getVisibility());
        assertEquals(View.GONE, card(2, R.id.ll_info).getVisibility());

        // Without VIP, MOM's track starts nothing, but the panel is showing her details and the
        // unlock dialog is added under an empty tag.
        assertNull(trackOf(1));
        assertEquals(View.VISIBLE, map.getView().findViewById(R.id.rl_trick_info).getVisibility());
        assertEquals(MOM, text(R.id.tv_time));
        assertTrue(text(R.id.tv_address), text(R.id.tv_address).startsWith("北京市"));
        assertTrue(text(R.id.tv_time_trick).startsWith("定位时间："));
        assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof UnlockPlaceNoticeDialogFragment);

        // The user's own track needs no VIP; it carries the user's id and no position extra.
        Intent own = trackOf(0);
        assertEquals(ReleaseSecondTrackActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(UserInfoManager.getUserId(), own.getIntExtra("uid", 0));
        assertFalse(own.hasExtra("posstion"));

        server.markVip(ME);
        // After the server marks ME as VIP, a tab switch reloads the cards so the new status takes
        // effect.
        reload(3);
        Intent mom = trackOf(1);
        assertEquals(ReleaseSecondTrackActivity.class.getName(), mom.getComponent().getClassName());
        // MOM's track carries her uid 1, her position 0 among the watched phones and her phone
        // number.
        assertEquals(1, mom.getIntExtra("uid", 0));
        assertEquals(0, mom.getIntExtra("posstion", -1));
        assertEquals(MOM, mom.getStringExtra("phonenum"));
    }

    @Test
    public void deletingOnTheTrackScreenLeavesOneSetOfCards() throws Exception {
        login(ME);
        server.markVip(ME);
        watch(MOM);
        ActivityController<ReleaseSecondMainActivity> screen = openMapTab();
        waitFor("me, her and the add card", () -> cards().getAdapter().getItemCount() == 3);
        ReleaseSecondTrackActivity track = launch(ReleaseSecondTrackActivity.class, trackOf(1));
        // The main screen is paused while the track screen deletes, so its resume afterwards is
        // what brings in the new list.
        screen.pause();
        click(track, R.id.ll_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure).performClick();
        waitFor("the track screen to close", track::isFinishing);
        screen.resume(); // refetches as the delete did
        waitFor("me and the add card", () -> cards().getAdapter().getItemCount() == 2);
        // Lets any later answer arrive and run, then checks the count stayed at two, so no second
        // set of cards was added on top.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, cards().getAdapter().getItemCount());
    }

    @Test
    public void aViewMadeAgainRegistersAgain() {
        login(ME);
        openMapTab();
        // Detaching and attaching rebuilds the fragment's view; the rebuilt strip must still get
        // its two cards, the user's own and the add card.
        main.getSupportFragmentManager().beginTransaction().detach(map).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(map).commitNow();
        assertEquals(2, cards().getAdapter().getItemCount());
    }

    @Test
    public void mapTypeSheetSwitchesAndEachFixAddsAMarkerAndMovesTheOwnCard() {
        login(ME);
        openMapTab();
        // The AMap instance comes from the child MapFragment that sits inside the map tab.
        AMap aMap = ((MapFragment) map.getChildFragmentManager().findFragmentById(R.id.first_map_fragment)).aMap;
        // Satellite is picked first and normal second; each choice sets the map type and closes
        // the sheet.
        for (int type : new int[]{AMap.MAP_TYPE_SATELLITE, AMap.MAP_TYPE_NORMAL}) {
            click(main, R.id.iv_map_type);
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(type == AMap.MAP_TYPE_SATELLITE ? R.id.iv_map_second : R.id.iv_map_first).performClick();
            assertEquals(type, aMap.getMapType());
            assertFalse(sheet.isShowing());
        }

        int markers = aMap.getMapScreenMarkers().size();
        gps(30.31909, 120.14285, "浙江省杭州市拱墅区");
        // Two seconds of simulated time let the fix's delayed work run before the markers are
        // counted again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(markers + 1, aMap.getMapScreenMarkers().size());
        // The own card's panel shows the address from the latest fix.
        card(0, R.id.img_user_icon).performClick();
        assertEquals("浙江省杭州市拱墅区", text(R.id.tv_address));
    }
}
