/*
 * Lists commodity attributes by showing each one's cateName in a single text view per row. Rows
 * are recycled through a ViewHolder kept in the row's tag. refresh swaps in a new list and
 * redraws. onClick reads the clicked view's position tag, and no branch acts on it.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.CommodityAttribute;

import java.util.List;

public class ShopIssueClassAdapter extends BaseAdapter implements OnClickListener{
	private AsyncHttp mAsyncHttp;
	private LayoutInflater mInflater;
	private Context context;
	private List<CommodityAttribute> list;
	private CustomProgressDialog pdLoading;
	@SuppressWarnings("unused")
	private ListItemCheckListener listener;
	
	public ShopIssueClassAdapter(Context context,List<CommodityAttribute> list,ListItemCheckListener listener){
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
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	/**
	 * Replaces the list reference rather than its contents, then redraws every row.
	 */
	public void refresh(List<CommodityAttribute> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		public LinearLayout item_shopissue_name_lin;
		public TextView item_shopissue_name_tv;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shopissue_class, null);
			
			holder.item_shopissue_name_lin = (LinearLayout) convertView.findViewById(R.id.item_shopissue_name_lin);
			holder.item_shopissue_name_tv = (TextView) convertView.findViewById(R.id.item_shopissue_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//名称
		holder.item_shopissue_name_tv.setText(list.get(position).cateName);
		
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Expects an Integer tag on the clicked view; the switch has only a default branch.
		int position = (Integer) view.getTag();
		switch (view.getId()) {
		default:
			break;
		}
	}
}
