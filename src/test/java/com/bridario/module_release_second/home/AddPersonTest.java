/*
 * Checks the add-person screen end to end: a number comes either from the address book's result or
 * from typing into the field, the screen looks up its relation to the signed-in user, and the add
 * button's label shows that relation and the user's VIP status. Tapping a button then sends a
 * watch request, opens the unlock view for a non-VIP, or shows the invite dialog for an
 * unregistered number. Each test first sets the server's VIP marks and watch relations, then
 * launches the screen, so every lookup sees that state.
 */
package com.bridario.module_release_second.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddressBookActivity;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.SignedInTestCase;
import com.bridario.module_release_second.home.activity.ReleaseSecondAddLoveTaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A number from the address book or typed, its relation, then add, the unlock view, or the invite. */
public class AddPersonTest extends SignedInTestCase {

    private TextView label(Activity screen) {
        // The add button's text is the visible result of each relation lookup, so the tests read
        // it rather than the server.
        return screen.findViewById(R.id.tv_add);
    }

    private void type(Activity screen, String phone, String expectedLabel) {
        // Blanking the label first stops the wait from passing on the previous number's label: the
        // first two calls in the label test both expect "添加查看", and without this the second wait
        // would succeed before its lookup ran.
        label(screen).setText("");
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText(phone);
        waitFor("the label " + expectedLabel, () -> expectedLabel.equals(label(screen).getText().toString()));
        // Once a lookup has answered, the row that shows the number must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_phone_num).getVisibility());
    }

    @Test
    public void aNumberFromTheAddressBookIsCheckedAndAddedByAVip() {
        login("13900000001");
        server.markVip("13900000001");
        RoboCursor contacts = new RoboCursor();
        // The cursor has the two columns the address book reads, name and number; the number holds
        // spaces, and the wait below expects "13800000001", so the pick path drops them.
        contacts.setColumnNames(Arrays.asList("display_name", "data1"));
        contacts.setResults(new Object[][]{{"妈妈", "138 0000 0001"}});
        // Registering the cursor for the phone content URI makes the address book's query return
        // this one contact.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contacts);
        ReleaseSecondAddLoveTaActivity screen = launch(ReleaseSecondAddLoveTaActivity.class);

        click(screen, R.id.rl_book);
        // The intent the screen started to pick a contact; it is passed back to receiveResult so
        // the result matches that request.
        Intent asked = nextStarted();
        AddressBookActivity book = launch(AddressBookActivity.class, asked);
        ListView list = book.findViewById(R.id.lv_contacts);
        // Clicking row 0 picks the only contact, after which the book must finish with a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(book.isFinishing());
        // Hands the book's result intent back to the add screen as the system would on return.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(book).getResultIntent());

        waitFor("the relation", () -> "13800000001".equals(((TextView) screen.findViewById(R.id.tv_phone_num)).getText().toString()));
        assertEquals("添加查看", label(screen).getText().toString());
        click(screen, R.id.tv_add);
        // A VIP's add sends the request; typing the same number again then shows the "asked"
        // label.
        waitFor("the request", () -> "已添加对方，等待对方审核通过".equals(lastToast()));
        type(screen, "13800000001", "已发送申请");
    }

    @Test
    public void theLabelFollowsTheRelationAndTheUsersVip() {
        login("13900000001");
        watch("13800000002");
        // Posting /v1/watch/add directly leaves a pending request, the "asked" relation, while
        // watch() leaves an added one.
        post(UserInfoManager.getUserToken(), "/v1/watch/add", "phone=13800000003");
        ReleaseSecondAddLoveTaActivity screen = launch(ReleaseSecondAddLoveTaActivity.class);

        type(screen, "13912345678", "添加查看");      // 0 not registered, not a VIP
        type(screen, "13800000001", "添加查看");      // 1 can add
        type(screen, "13800000003", "已发送申请");     // 2 asked
        type(screen, "13800000002", "已添加,返回首页查看轨迹"); // 3 added
        // The VIP mark is set while the screen is open, and the next lookup's label changes, so
        // the status is read per lookup rather than at launch.
        server.markVip("13900000001");
        type(screen, "13912345679", "立即添加");      // 0 not registered, a VIP
        assertEquals(View.GONE, screen.findViewById(R.id.tv_location_desc).getVisibility());
    }

    @Test
    public void aNonVipGetsTheUnlockViewAndAnUnregisteredNumberTheWeChatInvite() {
        login("13900000001");
        ReleaseSecondAddLoveTaActivity screen = launch(ReleaseSecondAddLoveTaActivity.class);
        type(screen, "13800000001", "添加查看");
        click(screen, R.id.tv_add);
        // A non-VIP's add opens the unlock dialog fragment instead of sending a request; it is
        // dismissed so the later dialog checks see only the invite.
        waitFor("the unlock view", () -> screen.getFragmentManager().findFragmentByTag("") instanceof UnlockVipDialogFragment);
        ((DialogFragment) screen.getFragmentManager().findFragmentByTag("")).dismiss();

        server.markVip("13900000001");
        type(screen, "13912345678", "立即添加");
        click(screen, R.id.tv_add_ta);
        // The invite dialog is told apart from other dialogs by its rl_sure button.
        waitFor("the invite", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure) != null);
        assertEquals("对方尚未注册", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_sure).performClick();
        // Confirming the invite hands off to the SDK; its toast is the last thing the test can
        // observe.
        waitFor("the WeChat SDK's answer", () -> "您还没有安装微信".equals(lastToast()));
    }

    @Test
    public void addRefusesAnOverlongNumberAndLooksUpAGivenOneFirst() {
        login("13900000001");
        ReleaseSecondAddLoveTaActivity screen = launch(ReleaseSecondAddLoveTaActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone_num)).setText("138000000012");
        click(screen, R.id.tv_add_ta);
        // Read without waiting, so the refusal comes before any lookup is made.
        assertEquals("请输入正确的手机号", lastToast());

        // The phoneNum extra fills the number in; the add button then looks up that number and
        // shows its relation.
        screen = launch(ReleaseSecondAddLoveTaActivity.class, new Intent().putExtra("phoneNum", "13800000001"));
        click(screen, R.id.tv_add_ta);
        TextView shown = screen.findViewById(R.id.tv_phone_num);
        waitFor("the relation", () -> "13800000001".equals(shown.getText().toString()));
    }
}
