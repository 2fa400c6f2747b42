/*
 * Lists a merchant's products with image, name, price, stock and sales, a listing-state icon and
 * one single-choice radio button per row. getView inflates a new row on every call and attaches
 * click handlers that call the ListItemCheckListener with code 1 for the product area and code 2
 * for the radio button. Radio state is kept in the states map, keyed by position string. A radio
 * click clears every entry, records the clicked row and redraws, so only that row shows checked.
 * refresh swaps the list and redraws but does not touch states, so a checked index stays checked
 * against the new list.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.util.HashMap;
import java.util.List;

public class CommodityManagementAdapter extends BaseAdapter implements
		View.OnClickListener {

	/** 上下文 **/
	private Context context;
	private LayoutInflater mInflater;
	/** 数据源 **/
	private List<Commodity> list;
	/** 监听事件 **/
	private ListItemCheckListener listener;
	/**
	 * Maps a position string to its checked flag, and a missing key means unchecked. Entries are
	 * set to false but never removed.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	/**
	 * 构造函数
	 * @param context
	 * @param list
	 */
	public CommodityManagementAdapter(Context context, List<Commodity> list,ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener=listener;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	public void refresh(List<Commodity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		/** 商品样式对象 **/
		ViewHolder holder = new ViewHolder();
		// convertView is ignored and a fresh row is inflated on every call. The holder set as its
		// tag is therefore never read back in this class.
		convertView = mInflater
				.inflate(R.layout.item_commodity_management, null);
		holder.item_cm_img = (ImageView) convertView
				.findViewById(R.id.item_cm_img);
		holder.item_cm_name = (TextView) convertView
				.findViewById(R.id.item_cm_name);
		holder.item_cm_price = (TextView) convertView
				.findViewById(R.id.item_cm_price);
		holder.management_img = (ImageView) convertView
				.findViewById(R.id.management_img);
		holder.item_commodity_lin=(LinearLayout) convertView
				.findViewById(R.id.item_commodity_lin);
		holder.item_cm_inventory=(TextView) convertView
				.findViewById(R.id.item_cm_inventory);
		convertView.setTag(holder);
		/** 商品上下架图片 **/
		if("0".equals(list.get(position).productFlag)){
			holder.management_img.setBackgroundResource(R.drawable.s_down);
		}else if("2".equals(list.get(position).productFlag)){
			holder.management_img.setBackgroundResource(R.drawable.s_d);
		}else {
			holder.management_img.setBackgroundResource(R.drawable.s_up);
		}
		
		// rb and holder.item_cm_rb are the same view. The click handler captures rb so that it
		// reads the checked state at click time.
		final RadioButton rb = (RadioButton) convertView
				.findViewById(R.id.item_cm_rb);
		holder.item_cm_rb = (RadioButton) convertView
				.findViewById(R.id.item_cm_rb);
	
		holder.item_cm_rb.setOnClickListener(new View.OnClickListener() {
			/**
			 * 选择器事件
			 */
			@Override
			public void onClick(View v) {
				// All flags are cleared before the listener runs and before the new state is
				// stored, so no earlier row stays checked after the redraw.
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				listener.onClick(position, 2);
				// A RadioButton stays checked when clicked, so this records true for the clicked
				// row.
				states.put(String.valueOf(position), rb.isChecked());
				
				CommodityManagementAdapter.this.notifyDataSetChanged();
			}
		});
		boolean res = false;
		// A missing or false entry shows unchecked. Storing false here creates the key, so the
		// reset loop in the click handler will cover this row.
		if (states.get(String.valueOf(position)) == null
				|| states.get(String.valueOf(position)) == false) {
			res = false;
			states.put(String.valueOf(position), false);
		} else
			res = true;

		holder.item_cm_rb.setChecked(res);
		/** 商品栏 **/
		holder.item_commodity_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(position, 1);
				
			}
		});
		/** 商品名称 **/
		holder.item_cm_name.setText(list.get(position).productName);
		/** 商品库存 **/
		holder.item_cm_inventory.setText("库存/销量："+list.get(position).remainNumber+"/"+list.get(position).saleNumber);
		/** 商品价格 **/
		int price =(int)Double.parseDouble(list.get(position).salePrice);  
		holder.item_cm_price.setText(price+"");
		/**  商品图片**/
		if (list.get(position).picture != null
				&& !"".equals(list.get(position).picture)) {
			// Only the first path of a comma-separated list is shown, so "a.jpg,b.jpg" displays
			// a.jpg. With no picture, the freshly inflated image view is left as it is.
			String[] picPath = list.get(position).picture.split(",");
			if (picPath.length > 0) {
				BitmapUtil.display(context, holder.item_cm_img, picPath[0]);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {

		int position = (Integer) v.getTag();
		switch (v.getId()) {

		}
	}

	public static class ViewHolder {
		public RadioButton item_cm_rb;
		/** 商品名称 **/
		public TextView item_cm_name;
		/** 商品价格 **/
		public TextView item_cm_price;
		/** 商品图片 **/
		public ImageView item_cm_img;
		/* 商品管理图片 **/
		public ImageView management_img;
		/** 商品详情部分 **/
		public LinearLayout item_commodity_lin;
		
		/** 商品库存 **/
		public TextView item_cm_inventory;

	}
}
