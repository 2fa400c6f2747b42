/*
 * Shows the values of one product property as a grid of buttons and tracks which value is
 * selected. The constructor splits a comma-separated name string into one button per value and
 * pairs each button with the same id string. getView gives the highlighted background to the
 * button whose text equals the stored selection. onClick reports the id and text to the
 * ListItemCheckListener, stores the text as the new selection and redraws. changeState lets the
 * caller set the selection from outside.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.PropertyValue;

import java.util.ArrayList;
import java.util.List;

public class CommodityInfoPropertyTwoAdapter extends BaseAdapter implements
		View.OnClickListener {

	/** 上下文 **/
	private Context context;
	/** 数据集合 **/
	private List<String> list;
	/** 数据集合 **/
	private List<String> idList = new ArrayList<String>();
	private List<PropertyValue> propertyList;
	private LayoutInflater mInflater;

	/** 实现接口 */
	private ListItemCheckListener listener;
	private String id;
	/** 选中的属性值 **/
	private String selectorPosition = "";

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param nameList
	 * @param idList
	 * @param listener
	 */
	public CommodityInfoPropertyTwoAdapter(Context context, String nameList,
			String idList, ListItemCheckListener listener) {
		this.context = context;

		// For example, "Red,Blue" gives two buttons. String.split drops trailing empty strings, so
		// "Red,Blue," also gives two.
		String[] items = nameList.split(",");

		List<String> emptyList = new ArrayList<String>();
		for (int i = 0; i < items.length; i++) {
			emptyList.add(items[i]);
			// The whole id argument is added once per name, so for "Red,Blue" with id "7" idList
			// becomes ["7","7"].
			this.idList.add(idList);
		}

		this.list = emptyList;
		this.id = idList;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_commodityinfo_property_gv, null);
			holder.item_commodityinfo_property_gv_btn = (Button) convertView
					.findViewById(R.id.item_commodityinfo_property_gv_btn);
			// onClick reads this tag back to index idList.
			holder.item_commodityinfo_property_gv_btn.setTag(position);
			holder.item_commodityinfo_property_gv_btn
					.setOnClickListener(CommodityInfoPropertyTwoAdapter.this);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.item_commodityinfo_property_gv_btn.setText(list.get(position));
		// Both branches set a background, so a recycled button never keeps the previous row's
		// highlight.
		if (selectorPosition.equals(list.get(position))) {
			holder.item_commodityinfo_property_gv_btn
					.setBackgroundResource(R.drawable.order_bg);
		} else {
			holder.item_commodityinfo_property_gv_btn
					.setBackgroundResource(R.drawable.order_black_bg);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_commodityinfo_property_gv_btn:
			Button btn = (Button) v;

			// The listener is told before the selection changes and before the redraw.
			listener.onCheckProPertyList(idList.get(position), btn.getText()
					.toString());
			selectorPosition = btn.getText().toString();
			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The argument is matched against button text in getView, so it must be a value name.
	 */
	public void changeState(String position) {
		selectorPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * 样式类
	 */
	public static class ViewHolder {
		public Button item_commodityinfo_property_gv_btn;

	}

}
