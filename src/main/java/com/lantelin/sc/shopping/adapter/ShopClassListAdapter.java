/*
 * Shows category names in a list and highlights the row at index selectItem, which starts at 0.
 * The selected row gets green text, a visible top marker and a hidden bottom divider; all other
 * rows get black text and the divider. setSelectItem only stores the index, so the highlight moves
 * after a later notifyDataSetChanged or refresh. Rows are recycled through a ViewHolder kept in
 * the row's tag.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.ShopCate;

import java.util.List;

public class ShopClassListAdapter extends BaseAdapter implements OnClickListener{
	private List<ShopCate> list;
	private LayoutInflater mInflater;
	private Context context;
	private ListItemCheckListener listener;
	/**
	 * Starts at 0, so the first category is highlighted until the caller picks another.
	 */
	private int selectItem = 0;
	
	public ShopClassListAdapter(Context context,List<ShopCate> list){
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}
	/**
	 * Does not redraw; the new highlight shows on the next data-set change.
	 */
	public void setSelectItem(int position){
		selectItem = position;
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
	
	public void refresh(List<ShopCate> list){
		this.list = list;
		notifyDataSetChanged();
	}
	public static class ViewHolder {
		public RelativeLayout item_supplier_class_rela;		//点击背景
		public View item_supplier_class_view;	//点击上侧
		public TextView item_supplier_class1_tv;		//文字
		public View item_supplier_class1_view;		//未点击底部
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated and its views looked up only when no recycled view is offered.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shopcar_class1, null);
			
			holder.item_supplier_class_view = convertView.findViewById(R.id.item_supplier_class_view);
			holder.item_supplier_class1_view = convertView.findViewById(R.id.item_supplier_class1_view);
			holder.item_supplier_class1_tv = (TextView) convertView.findViewById(R.id.item_supplier_class1_tv);
			holder.item_supplier_class_rela = (RelativeLayout) convertView.findViewById(R.id.item_supplier_class_rela);
			// This tag is set only when the row is inflated, not on each bind.
			holder.item_supplier_class_rela.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_supplier_class1_tv.setText(list.get(position).cateName);
		
		// Both branches set the colour and both markers, so a recycled row never keeps its
		// previous highlight.
		if(position == selectItem){
			holder.item_supplier_class1_tv.setTextColor(context.getResources().getColor(R.color.app_green));
			holder.item_supplier_class_view.setVisibility(View.VISIBLE);
			holder.item_supplier_class1_view.setVisibility(View.GONE);
		}else{
			holder.item_supplier_class1_tv.setTextColor(context.getResources().getColor(R.color.black));
			holder.item_supplier_class_view.setVisibility(View.GONE);
			holder.item_supplier_class1_view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Does nothing, and no view in this adapter registers it as a click listener.
	 */
	@Override
	public void onClick(View view) {
	}

}
