/*
 * Binds a list of phone-number strings to rows, each with a delete icon whose clicks go to the
 * adapter's child-click listener, and highlights the row whose layout position equals selectItem.
 */
package com.bridario.lib_common.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.R;

import java.util.List;

/**
 * 一键求救联系人：每项一个手机号，iv_delete 删除，setSelectItem 标出选中的一项
 */
public class OneKeySosContactAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 highlights no row; setSelectItem only stores the value, so the caller must refresh the
     * list before the change is drawn.
     */
    private int selectItem = -1;

    public OneKeySosContactAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_phone, item);
        helper.addOnClickListener(R.id.iv_delete);
        // 选中的一项换成高亮底色
        helper.getView(R.id.ll_bg).setBackgroundResource(helper.getLayoutPosition() == selectItem
                ? R.drawable.common_shape_sos_selected : R.drawable.shape_release_second_card);
    }
}
