/*
 * Lists color names as tappable labels, with one shown on a green background and the rest on a
 * dark one. selectedPosition starts at 0, so the first color is highlighted before any tap. A tap
 * only reports listener.onClick(position, 3). The highlight moves only when the caller then passes
 * the chosen position to clearSelection, which stores it and redraws every row.
 */
package com.lantelin.sc.buycar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;

@SuppressLint("ViewHolder") 
public class BuyCarColorAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context context;
	private String[] colors;
	private ListItemCheckListener listener;
	/**
	 * A value outside 0 to colors.length-1 leaves no row highlighted.
	 */
	private int selectedPosition = 0 ;
	
	public BuyCarColorAdapter(Context context, String[] colors,ListItemCheckListener listener) {
		this.context = context;
		this.colors = colors;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return colors.length;
	}
	
	@Override
	public Object getItem(int position) {
		return colors[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		public TextView buycar_type_color;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View convertView1 = mInflater.inflate(R.layout.item_buycar_color, null);
		holder.buycar_type_color = (TextView) convertView1.findViewById(R.id.buycar_type_color);	
		
		holder.buycar_type_color.setText(colors[position]);

		if (selectedPosition == position) {
			holder.buycar_type_color.setBackgroundResource(R.drawable.order_green_bg);
		} else {
			holder.buycar_type_color.setBackgroundResource(R.drawable.order_black_bg_car);
		}
		
		holder.buycar_type_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final, so each label's listener keeps its own row index.
				listener.onClick(position,3);
			}
		});
		
		convertView1.setTag(holder);
		
		return convertView1;
	}
	
	public void clearSelection(int position) {
		selectedPosition = position;
		notifyDataSetChanged(); 
	}
	
}
