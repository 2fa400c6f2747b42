/*
 * Renders a user's appointment records as list rows and lets a row cancel its appointment or start
 * payment. getView builds each row from one Destroyrep: the day count against today, the pay
 * state, the address, and a status label chosen from preStatus that also hides action buttons.
 * Clicks come back to onClick. The cancel button posts an update through AsyncHttp, whose
 * callbacks show and dismiss the shared progress dialog. The pay button goes straight to the
 * ListItemCheckListener. The listener also hears of a successful cancel, so the host can reload
 * and call refresh.
 */
package com.lantelin.sc.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UpdateAppDestroyPreRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Destroyrep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DestroyRepListAdapter extends BaseAdapter implements
		View.OnClickListener, AsyncHttp.AsyncHttpListener {

	/**
	 * Rows are read by index on every getView call; refresh replaces this reference instead of
	 * changing the list in place.
	 */
	private List<Destroyrep> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Supplied by the host and called with (row position, 6) for payment and (3, 3) after a
	 * successful update.
	 */
	private ListItemCheckListener listener;
	private CustomProgressDialog pdLoading;// 加载进度条
	private AsyncHttp mAsyncHttp;// 加载网络数据

	public DestroyRepListAdapter(Context context, List<Destroyrep> list,
			ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);

		// One AsyncHttp and one dialog serve every row, so the dialog's cancel listener can abort
		// whichever post is running.
		mAsyncHttp = new AsyncHttp(context, this);
		pdLoading = CustomProgressDialog.createDialog(context);
		pdLoading.setMessage(context.getString(R.string.msg));
		// A back-press dismissal of the dialog counts as a cancel and stops the pending request.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Must run on the UI thread, since notifyDataSetChanged makes the list call getView again for
	 * visible rows.
	 */
	public void refresh(List<Destroyrep> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so each visibility starts from
		// the layout's default and is not carried over from another record.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_destroyreplist, null);
		holder.item_destroyreplist_dt = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_dt);
		holder.item_destroyreplist_price = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_price);
		holder.item_destroyreplist_status = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_status);
		holder.item_destroyreplist_btn = (Button) convertView
				.findViewById(R.id.item_destroyreplist_btn);
		holder.item_destroyrep_day = (TextView) convertView
				.findViewById(R.id.item_destroyrep_day);
		holder.item_destroyreplist_fullname = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_fullname);
		holder.item_destroyreplist_phone = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_phone);
		holder.item_destroyreplist_paystatus = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_paystatus);
		holder.item_destpay_btn = (Button) convertView
				.findViewById(R.id.item_destpay_btn);// 立即缴费
		holder.item_destroyreplist_message = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_message);
		holder.dest_tv = (TextView) convertView.findViewById(R.id.dest_tv);
		holder.dest_tv2 = (TextView) convertView.findViewById(R.id.dest_tv2);
		holder.destroy_pay_rela = (RelativeLayout) convertView
				.findViewById(R.id.destroy_pay_rela);
		holder.item_destroyreplist_address_rela = (RelativeLayout) convertView
				.findViewById(R.id.item_destroyreplist_address_rela);
		holder.item_destroyreplist_address = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_address);

		holder.item_dest_desc_lin = (LinearLayout) convertView
				.findViewById(R.id.item_dest_desc_lin);
		holder.item_dest_desc_tv = (TextView) convertView
				.findViewById(R.id.item_dest_desc_tv);

		holder.item_destroyreplist_jiaofei = (LinearLayout) convertView
				.findViewById(R.id.item_destroyreplist_jiaofei);

		holder.item_shequ_lin = (LinearLayout) convertView
				.findViewById(R.id.item_shequ_lin);
		holder.item_fuwu_lin = (LinearLayout) convertView
				.findViewById(R.id.item_fuwu_lin);
		holder.item_shequ_dt = (TextView) convertView
				.findViewById(R.id.item_shequ_dt);
		holder.item_fuwu_dt = (TextView) convertView
				.findViewById(R.id.item_fuwu_dt);

		holder.item_dest_typedt_lin = (LinearLayout) convertView
				.findViewById(R.id.item_dest_typedt_lin);
		holder.item_dest_typedt_tv = (TextView) convertView
				.findViewById(R.id.item_dest_typedt_tv);

		holder.item_destroyreplist_createdt = (TextView) convertView
				.findViewById(R.id.item_destroyreplist_createdt);

		convertView.setTag(holder);

		// A user type of "Y" adds the community and servicer rows; other types keep the layout's
		// visibility for them.
		if ("Y".equals(PreManager.instance(context).getUserType())) {
			holder.item_shequ_lin.setVisibility(View.VISIBLE);
			holder.item_fuwu_lin.setVisibility(View.VISIBLE);
			holder.item_shequ_dt.setText(list.get(position).communityName);
			holder.item_fuwu_dt.setText(list.get(position).servicerName);
		}

		// The equals call comes first and is null-safe, so a null preDesc fails the later null
		// check and the section stays at its default.
		if (!("".equals(list.get(position).preDesc))
				&& list.get(position).preDesc != null) {
			holder.item_dest_desc_lin.setVisibility(View.VISIBLE);
			holder.item_dest_desc_tv.setText(list.get(position).preDesc);
		}

		if (!("".equals(list.get(position).modifyDt))
				&& list.get(position).modifyDt != null) {
			holder.item_dest_typedt_lin.setVisibility(View.VISIBLE);
			holder.item_dest_typedt_tv.setText(list.get(position).modifyDt);
		}

		// Today is formatted as yyyy-MM-dd, and DateUtil.daysBetween parses it together with
		// preDate; a preDate in another format throws ParseException.
		String today = (new SimpleDateFormat("yyyy-MM-dd"))
				.format(new Date(System.currentTimeMillis()));
		try {
			// A negative result means the appointment date has passed, so the arguments are
			// swapped to show the elapsed count and the labels change to the expired wording. If
			// it returns -3, the reversed call feeds the shown day count. On ParseException the
			// layout's default text remains.
			if (DateUtil.daysBetween(today, list.get(position).preDate) < 0) {
				holder.item_destroyrep_day.setText(""
						+ DateUtil.daysBetween(list.get(position).preDate,
								today));
				holder.dest_tv.setText("您的预约有效期已过");
				holder.dest_tv2.setText("天");
				holder.item_destpay_btn.setVisibility(View.GONE);
			} else {
				holder.item_destroyrep_day.setText(""
						+ DateUtil.daysBetween(today,
								list.get(position).preDate));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.item_destroyreplist_fullname
				.setText(list.get(position).fullname);
		holder.item_destroyreplist_phone.setText(list.get(position).mobile);

		// Pay state "0" is unpaid. Any other value, including null, takes the paid branch and
		// hides the pay button.
		if ("0".equals(list.get(position).payStatus)) {// 未支付
			holder.item_destroyreplist_paystatus.setText("未支付");
			holder.item_destroyreplist_paystatus
					.setTextColor(Color.rgb(248, 35, 67));
			try {
				// This check reopens the pay button that the expired branch above hid. The
				// preStatus chain runs later, though, and hides it again for every status except
				// "1".
				if (DateUtil.daysBetween(today, list.get(position).preDate) < 0) {
					holder.item_destpay_btn.setVisibility(View.VISIBLE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The pay button's tag is the row position, which onClick passes on to the listener.
			holder.item_destpay_btn.setTag(position);
			holder.item_destpay_btn.setOnClickListener(this);
		} else {
			holder.item_destroyreplist_paystatus.setText("已支付");
			holder.item_destroyreplist_paystatus
					.setTextColor(context.getResources().getColor(R.color.app_green));
			holder.item_destpay_btn.setVisibility(View.GONE);
		}

		// The cancel button's tag is the record's destroyId, not the position. parseInt throws
		// NumberFormatException if destroyId is null or not numeric.
		holder.item_destroyreplist_btn
				.setTag(Integer.parseInt(list.get(position).destroyId));
		holder.item_destroyreplist_btn.setOnClickListener(this);
		holder.item_destroyreplist_dt.setText(list.get(position).preDate);
		holder.item_destroyreplist_price.setText(list.get(position).price
				+ "元");
		holder.item_destroyreplist_message
				.setText(list.get(position).preMessage);
		holder.item_destroyreplist_createdt
				.setText(list.get(position).createDt);

		// Besides null and empty, the literal text "null" also hides the address row.
		if (!"".equals(list.get(position).address)
				&& list.get(position).address != null
				&& !"null".equals(list.get(position).address)) {
			holder.item_destroyreplist_address_rela.setVisibility(View.VISIBLE);
			holder.item_destroyreplist_address
					.setText(list.get(position).address);
		} else {
			holder.item_destroyreplist_address_rela.setVisibility(View.GONE);
		}

		String string = "";
		// The cast requires the adapter's context to be a ContextWrapper, such as an Activity; any
		// other Context throws ClassCastException here.
		ContextWrapper conW = (ContextWrapper) context;// 取得上下文
		ColorStateList c1 = ((Context) conW.getBaseContext()).getResources()
				.getColorStateList(R.color.red);
		// This chain sets the status label and, except for "1", hides both action buttons.
		// Statuses 4 to 6 use the red colour. Any value outside "0"–"6" falls to the last branch.
		if ("0".equals(list.get(position).preStatus)) {
			string = "取消预约";
			holder.item_destroyreplist_status.setTextColor(Color.rgb(0x00, 0x00,
					0x00));
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else if ("1".equals(list.get(position).preStatus)) {
			string = "预约办理";
			holder.item_destroyreplist_btn.setVisibility(View.VISIBLE);

		} else if ("2".equals(list.get(position).preStatus)) {
			string = "确认办理";
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else if ("3".equals(list.get(position).preStatus)) {
			string = "办理完成";
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else if ("4".equals(list.get(position).preStatus)) {
			string = "确认不办理";
			holder.item_destroyreplist_status.setTextColor(c1);
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else if ("5".equals(list.get(position).preStatus)) {
			string = "因故暂缓";
			holder.item_destroyreplist_status.setTextColor(c1);
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else if ("6".equals(list.get(position).preStatus)) {
			string = "当天未完成";
			holder.item_destroyreplist_status.setTextColor(c1);
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		} else {
			string = "已过期";
			holder.item_destroyreplist_btn.setVisibility(View.GONE);
			holder.item_destpay_btn.setVisibility(View.GONE);

		}

		// 如果没有收费标准
		if ("0".equals(list.get(position).payCode)) {
			holder.destroy_pay_rela.setVisibility(View.GONE);

			holder.item_destroyreplist_jiaofei.setVisibility(View.GONE);
		}

		holder.item_destroyreplist_status.setText(string);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Depending on which button was clicked, this value is a destroyId or a row position, as
		// set in getView.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_destroyreplist_btn:
			// 在请求之前输入参数
			UpdateAppDestroyPreRequest updateAppRepairRequest = new UpdateAppDestroyPreRequest(
					context);
			// The destroyId travels back as text, and the new prestatus is "0", the same code the
			// status chain shows as the cancelled label.
			updateAppRepairRequest.destroyid = position + "";
			updateAppRepairRequest.prestatus = "0";
			mAsyncHttp.postData(updateAppRepairRequest);
			break;
		case R.id.item_destpay_btn:// 立即缴费
			listener.onClick(position, 6);
			break;
		}
	}

	/**
	 * The holder is attached with setTag, but getView builds a new one on each call and never
	 * reads it back.
	 */
	public static class ViewHolder {
		public TextView item_destroyreplist_dt;
		public TextView item_destroyreplist_price;
		public TextView item_destroyreplist_status;
		public TextView item_destroyreplist_fullname;
		public TextView item_destroyreplist_phone;

		public TextView item_destroyrep_day;

		public TextView item_destroyreplist_createdt;
		public Button item_destroyreplist_btn;
		public TextView item_destroyreplist_message;
		private TextView item_destroyreplist_address;
		public TextView item_destroyreplist_paystatus;

		private RelativeLayout destroy_pay_rela;

		private RelativeLayout item_destroyreplist_address_rela;

		public TextView dest_tv;

		public TextView dest_tv2;

		public Button item_destpay_btn;

		public LinearLayout item_dest_desc_lin;
		public LinearLayout item_dest_typedt_lin;

		public TextView item_dest_desc_tv;
		public TextView item_dest_typedt_tv;

		public LinearLayout item_destroyreplist_jiaofei;

		private LinearLayout item_shequ_lin;
		private LinearLayout item_fuwu_lin;
		private TextView item_shequ_dt;
		private TextView item_fuwu_dt;
	}

	/**
	 * Shows the dialog when a post starts, unless it is already up. Touches outside it do not
	 * close it, but back still cancels it through the constructor's listener.
	 */
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(context.getString(R.string.msg));

			// 显示进度框
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if ("1".equals(response.decode)) {

				CustomToast.showToast(context, response.info);
				listener.onClick(3, 3);
			} else {
				CustomToast.showToast(context, response.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, context.getString(R.string.error_login));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}
}
