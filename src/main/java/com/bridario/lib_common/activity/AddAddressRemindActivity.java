/*
 * Adds or edits one place reminder within a person's list of reminders and then sends that whole
 * list back to the server. onCreate parses the extras and chooses edit mode when position points
 * into the list, otherwise add mode. startLocation fills the shared geo and geoDesc fields from
 * the location callback. save validates them, changes or appends one bean, and posts the full list
 * as JSON with uid. On success the screen returns RESULT_OK and closes; on failure it stays open.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.AMapUtil;
import com.bridario.lib_common.util.LocationUtils;

import java.util.List;
import java.util.Map;

/**
 * 新增或编辑一条地点提醒（围栏）。extras：uid、mInOutLocationsBeanList（该用户整份列表的JSON），
 * 编辑时还有 position。新增时地点取当前定位，保存时把整份列表提交到 /v1/watch/changeInOutLocations。
 */
public class AddAddressRemindActivity extends BaseActivity {

    private EditText mEtAddressName;
    private TextView mTvAddress;
    /**
     * Sent unchanged as the uid parameter of the save request.
     */
    private int uid;
    /**
     * A value of -1 means add mode; onCreate also resets any index that is not below the list size
     * to -1.
     */
    private int position;
    private List<PersonListInfo.InOutLocationsBean> mInOutLocationsBeanList;
    /** 纬度,经度 */
    private String geo = "";
    /**
     * The address text shown in mTvAddress and saved on the bean; it stays empty until a location
     * fix or the edited bean supplies one.
     */
    private String geoDesc = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_remind);
        mEtAddressName = findViewById(R.id.et_address_name);
        mTvAddress = findViewById(R.id.tv_address);

        Bundle bundle = getIntent().getExtras();
        uid = bundle.getInt("uid");
        // A missing position extra defaults to -1, which selects add mode.
        position = bundle.getInt("position", -1);
        // 列表为空时传来的是 "null"，解析为空列表
        mInOutLocationsBeanList = DataAnalysisUtil.jsonToArrayList(bundle.getString("mInOutLocationsBeanList"), PersonListInfo.InOutLocationsBean.class);
        // An out-of-range index falls back to add mode instead of failing in get(position); for
        // example, position 3 with a two-item list becomes -1.
        if (position >= mInOutLocationsBeanList.size()) {
            position = -1;
        }

        if (position >= 0) {
            initTopbar("编辑地点提醒");
            PersonListInfo.InOutLocationsBean bean = mInOutLocationsBeanList.get(position);
            mEtAddressName.setText(bean.getKeyName());
            // Null fields on the bean become empty strings, so save's isEmpty check and the
            // address view treat them like a fresh entry.
            geo = bean.getGeo() == null ? "" : bean.getGeo();
            geoDesc = bean.getGeoDesc() == null ? "" : bean.getGeoDesc();
            mTvAddress.setText(geoDesc);
        } else {
            initTopbar("新增地点提醒");
        }

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // 编辑时保留原地点，点地址改用当前位置
        mTvAddress.setOnClickListener(v -> startLocation());
        // Add mode starts locating right away; edit mode keeps the stored place unless the address
        // is tapped.
        if (position < 0) {
            startLocation();
        }
    }

    /**
     * 当前位置作为提醒地点
     */
    private void startLocation() {
        AMapUtil.getLocation(this, new AMapLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Joins the two doubles as latitude,longitude, so 30.5 and 114.3 give the string
                // 30.5,114.3.
                geo = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
                geoDesc = aMapLocation.getAddress();
                mTvAddress.setText(geoDesc);
            }

            @Override
            public void onLocationFail() {
                // A failed relocation keeps the place already known; the error text only appears
                // when there is no place at all.
                if (TextUtils.isEmpty(geo)) {
                    mTvAddress.setText("定位失败，请检查定位权限");
                }
            }
        });
    }

    private void save() {
        String name = mEtAddressName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入地点名称");
            return;
        }
        // Blocks saving until a location fix has arrived or an edited bean has supplied geo.
        if (TextUtils.isEmpty(geo)) {
            ToastUtils.showShort("正在定位，请稍后再试");
            return;
        }
        PersonListInfo.InOutLocationsBean bean;
        if (position >= 0) {
            // Edit mode changes the bean inside the list in place, so the serialized list below
            // already carries the edit.
            bean = mInOutLocationsBeanList.get(position);
        } else {
            bean = new PersonListInfo.InOutLocationsBean();
            // New reminders start enabled.
            bean.setEffect(true);
            mInOutLocationsBeanList.add(bean);
            // 保存失败再点保存时改的是这一条，不再追加
            position = mInOutLocationsBeanList.size() - 1;
        }
        bean.setKeyName(name);
        bean.setGeo(geo);
        bean.setGeoDesc(geoDesc);

        Map<String, String> map = new ArrayMap<>();
        map.put("uid", uid + "");
        // The whole list is sent, not just this entry, so entries the user did not touch go back
        // unchanged.
        map.put("inOutLocations", JSON.toJSONString(mInOutLocationsBeanList));
        NetRequestUtil.netSuccessRequest(this, map, "/v1/watch/changeInOutLocations", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showShort("保存成功");
                // RESULT_OK is set only after the server accepts the list; the caller can use it
                // to reload.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationUtils.unregister();
    }
}
