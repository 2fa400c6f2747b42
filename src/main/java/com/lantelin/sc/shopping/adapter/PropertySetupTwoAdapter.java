/*
 * Turns one property's comma-separated value string into grid cells, each a TextView showing one
 * value. The constructor fills the value list and a parallel idList that repeats the property id
 * once per value, so idList.get(i) pairs with list.get(i). getView reuses cells through a
 * ViewHolder kept in the view tag.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 设置商品属性Adapter
 */
public class PropertySetupTwoAdapter extends BaseAdapter implements View.OnClickListener  {
	private Context context;
	private List<String> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	private String id;
	private List<String> idList = new ArrayList<String>();
	private String propertyStr;
	private String pId = "";
	private String pValue = "";
	public PropertySetupTwoAdapter(Context context,String propertyValue,String id, String propertyStr, ListItemCheckListener listener) {
		this.context = context;
		//属性值，以逗号分隔
		String[] s = propertyValue.split(",");
		List<String> strList = new ArrayList<String>();
		for(int i = 0; i < s.length; i ++){
			strList.add(s[i]);
			// Adding one id per value keeps idList exactly as long as the value list.
			idList.add(id);
		}
		this.list = strList;
		this.id = id;
		this.propertyStr = propertyStr;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {return list.size();}

	public Object getItem(int position) {return list.get(position);}

	public long getItemId(int position) {return position;}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_property_setup_two, null);
			holder.item_property_two_cb = (TextView)convertView.findViewById(R.id.item_property_two_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Only the text is rebound, so a recycled cell always shows this position's value.
		holder.item_property_two_cb.setText(list.get(position));
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_property_two_cb;

	}

	@Override
	public void onClick(View v) {
		int mPosition = (Integer) v.getTag();
	}
}
