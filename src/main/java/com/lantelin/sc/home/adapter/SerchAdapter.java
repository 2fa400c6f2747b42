/*
 * Binds Yhq search results to rows built from item_discount_coupon, reusing a recycled row through
 * the ViewHolder in its tag. Each row shows the logo from logoFilePath through BitmapUtil and the
 * shared IMAGE_CACHE, plus the short description. It also shows a count of days left or past,
 * taken from DateUtil.daysBetween between the current time and the parsed validDtEnd, and the
 * numIssued count.
 */
package com.lantelin.sc.home.adapter;

import android.annotation.SuppressLint;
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

/**
 * 类描述：搜索结果列表适配器
 * */
public class SerchAdapter extends BaseAdapter {

	private Context context;
	private List<Yhq> list;
	private LayoutInflater mInflater;

	/** 初始化缓存 */
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache(); 

	/**
	 * 构造方法
	 */
	public SerchAdapter(Context context, List<Yhq> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Takes the given list by reference and redraws.
	 */
	public void refresh(List<Yhq> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_discount_coupon, null);
			holder.img_discount_coupon = (ImageView) view.findViewById(R.id.img_discount_coupon);
			holder.dc_shortdesc = (TextView) view.findViewById(R.id.dc_shortdesc);
			holder.dc_validdtend = (TextView) view.findViewById(R.id.dc_validdtend);
			holder.dc_numissued = (TextView) view.findViewById(R.id.dc_numissued);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		String logo = list.get(position).logoFilePath;
		// Rows without a logo hide the image view entirely, and a row with one sets it visible
		// again, since a recycled row may arrive hidden.
		if (!"".equals(logo) && logo != null) { // 判断logo不为空
			holder.img_discount_coupon.setVisibility(View.VISIBLE);
			BitmapUtil.display(context, holder.img_discount_coupon, logo);
			// When the cache reports no entry for this logo, the image is cleared so no picture
			// from another coupon stays on the row.
			if (!IMAGE_CACHE.get(logo, holder.img_discount_coupon)) {
				holder.img_discount_coupon.setImageDrawable(null);
			}
		} else {
			holder.img_discount_coupon.setVisibility(View.GONE);
		}
		holder.dc_shortdesc.setText(list.get(position).shortDesc);

		// validDtEnd must match year-month-day hours:minutes:seconds, or parse throws
		// ParseException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dateNow = new Date(System.currentTimeMillis());
			Date dateFuture = sdf.parse(list.get(position).validDtEnd);
			// A negative count takes the expired branch. There the count is computed again with
			// the dates swapped and any minus sign is stripped, so a swapped result of 3 or -3
			// both display as 3 days past.
			if (DateUtil.daysBetween(dateNow, dateFuture) < 0) {
				String dayIntervalStr = DateUtil.daysBetween(dateFuture,
						dateNow) + "";
				dayIntervalStr = dayIntervalStr.replace("-", "");
				holder.dc_validdtend.setText("有效期已过" + dayIntervalStr + "天");
			} else {
				holder.dc_validdtend.setText("有效期还剩"
						+ DateUtil.daysBetween(dateNow, dateFuture) + "天");
			}
		} catch (ParseException e1) {
			// On a parse failure the trace is printed and the day label keeps the text the row
			// already had.
			e1.printStackTrace();
		}
		// A null or empty count shows as zero taken.
		if (list.get(position).numIssued != null
				&& !"".equals(list.get(position).numIssued)) {
			holder.dc_numissued.setText(" 已领" + list.get(position).numIssued + "份");
		} else {
			holder.dc_numissued.setText(" 已领0份");
		}
		return view;
	}

	/**
	 * 类描述：ViewHolder绑定control布局<br/>
	 * */
	public static class ViewHolder {
		public TextView dc_catname;		//折扣类型
		public TextView dc_shortdesc;	//折扣详情
		public TextView dc_validdtend;	//有效期截至时间
		public ImageView img_discount_coupon;//Logo
		public TextView dc_numissued;	//领取次数
	}

}
