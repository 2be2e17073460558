/*
 * Runs an emergency-help screen that keeps a list of contact phone numbers in step with the
 * server. onCreate binds the views, asks the server for the stored numbers and sets up a
 * three-column grid over mContactList. Adding a number first checks the user's VIP status, then
 * sends the new number followed by the held list. Deleting sends the list without the chosen
 * entry. Each change to mContactList waits for the server's success callback, and the empty hint
 * and grid are switched whenever the list becomes empty or non-empty.
 */
package com.bridario.module_sixth.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_sixth.R;
import com.bridario.module_sixth.R2;
import com.bridario.module_release_second.mine.activity.ReleaseSecondBuyVipActivity;
import com.bridario.module_sixth.mine.adapter.SixthOneHelpContactsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ARouter registers the activity under this path so other modules can open it by the string alone.
 */
@Route(path = "/sixth/SixthOneHelpActivity")
public class SixthOneHelpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These six fields stay null until ButterKnife.bind runs in onCreate; every handler below
     * assumes they are set.
     */
    @BindView(R2.id.img_return)
    ImageView           mImgReturn;
    @BindView(R2.id.et_phone)
    EditText            mEtPhone;
    @BindView(R2.id.btn_add)
    QMUIRoundButton     mBtnAdd;
    @BindView(R2.id.rv_contacts)
    RecyclerView        mRvContacts;
    @BindView(R2.id.btn_call)
    QMUIRoundButton     mBtnCall;
    @BindView(R2.id.tv_empty_hint)
    TextView            mTvEmptyHint;

    private SixthOneHelpContactsAdapter mOneHelpContactsAdapter;

    /**
     * Phone numbers in display order, newest first because additions go to index 0; the
     * comma-joined strings sent to the server are built from this list.
     */
    private List<String> mContactList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bind, or the required view lookups in the binding
        // fail.
        setContentView(R.layout.activity_sixth_one_help);
        ButterKnife.bind(this);
        // The contact request is sent before initRvList creates the adapter that its onSuccess
        // notifies.
        initData();
        initRvList();
    }

    private void initData() {
       getContactList();
    }

    private void getContactList() {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/getContactList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                // parseArray expects a JSON array of strings, and addAll appends to whatever the
                // list already holds.
                mContactList.addAll(JSONObject.parseArray(data, String.class));
                if (mContactList.size() == 0) {
                    mRvContacts.setVisibility(View.GONE);
                    mTvEmptyHint.setVisibility(View.VISIBLE);
                } else {
                    mRvContacts.setVisibility(View.VISIBLE);
                    mTvEmptyHint.setVisibility(View.GONE);
                    mOneHelpContactsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRvList() {
        // Three columns, so five contacts fill one full row and two cells of the next.
        mRvContacts.setLayoutManager(new GridLayoutManager(this, 3));
        mOneHelpContactsAdapter = new SixthOneHelpContactsAdapter(this, R.layout.item_sixth_one_help_contacts, mContactList);
        mRvContacts.setAdapter(mOneHelpContactsAdapter);
        mOneHelpContactsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on an item's tv_close child delete anything; other child clicks are
                // ignored.
                if (view.getId() == R.id.tv_close) {
                    if (mContactList == null) {
                        return;
                    }
                    if (mContactList.size() == 0) {
                        return;
                    }
                    if (!ViewClickUtil.singleClick()) {
                        return;
                    }
                    // Taken out only while the request is built, so the string sent is the list
                    // without this entry; the list drops it when the server accepts.
                    String contact = mContactList.remove(position);
                    deleteContactList(contact);
                    mContactList.add(position, contact);
                }
            }
        });
    }

    private void submitQuickHelp() {
        // No parameters are sent; the button reaches this only while at least one contact is held.
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/submitQuickHelp", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("求助成功，已经把求助短信发送到您的紧急联系人手机上");
            }
        });
    }

    private void editContactList() {
        // With the field "13800000000" and a list [B, C] the result is "13800000000,B,C"; with an
        // empty list it is just "13800000000".
        StringBuilder stringBuilder = new StringBuilder();
        if (mContactList.size() == 0) {
            stringBuilder.append(mEtPhone.getText().toString());
        } else {
            stringBuilder.append(mEtPhone.getText().toString() + ",");
            for (int i = 0; i < mContactList.size(); i++) {
                if (i == (mContactList.size() - 1)) {
                    stringBuilder.append(mContactList.get(i));
                } else {
                    stringBuilder.append(mContactList.get(i) + ",");
                }
            }
        }
        Map<String, String> maps = new ArrayMap<>();
        maps.put("contacts", stringBuilder.toString());
        // The number is read once here, so onSuccess prepends the number that was sent even though
        // the field is cleared there.
        String phone = mEtPhone.getText().toString();
        NetRequestUtil.netSuccessRequest(this, maps, "/v1/user/editContactList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("添加成功");
                // Putting the new number first keeps the list in the same order as the string just
                // sent.
                mContactList.add(0, phone);
                mEtPhone.setText("");
                mRvContacts.setVisibility(View.VISIBLE);
                mTvEmptyHint.setVisibility(View.GONE);
                if (mOneHelpContactsAdapter != null) {
                    mOneHelpContactsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sends the whole remaining list joined with commas, so [B, C] gives "B,C". An empty list
     * sends no numbers at all. The deleted contact leaves the held list only in onSuccess.
     */
    private void deleteContactList(String contact) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mContactList.size(); i++) {
            if (i == (mContactList.size() - 1)) {
                stringBuilder.append(mContactList.get(i));
            } else {
                stringBuilder.append(mContactList.get(i) + ",");
            }
        }
        Map<String, String> maps = new ArrayMap<>();
        maps.put("contacts", stringBuilder.toString());
        NetRequestUtil.netSuccessRequest(this, maps, "/v1/user/editContactList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("删除成功");
                // remove(Object) drops the first equal string, so with duplicate numbers the
                // earliest copy goes.
                mContactList.remove(contact);
                if (mContactList.size() == 0) {
                    mRvContacts.setVisibility(View.GONE);
                    mTvEmptyHint.setVisibility(View.VISIBLE);
                }
                if (mOneHelpContactsAdapter != null) {
                    mOneHelpContactsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    @OnClick({R2.id.img_return, R2.id.btn_add, R2.id.btn_call})
    public void onClick(View v) {
        // The three ids match the ones the binding wires to this method; any other view id falls
        // through and does nothing.
        int id = v.getId();
        if (id == R.id.img_return) {
            finish();
        }else if (id == R.id.btn_add) {
            // An empty field and a wrong length show different messages, and both stop before any
            // request is made.
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
                return;
            }
            // Only the character count is checked, so any 11 characters pass to the VIP check.
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            // Adding goes through the VIP check first; editContactList runs only from its success
            // callback.
            getUserBaseInfo();
        }else if (id == R.id.btn_call) {
            if (mContactList == null) {
                return;
            }
            // A call for help needs at least one stored contact, otherwise a message is shown and
            // nothing is sent.
            if (mContactList.size() ==  0) {
                ToastUtils.showLong("请先添加紧急联系人");
                return;
            }
            submitQuickHelp();
        }
    }

    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                // When jsonToBean gives null, the callback ends with no message and no contact
                // added.
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(data, UserInfo.class);
                if (userInfo == null) {
                    return;
                }
                // An isVip of 0 sends the user to ReleaseSecondBuyVipActivity, and no contact is added.
                if (userInfo.getIsVip() == 0) {
                    ToastUtils.showLong("您还不是会员，请开通vip解锁一键求助功能。");
                    toActivity(ReleaseSecondBuyVipActivity.class);
                    return;
                } else {
                    editContactList();
                }
            }
        });
    }
}
