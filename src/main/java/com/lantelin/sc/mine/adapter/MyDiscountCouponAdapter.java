/*
 * Renders the user's coupons as list rows, showing logo, short description, the days left before
 * expiry or the days since it, and the number claimed. getView reuses recycled rows through the
 * ViewHolder stored in the view tag, so every field is set again on each call for the current Yhq.
 * refresh swaps the backing list and redraws.
 */
package com.lantelin.sc.mine.adapter;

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
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.vo.Yhq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyDiscountCouponAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Static, so every adapter instance shares one image cache.
	 */
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	
	private List<Yhq> list;
	private Context context;
	private LayoutInflater mInflater;

	public MyDiscountCouponAdapter(Context context,
			List<Yhq> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public void refresh(List<Yhq> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list has none to recycle; otherwise the holder saved in
		// the tag saves the findViewById lookups.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_yhq, null);
			holder.img_discount_coupon_m = (ImageView) convertView
					.findViewById(R.id.img_discount_coupon_m);
			holder.dc_shortdesc_m = (TextView) convertView.findViewById(R.id.dc_shortdesc_m);
			holder.dc_validdtend_m = (TextView) convertView.findViewById(R.id.dc_validdtend_m);
			holder.dc_numissued_m = (TextView) convertView.findViewById(R.id.dc_numissued_m);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String logoFilePath = list.get(position).logoFilePath;
		// Each branch sets visibility explicitly, because a recycled row may have hidden the image
		// for a previous coupon.
		if (!("".equals(logoFilePath)) && logoFilePath != null) {
			holder.img_discount_coupon_m.setVisibility(View.VISIBLE);
			BitmapUtil.display(context, holder.img_discount_coupon_m, logoFilePath);
			// When the cache lookup returns false, the drawable is cleared so the recycled
			// ImageView does not keep the earlier coupon's image.
			if (!IMAGE_CACHE.get(logoFilePath, holder.img_discount_coupon_m)) {
				holder.img_discount_coupon_m.setImageDrawable(null);
			}
		}else{
			holder.img_discount_coupon_m.setVisibility(View.GONE);
		}
		
		holder.dc_shortdesc_m.setText(list.get(position).shortDesc);
		
		// validDtEnd must match this date-time pattern. On ParseException the expiry text is left
		// as the recycled row last had it.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = "";
		try {
			Date date = new Date(System.currentTimeMillis());
			
			Date d = sdf.parse(list.get(position).validDtEnd);
			// A negative count means the end date is already past, so the arguments are swapped
			// for the elapsed count. Otherwise the days remaining are shown.
			if (DateUtil.daysBetween(date, d) < 0) {
				str = DateUtil.daysBetween(d, date) + "".replace("-", "");
				holder.dc_validdtend_m.setText("有效期已过" + str + "天");
			} else {
				holder.dc_validdtend_m.setText("有效期还剩"
						+ DateUtil.daysBetween(date, d) + "天");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// A null or empty numIssued shows 0 claimed instead of the text "null" or a blank.
		if(list.get(position).numIssued==null||"".equals(list.get(position).numIssued)){
			holder.dc_numissued_m.setText(" 已领" + "0" + "份");
		}else{
			holder.dc_numissued_m.setText(" 已领" + list.get(position).numIssued + "份");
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
		public TextView dc_catname_m;
		
		public ImageView img_discount_coupon_m;

		public TextView dc_shortdesc_m;
		public TextView dc_validdtend_m;
		public TextView dc_numissued_m;
	}
}
