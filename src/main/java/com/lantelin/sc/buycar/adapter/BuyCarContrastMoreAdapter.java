/*
 * Binds BuyCar entries to RecyclerView cards that lay out many attributes of one vehicle for
 * comparison: image, model, user type, registration, colour, thirty-five params fields and a price
 * in units of 万. onCreateViewHolder inflates one card, and its ViewHolder looks up every view
 * once. onBindViewHolder fills those views from listContrast at that position and tags the image
 * and the remove icon with the position. Taps on those two views reach this adapter's onClick,
 * which forwards the position and an action code to the ListItemCheckListener. refresh replaces
 * the list and rebinds all cards.
 */
package com.lantelin.sc.buycar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.BuyCar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The adapter is its own click listener for every card, so one instance handles taps from all
 * bound rows, and the tapped row is known only from the view's tag.
 */
public class BuyCarContrastMoreAdapter extends RecyclerView.Adapter<BuyCarContrastMoreAdapter.ViewHolder>
		implements View.OnClickListener {
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private Context context;
	private List<BuyCar> listContrast;
	private ListItemCheckListener listener;
	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's list itself; getItemCount and onBindViewHolder read it on every call.
	 */
	public BuyCarContrastMoreAdapter(Context context, List<BuyCar> list, ListItemCheckListener listener) {
		this.context = context;
		this.listContrast = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 * RecyclerView passes the view type in the int argument named position here, and it is
	 * ignored, so every card uses item_buycar_contrast_more. Inflating with parent and false gives
	 * the card the parent's layout parameters while leaving the attaching to RecyclerView.
	 */
	@Override
	public BuyCarContrastMoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.item_buycar_contrast_more, parent, false);
		return new ViewHolder(convertView);
	}

	/**
	 * Runs each time a card is shown for a position, including recycled cards, so each text field
	 * is written on every call to replace what a previous entry left.
	 */
	@Override
	public void onBindViewHolder(BuyCarContrastMoreAdapter.ViewHolder holder, int position) {
		// The tags are set again on every bind, so after refresh's notifyDataSetChanged each
		// recycled card reports its new position to onClick.
		holder.buycar_contrast_iv1.setTag(position);
		holder.buycar_contrast_iv1.setOnClickListener(this);
		holder.buycar_contrast_remore.setTag(position);
		holder.buycar_contrast_remore.setOnClickListener(this);
		// An empty mainImage fails the first test and a null one fails the second, and in either
		// case the image view is left as it is.
		if (!"".equals(listContrast.get(position).mainImage) && listContrast.get(position).mainImage != null) {
			String[] imageUrl = listContrast.get(position).mainImage.split(",");
			// Only the first comma-separated URL is shown; a value such as "," splits to an empty
			// array and loads nothing.
			if (imageUrl.length > 0) {
				
				 BitmapUtil.display(context, holder.buycar_contrast_iv1, imageUrl[0]);
			}
		}
		// These four fields fall back to 无 only when they are null; an empty string is shown as a
		// blank label.
		holder.buycar_contrast_tv1.setText(listContrast.get(position).model!=null ?listContrast.get(position).model:"无");
		holder.buycar_contrast_usertype_cacl1.setText(listContrast.get(position).userType_cacl!=null ? listContrast.get(position).userType_cacl:"无");
		holder.buycar_contrast_register_time1.setText(listContrast.get(position).register_time !=null ? listContrast
				.get(position).register_time:"无");
		holder.buycar_contrast_color1.setText(listContrast.get(position).vehicle_color_cacl !=null ? listContrast
				.get(position).vehicle_color_cacl:"无");
		// The params fields use the opposite test: only an empty string becomes 无, while a null
		// value fails "".equals and goes to setText as it is.
		holder.buycar_contrast_params0_1.setText(!"".equals(listContrast.get(position).params0) ? listContrast.get(position).params0 : "无");
		holder.buycar_contrast_params1_1.setText(!"".equals(listContrast.get(position).params1) ? listContrast.get(position).params1 : "无");
		holder.buycar_contrast_params2_1.setText(!"".equals(listContrast.get(position).params2) ? listContrast.get(position).params2 : "无");
		holder.buycar_contrast_params3_1.setText(!"".equals(listContrast.get(position).params3) ? listContrast.get(position).params3 : "无");
		holder.buycar_contrast_params4_1.setText(!"".equals(listContrast.get(position).params4) ? listContrast.get(position).params4 : "无");
		holder.buycar_contrast_params5_1.setText(!"".equals(listContrast.get(position).params5) ? listContrast.get(position).params5 : "无");
		holder.buycar_contrast_params6_1.setText(!"".equals(listContrast.get(position).params6) ? listContrast.get(position).params6 : "无");
		holder.buycar_contrast_params7_1.setText(!"".equals(listContrast.get(position).params7) ? listContrast.get(position).params7 : "无");
		holder.buycar_contrast_params8_1.setText(!"".equals(listContrast.get(position).params8) ? listContrast.get(position).params8 : "无");
		holder.buycar_contrast_params9_1.setText(!"".equals(listContrast.get(position).params9) ? listContrast.get(position).params9 : "无");
		holder.buycar_contrast_params10_1.setText(!"".equals(listContrast.get(position).params10) ? listContrast.get(position).params10 : "无");
		holder.buycar_contrast_params11_1.setText(!"".equals(listContrast.get(position).params11) ? listContrast.get(position).params11 : "无");
		holder.buycar_contrast_params12_1.setText(!"".equals(listContrast.get(position).params12) ? listContrast.get(position).params12 : "无");
		holder.buycar_contrast_params13_1.setText(!"".equals(listContrast.get(position).params13) ? listContrast.get(position).params13 : "无");
		holder.buycar_contrast_params14_1.setText(!"".equals(listContrast.get(position).params14) ? listContrast.get(position).params14 : "无");
		holder.buycar_contrast_params15_1.setText(!"".equals(listContrast.get(position).params15) ? listContrast.get(position).params15 : "无");
		holder.buycar_contrast_params16_1.setText(!"".equals(listContrast.get(position).params16) ? listContrast.get(position).params16 : "无");
		holder.buycar_contrast_params17_1.setText(!"".equals(listContrast.get(position).params17) ? listContrast.get(position).params17 : "无");
		holder.buycar_contrast_params18_1.setText(!"".equals(listContrast.get(position).params18) ? listContrast.get(position).params18 : "无");
		holder.buycar_contrast_params19_1.setText(!"".equals(listContrast.get(position).params19) ? listContrast.get(position).params19 : "无");
		holder.buycar_contrast_params20_1.setText(!"".equals(listContrast.get(position).params20) ? listContrast.get(position).params20 : "无");
		// From here on the data field and the view number differ. params21 and params22 fill the
		// views numbered 33 and 34, and params23 through params34 fill views 21 through 32; for
		// example, params23 goes to buycar_contrast_params21_1. A change on either side has to
		// keep these pairs together.
		holder.buycar_contrast_params33_1.setText(!"".equals(listContrast.get(position).params21) ? listContrast.get(position).params21 : "无");
		holder.buycar_contrast_params34_1.setText(!"".equals(listContrast.get(position).params22) ? listContrast.get(position).params22 : "无");
		
		holder.buycar_contrast_params21_1.setText(!"".equals(listContrast.get(position).params23) ? listContrast.get(position).params23 : "无");
		holder.buycar_contrast_params22_1.setText(!"".equals(listContrast.get(position).params24) ? listContrast.get(position).params24 : "无");
		holder.buycar_contrast_params23_1.setText(!"".equals(listContrast.get(position).params25) ? listContrast.get(position).params25 : "无");
		holder.buycar_contrast_params24_1.setText(!"".equals(listContrast.get(position).params26) ? listContrast.get(position).params26 : "无");
		holder.buycar_contrast_params25_1.setText(!"".equals(listContrast.get(position).params27) ? listContrast.get(position).params27 : "无");
		holder.buycar_contrast_params26_1.setText(!"".equals(listContrast.get(position).params28) ? listContrast.get(position).params28 : "无");
		holder.buycar_contrast_params27_1.setText(!"".equals(listContrast.get(position).params29) ? listContrast.get(position).params29: "无");
		holder.buycar_contrast_params28_1.setText(!"".equals(listContrast.get(position).params30) ? listContrast.get(position).params30 : "无");
		holder.buycar_contrast_params29_1.setText(!"".equals(listContrast.get(position).params31) ? listContrast.get(position).params31 : "无");
		holder.buycar_contrast_params30_1.setText(!"".equals(listContrast.get(position).params32) ? listContrast.get(position).params32 : "无");
		holder.buycar_contrast_params31_1.setText(!"".equals(listContrast.get(position).params33) ? listContrast.get(position).params33 : "无");
		holder.buycar_contrast_params32_1.setText(!"".equals(listContrast.get(position).params34) ? listContrast.get(position).params34 : "无");
	
		
		// presell_price must parse as a number: null throws NullPointerException and other text
		// throws NumberFormatException, and either one stops the binding of this card.
		double d = Double.parseDouble(listContrast.get(position).presell_price);
		DecimalFormat df = new DecimalFormat("0.00");
		// Dividing by 10000 gives the price in 万 units; for example, "125678" gives 12.5678, which
		// the 0.00 pattern rounds to 12.57 and shows as 12.57万.
		double m = d / 10000L;
		holder.buycar_contrast_price1.setText(df.format(m) + "万");
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to its adapter. The constructor
	 * finds every view once per inflated card, so onBindViewHolder writes to fields and does not
	 * search the view tree on each bind. The outer class writes the private fields directly, which
	 * Java allows for nested classes.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView buycar_contrast_usertype_cacl1;
		private TextView buycar_contrast_register_time1;
		private TextView buycar_contrast_color1;
		private TextView buycar_contrast_params0_1;
		private TextView buycar_contrast_params1_1;
		private TextView buycar_contrast_params2_1;
		private TextView buycar_contrast_params3_1;
		private TextView buycar_contrast_params4_1;
		private TextView buycar_contrast_params5_1;

		private TextView buycar_contrast_params6_1;
		private TextView buycar_contrast_params7_1;
		private TextView buycar_contrast_params8_1;
		private TextView buycar_contrast_params9_1;
		private TextView buycar_contrast_params10_1;
		private TextView buycar_contrast_params11_1;
		private TextView buycar_contrast_params12_1;
		private TextView buycar_contrast_params13_1;
		private TextView buycar_contrast_params14_1;
		private TextView buycar_contrast_params15_1;
		private TextView buycar_contrast_params16_1;

		private TextView buycar_contrast_params17_1;
		private TextView buycar_contrast_params18_1;
		private TextView buycar_contrast_params19_1;
		private TextView buycar_contrast_params20_1;
		private TextView buycar_contrast_params21_1;
		private TextView buycar_contrast_params22_1;
		
		/**
		 * These two views receive params21 and params22 in onBindViewHolder, not the fields their
		 * numbers suggest.
		 */
		private TextView buycar_contrast_params33_1;
		private TextView buycar_contrast_params34_1;
		
		
		private TextView buycar_contrast_params23_1;
		private TextView buycar_contrast_params24_1;
		private TextView buycar_contrast_params25_1;
		private TextView buycar_contrast_params26_1;
		private TextView buycar_contrast_params27_1;
		private TextView buycar_contrast_params28_1;
		private TextView buycar_contrast_params29_1;
		private TextView buycar_contrast_params30_1;
		private TextView buycar_contrast_params31_1;
		private TextView buycar_contrast_params32_1;
		/**
		 * Receives the price formatted in 万.
		 */
		private TextView buycar_contrast_price1;
		public ImageView buycar_contrast_iv1;
		public TextView buycar_contrast_tv1;
		public ImageView buycar_contrast_remore;

		/**
		 * Every id must exist in item_buycar_contrast_more, because findViewById returns null for
		 * a missing id and the matching setText in onBindViewHolder would then throw.
		 */
		public ViewHolder(View convertView) {
			super(convertView);

			buycar_contrast_usertype_cacl1 = (TextView) convertView
					.findViewById(R.id.buycar_contrast_usertype_cacl1);
			buycar_contrast_register_time1 = (TextView) convertView
					.findViewById(R.id.buycar_contrast_register_time1);
			buycar_contrast_color1 = (TextView) convertView.findViewById(R.id.buycar_contrast_color1);
			buycar_contrast_params0_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params0_1);
			buycar_contrast_params1_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params1_1);
			buycar_contrast_params2_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params2_1);
			buycar_contrast_params3_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params3_1);
			buycar_contrast_params4_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params4_1);
			buycar_contrast_params5_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params5_1);
			buycar_contrast_params6_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params6_1);
			buycar_contrast_params7_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params7_1);
			buycar_contrast_params8_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params8_1);
			buycar_contrast_params9_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params9_1);
			buycar_contrast_params10_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params10_1);
			buycar_contrast_params11_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params11_1);
			buycar_contrast_params12_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params12_1);
			buycar_contrast_params13_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params13_1);
			buycar_contrast_params14_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params14_1);
			buycar_contrast_params15_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params15_1);
			buycar_contrast_params16_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params16_1);
			buycar_contrast_params17_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params17_1);
			buycar_contrast_params18_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params18_1);
			buycar_contrast_params19_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params19_1);
			buycar_contrast_params20_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params20_1);
			buycar_contrast_params21_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params21_1);
			buycar_contrast_params22_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params22_1);
			buycar_contrast_params23_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params23_1);
			buycar_contrast_params24_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params24_1);
			buycar_contrast_params25_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params25_1);
			buycar_contrast_params26_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params26_1);
			buycar_contrast_params27_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params27_1);
			buycar_contrast_params28_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params28_1);
			buycar_contrast_params29_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params29_1);
			buycar_contrast_params30_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params30_1);
			buycar_contrast_params31_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params31_1);
			buycar_contrast_params32_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params32_1);
			buycar_contrast_params33_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params33_1);
			buycar_contrast_params34_1 = (TextView) convertView.findViewById(R.id.buycar_contrast_params34_1);
			buycar_contrast_price1 = (TextView) convertView.findViewById(R.id.buycar_contrast_price1);
			buycar_contrast_iv1 = (ImageView) convertView.findViewById(R.id.buycar_contrast_iv1);
			buycar_contrast_tv1 = (TextView) convertView.findViewById(R.id.buycar_contrast_tv1);
			buycar_contrast_remore = (ImageView) convertView.findViewById(R.id.buycar_contrast_remore);
		}
	}

	/**
	 * Returns the position as the id, so an id names only a slot in the current list and changes
	 * when entries shift.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Stores the new list itself and calls notifyDataSetChanged, which rebinds every visible card,
	 * including its position tags.
	 */
	public void refresh(List<BuyCar> list) {
		this.listContrast = list;
		notifyDataSetChanged();
	}

	/**
	 * RecyclerView reads this count to decide how many positions to bind, and a null list throws
	 * here.
	 */
	public int getItemCount() {
		return listContrast.size();
	}

	/**
	 * The cast to Integer relies on onBindViewHolder having set the tag. Image taps send action
	 * code 2 and remove taps send 1, the reverse of BuyCarContrastAdapter, so a listener must know
	 * which adapter called it.
	 */
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.buycar_contrast_iv1:
			listener.onClick(position, 2);
			break;
		case R.id.buycar_contrast_remore: // 移除某个项
			listener.onClick(position, 1);
			break;
		}
	}

}
