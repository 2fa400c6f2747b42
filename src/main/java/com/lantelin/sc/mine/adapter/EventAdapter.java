/*
 * Binds a list of Yhq coupons to item_my_yhq rows, reusing inflated rows through a ViewHolder kept
 * as each view's tag. The list is held by reference, so whoever owns it changes it and then
 * notifies the adapter; positions double as item ids.
 */
package com.lantelin.sc.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.vo.Yhq;

import java.util.List;

/**
 * 已关注活动列表Adapter: logo, short description, end date and issued count of each followed coupon.
 */
public class EventAdapter extends BaseAdapter {

	private List<Yhq> list;
	private Context context;
	private LayoutInflater mInflater;

	public EventAdapter(Context context, List<Yhq> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_yhq, null);
			holder.img_discount_coupon_m = (ImageView) convertView.findViewById(R.id.img_discount_coupon_m);
			holder.dc_shortdesc_m = (TextView) convertView.findViewById(R.id.dc_shortdesc_m);
			holder.dc_validdtend_m = (TextView) convertView.findViewById(R.id.dc_validdtend_m);
			holder.dc_numissued_m = (TextView) convertView.findViewById(R.id.dc_numissued_m);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Yhq yhq = list.get(position);
		// Both branches set visibility, so a recycled row that hid its logo shows it again when
		// the next coupon has one.
		if (yhq.logoFilePath != null && !"".equals(yhq.logoFilePath)) {
			holder.img_discount_coupon_m.setVisibility(View.VISIBLE);
			BitmapUtil.display(context, holder.img_discount_coupon_m, yhq.logoFilePath);
		} else {
			holder.img_discount_coupon_m.setVisibility(View.GONE);
		}
		holder.dc_shortdesc_m.setText(yhq.shortDesc);
		holder.dc_validdtend_m.setText("有效期至" + yhq.validDtEnd);
		// A null numIssued shows as 0: "12" gives " 已领12份" and null gives " 已领0份".
		holder.dc_numissued_m.setText(" 已领" + (yhq.numIssued == null ? "0" : yhq.numIssued) + "份");
		return convertView;
	}

	public static class ViewHolder {
		public ImageView img_discount_coupon_m;
		public TextView dc_shortdesc_m;
		public TextView dc_validdtend_m;
		public TextView dc_numissued_m;
	}
}
