/*
 * Binds a list of Commodity entries to rows that each show a property category name above a
 * GridView of that category's values. For every row, getView builds a fresh
 * PropertySetupTwoAdapter from the entry's propertyValue and propertyId and passes this object in
 * as that adapter's ListItemCheckListener. Each row keeps its views in a ViewHolder stored in the
 * view's tag, so the layout is inflated and its children looked up only once per row view.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置属性的适配器,通过GridView存放 属性类别和对应的Two属性
 */
public class PropertySetupAdapter extends BaseAdapter implements View.OnClickListener, ListItemCheckListener {
	private Context context;
	private List<Commodity>  list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	/**
	 * Holds only the inner adapter built by the most recent getView call; each bind replaces it,
	 * so it does not stand for any particular row.
	 */
	private PropertySetupTwoAdapter adapter;
	private Map<String , List<String>> map = new HashMap<String , List<String>>();
	private String propertyStr = "";

	/**
	 * The caller's list is kept as given and this class has no refresh method, so changes to it
	 * show only when the host view asks for its rows again.
	 */
	public PropertySetupAdapter(Context context, List<Commodity> list, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {return list.size();}

	public Object getItem(int position) {return list.get(position);}

	public long getItemId(int position) {return position;}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_property_setup, null);
			// 属性类别
			holder.item_property_setup_title = (TextView)convertView.findViewById(R.id.item_property_setup_title);
			// 属性(item_property_setup_two)
			holder.item_property_setup_gv = (GridView)convertView.findViewById(R.id.item_property_setup_gv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// A new inner adapter is built on every bind, recycled views included, so the grid shows
		// this position's values and not those of the row the view last held.
		adapter = new PropertySetupTwoAdapter( context,list.get(position).propertyValue,list.get(position).propertyId,propertyStr,this );
		holder.item_property_setup_gv.setAdapter(adapter);
		// 属性类别名称
		holder.item_property_setup_title.setText(list.get(position).propertyName);
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_property_setup_title;
		public GridView item_property_setup_gv;
	}

	@Override
	public void onClick(View v) {
		int mPosition = (Integer) v.getTag();
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * This object is handed to every inner adapter as its listener, so any callback those adapters
	 * make comes to these methods.
	 */
	@Override
	public void onCheckTwoList(boolean bool, int pos, List<ShopCate> mList) {
	}

	@Override
	public void onClick(int parent, int psn) {
	}

	@Override
	public void onCheck(boolean bool, int pos) {
	}

	@Override
	public void onChecks(boolean b, int position, int twoPos) {

	}

	@Override
	public void onClicks(int position, int twoPos, View v) {

	}

	@Override
	public void onCheckProPertyList(String commodityPropertyStr, String propertyId) {

	}
}
