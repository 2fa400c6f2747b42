/*
 * Lists commodities from the viewing history. Each row shows the name, "sold/stock" counts, the
 * price truncated to an integer after a fixed prefix, and the first picture from a comma-separated
 * productPic. Rows are recycled through a ViewHolder. The listener is stored but not called here,
 * and onClick reads the view's tag without acting on it.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.util.List;

public class ShopHistoryAdapter extends BaseAdapter implements OnClickListener{

	private List<Commodity> list;
	private LayoutInflater mInflater;
	private Context context;
	@SuppressWarnings("unused")
	private ListItemCheckListener listener;
	
	public ShopHistoryAdapter(Context context,List<Commodity> list,ListItemCheckListener listener){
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

	public static class ViewHolder {
		public TextView item_history_name_tv;
		public TextView item_history_inventory;
		public TextView item_history_price_tv;
		public ImageView item_history_img;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shop_history, null);
			holder.item_history_name_tv = (TextView) convertView.findViewById(R.id.item_history_name_tv);
			holder.item_history_inventory = (TextView) convertView.findViewById(R.id.item_history_inventory);
			holder.item_history_price_tv = (TextView) convertView.findViewById(R.id.item_history_price_tv);
			holder.item_history_img = (ImageView) convertView.findViewById(R.id.item_history_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_history_name_tv.setText(list.get(position).productName);
		// Built by string concatenation, e.g. saleNumber "12" and remainNumber "30" give
		// "销量/库存：12/30"; a null field prints as "null".
		holder.item_history_inventory.setText("销量/库存："+list.get(position).saleNumber + "/" + list.get(position).remainNumber);
		// Truncated toward zero, e.g. "9.99" shows 9; a non-numeric salePrice throws
		// NumberFormatException.
		int price = (int) Double.parseDouble(list.get(position).salePrice);
		holder.item_history_price_tv.setText("2SC币"+"   "+price+"");
		// Cleared first so a recycled row does not keep the previous commodity's picture when this
		// one has none or while it loads.
		holder.item_history_img.setImageDrawable(null);
		if(!"".equals(list.get(position).productPic)){
			if(list.get(position).productPic != null){
				// Only the first entry is used, e.g. "a.jpg,b.jpg" shows a.jpg. A value of only
				// commas splits into an empty array, which the length check skips.
				String[] imgs = list.get(position).productPic.split(",");
				if(imgs.length > 0){
					BitmapUtil.display(context, holder.item_history_img, imgs[0]);
				}
			}
		}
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
