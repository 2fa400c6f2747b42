/*
 * Shows one property's comma-separated values as a grid of check boxes and turns each tick or
 * untick into a combined selection string kept in PreManager. Ids of different properties are
 * joined with "|", and the chosen values of one property are joined with "," inside its own "|"
 * part, e.g. ids "7|9" with values "red|M,L". An adapter reads the stored strings when its first
 * value is checked, and it writes its own pId and pValue back after each click. Grids clicked one
 * after another therefore build on each other's saved selection.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

public class SupplierIssuePropertyTwoAdapter extends BaseAdapter implements View.OnClickListener { 
	private Context context; 
	private List<String> list;
	private List<Commodity> property;
	private LayoutInflater mInflater; 
	private ListItemCheckListener listener;
	private List<String> idList = new ArrayList<String>();
	/**
	 * pId and pValue hold this adapter's running selection, including any prefix copied from
	 * PreManager; both empty means none of its values is checked.
	 */
	private String id,pId = "",pValue = "";
	
	public SupplierIssuePropertyTwoAdapter(Context context, 
			String propertyValue,String propertyId,List<Commodity> property, ListItemCheckListener listener){ 
		this.context = context; // 上下文解析器
		// Values are split on ",", so "S,M,L" gives three boxes, and idList gets propertyId once
		// per box, so a box's position indexes both lists.
		String [] arr = propertyValue.split(",");
		List<String> propertyValueList = new ArrayList<String>();
		for (int i = 0; i < arr.length; i++) {
			propertyValueList.add(arr[i]);
			idList.add(propertyId);
		}
		this.list = propertyValueList; // 数据
		this.id = propertyId;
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
			convertView = mInflater.inflate(R.layout.item_property_two, null); 
			holder.item_property_two_cb = (CheckBox) convertView.findViewById(R.id.item_property_two_cb);
			convertView.setTag(holder); 
		} else{ 
			holder = (ViewHolder) convertView.getTag(); 
		} 
		
		// Checks by whole comma-separated value, and clears the box first so a recycled view
		// does not keep a stale tick.
		holder.item_property_two_cb.setChecked(false);
		for (int j = 0; j < property.size(); j++) {
			// containsValue compares whole items, so a stored "XL" ticks the "XL" box but not "L".
			if(containsValue(property.get(j).propertyValue, list.get(position))){
				holder.item_property_two_cb.setChecked(true);
			}
		}
		holder.item_property_two_cb.setText(list.get(position));
		holder.item_property_two_cb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				String proId = PreManager.instance(context).getProperId();
				String proValue = PreManager.instance(context).getProperValue();
				if(checkBox.isChecked()){
					// pId is empty on this adapter's first check and after all its values were
					// unchecked. Otherwise values are appended with "," and pId is left as it is.
					if(!"".equals(pId)){
						// Adds the value to this property's part only when it is missing, so
						// "red|M" plus "L" gives "red|M,L".
						if(!containsValue(ownValues(), list.get(position))){
							pValue += "," + list.get(position);
						}
					}else{
						// On a first check with a stored prefix, this property is appended after
						// "|": stored "7" and "red", id "9" and value "M" give "7|9" and "red|M".
						// With nothing stored, the selection is just this id and value.
						if(!"".equals(proId)){
							pId = proId + "|" + idList.get(position);
							pValue = proValue + "|" + list.get(position);
						}else{
							pId = idList.get(position);
							pValue = list.get(position);
						}
					}
				}else{//不选中
					// Unchecking removes the whole value from this property's part only. "red|M,L"
					// minus "M" gives "red|L". Removing the last value drops this property.
					if(containsValue(ownValues(), list.get(position))){
						String own = ownValues();
						StringBuilder kept = new StringBuilder();
						for (String s : own.split(",")) {
							if (!s.equals(list.get(position))) {
								if (kept.length() > 0) {
									kept.append(",");
								}
								kept.append(s);
							}
						}
						if (kept.length() == 0) {
							// Removing the last value saves both strings cut before their last
							// "|", so "7|9" and "red|M" save "7" and "red". It then resets this
							// adapter and returns before the save below.
							int idBar = pId.lastIndexOf('|');
							int valueBar = pValue.lastIndexOf('|');
							PreManager.instance(context).saveProperId(idBar == -1 ? "" : pId.substring(0, idBar));
							PreManager.instance(context).saveProperValue(valueBar == -1 ? "" : pValue.substring(0, valueBar));
							pId = "";
							pValue = "";
							return;
						}
						// The own part is the tail of pValue, so it is replaced by the kept
						// values.
						pValue = pValue.substring(0, pValue.length() - own.length()) + kept;
					}
					// Tidies stray commas: doubled ones collapse, and a leading or trailing one is
					// cut.
					if(pValue.indexOf(",,") != -1){
						pValue = pValue.replace(",,", ",");
					}
					if(!"".equals(pValue)){
						if(",".equals(pValue.substring(0, 1))){
							pValue = pValue.substring(1);
						}
						if(",".equals(pValue.substring(pValue.length()-1))){
							pValue = pValue.substring(0, pValue.length()-1);
						}
					}
				}
				
				PreManager.instance(context).saveProperId(pId);
				PreManager.instance(context).saveProperValue(pValue);
			}
		});
		return convertView; 
	} 

	public static class ViewHolder{ 
		public CheckBox item_property_two_cb;
	} 

	/**
	 * Returns the text after the last "|", or the whole pValue when there is none.
	 */
	private String ownValues() {
		return pValue.substring(pValue.lastIndexOf('|') + 1);
	}

	private static boolean containsValue(String joined, String value) {
		for (String s : joined.split(",")) {
			if (s.equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	public void onClick(View view) {
		((Integer) view.getTag()).intValue();
	}
}
