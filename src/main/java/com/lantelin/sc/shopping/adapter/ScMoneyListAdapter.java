/*
 * Shows SCMoney gift-coin records, one row per record with the recipient's phone, the coin type,
 * the giver, the amount and the time. refresh swaps in a new list and calls notifyDataSetChanged,
 * so the attached list view asks for the count and the rows again. Row views are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.SCMoney;

import java.util.List;

/**
 * 赠币记录列表Adapter
 */
public class ScMoneyListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<SCMoney> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;

	public ScMoneyListAdapter(Context context, List<SCMoney> list, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The passed list becomes the adapter's data as is, without a copy; without
	 * notifyDataSetChanged the view would go on showing the old rows and count.
	 */
	public void refresh(List<SCMoney> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
 
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_sc_list, null);
				//受赠手机
				holder.item_sc_list_phone = (TextView)convertView.findViewById(R.id.item_sc_list_phone);
				//赠币类型
				holder.item_sc_list_type = (TextView)convertView.findViewById(R.id.item_sc_list_type);
				//赠予方
				holder.item_sc_list_formphone = (TextView)convertView.findViewById(R.id.item_sc_list_formphone);
				//赠币数
				holder.item_sc_list_number = (TextView)convertView.findViewById(R.id.item_sc_list_number);
				//赠币时间
				holder.item_sc_list_dt = (TextView)convertView.findViewById(R.id.item_sc_list_dt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}

		// Every field is read from the list again on each bind, so a recycled row never keeps
		// another record's text.
		holder.item_sc_list_phone.setText(list.get(position).mobile);
		holder.item_sc_list_type.setText(list.get(position).longName);
		// The giver column is fixed text and not read from the record, so every row shows the same
		// sender.
		holder.item_sc_list_formphone.setText("2SC会员中心");
		holder.item_sc_list_number.setText(list.get(position).currencyNum);
		// String concatenation turns a null createDt into the text "null" after the label rather
		// than throwing.
		holder.item_sc_list_dt.setText("赠币时间："+list.get(position).createDt);
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_sc_list_phone;
		public TextView item_sc_list_number;
		public TextView item_sc_list_dt;
		public TextView item_sc_list_formphone;
		public TextView item_sc_list_type;
	}

	@Override
	public void onClick(View v) {
		int mPosition = (Integer) v.getTag();
		switch (v.getId()) {
		default:
			break;
		}
	}

}
