/*
 * Lists the phone numbers from the device contacts, sorted by display name, and returns the tapped
 * row's number and name to the caller. Reading starts only after the contacts permission is
 * granted; a denial shows a toast and closes the screen. loadContacts fills mContacts, and the
 * click listener indexes it by row position, so the list order and the mContacts order must stay
 * the same.
 */
package com.bridario.lib_common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：点击一个联系人，通过 setResult 返回 phoneNum 和 remarkName
 */
public class AddressBookActivity extends BaseActivity {

    private ListView mLvContacts;
    /**
     * Each map holds remarkName and phoneNum; the list is both the adapter's data and the lookup
     * for clicks, with one entry per phone row, so a contact with two numbers appears twice.
     */
    private final List<Map<String, String>> mContacts = new ArrayList<>();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        initTopbar("通讯录");
        mLvContacts = findViewById(R.id.lv_contacts);
        // The listener is set before any data loads; rows, and so clicks, exist only after
        // loadContacts has set the adapter.
        mLvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("phoneNum", mContacts.get(position).get("phoneNum"));
                intent.putExtra("remarkName", mContacts.get(position).get("remarkName"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        PermissionUtils.permission(PermissionConstants.CONTACTS).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                loadContacts();
            }

            @Override
            public void onDenied() {
                ToastUtils.showShort("请允许读取通讯录权限");
                finish();
            }
        }).request();
    }

    private void loadContacts() {
        // Cleared first so that a repeated load does not duplicate rows.
        mContacts.clear();
        // The projection order fixes the column indexes read below: 0 is the display name and 1 is
        // the number; rows are sorted by display name.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("remarkName", cursor.getString(0));
                contact.put("phoneNum", cursor.getString(1));
                mContacts.add(contact);
            }
            // The cursor is closed only after every row has been copied into maps.
            cursor.close();
        }
        if (mContacts.isEmpty()) {
            ToastUtils.showShort("通讯录暂无联系人");
        }
        // The key array and the id array pair up by index: remarkName goes to tv_name and phoneNum
        // goes to tv_phone; an empty list still gets an adapter and shows no rows.
        mLvContacts.setAdapter(new SimpleAdapter(this, mContacts, R.layout.item_address_book,
                new String[]{"remarkName", "phoneNum"}, new int[]{R.id.tv_name, R.id.tv_phone}));
    }
}
