/*
 * Binds BuyCar records into either a grid cell (styleIndex 0) or a list row, inflating a new view
 * on every getView call. Each cell shows the first image URL from mainImage, the model, the first
 * 11 characters of register_time, the mileage from params17 and the price cut to a whole number.
 * It also shows an optional down-payment line parsed from loanStr and up to four icons parsed from
 * securitySystemName. While binding, the adapter reports positions to the ListItemCheckListener
 * with type codes 2 and 4. A tap on the contrast button is reported as type 1 with the row's
 * position.
 */
package com.lantelin.sc.buycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.BuyCar;

import java.util.ArrayList;
import java.util.List;

/** 
 * 车城适配器
 */
public class BuyCarAdapter extends BaseAdapter implements View.OnClickListener{
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private LayoutInflater mInflater;
	private Context context;
	private List<BuyCar> list;
	private ListItemCheckListener listener;
	/**
	 * Only the value "HomeActivity" is checked; it hides the contrast button in list rows.
	 */
	public String activity;
	/**
	 * 0 selects the grid layout; any other value selects the list layout.
	 */
	public int styleIndex;
	/**
	 * Highest position bound so far in grid mode. It never decreases, so once it passes 10 every
	 * later bind reports type 2, even when the user scrolls back up.
	 */
	int sPosition = 0;
	
