/*
 * Binds each in/out location entry to one row: the key name and geo description fill two text
 * views, and the edit button, switch icon, address row and delete button are registered as
 * child-click targets, so the owning screen's item-child-click listener receives those taps.
 */
package com.bridario.module_release_second.location.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.module_release_second.R;

import java.util.List;

public class ReleaseSecondAddressRemindSettingAdapter extends BaseQuickAdapter<PersonListInfo.InOutLocationsBean, BaseViewHolder> {

    public ReleaseSecondAddressRemindSettingAdapter(int layoutResId, @Nullable List<PersonListInfo.InOutLocationsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo.InOutLocationsBean item) {
        helper.setText(R.id.tv_address_name1, item.getKeyName());
        helper.setText(R.id.tv_address, item.getGeoDesc());
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.iv_setting_switch);
        helper.addOnClickListener(R.id.ll_address);
        // An entry whose effect flag is true shows the close drawable and any other shows the open
        // drawable. Setting the image on every bind stops a recycled row from keeping the previous
        // item's icon.
        if (item.isEffect()) {
            ((ImageView) helper.getView(R.id.iv_setting_switch)).setImageResource(R.drawable.setting_switch_close);
        } else {
            ((ImageView) helper.getView(R.id.iv_setting_switch)).setImageResource(R.drawable.setting_switch_open);
        }
        helper.addOnClickListener(R.id.btnDelete1);

    }

}
