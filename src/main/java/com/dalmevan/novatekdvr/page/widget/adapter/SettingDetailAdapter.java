/*
 * Shows each SettingItem as a row with its name as the title and a check mark that is visible only
 * while the item is selected. The adapter keeps no state beyond the list given to the base class.
 */
package com.dalmevan.novatekdvr.page.widget.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.dalmevan.novatekdvr.R;
import com.dalmevan.novatekdvr.bean.SettingItem;

import java.util.List;

public class SettingDetailAdapter extends BaseRecyclerAdapter<SettingItem> {

    public SettingDetailAdapter(Context context, List<SettingItem> items) {
        super(context, items, R.layout.item_setting_detail);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SettingItem item) {
        viewHolder.setText(R.id.tv_title, item.getName());
        viewHolder.setVisible(R.id.iv_selected,item.isSelected());
    }
}
