/*
 * Binds MessageInfo records to rows built from item_session_log, reusing a recycled row through
 * the ViewHolder stored in its tag. The agency value read from PreManager on every bind decides
 * the row content. When it is "1" the row shows the sender's nickname and small image from
 * sysUserFrom; otherwise it shows the companyName of cfgAgency. Either way the message content and
 * creation time fill the other two fields, and images go through BitmapUtil and the shared
 * IMAGE_CACHE.
 */
package com.lantelin.sc.home.adapter;

import android.annotation.SuppressLint;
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
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.MessageInfo;

import java.util.List;

/**
 * 类描述：ステーション消息提醒リストアダプター
 */

@SuppressLint("UseSparseArrays")
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private List<MessageInfo> list;
	private ListItemCheckListener listener;
	private LayoutInflater mInflater;
	private String uId = "";
	private String aId = "";
	private String cId = "";

	/** 初始化缓存 */
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

	/**
	 * 构造方法
	 */
	public MessageListAdapter(Context context, List<MessageInfo> list,
			ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * Takes the given list by reference and asks the list view to redraw.
	 */
	public void refresh(List<MessageInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup group) {
		View viewS = view;
		ViewHolder holder;
		if (view == null) {
			viewS = mInflater.inflate(R.layout.item_session_log, null);
			holder = new ViewHolder();
			holder.title_tv = (TextView) viewS.findViewById(R.id.title_tv);
			holder.messageinfo_tv = (TextView) viewS
					.findViewById(R.id.messageinfo_tv);
			holder.time_tv = (TextView) viewS.findViewById(R.id.time_tv);
			holder.img_dianljia = (ImageView) viewS
					.findViewById(R.id.img_dianljia);
			viewS.setTag(holder);
		} else {
			holder = (ViewHolder) viewS.getTag();
		}
		
		// Read again on every bind, so a change to the stored agency value shows on the next
		// redraw without building a new adapter.
		aId = PreManager.instance(context).getAgency();
		cId = PreManager.instance(context).getClub();
		if ("1".equals(aId)) {
			String logo = list.get(position).sysUserFrom.smallImage;
			// The logo is only loaded when present; an empty logo clears any image the recycled
			// row left behind.
			if (!"".equals(logo) && logo != null) {
				holder.img_dianljia.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.img_dianljia, logo);
				// When IMAGE_CACHE.get returns false for this logo, the image is cleared so the
				// row does not keep a picture from the row it was recycled from.
				if (!IMAGE_CACHE.get(logo, holder.img_dianljia)) {
					holder.img_dianljia.setImageDrawable(null);
				}
			} else {
				holder.img_dianljia.setImageDrawable(null);
			}
			holder.title_tv.setText(list.get(position).sysUserFrom.nickName);
			holder.messageinfo_tv.setText(list.get(position).msgContent);
			// Concatenating with an empty string turns createDt into text whatever its type, and a
			// null value shows as "null".
			holder.time_tv.setText("" + list.get(position).createDt);
			holder.time_tv.setVisibility(View.VISIBLE);
		} else {
			// This branch reads cfgAgency instead of sysUserFrom and leaves img_dianljia as the
			// recycled row had it.
			holder.title_tv.setText(list.get(position).cfgAgency.companyName);
			holder.messageinfo_tv.setText(list.get(position).msgContent);
			holder.time_tv.setText("" + list.get(position).createDt);
			holder.time_tv.setVisibility(View.VISIBLE);
		}
		return viewS;
	}

	/**
	 * 类描述：ViewHolder绑定control布局<br/>
	 * */
	public static class ViewHolder {
		public TextView title_tv;
		public TextView messageinfo_tv;
		public TextView time_tv;
		public ImageView img_dianljia;
	}
}
