/*
 * Shows a plain list of strings, one text row each. The list is held by reference, so the caller
 * adds values to it and calls notifyDataSetChanged to show them.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;

import java.util.List;

/**
 * 规格小类列表: one row per value entered on PorpertySetupAddActivity, in entry order. The rows
 * take no action, so the listener is not called.
 */
public class PropertySetupAddAdapter extends BaseAdapter {
	private List<String> list;
	private LayoutInflater mInflater;

	public PropertySetupAddAdapter(Context context, List<String> list, ListItemCheckListener listener) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {return list.size();}

	public Object getItem(int position) {return list.get(position);}

	/**
	 * The row id is the position, so ids shift when a value is removed from the middle.
	 */
	public long getItemId(int position) {return position;}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused and only their text is reset; inflating with a null parent
		// means the root's layout params from the row layout are not applied.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_property_setup_add, null);
		}
		((TextView) convertView.findViewById(R.id.item_property_setup_add_tv)).setText(list.get(position));
		return convertView;
	}
}
