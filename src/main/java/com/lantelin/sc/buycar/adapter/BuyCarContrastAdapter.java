/*
 * Shows a list of BuyCar entries as rows with the first image and the model text. Taps on a row's
 * image or its remove icon become ListItemCheckListener callbacks that carry the row position and
 * an action code. getView tags both clickable views with their position and sends their clicks to
 * this adapter's onClick, which reads the tag back and calls the listener. refresh swaps in a new
 * list and asks the attached view to redraw.
 */
package com.lantelin.sc.buycar.adapter;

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
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.BuyCar;

import java.util.List;

public class BuyCarContrastAdapter extends BaseAdapter implements View.OnClickListener {
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private Context context;
	private List<BuyCar> listContrast;
	private ListItemCheckListener listener;
	private LayoutInflater mInflater;

	public BuyCarContrastAdapter(Context context, List<BuyCar> list, ListItemCheckListener listener) {
		this.context = context;
		this.listContrast = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return this.listContrast.size();
	}

	public Object getItem(int position) {
		return this.listContrast.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the caller's list itself, not a copy, then notifies the view so getCount and getView
	 * read the new entries.
	 */
	public void refresh(List<BuyCar> list) {
		this.listContrast = list;
		notifyDataSetChanged();
	}

	/**
	 * A fresh row is inflated on every call and the passed convertView is not reused, which is
	 * what this lint suppression covers; the holder set as the tag is not read back here.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		BuyCarContrastAdapter.ViewHolder holder = new BuyCarContrastAdapter.ViewHolder();
		convertView = this.mInflater.inflate(R.layout.item_buycar_contrast, null);
		holder.buycar_contrast_iv1 = (ImageView) convertView.findViewById(R.id.buycar_contrast_iv1);
		holder.buycar_contrast_tv1 = (TextView) convertView.findViewById(R.id.buycar_contrast_tv1);
		// onClick casts this position tag back to Integer, so each clickable view must carry it
		// before the listener is attached.
		holder.buycar_contrast_iv1.setTag(position);
		holder.buycar_contrast_iv1.setOnClickListener(this);
		holder.buycar_contrast_remore = (ImageView) convertView.findViewById(R.id.buycar_contrast_remore);
		holder.buycar_contrast_remore.setTag(position);
		holder.buycar_contrast_remore.setOnClickListener(this);
		convertView.setTag(holder);
		// A null mainImage passes the empty-string test but fails the null test, so in both the
		// null and the empty case the image is skipped and no method is called on null.
		if (!"".equals(((BuyCar) this.listContrast.get(position)).mainImage)
				&& ((BuyCar) this.listContrast.get(position)).mainImage != null) {
			String[] imageUrl = ((BuyCar) this.listContrast.get(position)).mainImage.split(",");
			// Only the first comma-separated entry is shown; a value of only commas, such as ",",
			// splits to an empty array of length 0, so nothing is loaded.
			if (imageUrl.length > 0) {
				
				 BitmapUtil.display(context, holder.buycar_contrast_iv1, imageUrl[0]);
			}
		}
		holder.buycar_contrast_tv1.setText(((BuyCar) this.listContrast.get(position)).model);
		return convertView;
	}

	public static class ViewHolder {
		public ImageView buycar_contrast_iv1;
		public TextView buycar_contrast_tv1;
		public ImageView buycar_contrast_remore;
	}

	/**
	 * Reads back the position that getView stored in the tapped view's tag.
	 */
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		// Image taps report action code 1 and remove taps report 2.
		case R.id.buycar_contrast_iv1:
			listener.onClick(position, 1);
			break;
		case R.id.buycar_contrast_remore: // 移除某个项
			listener.onClick(position, 2);
			break;
		}
	}
}
