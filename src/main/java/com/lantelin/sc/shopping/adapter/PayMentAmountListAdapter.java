/*
 * Lists SCMoney payment records, one per row. Every row shows the payer name read from PreManager
 * for this context, the payee only when traderName is non-empty, and the amount and pay date
 * exactly as stored.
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
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.SCMoney;

import java.util.List;

public class PayMentAmountListAdapter extends BaseAdapter {

	private Context context;
	private List<SCMoney> list;
	private LayoutInflater mInflater;

	private ListItemCheckListener listener;

	/**
	 * The listener is kept in a field but is not called anywhere in this adapter.
	 */
	public PayMentAmountListAdapter(Context context, List<SCMoney> list, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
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

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_paymentamountlist, null);
			// These lookups run only when a row is first inflated; recycled rows reuse the holder
			// stored in the tag.
			holder.item_pay_m = (TextView) convertView.findViewById(R.id.item_pay_m);
			holder.item_pay_t = (TextView) convertView.findViewById(R.id.item_pay_t);
			holder.item_pay_price = (TextView) convertView.findViewById(R.id.item_pay_price);
			holder.item_pay_dt = (TextView) convertView.findViewById(R.id.item_pay_dt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//1. 付款人姓名
		holder.item_pay_m.setText("付款人：" + PreManager.instance(context).getRealName());

		//2. 收款方名称不为空时显示
		if(list.get(position).traderName != null && !"".equals(list.get(position).traderName)){
			// When traderName is null or empty, the payee label is cleared.
			holder.item_pay_t.setText("收款人：" + list.get(position).traderName);
		} else {
			holder.item_pay_t.setText("");
		}
		//3. 付款金额
		holder.item_pay_price.setText(list.get(position).currency);
		//4. 付款日期
		holder.item_pay_dt.setText(list.get(position).payDt);

		return convertView;
	}

	/**
	 * The fields are public, unlike the package-private holders in the other adapters, so code
	 * outside this package can also read them.
	 */
	public static class ViewHolder {

		/**付款金额*/
		public TextView item_pay_price;
		/**付款人*/
		public TextView item_pay_m;
		/**收款人*/
		public TextView item_pay_t;
		/**付款日期*/
		public TextView item_pay_dt;

	}
}
