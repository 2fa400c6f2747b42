/*
 * Lists SupplierPay records, one row each, showing the payer's nickname and mobile number, the pay
 * date and the amount as a whole number. refresh swaps in a new list and redraws. getView reuses
 * the ViewHolder stored in a recycled view's tag, which skips repeated findViewById lookups.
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
import com.lantelin.sc.vo.SupplierPay;

import java.util.List;

public class SupplierProceedsListAdapter extends BaseAdapter implements View.OnClickListener { 
	private Context context; 
	private List<SupplierPay> list;
	private LayoutInflater mInflater; 
	private ListItemCheckListener listener;
	
	public SupplierProceedsListAdapter(Context context, 
			List<SupplierPay> list, ListItemCheckListener listener){ 
		this.context = context; // 上下文解析器
		this.list = list; // 数据
		this.listener = listener; // 监听器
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
	 * Keeps the given list itself rather than a copy, so getCount and getView read from it until
	 * the next refresh.
	 */
	public void refresh(List<SupplierPay> hCounponList) {
		this.list = hCounponList;
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) { 
		final ViewHolder holder; 
		if(convertView == null){ 
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_proceeds_list, null); 
			holder.proceeds_name_phone = (TextView) convertView.findViewById(R.id.proceeds_name_phone);
			holder.proceeds_dt = (TextView) convertView.findViewById(R.id.proceeds_dt);
			holder.proceeds_type = (TextView) convertView.findViewById(R.id.proceeds_type);
			holder.proceeds_price = (TextView) convertView.findViewById(R.id.proceeds_price);
			
			convertView.setTag(holder); 
		} else{ 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		
		// Name and mobile are joined with two spaces.
		holder.proceeds_name_phone.setText(list.get(position).nickName + "  " + list.get(position).mobile);
		holder.proceeds_dt.setText(list.get(position).payDt);
		
		// currency is parsed as a double and cast to int, which drops the fraction toward zero:
		// "12.9" shows 12 and "-3.7" shows -3. Text that isn't a number makes parseDouble throw
		// NumberFormatException.
		int pr = (int) Double.parseDouble(list.get(position).currency);
		holder.proceeds_price.setText(pr + "");
		
		return convertView; 
	} 

	public static class ViewHolder{ 
		public TextView proceeds_name_phone;
		public TextView proceeds_dt;
		public TextView proceeds_type;
		public TextView proceeds_price;
	} 
	
	/**
	 * The switch has only a default branch, so every click falls through with no effect.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
	}
}
