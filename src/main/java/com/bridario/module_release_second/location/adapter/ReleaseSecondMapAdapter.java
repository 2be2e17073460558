/*
 * Renders each person as an item in the fragment's horizontal strip. A null remark name marks the
 * trailing placeholder, which shows the add layout. Any other entry shows the info layout with a
 * name. The avatar and add views are child-click targets handled by the fragment.
 */
package com.bridario.module_release_second.location.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_release_second.R;

import java.util.List;

public class ReleaseSecondMapAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private List<PersonListInfo> data;

    private int isVip;
    public ReleaseSecondMapAdapter(int isVip,Context context,int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        this.mContext = context;
        this.isVip=isVip;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // With setGone's true meaning visible, a null remark name shows ll_add and hides ll_info,
        // and a non-null one does the reverse.
        if ((item.getRemarkName() == null)) {
            helper.setGone(R.id.ll_add, true);
            helper.setGone(R.id.ll_info, false);
        } else {
            helper.setGone(R.id.ll_info, true);
            helper.setGone(R.id.ll_add, false);
            // An empty remark name falls back to the phone number. For example, an entry with
            // remark "" and a phone set shows the phone.
            if(item.getRemarkName().equals("")){
                helper.setText(R.id.tv_name,item.getPhone());
            }else{
                helper.setText(R.id.tv_name,item.getRemarkName());
            }
        }
        // Runs for every row, the placeholder included, so a recycled view never keeps another
        // person's avatar.
        ImageloaderUtil.load(helper.getView(R.id.img_user_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_user_add);
        helper.addOnClickListener(R.id.img_user_icon);

    }
}
