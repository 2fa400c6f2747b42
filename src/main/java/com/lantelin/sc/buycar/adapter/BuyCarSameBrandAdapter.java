/*
 * Lists BuyCar entries as rows that show the first image, the model, the start of register_time
 * marked 初登, the params17 text or a placeholder, and a ￥ price. Each getView call builds a new row
 * from the layout and fills it from list at that position. refresh replaces the list and triggers
 * a redraw, and rows get no click handling here.
 */
package com.lantelin.sc.buycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.BuyCar;

import java.util.List;

public class BuyCarSameBrandAdapter extends BaseAdapter {
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private Context context;
	private List<BuyCar> list;
	private LayoutInflater mInflater;
	public String activity;

	/**
	 * Keeps the caller's list itself; getCount and getView read it on each call.
	 */
	public BuyCarSameBrandAdapter(Context context, List<BuyCar> activitys) {
		this.context = context;
		this.list = activitys;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return this.list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void refresh(List<BuyCar> activitys) {
		this.list = activitys;
		notifyDataSetChanged();
	}

	/**
	 * Inflates a new row on every call without reusing convertView, so the holder stored as the
	 * tag is never read back.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyCarSameBrandAdapter.ViewHolder holder = new BuyCarSameBrandAdapter.ViewHolder();
		convertView = this.mInflater.inflate(R.layout.item_buycar_brand_listview, null);

		holder.item_buycar_img = (ImageView) convertView.findViewById(R.id.item_buycar_img);
		holder.item_buycar_name_tv = (TextView) convertView.findViewById(R.id.item_buycar_name_tv);
		holder.item_buycar_introduce_tv = (TextView) convertView.findViewById(R.id.item_buycar_introduce_tv);
		holder.item_buycar_price_tv = (TextView) convertView.findViewById(R.id.item_buycar_price_tv);
		holder.item_buycar_dt_tv = (TextView) convertView.findViewById(R.id.item_buycar_dt_tv);
		holder.presell_price_lin = (LinearLayout) convertView.findViewById(R.id.presell_price_lin);
		holder.item_buycar_preselltv = (TextView) convertView.findViewById(R.id.item_buycar_preselltv);
		convertView.setTag(holder);
		// An empty mainImage fails the first test and a null one fails the second, so the image is
		// skipped in both cases; only the first comma-separated URL is loaded.
		if (!"".equals(((BuyCar) this.list.get(position)).mainImage)
				&& ((BuyCar) this.list.get(position)).mainImage != null) {
			String[] imageUrl = ((BuyCar) this.list.get(position)).mainImage.split(",");
			if (imageUrl.length > 0) {
				
				 BitmapUtil.display(context, holder.item_buycar_img, imageUrl[0]);
			}
		}
		holder.item_buycar_name_tv.setText(((BuyCar) this.list.get(position)).model);
		// register_time must be non-null and at least 11 characters long, or substring throws.
		// Only its first 11 characters are shown, followed by 初登.
		String rigi = ((BuyCar) this.list.get(position)).register_time.substring(0, 11);
		holder.item_buycar_dt_tv.setText(rigi + " 初登");
		// Only an empty params17 gets the placeholder; a null value goes through string
		// concatenation and appears as "  |  null".
		if ("".equals(((BuyCar) this.list.get(position)).params17)) {
			holder.item_buycar_introduce_tv.setText("  |  未填里程");
		} else {
			holder.item_buycar_introduce_tv.setText("  |  " + ((BuyCar) this.list.get(position)).params17);
		}
		// The price is parsed as a double and cast to int, which drops the fraction, so "125000.9"
		// becomes 125000 before StringUtil.conversion formats it with the argument 2. A null or
		// non-numeric presell_price throws.
		int tmp = (int) Double.parseDouble(((BuyCar) this.list.get(position)).presell_price);
		holder.item_buycar_price_tv.setText("￥" + StringUtil.conversion(tmp, Integer.valueOf(2)));

		return convertView;
	}

	public static class ViewHolder {
		public ImageView buycar_img_gv;
		public ImageView item_buycar_img;
		public TextView item_buycar_dt_tv;
		public TextView item_buycar_introduce_tv;
		public TextView item_buycar_name_tv;
		public TextView item_buycar_price_tv;
		public TextView item_buycar_dt_tv_gv;
		public TextView item_buycar_name_tv_gv;
		public TextView item_buycar_price_tv_gv;
		public LinearLayout presell_price_lin;
		public TextView item_buycar_preselltv;
	}

}
