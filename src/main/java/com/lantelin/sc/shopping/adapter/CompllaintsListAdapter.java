/*
 * Lists a user's complaints with product image, name, order code, complaint time, price, a status
 * label and an optional panel for the merchant's result. getView inflates a row only when none is
 * recycled, keeps its views in a ViewHolder stored as the row tag, and rewrites every field on
 * each call. Because of this, a recycled row shows only the current complaint's data. Status codes
 * and the result text decide the label and whether the panel shows.
 */
package com.lantelin.sc.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Complainant;

import java.util.List;

public class CompllaintsListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 **/
	private Context context;
	/**
	 * 数据源
	 **/
	private List<Complainant> list;
	private LayoutInflater mInflater;
	/** 监听器 **/
	private ListItemCheckListener listener;
	/** IMAGE_CACHE **/
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

	/**
	 * 构造函数
	 */
	public CompllaintsListAdapter(Context context, List<Complainant> list,
			ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.mInflater = LayoutInflater.from(this.context);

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

	/**
	 * The annotation silences the lint warning for inflating the row with a null parent below.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_compllaints, null);
			holder.item_com_img = (ImageView) convertView
					.findViewById(R.id.item_com_img);
			holder.item_com_name = (TextView) convertView
					.findViewById(R.id.item_com_name);
			holder.item_com_num = (TextView) convertView
					.findViewById(R.id.item_com_num);
			holder.item_com_dt = (TextView) convertView
					.findViewById(R.id.item_com_dt);
			holder.item_com_type = (TextView) convertView
					.findViewById(R.id.item_com_type);
			holder.item_com_price = (TextView) convertView
					.findViewById(R.id.item_com_price);
			holder.item_com_result = (TextView) convertView
					.findViewById(R.id.item_com_result);
			holder.item_com_result_rela = (RelativeLayout) convertView
					.findViewById(R.id.item_com_result_rela);
			convertView.setTag(holder);
		} else {
			// A recycled row returns the holder that was tagged on it when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		/** 商品特征图 **/
		BitmapUtil.display(context, holder.item_com_img,
				list.get(position).pictureUrl);
		/** 商品名称 **/
		holder.item_com_name.setText(list.get(position).productName);
		/** 订单编号 **/
		holder.item_com_num.setText("订单号：" + list.get(position).orderCode);
		/** 投诉时间 **/
		holder.item_com_dt.setText("投诉时间：" + list.get(position).createDt);
		/** 商品价格 **/
		int price = (int) Double.parseDouble(list.get(position).salePrice);
		holder.item_com_price.setText(price + " 2SC币");
		/** 有商家处理结果时显示处理结果 **/
		if ("".equals(list.get(position).comResult)
				|| list.get(position).comResult == null) {
			holder.item_com_result_rela.setVisibility(View.GONE);
		} else {
			holder.item_com_result.setText("商家处理结果：" + list.get(position).comResult);
			holder.item_com_result_rela.setVisibility(View.VISIBLE);
		}

		/** 投诉状态 **/
		if ("0".equals(list.get(position).status)) {
			holder.item_com_type.setText("发起投诉");
		} else if ("1".equals(list.get(position).status)) {
			holder.item_com_type.setText("接受");
		} else if ("2".equals(list.get(position).status)) {
			holder.item_com_type.setText("商家已处理");
		} else {
			holder.item_com_type.setText("不接受");
		}

		return convertView;
	}

	/**
	 * The fields are package-private and are set only by getView when a row is first inflated.
	 */
	public static class ViewHolder {
		/** 特征图片 **/
		ImageView item_com_img;
		/** 商品名称 **/
		TextView item_com_name;
		/** 订单编号 **/
		TextView item_com_num;
		/** 投诉时间 **/
		TextView item_com_dt;
		/** 投诉状态 **/
		TextView item_com_type;
		/** 商品价格 **/
		TextView item_com_price;
		/** 商家处理结果 **/
		TextView item_com_result;
		/** 商家处理结果栏 **/
		RelativeLayout item_com_result_rela;
	}
}
