/*
 * Adapts a list of Users to rows that show an optional small image, a name and a mobile number.
 * getView inflates item_sidebar only when no row is given to recycle, and keeps the row's child
 * views in a ViewHolder tag so recycled rows skip findViewById. updateListView swaps in a new list
 * and redraws. getCount and getItem read the current list directly, so the list must not be null.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.vo.Users;

import java.util.List;

public class LxrAdapter extends BaseAdapter {

	private Context context;
	private List<Users> list;
	/**
	 * Static, so every instance of this adapter shares one image cache.
	 */
	public final static ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private LayoutInflater mInflater;

	public LxrAdapter(Context context, List<Users> list) {
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
	}

	/**
	 * 更新数据列表
	 * 
	 * @param list
	 */
	public void updateListView(List<Users> list) {
		// Keeps the caller's list object itself, so later changes to it show up on the next
		// redraw.
		this.list = list;
		notifyDataSetChanged();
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
		// Uses the row position as the id, so ids change when the list order changes.
		return position;
	}

	static final class ViewHolder {
		ImageView smimg;
		TextView title;
		TextView phone;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		// A null convertView means there is no row to reuse: the row is inflated and its child
		// views are stored in the tag; otherwise the stored holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_sidebar, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.phone = (TextView) view.findViewById(R.id.phone);
			holder.smimg = (ImageView) view.findViewById(R.id.smimg);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
			
		String imgUrl = list.get(position).smallImage;
		// Both an empty and a null url hide the image; the null check works because
		// "".equals(null) is false.
		if ("".equals(imgUrl) || imgUrl == null) {
			holder.smimg.setVisibility(View.GONE);
		} else {
			// Visibility is set on both branches because a recycled row may still carry the last
			// state.
			holder.smimg.setVisibility(View.VISIBLE);
			BitmapUtil.display(context, holder.smimg, imgUrl);
			if (!IMAGE_CACHE.get(imgUrl, holder.smimg)) {
				holder.smimg.setImageDrawable(null);
			}
		}
		// Name and mobile are set on every call so that recycled rows never keep the previous
		// contact's text.
		holder.title.setText(list.get(position).realName);
		holder.phone.setText(list.get(position).mobile);
		return view;
	}

}
