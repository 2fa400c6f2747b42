/*
 * Feeds a list view with one text row per Policy, showing its str field. The adapter reads the
 * list it was given, not a copy, so the list must not be null and its changes show once
 * notifyDataSetChanged is called.
 */
package com.lantelin.sc.serve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.Policy;

import java.util.List;

/**
 * 迁入地联想列表: one row per suggested place (Policy.str).
 */
public class AccessSearchListViewAdapter extends BaseAdapter {
    private List<Policy> list;
    private LayoutInflater mInflater;

    public AccessSearchListViewAdapter(Context context, List<Policy> list) {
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
        // The position doubles as the id, so ids follow the row's place in the list and change
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list view offers no recycled row; a recycled row
            // keeps its layout and only gets its text replaced below.
            convertView = mInflater.inflate(R.layout.item_access_search, null);
        }
        TextView str = (TextView) convertView.findViewById(R.id.access_search_item_tv);
        str.setText(list.get(position).str);
        return convertView;
    }
}
