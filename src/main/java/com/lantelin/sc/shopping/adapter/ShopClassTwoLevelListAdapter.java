/*
 * Lists second-level categories, each row a title with a nested GridView of its third-level
 * categories shown by ShopClassThreeLevelListAdapter. Rows are recycled through a ViewHolder.
 * Tapping a grid cell starts CommoditySearchActivity with that cell's cateId passed as the
 * "cateId" extra.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.shopping.CommoditySearchActivity;
import com.lantelin.sc.vo.ShopCate;

import java.util.List;

public class ShopClassTwoLevelListAdapter extends BaseAdapter implements OnClickListener{
	private LayoutInflater mInflater;
	private Context context;
	private List<ShopCate> mList;
	/**
	 * Overwritten on every bind, so it holds only the grid adapter built most recently.
	 */
	private ShopClassThreeLevelListAdapter adapter;
	public ShopClassTwoLevelListAdapter(Context context,List<ShopCate> mList){
		this.context = context;
		this.mList = mList;
		mInflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public static class ViewHolder{
		public TextView item_shop_twolevel_tv;
		public GridView item_shop_gv;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shop_class2, null);
			
			holder.item_shop_twolevel_tv = (TextView) convertView.findViewById(R.id.item_shop_twolevel_tv);
			holder.item_shop_gv = (GridView) convertView.findViewById(R.id.item_shop_gv);
			convertView.setTag(holder);		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_shop_twolevel_tv.setText(mList.get(position).cateName);
		// With a null threeCate the grid is cleared, so a recycled row does not keep its previous
		// child adapter.
		if(mList.get(position).threeCate != null){
			// A new child adapter is built on every bind, even for a recycled row.
			adapter = new ShopClassThreeLevelListAdapter(context, mList.get(position).threeCate);
			holder.item_shop_gv.setAdapter(adapter);
		} else {
			holder.item_shop_gv.setAdapter(null);
		}
		// Re-set on each bind so it captures the current position; node indexes that position's
		// threeCate, which backs the grid.
		holder.item_shop_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int node,
					long id) {
				// The extra is read under the key "cateId"; the activity is started from the
				// adapter's context.
				Intent intent = new Intent(context, CommoditySearchActivity.class).putExtra("cateId", mList.get(position).threeCate.get(node).cateId);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	@Override
	public void onClick(View view) {
	}

}
