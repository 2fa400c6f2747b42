/*
 * Binds a list of MyMessage notices to rows built from item_message, reusing a recycled row
 * through the ViewHolder kept in its tag. Long notices get a toggle whose click reaches this
 * adapter's onClick, which passes the stored row position to changeImageVisable. That method
 * records in mLastPosition the one expanded row and redraws, and getView reads it back to choose
 * four or fifty lines and the toggle label, so at most one notice is expanded at a time.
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
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.MyMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 类描述：センター会話のリストアダプタ
 */
public class MessageAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<MyMessage> list;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	private int index = 0;
	/**
	 * Position of the single expanded row, or -1 when every row is collapsed; only
	 * changeImageVisable changes it.
	 */
	private int mLastPosition = -1;

	/**
	 * 构造方法
	 */
	public MessageAdapter(Context context, List<MyMessage> list,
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
	 * Takes the given list by reference and redraws; mLastPosition is kept, so an expanded index
	 * applies to whatever row now sits at that position.
	 */
	public void refresh(List<MyMessage> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(final int position, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		// Only a new row is inflated and searched for its views; a recycled row returns its holder
		// through the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_message, null);
			holder.messageTitle = (TextView) view
					.findViewById(R.id.item_message_title);
			holder.createDt = (TextView) view
					.findViewById(R.id.item_message_time);
			holder.messageContent = (TextView) view
					.findViewById(R.id.item_message_content);
			holder.message_more = (TextView) view
					.findViewById(R.id.message_more);
			holder.item_message_classification = (TextView) view
					.findViewById(R.id.item_message_classification);
			holder.item_remore = (ImageView) view.findViewById(R.id.item_remore);
			holder.message_no = (ImageView) view.findViewById(R.id.message_no);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.messageTitle.setText(list.get(position).noticeTitle);
		// Contents over 60 characters count as long: a 61-character notice gets the toggle, while
		// one of exactly 60 shows in full with the toggle gone.
		if (list.get(position).noticeContent.length() > 60) {
			holder.messageContent.setMaxLines(4);
			holder.message_more.setVisibility(View.VISIBLE);
			// The position tag is reset on every bind because a recycled row can show a different
			// position; onClick unboxes it.
			holder.message_more.setTag(position);
			holder.message_more.setOnClickListener(this);
			// Every long row other than the expanded one is forced back to four lines, undoing any
			// expanded state a recycled row brings along.
			if (position != mLastPosition) {
				holder.messageContent.setMaxLines(4);
				holder.message_more.setText("查看更多");
			} else {
				holder.messageContent.setMaxLines(50);
				holder.message_more.setText("收起");
			}
		} else {
			holder.messageContent.setMaxLines(50);
			holder.message_more.setVisibility(View.GONE);
		}
		holder.messageContent.setText(list.get(position).noticeContent);
		// 消息类别 2：物业领取通知，3：驿站女孩，4：商户法人
		if ("3".equals(list.get(position).noticeType)) {
			holder.item_message_classification.setText("驿站女孩");
		} else if ("4".equals(list.get(position).noticeType)) {
			holder.item_message_classification.setText("商户法人");
		}else if ("2".equals(list.get(position).noticeType)) {
			holder.item_message_classification.setText("物业领取通知");
		}
		// 是否阅读：0为未阅读，1为已阅读
		if ("0".equals(list.get(position).flag)) {
			holder.message_no.setVisibility(View.VISIBLE);
		} else {
			holder.message_no.setVisibility(View.GONE);
		}
		// A new listener per bind keeps the captured position in step with the row now shown.
		holder.item_remore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				listener.onClick(position, 1);
			}
		});
		holder.createDt.setText(list.get(position).createDt);
		return view;
	}

	/**
	 * Clicking a collapsed row makes it the expanded one and collapses any other; clicking the
	 * expanded row again sets -1. E.g. with mLastPosition 3, a click on 5 sets 5, and a second
	 * click on 5 sets -1.
	 */
	public void changeImageVisable(final int position) {
		if (position != mLastPosition) {
			mLastPosition = position;
		} else {
			mLastPosition = -1;
		}
		notifyDataSetChanged();
	}

	/**
	 * 类描述：ViewHolder绑定control布局<br/>
	 */
	public static class ViewHolder {
		public TextView messageTitle;
		public TextView createDt;
		public TextView status;
		public TextView messageContent;
		public TextView message_more;
		public ImageView message_no;
		public TextView item_message_classification;
		public ImageView item_remore;
	}

	public static SimpleDateFormat sf;

	/**
	 * 获取当前时间
	 */
	public static String getDateToString(String time) {
		// The result comes from the clock alone, not from the argument, and each call stores a new
		// formatter in the shared static sf.
		Date d = new Date();
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String msgDate = sf.format(d);
		return msgDate;
	}

	@Override
	public void onClick(View view) {
		final int position;
		position = (Integer) view.getTag();
		switch (view.getId()) {
		case R.id.message_more:// 点击查看更多
			
			changeImageVisable(position);
			break;

		default:
			break;
		}
	}

}
