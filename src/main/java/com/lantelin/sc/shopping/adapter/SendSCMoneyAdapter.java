/*
 * Lists SCMoney entries by their longName in the item_sendmoney_mode row layout, with row views
 * reused through a ViewHolder kept in the view's tag. refresh replaces the backing list and
 * notifies the attached view, which then calls getCount and getView again. The listener passed to
 * the constructor is stored, but none of the shown methods calls it.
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
import com.lantelin.sc.vo.SCMoney;

import java.util.List;

public class SendSCMoneyAdapter extends BaseAdapter {
	private Context context;
	private List<SCMoney> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;

	public SendSCMoneyAdapter(Context context, List<SCMoney>list, ListItemCheckListener listener) {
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
	public void refresh(List<SCMoney> list){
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
				convertView = mInflater.inflate(R.layout.item_sendmoney_mode, null);
				holder.pop_sendmoney_mode_tv = (TextView)convertView.findViewById(R.id.pop_sendmoney_mode_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
		 
			// Only the text is rebound, so a reused row shows this position's name.
			holder.pop_sendmoney_mode_tv.setText(list.get(position).longName);
		return convertView;
	}

	public static class ViewHolder {
		public TextView pop_sendmoney_mode_tv;
	}
 
}
