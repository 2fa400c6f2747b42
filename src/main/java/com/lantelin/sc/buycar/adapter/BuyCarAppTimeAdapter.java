/*
 * Shows each BuyCarAppointment as one text line: the part of date after the first "_", then four
 * spaces and showInfo. The date must contain a "_". For example, "x_10:00" shows "10:00" followed
 * by the info, and a date with no "_" fails with an index error. A new row is inflated on every
 * getView call. refresh swaps in a new list reference and redraws.
 */
package com.lantelin.sc.buycar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.BuyCarAppointment;

import java.util.List;

public class BuyCarAppTimeAdapter extends BaseAdapter{
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private LayoutInflater mInflater;
	private Context context;
	private List<BuyCarAppointment> list;
	private ListItemCheckListener listener;
	
	public BuyCarAppTimeAdapter(Context context, List<BuyCarAppointment> list, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	public void refresh(List<BuyCarAppointment> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		public TextView item_buycar_apptime_tv;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View convertView1 = mInflater.inflate(R.layout.item_buycar_appptime, null);
		holder.item_buycar_apptime_tv = (TextView) convertView1.findViewById(R.id.item_buycar_apptime_tv);
		convertView1.setTag(holder);

		String showDate = list.get(position).date;
		// Only index 1 is used, so for "a_b_c" the text after the second underscore is dropped.
		String[] split = showDate.split("_");
		holder.item_buycar_apptime_tv.setText(split[1]+"    "+list.get(position).showInfo);
		
		return convertView1;
	}
	
}
