/*
 * Lists a product's properties, each row a name above a grid of choices. Each grid is filled by a
 * CommodityInfoPropertyTwoAdapter that reports picks back to this adapter. When a value is chosen,
 * onCheckProPertyList records it per property id in a map that lives as long as the adapter. It
 * then saves all chosen ids and values as two comma-joined strings in preferences.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Commodity;
import com.lantelin.sc.vo.ShopCate;

import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;

public class CommodityInfoPropertyAdapter extends BaseAdapter implements
		OnClickListener, ListItemCheckListener {
	private LayoutInflater mInflater;
	private List<Commodity> list;
	private Context context;
	private ListItemCheckListener listener;
	/**
	 * Holds only the child adapter of the row bound last.
	 */
	private CommodityInfoPropertyTwoAdapter adapter;
	/**
	 * Created on the first pick and keyed by property id, so picking again for the same property
	 * replaces its value.
	 */
	private TreeMap<String, String> propertyMap;
	int selectorPosition = 0;

	public CommodityInfoPropertyAdapter(Context c, List<Commodity> l,
			ListItemCheckListener listen) {
		context = c;
		list = l;
		listener = listen;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater
					.inflate(R.layout.item_commodityinfo_property, null);
			holder.item_commodityinfo_property_tv = (TextView) view
					.findViewById(R.id.item_commodityinfo_property_tv);
			holder.item_commodityinfo_gv = (GridView) view
					.findViewById(R.id.item_commodityinfo_gv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.item_commodityinfo_property_tv.setText(list.get(position).propertyName);
		// A new child adapter is built on every bind, so a recycled grid always shows the current
		// row's values and ids.
		adapter = new CommodityInfoPropertyTwoAdapter(context,
				list.get(position).propertyValue,
				list.get(position).propertyId, this);
		holder.item_commodityinfo_gv.setAdapter(adapter);
		return view;
	}

	ViewHolder holder;

	public static class ViewHolder {
		public TextView item_commodityinfo_property_tv;
		public GridView item_commodityinfo_gv;
	}

	@Override
	public void onClick(int position, int type) {
	}

	@Override
	public void onClick(View arg0) {
		final int position = (Integer) arg0.getTag();
		switch (arg0.getId()) {

		}
	}

	@Override
	public void onCheck(boolean flag, int position) {
	}

	@Override
	public void onCheckProPertyList(String propertyid, String propertyvalue) {
		if (propertyMap == null) {
			propertyMap = new TreeMap<String, String>();
		}
		propertyMap.put(propertyid, propertyvalue);
		String propertyId = "";
		String propertyValue = "";
		// A TreeMap iterates in string order of its ids, so ids and values line up in the same
		// order; "10" sorts before "2".
		for (Entry<String, String> entry : propertyMap.entrySet()) {
			propertyId += "," + entry.getKey();
			propertyValue += "," + entry.getValue();
		}
		// After a put the map is never empty, so both strings start with a comma. For example,
		// picks ("2","Red") then ("1","XL") give ",1,2" and ",XL,Red", trimmed to "1,2" and
		// "XL,Red".
		if (",".equals(propertyId.substring(0, 1))) {
			propertyId = propertyId.substring(1, propertyId.length());
			propertyValue = propertyValue.substring(1, propertyValue.length());
		}
		// Both strings are overwritten on each pick, so preferences hold the whole current
		// selection.
		PreManager.instance(context).saveProperId(propertyId);
		PreManager.instance(context).saveProperValue(propertyValue);
	}

	@Override
	public void onCheckTwoList(boolean flag, int position, List<ShopCate> list) {
	}

	@Override
	public void onChecks(boolean flag, int index, int position) {
	}

	@Override
	public void onClicks(int position, int type, View view) {
	
	}

}
