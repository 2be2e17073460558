/*
 * Manages the user's SOS contact numbers and sends a one-tap help request. On start it fetches the
 * saved numbers and, if any exist, shows them in a three-column grid whose adapter shares the list
 * held in mListContent. Deleting from the grid, typing a number or importing watched people's
 * phones all edit that list and then call addOneKeySos, which saves the whole list as one
 * comma-joined string and then reloads or redraws depending on state. Adding passes a VIP check
 * first, and a successful help request locks the button for a 30-second countdown.
 */
package com.bridario.module_release_second.utils.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.lib_common.adapter.OneKeySosContactAdapter;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.view.BottomDialogView;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ReleaseSecondOneKeySosActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R2.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R2.id.tv_empty_content)
    TextView mTvEmptyContent;
    @BindView(R2.id.rl_add_address)
    RelativeLayout mRlAddAddress;
    @BindView(R2.id.rv_key_sos)
    RecyclerView mRvKeySos;
    @BindView(R2.id.rl_one_key_sos)
    LinearLayout mRlOneKeySos;
    @BindView(R2.id.tv_sos)
    TextView mTvSos;
    private AlertDialog dialog;
    private QMUIRelativeLayout mRlOut, mRlSure;
    private EditText mEtPhone;
    private TextView mTvPhoneFind, mTvLoveFind, mTvCancel;
    /**
     * Once the grid is built this is the same list instance the adapter displays, so adding to it
     * and notifying the adapter shows the change without a reload.
     */
    private List<String> mListContent = new ArrayList<>();
    private OneKeySosContactAdapter mOneKeySosContactAdapter;
    /**
     * Holds the cooldown started by a successful help request; it stays null until then.
     */
    private CountDownTimer timer;
    private String phoneStr = "", phone = "";
    // 1: 尚无联系人, 2: 已加载联系人列表
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the annotated views exist, and before
        // initData, whose callbacks use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_one_key_sos);
        ButterKnife.bind(this);

        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initTopbar("一键求救");
        getSosContacts();
    }

    /**
     * 获取sos联系人
     */
    private void getSosContacts() {
        NetRequestUtil.netSuccessRequest(ReleaseSecondOneKeySosActivity.this, new ArrayMap<>(), "/v1/user/getContactList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                // 去掉首尾的方括号，再去掉每一项首尾的引号
                String contactsText = json.substring(1, json.length() - 1);
                // An empty array leaves an empty string here: the empty hint is shown, state
                // becomes 1 and no adapter is created, so the next save reloads through this
                // method.
                if (contactsText.equals("")) {
                    mListContent = new ArrayList<>();
                    mLlEmpty.setVisibility(View.VISIBLE);
                    state=1;
                } else {
                    state=2;
                    mListContent = new ArrayList<>();
                    // Splitting on commas assumes no number contains one. For the response
                    // ["111","222"] the inner text is "111","222", the pieces keep their quotes,
                    // and dropping each piece's first and last character stores 111 and 222.
                    String[] contacts = contactsText.split(",");
                    List<String> contactList = Arrays.asList(contacts);
                    for (int i = 0; i < contactList.size(); i++) {
                        mListContent.add(contactList.get(i).substring(1, contactList.get(i).length() - 1));
                    }
                    mLlEmpty.setVisibility(View.GONE);
                    mRlOneKeySos.setVisibility(View.VISIBLE);
                    // The new list goes to the adapter as is, which is what makes mListContent and
                    // the grid share one list.
                    initRvList(mListContent);
                }
            }
        });
    }

    /**
     * 初始化SOS名单
     */
    private void initRvList(List<String> contacts) {
        mOneKeySosContactAdapter = new OneKeySosContactAdapter(ReleaseSecondOneKeySosActivity.this, R.layout.item_release_second_sos_contact, contacts);
        mRvKeySos.setLayoutManager(new GridLayoutManager(ReleaseSecondOneKeySosActivity.this, 3));
        mRvKeySos.setAdapter(mOneKeySosContactAdapter);
        mOneKeySosContactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped number in phone, passes the position to the adapter's
                // setSelectItem, and redraws every cell.
                phone = contacts.get(position);
                mOneKeySosContactAdapter.setSelectItem(position);
                mOneKeySosContactAdapter.notifyDataSetChanged();
            }
        });

        mOneKeySosContactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the delete icon inside an item is handled here. The number is removed from
                // the shared list before the save request is sent, and because state is 2 at this
                // point, the grid is redrawn only when the server reports success.
                if (view.getId() == R.id.iv_delete) {
                    contacts.remove(position);
                    addOneKeySos(contacts);
                }

            }
        });
    }

    @OnClick({R2.id.rl_add_address, R2.id.tv_sos})
    @Override
    public void onClick(View view) {
        // The annotation uses R2 ids because annotation values must be constants in a library
        // module, while the runtime comparison uses the matching R ids.
        int id = view.getId();
        if (id == R.id.rl_add_address) {
            showBottomView();
        } else if (id == R.id.tv_sos) {
            oneKeySos();
        }
    }

    /**
     * 一键sos
     */
    private void oneKeySos() {
        // Sends the help request with no parameters; the button is changed only inside the success
        // callback.
        NetRequestUtil.netSuccessRequest(ReleaseSecondOneKeySosActivity.this, new ArrayMap<>(), "/v1/user/submitQuickHelp", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.showLong("一键求救已发送成功");
                mTvSos.setBackground(getResources().getDrawable(R.drawable.shape_grey_state));
                // Counts down 30000 ms in 1000 ms steps. Each tick shows the whole seconds left,
                // so 29400 ms shows 29s, and keeps the button unclickable until onFinish restores
                // the icon, clears the text and re-enables it.
                timer = new CountDownTimer(Long.parseLong("30000"), 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        mTvSos.setText((millisUntilFinished / 1000) + "s");
                        mTvSos.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        mTvSos.setBackground(getResources().getDrawable(R.drawable.img_one_key_sos_icon));
                        mTvSos.setText("");
                        mTvSos.setClickable(true);
                    }
                }.start();

            }
        });
    }

    /**
     * 底部弹窗
     */
    private void showBottomView() {
        // A new sheet is inflated on each tap, and the mTv fields are overwritten with that
        // sheet's views.
        View view = LayoutInflater.from(ReleaseSecondOneKeySosActivity.this).inflate(R.layout.item_release_second_add_sos_bottom_view, null);
        BottomDialogView bottomDialogView = new BottomDialogView(ReleaseSecondOneKeySosActivity.this, view, true, true);
        mTvPhoneFind = view.findViewById(R.id.tv_phone_find);
        mTvPhoneFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogView.dismiss();
                // The sheet closes before the phone-entry dialog is built; that dialog's views
                // replace the dialog, mEtPhone, mRlOut and mRlSure fields.
                View sosEdit = LayoutInflater.from(ReleaseSecondOneKeySosActivity.this).inflate(R.layout.view_add_sos_contact_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(ReleaseSecondOneKeySosActivity.this);
                builder.setView(sosEdit);
                dialog = builder.create();
                mEtPhone = sosEdit.findViewById(R.id.et_phone);
                mRlOut = sosEdit.findViewById(R.id.rl_out);
                mRlSure = sosEdit.findViewById(R.id.rl_sure);
                mRlOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                mRlSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only emptiness is checked here. The dialog closes at once, and the typed
                        // number is read from mEtPhone later, when the base-info response arrives.
                        if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                            ToastUtils.showLong("请输入手机号");
                        } else {
                            getUserBaseInfo("3");
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        });
        mTvLoveFind = view.findViewById(R.id.tv_love_find);
        mTvLoveFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 imports the phones of watched people once the VIP check passes.
                getUserBaseInfo("1");
                bottomDialogView.dismiss();
            }
        });
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialogView.dismiss();
            }
        });
        bottomDialogView.show();
    }

    /**
     * 获取用户个人信息
     */
    private void getUserBaseInfo(String type) {
        NetRequestUtil.netSuccessRequest(ReleaseSecondOneKeySosActivity.this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(json, UserInfo.class);
                if (userInfo == null) {
                    return;
                }
                // A non-VIP user gets a toast and is sent to the purchase screen, and the list
                // stays unchanged; for a VIP, type decides the action.
                if (userInfo.getIsVip() == 0) {
                    ToastUtils.showLong("您还不是会员，开通vip解锁该功能。");
                    ActivityUtil.startBuyVipActivity();
                } else {
                    if (type.equals("1")) {
                        getDataList();
                    } else if (type.equals("3")) {
                        // The limit is 10 numbers: with 9 stored, the typed one becomes the tenth;
                        // with 10, the toast appears and the unchanged list is still saved.
                        if (mListContent.size() < 10) {
                            mListContent.add(mEtPhone.getText().toString());
                        } else {
                            ToastUtils.showLong("最多只能添加10个");
                        }
                        addOneKeySos(mListContent);
                    } else {
                        addOneKeySos(mListContent);
                    }
                }

            }
        });
    }

    /**
     * 添加sos名单
     */
    private void addOneKeySos(List<String> contacts) {
        // Joins the numbers with commas and no spaces, writing the separator before every item but
        // the first, so 111 and 222 become 111,222 and an empty list is sent as an empty value.
        StringBuilder stringBuffer = new StringBuilder();
        boolean flag = false;
        for (String contact : contacts) {
            if (flag) {
                stringBuffer.append(",");
            } else {
                flag = true;
            }
            stringBuffer.append(contact);
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("contacts", stringBuffer.toString());
        NetRequestUtil.netSuccessRequest(ReleaseSecondOneKeySosActivity.this, param, "/v1/user/editContactList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                // State 0 or 1 means the grid was never built, so it reloads from the server.
                // Otherwise it redraws the existing adapter.
                if(state!=2){
                    getSosContacts();
                }else{
                    mOneKeySosContactAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 关心的人列表
     */
    private void getDataList() {
        NetRequestUtil.netSuccessRequest(ReleaseSecondOneKeySosActivity.this, new ArrayMap<>(), "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<PersonListInfo> personListInfos = DataAnalysisUtil.jsonToArrayList(json, PersonListInfo.class);
                // Cleared once people came back, so an import replaces the list instead of
                // merging. The cap of 10 is not applied here. On an empty result the list stays as
                // it was and nothing is saved.
                if (personListInfos.size() != 0) {
                    mListContent.clear();
                    for (int i = 0; i < personListInfos.size(); i++) {
                        mListContent.add(personListInfos.get(i).getPhone());
                    }
                    mLlEmpty.setVisibility(View.GONE);
                    mRlOneKeySos.setVisibility(View.VISIBLE);
                    // Because mListContent was cleared rather than replaced, an existing grid sees
                    // the imported numbers through the shared list once the save succeeds.
                    addOneKeySos(mListContent);
                } else {
                    ToastUtils.showLong("暂未添加关心的人");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise update mTvSos after
        // the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

}
