/*
 * Lists Users entries by their longName, one TextView per row, with the row views reused through a
 * ViewHolder kept in the view's tag. refresh replaces the backing list and notifies the attached
 * view, which then calls getCount and getView again. The listener passed to the constructor is
 * stored, but none of the shown methods calls it.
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
import com.lantelin.sc.vo.Users;

import java.util.List;

public class SearchPriceAdapter extends BaseAdapter {
	private Context context;
	private List<Users> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;

	public SearchPriceAdapter(Context context, List<Users> list, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The passed list replaces the old one by reference; notifyDataSetChanged is what makes the
	 * view redraw with the new count and rows.
	 */
	public void refresh(List<Users> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
 
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_search_price, null);
				holder.item_search_price_tv = (TextView)convertView.findViewById(R.id.item_search_price_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
		 
			// Only the text is rebound, so a reused row shows this position's name.
			holder.item_search_price_tv.setText(list.get(position).longName);
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_search_price_tv;
	}
 
}
