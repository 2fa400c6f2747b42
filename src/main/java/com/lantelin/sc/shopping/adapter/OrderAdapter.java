/*
 * Binds order rows (Commodity items) into item_order views for two order modes: orderMode "1" uses
 * the sales-order rules, and any other value uses the purchase-order rules. Each row's orderStatus
 * then picks the status text, which action buttons show and whether the countdown block is shown.
 * Every clickable view in a row is tagged with its row position, and this adapter is their click
 * listener. onClick reads that tag and forwards the position plus an action code to the
 * ListItemCheckListener, so the tags set in getView and the codes in onClick must stay in step.
 * refresh swaps the backing list and redraws.
 */
package com.lantelin.sc.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Rows are recycled through a ViewHolder kept in each row's tag, so each status branch in getView
 * sets the visibility of all five buttons and the countdown block, or a reused row would keep the
 * previous row's state.
 */
public class OrderAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;

	private List<Commodity> list;

	private ListItemCheckListener listener;

	private LayoutInflater mInflater;

	/**
	 * Shared by every instance; it is fetched from CacheManager once, when the class is
	 * initialised.
	 */
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

	/**
	 * "1" selects the sales branches in getView and action code 7 in onClick; any other value,
	 * including this empty default, selects the purchase branches.
	 */
	private String orderMode = "";

	/**
	 * The listener is called without a null check on every click, and the list is read directly by
	 * getCount and getView, so both are expected to be non-null.
	 */
	public OrderAdapter(Context context, List<Commodity> list,
						ListItemCheckListener listener, String p_orderMode) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.orderMode = p_orderMode;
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
	 * The new list replaces the old reference. notifyDataSetChanged makes visible rows rebind,
	 * which also refreshes their position tags.
	 */
	public void refresh(ArrayList<Commodity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order, null);

			holder.my_order_info_lin = (LinearLayout) convertView.findViewById(R.id.my_order_info_lin);
			// The info area uses the same listener as the buttons and maps to action code 9 (order
			// details).
			holder.my_order_info_lin.setOnClickListener(this);

			holder.item_order_img = (ImageView) convertView.findViewById(R.id.item_order_img);
			holder.item_order_name = (TextView) convertView.findViewById(R.id.item_order_name);
			holder.item_order_num = (TextView) convertView.findViewById(R.id.item_order_num);
			holder.item_order_price = (TextView) convertView.findViewById(R.id.item_order_price);
			holder.my_order_type_tv = (TextView) convertView.findViewById(R.id.my_order_type_tv);

			holder.my_order_remind_btn = (Button) convertView.findViewById(R.id.my_order_remind_btn);
			holder.my_order_logistics_btn = (Button) convertView.findViewById(R.id.my_order_logistics_btn);
			holder.my_order_type_btn = (Button) convertView.findViewById(R.id.my_order_type_btn);
			holder.my_order_complaint_btn = (Button) convertView.findViewById(R.id.my_order_complaint_btn);
			holder.my_order_off_btn = (Button) convertView.findViewById(R.id.my_order_off_btn);

			holder.order_end_dt = (LinearLayout) convertView.findViewById(R.id.order_end_dt);
			holder.item_order_deliverydt = (TextView) convertView.findViewById(R.id.item_order_deliverydt);

			holder.my_order_remind_btn.setOnClickListener(this);
			holder.my_order_logistics_btn.setOnClickListener(this);
			holder.my_order_type_btn.setOnClickListener(this);
			holder.my_order_complaint_btn.setOnClickListener(this);
			holder.my_order_off_btn.setOnClickListener(this);

			// The holder is stored once per inflated row; the else branch recovers it, so
			// findViewById runs only when a row is first created.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 每次绑定时更新位置，避免复用的行带着旧位置
		holder.my_order_info_lin.setTag(position);
		holder.my_order_remind_btn.setTag(position);
		holder.my_order_logistics_btn.setTag(position);
		holder.my_order_type_btn.setTag(position);
		holder.my_order_complaint_btn.setTag(position);
		holder.my_order_off_btn.setTag(position);

		// 加载图片
		if (!("".equals(list.get(position).pictureUrl)) && list.get(position).pictureUrl != null) {
			BitmapUtil.display(context, holder.item_order_img, list.get(position).pictureUrl);
		}

		holder.item_order_name.setText(list.get(position).productName);
		// The price string is parsed as a double and truncated toward zero before display, e.g.
		// "12.99" shows as 12; a non-numeric string makes parseDouble throw.
		int unitPrice = (int) (Double.parseDouble(list.get(position).unitPrice));
		holder.item_order_price.setText(unitPrice + "");

		// The mode is fixed for the adapter's lifetime, so a recycled row only ever moves between
		// branches of the same mode.
		if ("1".equals(orderMode)) {
			// 1：销售单
			if ("0".equals(list.get(position).orderStatus)) {
				// 未支付
				// 无按钮
				// order_end_dt // 无布局
				holder.my_order_type_tv.setText("未支付");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				// INVISIBLE keeps the countdown block's space in the layout, whereas the buttons
				// use GONE and free their space.
				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else if ("1".equals(list.get(position).orderStatus)) {
				// 已支付
				// 有按钮：确认发货
				// order_end_dt // 无布局
				holder.my_order_type_tv.setText("已支付");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.VISIBLE);
				// This is the only sales-mode status where the type button is visible; onClick
				// turns its tap into action code 7 whatever the label says.
				holder.my_order_type_btn.setText("确认发货");
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else if ("2".equals(list.get(position).orderStatus)) {
				// 已发货
				// 无按钮
				// order_end_dt // 无布局
				holder.my_order_type_tv.setText("已发货");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setText("确认收货");
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else if ("3".equals(list.get(position).orderStatus)) {
				// 已收货
				// 无按钮
				// order_end_dt // 无布局

				holder.my_order_type_tv.setText("已收货");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else if ("5".equals(list.get(position).orderStatus)) {
				// 投诉
				// 有按钮：查看投诉	// 状态文字根据compStatus来显示
				// order_end_dt		// 无布局

				if("0".equals(list.get(position).compStatus)){
					holder.my_order_type_tv.setText("发起投诉");

				} else if("1".equals(list.get(position).compStatus)){
					holder.my_order_type_tv.setText("接受");

				} else if("2".equals(list.get(position).compStatus)){
					holder.my_order_type_tv.setText("商家已处理");

				} else{
					holder.my_order_type_tv.setText("不接受");

				}

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				// In sales mode the off button is relabelled to view the complaint, but onClick
				// still reports it as code 5, the same code used for cancelling in purchase mode.
				holder.my_order_off_btn.setText("查看投诉");
				holder.my_order_off_btn.setVisibility(View.VISIBLE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else {
				// Any other status (null, "4" or an unknown code) is shown as cancelled with no
				// buttons.
				holder.my_order_type_tv.setText("订单已取消");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			}

		} else {
			// 0：采购单
			if ("0".equals(list.get(position).orderStatus)) {
				// 未支付
				// 有按钮：去支付，取消订单
				// order_end_dt // 无布局
				holder.my_order_type_tv.setText("未支付");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.VISIBLE);
				holder.my_order_type_btn.setText("去支付");
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				// The off button's text is never set in any purchase branch, so here it shows the
				// label defined in the layout.
				holder.my_order_off_btn.setVisibility(View.VISIBLE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);


			} else if ("1".equals(list.get(position).orderStatus)) {
				// 已支付
				// 有按钮：投诉
				// order_end_dt // 无布局
				holder.my_order_type_tv.setText("已支付");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				// The complaint button maps to action code 4 in onClick.
				holder.my_order_complaint_btn.setVisibility(View.VISIBLE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);


			} else if ("2".equals(list.get(position).orderStatus)
					|| "4".equals(list.get(position).orderStatus)) {
				// 已发货
				// 有按钮：确认收货，投诉（状态2时还有提醒确认收货）
				// order_end_dt中的天数为：订单发货日期+系统自动确认天数（状态4时再加商家延迟确认天数）-当前日期

				holder.my_order_type_tv.setText("已发货");

				String sysAuto = list.get(position).sysAuto;
				String sysDelay = list.get(position).sysDelay;
				// Both periods default to 7 days when the server value is null or empty; a
				// non-numeric value makes parseInt throw.
				int autoDays = 7;
				int delayDays = 7;
				if(!("".equals(sysAuto)) && sysAuto != null){
					autoDays = Integer.parseInt(sysAuto);
				}
				if(!("".equals(sysDelay)) && sysDelay != null){
					delayDays = Integer.parseInt(sysDelay);
				}

				// 日期计算
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The current time is formatted with the same pattern as the end date, so both
				// strings passed to daysBetween share one format.
				final String now = sdf.format(new Date(System.currentTimeMillis()));
				Calendar calendar = Calendar.getInstance();
				String deliveryDt = list.get(position).deliveryDt;
				try {
					// If deliveryDt fails to parse, the calendar keeps the current time set by
					// getInstance, so the deadline is counted from now.
					calendar.setTime(sdf.parse(deliveryDt));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				if ("4".equals(list.get(position).orderStatus)) {
					holder.my_order_remind_btn.setVisibility(View.GONE);
					// Status 4 adds the delay period to the auto-confirm period: with delivery on
					// day D, sysAuto "7" and sysDelay "3", the end date is D+10 and the label
					// shows daysBetween(now, D+10).
					calendar.add(Calendar.DATE, autoDays + delayDays);
					String endDate = sdf.format(calendar.getTime());
					// days stays 0 if daysBetween throws ParseException.
					int days = 0;
					try {
						days = DateUtil.daysBetween(now, endDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					holder.item_order_deliverydt.setText(days + "");

				} else {
					// The remind button is visible only for status 2; with sysAuto "7" the end
					// date is the delivery date plus 7 days.
					holder.my_order_remind_btn.setVisibility(View.VISIBLE);
					calendar.add(Calendar.DATE, autoDays);
					String endDate = sdf.format(calendar.getTime());
					int days = 0;
					try {
						days = DateUtil.daysBetween(now, endDate);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					holder.item_order_deliverydt.setText(days + "");
				}

				holder.my_order_logistics_btn.setVisibility(View.VISIBLE);
				holder.my_order_logistics_btn.setText("查看物流");
				holder.my_order_type_btn.setVisibility(View.VISIBLE);
				// The type button's tap maps to action code 6 in onClick, because in purchase mode
				// only status 0 gets code 3.
				holder.my_order_type_btn.setText("确认收货");
				holder.my_order_complaint_btn.setVisibility(View.VISIBLE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.VISIBLE);

			} else if ("3".equals(list.get(position).orderStatus)) {
				// 已收货
				// 有按钮：投诉
				// order_end_dt // 无布局

				holder.my_order_type_tv.setText("已收货");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.VISIBLE);
				// Here the logistics button is relabelled for returns, but onClick still reports
				// action code 2 for it.
				holder.my_order_logistics_btn.setText("退换货");
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.VISIBLE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else if ("5".equals(list.get(position).orderStatus)) {
				// 已投诉
				// 无按钮
				// order_end_dt // 无布局

				holder.my_order_type_tv.setText("已投诉");

				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			} else {
				holder.my_order_type_tv.setText("订单已取消");

				holder.my_order_remind_btn.setVisibility(View.GONE);
				holder.my_order_logistics_btn.setVisibility(View.GONE);
				holder.my_order_type_btn.setVisibility(View.GONE);
				holder.my_order_complaint_btn.setVisibility(View.GONE);
				holder.my_order_off_btn.setVisibility(View.GONE);

				holder.order_end_dt.setVisibility(View.INVISIBLE);

			}

		}

		return convertView;
	}

	@Override
	public void onClick(View v) {

		// Every view registered with this listener gets an Integer position tag on each bind, so
		// the unboxing cast finds a value.
		int position = (Integer) v.getTag();

		// The action codes sent to the listener are: remind 1, logistics 2, pay 3, complaint 4,
		// off button 5, confirm receipt 6, confirm shipment 7, details 9.
		switch (v.getId()) {
			case R.id.my_order_remind_btn: // 提醒发货
				listener.onClick(position, 1);
				break;

			case R.id.my_order_logistics_btn:  // 物流
				listener.onClick(position, 2);
				break;

			case R.id.my_order_type_btn:
				// 销售单处于已支付时：确认发货
				if ("1".equals(orderMode)) {
					// In sales mode the type button is visible only for status 1, so a tap always
					// means confirm shipment.
					listener.onClick(position, 7);
				} else {
					// In purchase mode the type button shows for status 0 (pay, code 3) and for
					// statuses 2 and 4 (confirm receipt, code 6).
					if ("0".equals(list.get(position).orderStatus)) {
						// 去支付
						listener.onClick(position, 3);
					} else {
						// 确认收货
						listener.onClick(position, 6);
					}
				}

				break;
			case R.id.my_order_complaint_btn: // 投诉
				listener.onClick(position, 4);
				break;
			case R.id.my_order_off_btn: // 取消订单/查看投诉
				listener.onClick(position, 5);
				break;

			case R.id.my_order_info_lin: // 订单详情
				listener.onClick(position, 9);
				break;
		}

	}

	/**
	 * Holds the views of one inflated item_order row so they are looked up once and reused across
	 * rebinds.
	 */
	public static class ViewHolder {

		LinearLayout my_order_info_lin;

		ImageView item_order_img;
		TextView item_order_name;
		TextView item_order_num;
		TextView item_order_price;
		TextView my_order_type_tv;

		Button my_order_remind_btn;
		Button my_order_logistics_btn;
		Button my_order_type_btn;
		Button my_order_complaint_btn;
		Button my_order_off_btn;

		LinearLayout order_end_dt;
		TextView item_order_deliverydt;

	}

}
