/*
 * Lists ShopCate categories, each with a check box, a name and a marker view that is shown only on
 * the selected row. A box comes up ticked when listCa1 holds a CommodityAttribute with the same
 * cateId. Taps on the name and changes of the box go to the ListItemCheckListener with the row
 * position, so the caller tracks what is chosen and which row is selected.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.CommodityAttribute;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.List;

public class SupplierSetClassListAdapter extends BaseAdapter implements View.OnClickListener { 
	private Context context; 
	private List<ShopCate> list; 
	/**
	 * Starts at 0, so the first row carries the marker until setSelectItem changes it.
	 */
	private int selectItem = 0;
	private LayoutInflater mInflater; 
	private ListItemCheckListener listener;
	private List<CommodityAttribute> listCa1 = new ArrayList<CommodityAttribute>();
	
	public SupplierSetClassListAdapter(Context context, List<ShopCate> list, 
			List<CommodityAttribute> listCa1,ListItemCheckListener listener){ 
		this.context = context; // 上下文解析器
		this.list = list; // 数据
		this.listCa1 = listCa1;
		this.listener = listener; // 监听器
		mInflater = LayoutInflater.from(this.context); 
	} 
	/**
	 * Only stores the index; rows show the new marker when they are next drawn, for example after
	 * refresh or notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {  
        this.selectItem = selectItem;  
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
	 * Takes the list as given, not a copy, and redraws; listCa1 stays the one passed to the
	 * constructor.
	 */
	public void refresh(List<ShopCate> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) { 
		final ViewHolder holder; 
		if(convertView == null){ 
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_supplier_class1, null); 
			holder.item_supplier_class_view = convertView.findViewById(R.id.item_supplier_class_view);
			holder.item_supplier_class_rela = (RelativeLayout) convertView.findViewById(R.id.item_supplier_class_rela);
			holder.item_supplier_class1_cb = (CheckBox) convertView.findViewById(R.id.item_supplier_class1_cb);
			holder.item_supplier_class1_tv = (TextView) convertView.findViewById(R.id.item_supplier_class1_tv);
			
			convertView.setTag(holder); 
		} else{ 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		
		// A row is ticked when its cateId matches any entry in listCa1. The box is cleared first
		// for rows without a match, so a recycled view shows no stale tick.
		holder.item_supplier_class1_cb.setOnCheckedChangeListener(null);
		holder.item_supplier_class1_cb.setChecked(false);
		// Any matching entry ticks the box; duplicate matches just tick it again.
		for (int j = 0; j < listCa1.size(); j++) {
			if(listCa1.get(j).cateId.equals(list.get(position).cateId)){
				// The previous row's listener is detached above, so no listener fires here.
				holder.item_supplier_class1_cb.setChecked(true);
			}
		}
		
		holder.item_supplier_class1_tv.setText(list.get(position).cateName);
		// INVISIBLE rather than GONE keeps the marker's space, so every row has the same layout
		// whether it is selected or not.
		if (position == selectItem) {
			holder.item_supplier_class_view.setVisibility(View.VISIBLE);
		}else{
			holder.item_supplier_class_view.setVisibility(View.INVISIBLE);
		}
		
		holder.item_supplier_class1_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Always passes 1 as the index, together with the position captured for this
				// binding.
				listener.onClick(position, 1);
			}
		});
		
		// The listener is attached after the box state is set, so the programmatic ticks above are
		// not reported and only later changes reach onCheck.
		holder.item_supplier_class1_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				listener.onCheck(isChecked, position);
			}
		});
		return convertView; 
	} 

	public static class ViewHolder{ 
		public View item_supplier_class_view;
		public RelativeLayout item_supplier_class_rela;
		public CheckBox item_supplier_class1_cb;
		public TextView item_supplier_class1_tv;
	} 
	
	public void onClick(View view) {
		
	}
}
