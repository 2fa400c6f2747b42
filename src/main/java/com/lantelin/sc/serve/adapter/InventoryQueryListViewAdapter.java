/*
 * Feeds a list view with one text row per Inventory entry, showing its info field. The adapter
 * works on the list it was given, not a copy, so that list must not be null and edits to it show
 * once notifyDataSetChanged is called.
 */
package com.lantelin.sc.serve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.Inventory;

import java.util.List;

/**
 * 库存查询结果: one row per car, showing its info text.
 */
public class InventoryQueryListViewAdapter extends BaseAdapter {
    private List<Inventory> list;
    private LayoutInflater mInflater;

    public InventoryQueryListViewAdapter(Context context, List<Inventory> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an entry's id changes whenever entries before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a missing convertView costs an inflate; a reused row keeps its layout and just
            // has its text overwritten.
            convertView = mInflater.inflate(R.layout.item_inventory_query, null);
        }
        TextView info = (TextView) convertView.findViewById(R.id.inventory_info_tv);
        info.setText(list.get(position).info);
        return convertView;
    }
}
