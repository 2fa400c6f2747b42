/*
 * Binds chat messages to rows, choosing per message between the item_message_info and
 * item_message_info_right layouts. The choice pairs the stored agency value with whether toUserId
 * is "-1": under agency "0" a "-1" message takes the right layout, and under any other agency the
 * two layouts swap. Tapping the sender image reaches this adapter's onClick, which parses the row
 * position from the image's tag and hands it to the listener with code 1.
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

import com.lantelin.sc.R;
import com.lantelin.sc.util.AsyncImageTask;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.MessageInfo;
import com.lantelin.sc.xlistview.XListView;

import java.util.List;

/**
 * 类描述：チャットルームのリストアダプタ
 */
public class MessageListViewAdapter extends BaseAdapter implements
		View.OnClickListener {
	private LayoutInflater mInflater;
	private Context context;
	private List<MessageInfo> list;
	private ListItemCheckListener listener;
	private XListView listview;
	private AsyncImageTask asyncImageLoader;
	private static final int ITEMCOUNT = 2;

	/**
	 * 构造方法
	 */
	public MessageListViewAdapter(Context context, List<MessageInfo> list,
			XListView listview, ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		this.asyncImageLoader = new AsyncImageTask();
		this.listview = listview;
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
	 * 返回 getView方法中 convertView的类型数，
	 * 即 有多少种不同的布局
	 */ 
	@Override
	public int getViewTypeCount() {
		// Tells the list view there are two row layouts, matching the two files getView picks
		// between.
		return 2;
	}

	/**
	 * 左右布局的类型项
	 */
	public interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}

	@SuppressLint("InflateParams")
	public View getView(final int position, View view, ViewGroup group) {
		// Every branch below inflates a new row, so the recycled view passed in is always replaced
		// and a new ViewHolder is built each time.
		View viewS = view;
		// E.g. agency "0" with toUserId "-1" gives item_message_info_right, while agency "1" with
		// the same toUserId gives item_message_info.
		if ("0".equals(PreManager.instance(context).getAgency())) {
			if ("-1".equals(list.get(position).toUserId)) {
				viewS = mInflater.inflate(R.layout.item_message_info_right, null);
			}else {
				viewS = mInflater.inflate(R.layout.item_message_info, null);
			}
		}else {
			if ("-1".equals(list.get(position).toUserId)) {
				viewS = mInflater.inflate(R.layout.item_message_info, null);
			}else {
				viewS = mInflater.inflate(R.layout.item_message_info_right, null);
			}
		}
		final ViewHolder holder = new ViewHolder();
		holder.messageName = (TextView) viewS.findViewById(R.id.message_name_tv);
		holder.message_img = (ImageView) viewS.findViewById(R.id.message_img);
		holder.message = (TextView) viewS.findViewById(R.id.message_tv);
		holder.messageDate = (TextView) viewS.findViewById(R.id.message_date);
		holder.messageId = (TextView) viewS.findViewById(R.id.message_userid);
		viewS.setTag(holder);

		// Null and empty image paths both fall back to a fixed background drawable.
		if (!"".equals(list.get(position).sysUserFrom.smallImage)
				&& list.get(position).sysUserFrom.smallImage != null) {
			BitmapUtil.display(context, holder.message_img,
					list.get(position).sysUserFrom.smallImage);
		} else {
			holder.message_img
					.setBackgroundResource(R.drawable.menu_month_selected);
		}
		// The position goes into the tag so onClick can map the tapped image back to its message.
		holder.message_img.setTag(position);
		// 给bthview添加点击事件
		holder.message_img.setOnClickListener(this);
		// Appending an empty string shows a null field as the text "null" rather than failing.
		holder.messageName.setText(list.get(position).sysUserFrom.nickName+"");
		holder.message.setText(list.get(position).msgContent+"");
		holder.messageDate.setText(list.get(position).createDt+"");
		return viewS;
	}

	public final class ViewHolder {
		public boolean myMessage;
		public TextView messageName;
		public TextView message;
		public TextView messageDate;
		public TextView messageId;
		public ImageView message_img;
	}

	@Override
	public void onClick(View v) {
		String tag;
		final int position;
		// Going through toString and parseInt accepts any tag whose text is an integer, not only a
		// boxed Integer.
		tag = v.getTag().toString();
		position = Integer.parseInt(tag);
		switch (v.getId()) {
		case R.id.message_img:// 左侧图标
			listener.onClick(position, 1);
			break;
		default:
			break;
		}
	}
}
