/*
 * Lists phone-number strings, putting each one in its row's tv_phone text and making the row's
 * close view report taps to the adapter's item-child listener.
 */
package com.bridario.module_sixth.mine.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.module_sixth.R;

import java.util.List;

public class SixthOneHelpContactsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SixthOneHelpContactsAdapter(Context context, int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_phone,item);
        // Registers tv_close as a clickable child, so a tap on it reaches the item-child click
        // listener registered on this adapter.
        helper.addOnClickListener(R.id.tv_close);

    }
}
