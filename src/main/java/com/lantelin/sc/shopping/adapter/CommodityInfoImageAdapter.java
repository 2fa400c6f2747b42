/*
 * Shows one product image per row, loading each string in the list through BitmapUtil.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;

import java.util.ArrayList;
import java.util.List;

public class CommodityInfoImageAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<String> imgList = new ArrayList<String>();
	private Context context;
	private ListItemCheckListener listener;

	public CommodityInfoImageAdapter(Context c, List<String> l,ListItemCheckListener listen) {
		context = c;
		imgList = l;
		listener = listen;
		mInflater =  LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return imgList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return imgList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Replaces the list reference and redraws all rows.
	 */
	public void refresh(List<String> l) {
		imgList = l;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// A row is inflated only when there is no view to recycle; the holder is kept in the
		// view's tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_commodityinfo_img, null);
			holder.item_commodityinfo_iv = (ImageView) view.findViewById(R.id.item_commodityinfo_iv);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		// Called on every bind, so a recycled row reloads the image for its new position.
		BitmapUtil.display(context, holder.item_commodityinfo_iv, imgList.get(position));
		return view;	
	}
	/**
	 * Shared across calls; it is valid only for the row being bound.
	 */
	ViewHolder holder;
	public static class ViewHolder{
		public ImageView item_commodityinfo_iv;
	}
}
