/*
 * Lists one row per Commodity in list, each showing its propertyName as a title above a grid of
 * that property's values. Every row binding builds a new SupplierIssuePropertyTwoAdapter for the
 * grid from the row's propertyValue and propertyId, and hands it the property list so values
 * already chosen come up ticked. The grid adapters record selections themselves through
 * PreManager. This adapter passes itself as their listener, and since its callback bodies are
 * empty, nothing reported to it changes any state.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupplierIssuePropertyAdapter extends BaseAdapter implements View.OnClickListener, ListItemCheckListener { 
	private Context context; 
	/**
	 * list drives the rows; property holds the entries whose comma-separated propertyValue decides
	 * which grid boxes start ticked.
	 */
	private List<Commodity> list,property;
	private LayoutInflater mInflater; 
	/**
	 * Holds only the grid adapter built by the latest getView call; each binding replaces it.
	 */
	private SupplierIssuePropertyTwoAdapter adapter;
	private ListItemCheckListener listener;
	private List<String> propertyList = new ArrayList<String>();// 所有的名字
	private Map<String,List<String>> map = new HashMap<String, List<String>>();
	
	public SupplierIssuePropertyAdapter(Context context, 
			List<Commodity> list,List<Commodity> property, ListItemCheckListener listener){ 
		this.context = context; // 上下文解析器
		this.list = list; // 数据
		this.property = property;//增加的属性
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

	public View getView(final int position, View convertView, ViewGroup parent) { 
		final ViewHolder holder; 
		if(convertView == null){ 
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_property_issue, null); 
			holder.item_property_issue_title = (TextView) convertView.findViewById(R.id.item_property_issue_title);
			holder.item_property_gv = (GridView) convertView.findViewById(R.id.item_property_gv);
			convertView.setTag(holder); 
		} else{ 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		
		// A fresh grid adapter per binding, recycled views included, keeps the grid matched to
		// this position, and its pId and pValue start empty each time.
		adapter = new SupplierIssuePropertyTwoAdapter(context,list.get(position).propertyValue,list.get(position).propertyId,property,this);
		holder.item_property_gv.setAdapter(adapter);
		holder.item_property_issue_title.setText(list.get(position).propertyName);
		return convertView; 
	} 

	public static class ViewHolder{ 
		public TextView item_property_issue_title;
		public GridView item_property_gv;
	} 
	
	public void onClick(View view) {
		((Integer) view.getTag()).intValue();
	}

	/**
	 * Callbacks required by ListItemCheckListener; each has an empty body, so grid events sent
	 * here have no effect.
	 */
	@Override
	public void onCheckTwoList(boolean isChecked, int position,
			List<ShopCate> list) {
		
	}

	@Override
	public void onClicks(int position, int index, View view) {
		
	}

	@Override
	public void onCheck(boolean isChecked, int position) {
		
	}

	@Override
	public void onChecks(boolean isChecked, int position, int index) {
		
	}

	@Override
	public void onClick(int position, int index) {
		
	}

	@Override
	public void onCheckProPertyList(String propertyId, String propertyValue) {
		
	}
}
