/*
 * Shows one row per group on the order confirmation screen, where each group is a Map from a key
 * to a list of Commodity items. For each row, getView copies the commodities out of the map
 * entries into resultList, writes a truncated total and a freight label, and installs a new
 * OrderConfirmTestTwoAdapter on the row's nested ListView. Tapping the logistics area reports the
 * position, code 1 and the tapped view through onClicks. updataView later writes the chosen
 * logistics text and a total into that row, if it is on screen.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 订单确认主界面Adapter
 */
public class OrderConfirmAdapter extends BaseAdapter{
	
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	
	private Context context;
	/**
	 * Reassigned on every getView call; the nested adapter created there keeps a reference to the
	 * list that was current at that moment.
	 */
	private List<Commodity> resultList;
	private ArrayList<Map<String, List<Commodity>>> listMap;
	private OrderConfirmTestTwoAdapter adapter;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	
	public OrderConfirmAdapter(Context context, ArrayList<Map<String, List<Commodity>>> listMap, ListItemCheckListener listener) {
		this.context = context;
		this.listMap = listMap;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}
	

	@Override
	public int getCount() {
		return listMap.size();
	}

	@Override
	public Object getItem(int position) {
		return listMap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_order_confirm_test, null);
			holder.order_title = (LinearLayout) convertView.findViewById(R.id.order_title);
			holder.item_order_confirm_logistics_rela = (RelativeLayout) convertView.findViewById(R.id.item_order_confirm_logistics_rela); // 点击物流时间
			
			holder.item_order_confirm_logistics_tv = (TextView) convertView.findViewById(R.id.item_order_confirm_logistics_tv); // 选择物流之后显示信息

			holder.item_order_confirm_area_price = (TextView) convertView.findViewById(R.id.item_order_confirm_area_price);
			holder.item_order_confirm_area_log = (TextView) convertView.findViewById(R.id.item_order_confirm_area_log);
	    	holder.item_order_test_lv = (ListView) convertView.findViewById(R.id.item_order_test_lv);// 单个列表view
	    	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}		

		// A new listener is attached on each bind so that the captured final position matches the
		// row now shown by a recycled view.
		holder.item_order_confirm_logistics_rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClicks(position, 1, v);
			}
		});
		
		// A fresh copy is made for each entry, so after the loop resultList holds the commodities
		// of the last entry the iterator visits.
		for (Iterator<Map.Entry<String, List<Commodity>>> it = listMap.get(position).entrySet().iterator(); it.hasNext(); ) {
			Map.Entry<String, List<Commodity>> item = it.next();
			List<Commodity> list = item.getValue();
			resultList = new ArrayList<Commodity>();
			resultList.addAll(list);
			
		}
		
		// The total is the same on every pass. The freight label is decided by all the charged
		// commodities in the list.
		boolean allFree = true;
		double delivery = 0; // 运费
		for (int i = 0; i < resultList.size(); i++) {
			Commodity comm = resultList.get(i);
			double dprice = 0; // 总金额
			
			// deliveryFlag "1" marks a free-shipping item; its deliveryIndex is set to "0" and it
			// adds nothing to the freight sum.
			if("1".equals(resultList.get(i).deliveryFlag)) {
					comm.setDeliveryIndex("0");
			} else {
				allFree = false;
				// Freight is charged per unit, as in the total below.
				delivery = delivery + Double.parseDouble(resultList.get(i).deliveryPrice) * Integer.parseInt(resultList.get(i).number);
			}
			
			// 计算总金额
			for (int j = 0; j < resultList.size(); j++) {
				// The total is the sum of (unitPrice + deliveryPrice) * number over all items,
				// free items included: items (10.5, 2, 3) and (5, 0, 1) give 12.5*3 + 5*1 = 42.5.
				dprice = dprice + (Double.parseDouble(resultList.get(j).unitPrice)+Double.parseDouble(resultList.get(j).deliveryPrice)) * 
						Integer.parseInt(resultList.get(j).number);
			}
			// The cast truncates the total, so 42.5 is shown as 42.
			holder.item_order_confirm_area_price.setText("" + (int)dprice);
		}
		// If no charged commodity carries freight, the freight label is left blank.
		if (allFree) {
			holder.item_order_confirm_area_log.setText("包邮");
		} else if (delivery == 0.0) {
			holder.item_order_confirm_area_log.setText("");
		} else {
			// The freight is truncated the same way: deliveryPrice "2.5" with number "3" gives
			// 7.5, shown as 7.
			holder.item_order_confirm_area_log.setText("运费：" + (int)delivery);
		}
		
		// A new nested adapter is built on every bind, so the inner list always reflects the
		// current resultList.
		adapter = new OrderConfirmTestTwoAdapter(context, resultList);
		holder.item_order_test_lv.setAdapter(adapter);
		
		return convertView;
	}
	
	public static class ViewHolder {
		
		LinearLayout item_order_confirm_info_lin;
		LinearLayout order_title;
		
		TextView item_order_confirm_logistics_tv;
		RelativeLayout item_order_confirm_logistics_rela;
		
		
		TextView item_order_confirm_area_price;
		TextView item_order_confirm_area_log;
		
		ListView item_order_test_lv;
		
	}
	
	/**
	 * The position is an adapter position; the child index is that position minus the first
	 * visible position, and rows outside the visible range are skipped because their views are
	 * being recycled.
	 */
	public void updataView(int position, ListView listView, String logistics, int total){  
        //得到第一个可显示控件的位置，  
        int visiblePosition = listView.getFirstVisiblePosition();  
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
        if( position - visiblePosition >= 0 && position <= listView.getLastVisiblePosition()){  
            //得到要更新的item的view  
            View view = listView.getChildAt(position - visiblePosition);  
            //从view中取得holder  
            ViewHolder holder =(ViewHolder) view.getTag();   
            // The text joins the two values with a space, e.g. logistics "X" and total 12 give "X
            // 12".
            holder.item_order_confirm_logistics_tv.setText(logistics + " " + total);  
        }  
    }
	
}
