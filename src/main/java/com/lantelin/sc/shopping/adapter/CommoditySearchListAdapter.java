/*
 * Renders product search results in a grid or a list layout, chosen by styleIndex: 0 gives the
 * grid and any other value gives the list. getView inflates a new row from the matching layout on
 * every call and fills only the holder fields that belong to that layout. The ViewHolder declares
 * both field sets, and the unused set stays null. Each time a row past index 5 is built, the
 * listener is called with code 1 before the row is filled. refresh replaces the data and redraws,
 * and a change to the public styleIndex applies from the next getView call.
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

public class CommoditySearchListAdapter extends BaseAdapter {

	/** 上下文 **/
	private Context context;
	private LayoutInflater mInflater;
	/** 数据源 **/
	private List<Commodity> list;
	/** 风格的类型 0:网格 1:列表 **/
	public int styleIndex;
	/** 监听器 **/
	private ListItemCheckListener listener;

	/** IMAGE_CACHE **/
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 * @param styleIndex
	 */
	public CommoditySearchListAdapter(Context context, List<Commodity> list,
			int styleIndex, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.styleIndex = styleIndex;
		this.listener = listener;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 商品样式对象 **/
		ViewHolder holder = new ViewHolder();
		// Because rows are never reused, a change to styleIndex cannot meet a row inflated from
		// the other layout.
		if (styleIndex == 0) {
			convertView = mInflater.inflate(
					R.layout.item_commodity_search_gridview, null);
			holder.item_csearch_img_gv = (ImageView) convertView
					.findViewById(R.id.item_csearch_img_gv);
			holder.item_csearch_name_tv_gv = (TextView) convertView
					.findViewById(R.id.item_csearch_name_tv_gv);
			holder.item_csearch_price_tv_gv = (TextView) convertView
					.findViewById(R.id.item_csearch_price_tv_gv);
			holder.item_csearch_log_tv_gv = (TextView) convertView
					.findViewById(R.id.item_csearch_log_tv_gv);
			holder.item_csearch_inventory_tv_gv = (TextView) convertView
					.findViewById(R.id.item_csearch_inventory_tv_gv);
		} else {
			convertView = mInflater.inflate(
					R.layout.item_commodity_search_listview, null);
			holder.item_csearch_img = (ImageView) convertView
					.findViewById(R.id.item_csearch_img);
			holder.item_csearch_name_tv = (TextView) convertView
					.findViewById(R.id.item_csearch_name_tv);
			holder.item_csearch_price_tv = (TextView) convertView
					.findViewById(R.id.item_csearch_price_tv);
			holder.item_csearch_log_tv = (TextView) convertView
					.findViewById(R.id.item_csearch_log_tv);
			holder.item_csearch_inventory = (TextView) convertView
					.findViewById(R.id.item_csearch_inventory);
		}
		convertView.setTag(holder);
		// The call fires from position 6, the seventh row, onward, and again each time such a row
		// is rebuilt, for example when the user scrolls back to it.
		if (position > 5) {
			listener.onClick(position, 1);
		}
		if (styleIndex == 0) {
			holder.item_csearch_name_tv_gv.setText(list.get(position).productName);
			// The fraction is truncated, so "15.5" shows as "2SC币   15". Non-numeric text throws.
			int price = (int)Double.parseDouble(list.get(position).salePrice);
			holder.item_csearch_price_tv_gv.setText("2SC币   " + price);
			if (list.get(position).picture != null
					&& !"".equals(list.get(position).picture)) {
				// Only the first comma-separated picture path is displayed.
				String[] picPath = list.get(position).picture.split(",");
				if (picPath.length > 0) {
					BitmapUtil.display(context, holder.item_csearch_img_gv,
							picPath[0]);
				}
			}
			// Only deliveryFlag "1" shows 包邮. Every other value, null included, shows 不包邮.
			if ("1".equals(list.get(position).deliveryFlag)) {
				holder.item_csearch_log_tv_gv.setText("包邮");
			} else {
				holder.item_csearch_log_tv_gv.setText("不包邮");
			}
			// Sales are shown before stock.
			holder.item_csearch_inventory_tv_gv.setText("销量/库存："+list.get(position).saleNumber+"/"+list.get(position).remainNumber);
		} else {
			// The list branch repeats the grid logic on the list layout's own fields.
			holder.item_csearch_name_tv.setText(list.get(position).productName);
			int price = (int)Double.parseDouble(list.get(position).salePrice);
			holder.item_csearch_price_tv.setText("2SC币   " + price);
			if (list.get(position).picture != null
					&& !"".equals(list.get(position).picture)) {
				String[] picPath = list.get(position).picture.split(",");
				if (picPath.length > 0) {
					BitmapUtil.display(context, holder.item_csearch_img,
							picPath[0]);
				}
			}
			if ("1".equals(list.get(position).deliveryFlag)) {
				holder.item_csearch_log_tv.setText("包邮");
			} else {
				holder.item_csearch_log_tv.setText("不包邮");
			}
			holder.item_csearch_inventory.setText("销量/库存："+list.get(position).saleNumber+"/"+list.get(position).remainNumber);
		}
		return convertView;
	}

	public static class ViewHolder {
		/** 商品名称 **/
		public TextView item_csearch_name_tv_gv;
		/** 商品价格 **/
		public TextView item_csearch_price_tv_gv;
		/** 是否包邮 **/
		public TextView item_csearch_log_tv_gv;
		/** 商品图片 **/
		public ImageView item_csearch_img_gv;
		/** 销量/库存 **/
		public TextView item_csearch_inventory_tv_gv;

		/** 商品名称 **/
		public TextView item_csearch_name_tv;
		/** 商品价格 **/
		public TextView item_csearch_price_tv;
		/** 是否包邮 **/
		public TextView item_csearch_log_tv;
		/** 商品图片 **/
		public ImageView item_csearch_img;
		/** 库存 **/
		public TextView item_csearch_inventory;

	}
}
