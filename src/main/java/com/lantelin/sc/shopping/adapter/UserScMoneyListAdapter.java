/*
 * Lists coin records of the one kind fixed by the type string given at construction: type "1" and
 * "2" rows show a granted coin amount with its grant time, "2" adding the activation time, and "3"
 * rows show an order with its code, product, a minus-prefixed total and time. Rows reuse their
 * views through ViewHolder tags. Pressing a row's activate button reports that row's position to
 * the ListItemCheckListener as onClick(position, 1).
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.SCMoney;

import java.util.List;

/**
 * 余额
 */
public class UserScMoneyListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;
	private List<SCMoney> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	/**
	 * Fixed per adapter; getView compares it with "1", "2" and "3", and any other value leaves the
	 * row's texts as inflated or recycled.
	 */
	private String type = "";

	public UserScMoneyListAdapter(Context context, List<SCMoney> list,
			ListItemCheckListener listener, String type) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.type = type;
		mInflater = LayoutInflater.from(context);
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

	// 刷新页面
	public void refresh(List<SCMoney> list) {
		// The new list replaces the stored reference and the rows are redrawn from it.
		this.list = list;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_userscmoney, null);
			holder.item_usermoney_phone = (TextView) convertView
					.findViewById(R.id.item_usermoney_phone);
			holder.item_usermoney_type = (TextView) convertView
					.findViewById(R.id.item_usermoney_type);
			holder.item_usermoney_price = (TextView) convertView
					.findViewById(R.id.item_usermoney_price);
			holder.item_usermoney_dt = (TextView) convertView
					.findViewById(R.id.item_usermoney_dt);
			holder.item_usermoney_startdt = (TextView) convertView
					.findViewById(R.id.item_usermoney_startdt);
			holder.item_usermoney_start_btn = (Button) convertView
					.findViewById(R.id.item_usermoney_start_btn);
			// The click listener is attached once per inflated row; the position it needs travels
			// in the tag that is reset on every bind.
			holder.item_usermoney_start_btn.setOnClickListener(this);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 激活按钮只在未激活的赠币（type 1）上显示
		holder.item_usermoney_start_btn.setTag(position);
		holder.item_usermoney_start_btn.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);

		if ("1".equals(type)) {
			holder.item_usermoney_startdt.setVisibility(View.GONE);
			holder.item_usermoney_phone.setText("赠币人：Demo会员中心");
			holder.item_usermoney_type.setText(list.get(position).longName);
			holder.item_usermoney_price.setText(" +"
					+ list.get(position).currencyNum);
			holder.item_usermoney_dt.setText("赠币时间："
					+ list.get(position).createDt);
		} else if ("2".equals(type)) {
			// Activated grants also show their activation time in the start-date field, which type
			// "1" hides.
			holder.item_usermoney_startdt.setVisibility(View.VISIBLE);
			holder.item_usermoney_startdt.setText("激活时间："
					+ list.get(position).activityDt);
			holder.item_usermoney_phone.setText("赠币人：Demo会员中心");
			holder.item_usermoney_type.setText(list.get(position).longName);
			holder.item_usermoney_price.setText(" +"
					+ list.get(position).currencyNum);
			holder.item_usermoney_dt.setText("赠币时间："
					+ list.get(position).createDt);
		} else if ("3".equals(type)) {
			holder.item_usermoney_startdt.setVisibility(View.VISIBLE);
			// For orders the total goes into the start-date field with a minus sign and the price
			// field is hidden.
			holder.item_usermoney_price.setVisibility(View.GONE);
			holder.item_usermoney_phone.setText("订单号："
					+ list.get(position).orderCode);
			holder.item_usermoney_type.setText(list.get(position).productName);
			holder.item_usermoney_startdt.setText(" -"
					+ list.get(position).totalPrice);
			holder.item_usermoney_dt.setText(""
					+ list.get(position).createDt);
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView item_usermoney_phone;
		public TextView item_usermoney_type;
		public TextView item_usermoney_price;
		public TextView item_usermoney_dt;
		public TextView item_usermoney_startdt;
		public Button item_usermoney_start_btn;
	}

	@Override
	public void onClick(View v) {
		// getView stores the row position in the button's tag.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_usermoney_start_btn:
			// The second argument is always 1 here, so the listener can tell this activate action
			// apart.
			listener.onClick(position, 1);
			break;
		default:
			break;
		}
	}

}
