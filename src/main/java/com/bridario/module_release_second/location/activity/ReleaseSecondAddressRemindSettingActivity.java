/*
 * Shows one person's in/out location reminders and lets the user add, edit, switch on or off, or
 * delete them. onCreate binds the views, reads the person index from the intent and wires the
 * top-bar "add" button. onResume reloads every person from "/v1/watch/getList", replacing
 * mPersonListInfo, and then initRv builds a fresh adapter over the chosen person's location list.
 * The row handlers change that same list in place and then call setDataList, which posts the whole
 * list to "/v1/watch/changeInOutLocations" and redraws the rows once the request succeeds.
 * mPersonListInfo and personIndex are the state that all of these methods share.
 */
package com.bridario.module_release_second.location.activity;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.bridario.lib_common.activity.AddAddressRemindActivity;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.module_release_second.R;
import com.bridario.module_release_second.R2;
import com.bridario.module_release_second.location.adapter.ReleaseSecondAddressRemindSettingAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReleaseSecondAddressRemindSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so no view may be touched
     * earlier.
     */
    @BindView(R2.id.topbar)
    QMUITopBarLayout mTopbar;
    private QMUIPopup mPopup;
    @BindView(R2.id.rv_address_remind)
    RecyclerView mRvAddressRemind;
    /**
     * Recreated by each initRv call that has entries; setDataList's success callback refreshes
     * this adapter.
     */
    private ReleaseSecondAddressRemindSettingAdapter mAddressRemindSettingAdapter ;

    /**
     * Starts as an empty list so the top-bar button's size check works before the first response;
     * each successful load then replaces it entirely.
     */
    private List<PersonListInfo> mPersonListInfo;
    /**
     * Index into mPersonListInfo of the person being edited.
     */
    private int personIndex = 0;
    private Boolean switchd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_second_address_remind_setting);
        ButterKnife.bind(this);
        // Runs before the first onResume, so the list and index are set before any request is
        // made.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so entries saved in the add or edit screen show up on return
        // without any result callback.
        getDataList();
    }

    private void initData() {
        mPersonListInfo = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // With no extras, or a "posstion" of 0, the index stays at 0, meaning the first person.
        if (extras == null) {
        } else if (extras.getInt("posstion") == 0) {
        } else {
            personIndex = extras.getInt("posstion");
        }
        initTopbar("设置地点提醒");
        mTopbar.addRightTextButton("新增围栏", R.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // the list is empty until the request has returned
                if (personIndex >= mPersonListInfo.size()) {
                    return;
                }
                // Both branches open the add screen with the person's uid and current list as
                // JSON, but only a non-null list is capped: with 10 entries the toast is shown
                // instead.
                if (mPersonListInfo.get(personIndex).getInOutLocations()!=null){
                    if (mPersonListInfo.get(personIndex).getInOutLocations().size()<10) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", mPersonListInfo.get(personIndex).getUid());
                        bundle.putString("mInOutLocationsBeanList", JSON.toJSONString(mPersonListInfo.get(personIndex).getInOutLocations()));
                        toActivity(AddAddressRemindActivity.class, bundle);
                    }else {
                        ToastUtils.showLong("最多只能添加10条");
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("uid", mPersonListInfo.get(personIndex).getUid());
                    bundle.putString("mInOutLocationsBeanList", JSON.toJSONString(mPersonListInfo.get(personIndex).getInOutLocations()));
                    toActivity(AddAddressRemindActivity.class, bundle);
                }
            }
        });

    }


    private void getDataList() {
        NetRequestUtil.netSuccessRequest(this, new ArrayMap<String, String>(), "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                mPersonListInfo = DataAnalysisUtil.jsonToArrayList(response, PersonListInfo.class);
                // An empty response leaves the current rows untouched, and so does a person whose
                // location list is null.
                if (mPersonListInfo.size() != 0) {
                    if (mPersonListInfo.get(personIndex).getInOutLocations()!=null){
                        initRv(mPersonListInfo.get(personIndex).getInOutLocations());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
    }

    private void initRv(final List<PersonListInfo.InOutLocationsBean> inOutLocations) {
        // An empty list only hides the recycler view; no adapter is built, so no row handlers
        // exist.
        if (inOutLocations.size() == 0) {
            mRvAddressRemind.setVisibility(View.GONE);
        } else {
            mRvAddressRemind.setVisibility(View.VISIBLE);

            // The adapter wraps the same list object held by the person in mPersonListInfo, so
            // changes made through either reference show in the rows.
            mAddressRemindSettingAdapter = new ReleaseSecondAddressRemindSettingAdapter(R.layout.item_release_second_address_remind_setting, inOutLocations);
            mRvAddressRemind.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvAddressRemind.setAdapter(mAddressRemindSettingAdapter);

            mAddressRemindSettingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            mAddressRemindSettingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    if (id == R.id.ll_address) {
                        Bundle bundle = new Bundle();
                        // Editing sends the full list, the tapped entry as JSON and its index, so
                        // the add screen can replace that entry within the list.
                        bundle.putInt("uid", mPersonListInfo.get(personIndex).getUid());
                        bundle.putString("mInOutLocationsBeanList", JSON.toJSONString(mPersonListInfo.get(personIndex).getInOutLocations()));
                        bundle.putString("mInOutLocationsBeanPosition", JSON.toJSONString(mPersonListInfo.get(personIndex).getInOutLocations().get(position)));
                        bundle.putInt("position", position);
                        toActivity(AddAddressRemindActivity.class, bundle);
                    } else if (id == R.id.iv_setting_switch) {
                        // Looks up the switch image of the tapped row so that it can be swapped
                        // directly, without rebinding the row.
                        ImageView switchView = (ImageView) mAddressRemindSettingAdapter.getViewByPosition(mRvAddressRemind, position, R.id.iv_setting_switch);
                        // Flips the entry's effect flag and its image together, then sends the
                        // whole list with the new flag.
                        if (mPersonListInfo.get(personIndex).getInOutLocations().get(position).isEffect()==true) {
                            switchView.setImageResource(R.drawable.setting_switch_open);
                            mPersonListInfo.get(personIndex).getInOutLocations().get(position).setEffect(false);

                        } else {
                            switchView.setImageResource(R.drawable.setting_switch_close);
                            mPersonListInfo.get(personIndex).getInOutLocations().get(position).setEffect(true);
                        }
                        setDataList(mPersonListInfo.get(personIndex).getInOutLocations());
                    } else if (id == R.id.btnDelete1) {
                        // The entry is removed locally before the request, so the posted list
                        // leaves it out; for example, deleting position 1 of 3 entries posts the
                        // remaining 2.
                        inOutLocations.remove(position);
                        adapter.notifyItemRemoved(position);
                        setDataList(inOutLocations);
                    }
                }
            });
        }
    }

    private void setDataList(List<PersonListInfo.InOutLocationsBean> inOutLocations) {
        // The server receives the uid as a decimal string and the complete location list as JSON,
        // not just the changed entry.
        Map<String, String> map = new androidx.collection.ArrayMap<>();
        map.put("uid", mPersonListInfo.get(personIndex).getUid()+"");
        map.put("inOutLocations", JSON.toJSONString(inOutLocations));
        NetRequestUtil.netSuccessRequest(this, map, "/v1/watch/changeInOutLocations",
                new NetSuccessResultCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // A successful request redraws every row. The local list has already
                        // been changed before the request.
                        mAddressRemindSettingAdapter.notifyDataSetChanged();
                    }
                });
    }
}
