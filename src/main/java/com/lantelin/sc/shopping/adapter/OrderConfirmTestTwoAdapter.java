/*
 * Renders each Commodity of one order group as a row showing the first image URL, the name, the
 * unit price truncated to an integer, and the quantity. OrderConfirmAdapter creates it with one
 * group's list for its nested ListView, and the constructor takes no listener.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class OrderConfirmTestTwoAdapter extends BaseAdapter{
	
	private Context context;
	private List<Commodity> list;
	private LayoutInflater mInflater;
	
	private ListItemCheckListener listener;
	
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	
	public OrderConfirmTestTwoAdapter(Context context, List<Commodity> buycommodity) {
		this.context = context;
		this.list = buycommodity;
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

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holds the views of one inflated item_order_confirm_two row so that findViewById runs once
	 * per row.
	 */
	public static class ViewHolder {
		ImageView item_confirm_img; // 商品头像
		TextView item_confirm_name_tv; // 商品名称
		TextView item_confirm_price_tv; // 单价
		TextView item_confirm_num_tv; // 数量
		
		TextView item_order_confirm_area_log;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_confirm_two, null);
			holder.item_confirm_img = (ImageView) convertView.findViewById(R.id.item_confirm_img); // 商品头像
			holder.item_confirm_name_tv = (TextView) convertView.findViewById(R.id.item_confirm_name_tv); // 商品名称
			holder.item_confirm_price_tv = (TextView) convertView.findViewById(R.id.item_confirm_price_tv); // 单价
			holder.item_confirm_num_tv = (TextView) convertView.findViewById(R.id.item_confirm_num_tv); // 数量
			
			holder.item_order_confirm_area_log = (TextView) convertView.findViewById(R.id.item_order_confirm_area_log);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		

		if(!"".equals(list.get(position).pictureUrl) && list.get(position).pictureUrl != null){
			// pictureUrl can hold several comma-separated URLs and only the first is displayed,
			// e.g. "a.jpg,b.jpg" shows "a.jpg".
			String[] imgurl = list.get(position).pictureUrl.split(",");
			// The length check matters: "," split on commas gives an empty array, because trailing
			// empty strings are dropped.
			if(imgurl.length > 0){
				BitmapUtil.display(context, holder.item_confirm_img, imgurl[0]);

			}
		}
		
		holder.item_confirm_name_tv.setText(list.get(position).productName);
		
		// Parsed as a double and truncated toward zero, e.g. "9.80" shows as 9.
		int price = (int) (Double.parseDouble(list.get(position).unitPrice));  // 价格
		holder.item_confirm_price_tv.setText(price + "");
		
		// number is a String, so this calls setText(CharSequence) and shows the text as given.
		holder.item_confirm_num_tv.setText(list.get(position).number);

		// 计算总金额 dprice
		double dprice = Double.parseDouble(list.get(position).unitPrice) *
				Double.parseDouble(list.get(position).number);
		
		return convertView;
	}

}