	//0-表示:Grid
	public BuyCarAdapter(Context context, List<BuyCar> list,int styleIndex, ListItemCheckListener listener, String activity) {
		this.context = context;
		this.list = list;
		this.styleIndex = styleIndex;
		this.listener = listener;
		this.activity = activity;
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
	
	/**
	 * Stores the reference that is passed in, so later changes to that list show up on the next
	 * redraw.
	 */
	public void refresh(List<BuyCar> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public static class ViewHolder {
		//Listview
		public ImageView item_buycar_img;
		public TextView item_buycar_name_tv,item_buycar_introduce_tv,item_buycar_price_tv,item_buycar_dt_tv
		,item_buycar_preselltv;
		public TextView item_buycar_contrast;
		private ImageView securitySystem_cacl1_img,securitySystem_cacl2_img,
		securitySystem_cacl3_img,securitySystem_cacl4_img;
		
		public LinearLayout presell_price_lin;
		public TextView tv_down_payment;
		//GridView
		public ImageView buycar_img_gv;
		public TextView item_buycar_name_tv_gv,item_buycar_dt_tv_gv,item_buycar_price_tv_gv;
		private LinearLayout presell_price_lin_gv;
		private TextView tv_down_payment_gv,item_buycar_contrast_gv;
		private ImageView securitySystem_cacl1_img_gv,securitySystem_cacl2_img_gv,
		securitySystem_cacl3_img_gv,securitySystem_cacl4_img_gv;
		private RelativeLayout securitySystem_cacl1_lin_gv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; each call inflates a fresh layout and a fresh holder.
		ViewHolder holder = new ViewHolder();
		View mView;
		if (styleIndex == 0) {
			mView = mInflater.inflate(R.layout.item_buycar_gridview, null);		
			holder.buycar_img_gv = (ImageView) mView.findViewById(R.id.buycar_img_gv);
			holder.item_buycar_name_tv_gv = (TextView) mView.findViewById(R.id.item_buycar_name_tv_gv);
			holder.item_buycar_dt_tv_gv = (TextView) mView.findViewById(R.id.item_buycar_dt_tv_gv);
			holder.item_buycar_price_tv_gv = (TextView) mView.findViewById(R.id.item_buycar_price_tv_gv);
			holder.presell_price_lin_gv = (LinearLayout)mView.findViewById(R.id.presell_price_lin_gv);
			holder.tv_down_payment_gv = (TextView)mView.findViewById(R.id.tv_down_payment_gv);
			holder.item_buycar_contrast_gv = (TextView) mView.findViewById(R.id.item_buycar_contrast_gv);
			// onClick reads this position back to tell the listener which car was tapped.
			holder.item_buycar_contrast_gv.setTag(position);
			holder.item_buycar_contrast_gv.setOnClickListener(this);
			holder.securitySystem_cacl1_lin_gv = (RelativeLayout) mView.findViewById(R.id.securitySystem_cacl1_lin_gv);		
			holder.securitySystem_cacl1_img_gv = (ImageView) mView.findViewById(R.id.securitySystem_cacl1_img_gv);
			holder.securitySystem_cacl2_img_gv = (ImageView) mView.findViewById(R.id.securitySystem_cacl2_img_gv);
			holder.securitySystem_cacl3_img_gv = (ImageView) mView.findViewById(R.id.securitySystem_cacl3_img_gv);
			holder.securitySystem_cacl4_img_gv = (ImageView) mView.findViewById(R.id.securitySystem_cacl4_img_gv);
		}else {
			mView = mInflater.inflate(R.layout.item_buycar_listview, null);
			holder.item_buycar_img = (ImageView) mView.findViewById(R.id.item_buycar_img);
			holder.item_buycar_name_tv = (TextView) mView.findViewById(R.id.item_buycar_name_tv);
			holder.item_buycar_introduce_tv = (TextView) mView.findViewById(R.id.item_buycar_introduce_tv);
			holder.item_buycar_price_tv = (TextView) mView.findViewById(R.id.item_buycar_price_tv);
			//顶部日期
			holder.item_buycar_dt_tv = (TextView) mView.findViewById(R.id.item_buycar_dt_tv);
			holder.presell_price_lin = (LinearLayout) mView.findViewById(R.id.presell_price_lin);
			holder.tv_down_payment = (TextView)mView.findViewById(R.id.tv_down_payment);
			//无用的
			holder.item_buycar_preselltv = (TextView) mView.findViewById(R.id.item_buycar_preselltv);
			holder.item_buycar_contrast = (TextView) mView.findViewById(R.id.item_buycar_contrast);
			holder.item_buycar_contrast.setTag(position);
			holder.item_buycar_contrast.setOnClickListener(this);
			
			holder.securitySystem_cacl1_img = (ImageView) mView.findViewById(R.id.securitySystem_cacl1_img);
			holder.securitySystem_cacl2_img = (ImageView) mView.findViewById(R.id.securitySystem_cacl2_img);
			holder.securitySystem_cacl3_img = (ImageView) mView.findViewById(R.id.securitySystem_cacl3_img);
			holder.securitySystem_cacl4_img = (ImageView) mView.findViewById(R.id.securitySystem_cacl4_img);
		}
		mView.setTag(holder);
		
		if (styleIndex == 0) {
			// Binding positions 0 to 12 raises sPosition to 12. A later bind of position 3 leaves
			// it at 12, so the check below still fires type 2 for position 3.
			if (position>=sPosition) {
				sPosition = position;
			}
			
			if(sPosition>10){
				listener.onClick(position, 2);
			}
			// Type 4 fires only while no position above 0 has been bound in grid mode.
			if (sPosition == 0) {
				listener.onClick(position,4);
			}
			/** 首付价*/
			if (list.get(position).loanStr.length()>5) {
				String string = list.get(position).loanStr.replace("|","_");
				String[] split = string.split(",");
				String[] split2 = split[0].split("_");
				holder.presell_price_lin_gv.setVisibility(View.VISIBLE);
				String downPay = "首付"+split2[1]+split2[2];
				holder.tv_down_payment_gv.setText(downPay.replace("\"", ""));
			}else {
				holder.presell_price_lin_gv.setVisibility(View.INVISIBLE);
			}

			// "".equals(null) is false, so a null value is caught by the second test. With null or
			// empty, the image view keeps its layout default.
			if (!"".equals(list.get(position).mainImage)  && list.get(position).mainImage != null) {
				String picurls[] = list.get(position).mainImage.split(",");
				if(picurls.length>0){
					BitmapUtil.display(context,holder.buycar_img_gv, picurls[0]);
				}
			}
			holder.item_buycar_name_tv_gv.setText(list.get(position).model);
			// register_time must have at least 11 characters; only that prefix is shown.
			String dtStr = list.get(position).register_time.substring(0,11);
			// An empty params17 shows 未填里程 in place of the mileage.
			if ("".equals(list.get(position).params17)) {
				holder.item_buycar_dt_tv_gv.setText(dtStr+" 初登|"+"未填里程");
			}else {
				holder.item_buycar_dt_tv_gv.setText(dtStr+" 初登|"+list.get(position).params17);
			}
			// presell_price must parse as a number; the int cast drops the fraction, so "85000.9"
			// becomes 85000.
			int psp1 = (int) Double.parseDouble(list.get(position).presell_price);
			holder.item_buycar_price_tv_gv.setText("￥"+StringUtil.conversion(psp1,2));
			
			// An empty securitySystemName hides the whole icon row with GONE, so the grid cell
			// gives up that space.
			if (list.get(position).securitySystemName.isEmpty()) {
				holder.securitySystem_cacl1_lin_gv.setVisibility(View.GONE);
			}else {
				/** 图标0-1-2-3-4*/
				String securitySystemName = list.get(position).securitySystemName;
				List<String> nameList = new ArrayList<String>();
				// Each ";"-separated entry must have at least four ":"-separated parts. Parts 2
				// and 3 are rejoined with ":" into the image address, so a:b:c:d gives c:d.
				for (int i = 0; i < securitySystemName.split(";").length; i++) {
					nameList.add(securitySystemName.split(";")[i]);
				}
				List<String> imgList = new ArrayList<String>();
				for (int i = 0; i < nameList.size(); i++) {
					imgList.add(nameList.get(i).split(":")[2]+":"+nameList.get(i).split(":")[3]);
				}
				// All four icons are hidden first, then the first N are shown for N entries.
				// Entries past the fourth are ignored.
				holder.securitySystem_cacl1_img_gv.setVisibility(View.GONE);
				holder.securitySystem_cacl2_img_gv.setVisibility(View.GONE);
				holder.securitySystem_cacl3_img_gv.setVisibility(View.GONE);
				holder.securitySystem_cacl4_img_gv.setVisibility(View.GONE);
				if (imgList.size()>0) {
					holder.securitySystem_cacl1_lin_gv.setVisibility(View.VISIBLE);
					holder.securitySystem_cacl1_img_gv.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl1_img_gv, imgList.get(0));
				}
				if (imgList.size()>1) {
					holder.securitySystem_cacl2_img_gv.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl2_img_gv, imgList.get(1));
				}
				if (imgList.size()>2) {
					holder.securitySystem_cacl3_img_gv.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl3_img_gv, imgList.get(2));
				}
				if (imgList.size()>3) {
					holder.securitySystem_cacl4_img_gv.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl4_img_gv, imgList.get(3));
				}
			}	
		}else {
			
			// List mode tests the position itself, not sPosition. Positions above 5 report type 2,
			// and position 0 reports type 4 on every bind.
			if (position>5) {
				listener.onClick(position, 2);
			}
			if (position == 0) {
				listener.onClick(position, 4);
			}
			if ("HomeActivity".equals(activity)) {
				holder.item_buycar_contrast.setVisibility(View.GONE);
			}
			if (!"".equals(list.get(position).mainImage) && list.get(position).mainImage != null) {
				String picurls[] = list.get(position).mainImage.split(",");
				if(picurls.length>0){
					BitmapUtil.display(context,holder.item_buycar_img, picurls[0]);
				}
			}
			holder.item_buycar_name_tv.setText(list.get(position).model);
			String dtStr = list.get(position).register_time.substring(0,11);
			holder.item_buycar_dt_tv.setText(dtStr+" 初登");
			//里程
			if ("".equals(list.get(position).params17)) {
				holder.item_buycar_introduce_tv.setText("  |  "+"未填里程");
			}else {
				holder.item_buycar_introduce_tv.setText("  |  "+list.get(position).params17);
			}
			//现售: 
			int psp = (int) Double.parseDouble(list.get(position).presell_price);
			holder.item_buycar_price_tv.setText("￥"+StringUtil.conversion(psp,2));
			//首付
			if (list.get(position).loanStr.length()>5) {
				String string = list.get(position).loanStr.replace("|","_");
				String[] split = string.split(",");
				String[] split2 = split[0].split("_");
				holder.presell_price_lin.setVisibility(View.VISIBLE);
				String downPay = "首付"+split2[1]+split2[2];
				holder.tv_down_payment.setText(downPay.replace("\"", ""));
			}else {
				holder.presell_price_lin.setVisibility(View.INVISIBLE);
			}

			// Unlike the grid branch, the icons become INVISIBLE here, so the row keeps its
			// height.
			if (list.get(position).securitySystemName.isEmpty()) {
				holder.securitySystem_cacl1_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl2_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl3_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl4_img.setVisibility(View.INVISIBLE);
			} else {
				/** 图标0-1-2-3-4*/
				String securitySystemName = list.get(position).securitySystemName;
				List<String> nameList = new ArrayList<String>();
				for (int i = 0; i < securitySystemName.split(";").length; i++) {
					nameList.add(securitySystemName.split(";")[i]);
				}
				List<String> imgList = new ArrayList<String>();
				for (int i = 0; i < nameList.size(); i++) {
					imgList.add(nameList.get(i).split(":")[2]+":"+nameList.get(i).split(":")[3]);
				}
				holder.securitySystem_cacl1_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl2_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl3_img.setVisibility(View.INVISIBLE);
				holder.securitySystem_cacl4_img.setVisibility(View.INVISIBLE);
				if (imgList.size()>0) {
					holder.securitySystem_cacl1_img.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl1_img, imgList.get(0));
				}
				if (imgList.size()>1) {
					holder.securitySystem_cacl2_img.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl2_img, imgList.get(1));
				}
				if (imgList.size()>2) {
					holder.securitySystem_cacl3_img.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl3_img, imgList.get(2));
				}
				if (imgList.size()>3) {
					holder.securitySystem_cacl4_img.setVisibility(View.VISIBLE);
					BitmapUtil.display(context,holder.securitySystem_cacl4_img, imgList.get(3));
				}
			}
		}
		return mView;
	}



	@Override
	public void onClick(View v) {
		// Both contrast buttons carry their position as an Integer tag set in getView, and both
		// ids report type 1.
		int tag = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_buycar_contrast:
			listener.onClick(tag, 1);
			break;
		case R.id.item_buycar_contrast_gv:
			listener.onClick(tag, 1);
			break;
		}
	}
}
