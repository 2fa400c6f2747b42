/*
 * Fills a grid of third-level categories, each cell holding a name and a picture. Cells are
 * recycled through a ViewHolder kept in the view's tag. The picture is loaded through BitmapUtil
 * when picUrl is non-empty and non-null; otherwise a default drawable is set as the image view's
 * background.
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
import com.lantelin.sc.vo.ShopCate;

import java.util.List;

public class ShopClassThreeLevelListAdapter extends BaseAdapter implements OnClickListener{
	private LayoutInflater mInflater;
	private Context context;
	private List<ShopCate> mList;
	public ShopClassThreeLevelListAdapter(Context context,List<ShopCate> mList){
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
		public TextView item_shopclass_three_name;
		public ImageView item_shopclass_three_img;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_shopclass_three, null);
			
			holder.item_shopclass_three_name = (TextView) convertView.findViewById(R.id.item_shopclass_three_name);
			holder.item_shopclass_three_img = (ImageView) convertView.findViewById(R.id.item_shopclass_three_img);
			convertView.setTag(holder);		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_shopclass_three_name.setText(mList.get(position).cateName);
		// "".equals(null) is false, so a null picUrl passes the first test and is caught by the
		// null check.
		if(!"".equals(mList.get(position).picUrl) && mList.get(position).picUrl != null){
			BitmapUtil.display(context, holder.item_shopclass_three_img, mList.get(position).picUrl);
		}else{
			// The default is applied as a background, not as the image source.
			holder.item_shopclass_three_img.setBackgroundResource(R.drawable.morenimg);
		}
		return convertView;
	}
	/**
	 * Does nothing, and no view here registers it.
	 */
	@Override
	public void onClick(View view) {
	}

}
