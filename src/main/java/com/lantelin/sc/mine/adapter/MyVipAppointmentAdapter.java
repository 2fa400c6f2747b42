/*
 * Binds a list of VipRep appointment records to list rows that show the date, type, status,
 * payment state and a day count, and lets the user cancel an appointment or start payment from a
 * row. The adapter is also its own click handler and HTTP listener. A cancel click posts a status
 * update through the shared AsyncHttp instance, startListener shows the progress dialog, and
 * finishListener or failedListener dismiss it. Pay clicks and successful updates are reported to
 * the ListItemCheckListener given at construction. refresh swaps the backing list and redraws.
 */
package com.lantelin.sc.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.UpdateAppVipPerRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.VipRep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyVipAppointmentAdapter extends BaseAdapter implements
		OnClickListener, AsyncHttpListener {
	/**
	 * One AsyncHttp instance serves every row, so cancel requests from any row go through it, and
	 * cancelling the progress dialog calls cancelPost on it.
	 */
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private LayoutInflater mInflater;
	private Context context;
	private ListItemCheckListener listener;
	/**
	 * getCount, getItem and getView all read this list directly, so it must not be null when the
	 * list view asks for rows.
	 */
	private List<VipRep> list;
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
	/**
	 * Replaces the list reference instead of filling the old list, then notifies the view so that
	 * every visible row is requested again.
	 */
	public void refresh(List<VipRep> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public MyVipAppointmentAdapter(Context context, List<VipRep> list,
			ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(context);
		// The adapter registers itself as the response listener, so results arrive in
		// startListener, finishListener and failedListener below.
		mAsyncHttp = new AsyncHttp(context, this);
		pdLoading = CustomProgressDialog.createDialog(context);
		pdLoading.setMessage(context.getString(R.string.msg));
		// Cancelling the dialog also aborts the pending post.
		pdLoading.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();

			}
		});
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call because convertView is never reused, so the
		// ViewHolder stored as the tag is not read back here.
		ViewHolder item = new ViewHolder();
		convertView = mInflater.inflate(
				R.layout.item_my_vipappointment, null);
		item.item_viprep_dt = (TextView) convertView.findViewById(R.id.item_viprep_dt);
		item.item_viprep_type  = (TextView) convertView.findViewById(R.id.item_viprep_type);
		item.item_viprep_status  = (TextView) convertView.findViewById(R.id.item_viprep_status);
		item.item_viprep_btn = (Button) convertView.findViewById(R.id.item_viprep_btn);
		item.item_vip_day  = (TextView) convertView.findViewById(R.id.item_vip_day);
		item.item_viprep_price  = (TextView) convertView.findViewById(R.id.item_viprep_price);
		item.item_viprep_paystatus = (TextView) convertView.findViewById(R.id.item_viprep_paystatus);
		item.item_vippay_btn = (Button) convertView.findViewById(R.id.item_vippay_btn);
		item.vip_tv = (TextView) convertView.findViewById(R.id.vip_tv);
		item.vip_tv2 = (TextView) convertView.findViewById(R.id.vip_tv2);
		item.vip_pay_rela = (RelativeLayout) convertView.findViewById(R.id.vip_pay_rela);
		item.item_vip_desc_lin = (LinearLayout) convertView.findViewById(R.id.item_vip_desc_lin);
		item.item_vip_desc_tv = (TextView)convertView.findViewById(R.id.item_vip_desc_tv);
		item.item_viprep_jiaofei = (LinearLayout)convertView.findViewById(R.id.item_viprep_jiaofei); 
		item.item_shequ_lin = (LinearLayout)convertView.findViewById(R.id.item_shequ_lin);
		item.item_fuwu_lin = (LinearLayout)convertView.findViewById(R.id.item_fuwu_lin);
		item.item_shequ_dt = (TextView)convertView.findViewById(R.id.item_shequ_dt);
		item.item_fuwu_dt = (TextView)convertView.findViewById(R.id.item_fuwu_dt);
		item.item_vip_typedt_lin = (LinearLayout)convertView.findViewById(R.id.item_vip_typedt_lin);
		item.item_vip_typedt_tv = (TextView)convertView.findViewById(R.id.item_vip_typedt_tv);
		item.item_viprep_createdt = (TextView)convertView.findViewById(R.id.item_viprep_createdt);
		convertView.setTag(item);
		// The community and service-provider rows are shown only for user type "Y". For other
		// users they keep the visibility the layout gives them.
		if ("Y".equals(PreManager.instance(context).getUserType())) {
			item.item_shequ_lin.setVisibility(View.VISIBLE);
			item.item_fuwu_lin.setVisibility(View.VISIBLE);
			item.item_shequ_dt.setText(list.get(position).communityName);
			item.item_fuwu_dt.setText(list.get(position).servicerName);
		}
		// A null preDesc passes the first test but fails the null check, so both empty and null
		// descriptions leave the section as inflated.
		if (!"".equals(list.get(position).preDesc)&&list.get(position).preDesc !=null) {
			item.item_vip_desc_lin.setVisibility(View.VISIBLE);
			item.item_vip_desc_tv.setText(list.get(position).preDesc);
		}
		if (!"".equals(list.get(position).modifyDt)&&list.get(position).modifyDt !=null) {
			item.item_vip_typedt_lin.setVisibility(View.VISIBLE);
			item.item_vip_typedt_tv.setText(list.get(position).modifyDt);
		}
		// Today's date is formatted as yyyy-MM-dd so it can be compared with preDate through
		// DateUtil.daysBetween.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = format.format(new Date(System.currentTimeMillis()));
		try {
			// A negative difference marks an appointment date in the past. The label then shows
			// daysBetween with the arguments swapped, the expiry text replaces the labels, and the
			// pay button is hidden.
			if (DateUtil.daysBetween(date, list.get(position).preDate)<0) {
				item.item_vip_day.setText(""+DateUtil.daysBetween(list.get(position).preDate, date));
				item.vip_tv.setText("您的预约有效期已过");
				item.vip_tv2.setText("天");
				// 8 is the value of View.GONE.
				item.item_vippay_btn.setVisibility(8);
			} else {
				item.item_vip_day.setText(""+DateUtil.daysBetween(date, list.get(position).preDate));
			}
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		
		// Only payStatus "0" counts as unpaid. Any other value, including null, takes the paid
		// branch.
		if ("0".equals(list.get(position).payStatus)) {
			item.item_viprep_paystatus.setText("未支付");
			item.item_viprep_paystatus.setTextColor(Color.rgb(248, 35, 67));
			//预约日期未到时不显示支付按钮
			try {
				// Together with the past-date check above, an unpaid row keeps its pay button only
				// when daysBetween returns exactly 0, and the status branches below may still hide
				// it.
				if (DateUtil.daysBetween(date, list.get(position).preDate)>0) {
					item.item_vippay_btn.setVisibility(8);
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			// The pay button's tag is the row position, and onClick passes it to the listener.
			item.item_vippay_btn.setTag(position);
			item.item_vippay_btn.setOnClickListener(this);
		} else {
			item.item_viprep_paystatus.setText("已支付");
			item.item_viprep_paystatus.setTextColor(context.getResources().getColor(R.color.app_green));
			item.item_vippay_btn.setVisibility(View.GONE);
		}
		item.item_viprep_price.setText(list.get(position).price+"元");
		
		
		// The cancel button's tag is the vipId as an int, unlike the position stored on the pay
		// button. parseInt throws NumberFormatException if vipId is null or not numeric.
		item.item_viprep_btn.setTag(Integer.parseInt(list.get(position).vipId));
		item.item_viprep_btn.setOnClickListener(this);
		item.item_viprep_dt.setText(list.get(position).preDate);
		item.item_viprep_createdt.setText(list.get(position).createDt);
		// Both branches overwrite this initial value. Any vipType other than "0", including null,
		// gets the second label.
		String vipType = "外迁";
		if ("0".equals(list.get(position).vipType)) {//0外迁1本市过户
			vipType = "外迁";
		}else {
			vipType = "本市过户";
		}
		item.item_viprep_type.setText(vipType);
		String statusDt = "";
		// Casting context to ContextWrapper requires the adapter to be built with a
		// ContextWrapper, such as an Activity. Otherwise a ClassCastException is thrown here.
		ColorStateList red = ((ContextWrapper) context).getBaseContext()  
	              .getResources().getColorStateList(R.color.red);  
		// Only status "1" keeps the cancel button visible and leaves the pay button as set above.
		// Statuses "0" and "2" to "6", as well as unknown or null values, hide both buttons.
		if ("0".equals(list.get(position).preStatus))//0取消预约 1预约办理
		{
			statusDt="取消预约";
			item.item_viprep_status.setTextColor(Color.rgb(0, 0, 0));
			item.item_viprep_btn.setVisibility(8);
			item.item_vippay_btn.setVisibility(8);	
		}else if("1".equals(list.get(position).preStatus)){
			statusDt="预约办理";
			item.item_viprep_btn.setVisibility(View.VISIBLE);	
		}else if("2".equals(list.get(position).preStatus)){
			statusDt="确认办理";
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);	
		}else if ("3".equals(list.get(position).preStatus)) {//已完成

			statusDt="办理完成";
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);	
		}else if ("4".equals(list.get(position).preStatus)) {//确认不办理
			statusDt="确认不办理";
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);	
			item.item_viprep_status.setTextColor(red);
		}else if ("5".equals(list.get(position).preStatus)) {//因故暂缓
			statusDt="因故暂缓";
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);	
			item.item_viprep_status.setTextColor(red);
		}else if ("6".equals(list.get(position).preStatus)) {//当天未完成
			statusDt="当天未完成";
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);	
			item.item_viprep_status.setTextColor(red);
		}
		else{
			statusDt="已过期";	
			item.item_viprep_btn.setVisibility(8);	
			item.item_vippay_btn.setVisibility(8);			
		}
		// payCode "0" hides the payment and fee sections whatever the payment status.
		if ("0".equals(list.get(position).payCode)) {
			item.vip_pay_rela.setVisibility(8);
			item.item_viprep_jiaofei.setVisibility(8);
		}
		item.item_viprep_status.setText(statusDt);
			
		return convertView;
	}
	
	
	/**
	 * The outer class can reach the private fields, because nested-class members are accessible
	 * within the enclosing class.
	 */
	public static class ViewHolder{
		public TextView item_viprep_dt;
		public TextView item_viprep_type;
		public TextView item_viprep_status;
		private Button item_viprep_btn;
		public TextView item_vip_day;
		public TextView item_viprep_price;
		public TextView item_viprep_paystatus; 
		private Button item_vippay_btn;
		public TextView vip_tv;
		public TextView vip_tv2;
		private RelativeLayout vip_pay_rela;
		public LinearLayout item_vip_desc_lin;
		public TextView item_vip_desc_tv;
		private LinearLayout item_viprep_jiaofei; 
		private LinearLayout item_shequ_lin;
		private LinearLayout item_fuwu_lin;
		private TextView item_shequ_dt;
		private TextView item_fuwu_dt;
		private LinearLayout item_vip_typedt_lin;
		private TextView item_vip_typedt_tv;
		private TextView item_viprep_createdt;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both buttons that route here carry Integer tags, so the cast holds. Any other view sent
		// here would need an Integer tag too.
		int btnTag = (Integer) v.getTag();
		switch (id) {
		case R.id.item_viprep_btn://取消预约
			UpdateAppVipPerRequest request = new UpdateAppVipPerRequest(
					context);
			request.vipid = btnTag+"";
			// Status "0" requests cancellation of the vipId taken from the button tag.
			request.prestatus = "0";// 0取消预约 1预约办理 2确认办理3办理完成4确认不办理
			mAsyncHttp.postData(request);
			break;
		case R.id.item_vippay_btn://支付
			// Passes the row position with action code 4.
			listener.onClick(btnTag, 4);
			break;
		default:
			break;
		}
	}


	@Override
	public Class<? extends Response> getReponseClass() {
		// Responses are parsed into the base Response class, and only decode and info are read
		// from it.
		return Response.class;
	}


	@Override
	public void startListener() {
		// The guard keeps the dialog from being shown again while a request is already running,
		// for example after two quick cancel taps.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(context.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}


	@Override
	public void finishListener(Response response) {
		if (response!=null) {
			// decode "1" means success, and the listener then receives (1, 1) so the list can be
			// reloaded. The server message is toasted in both cases. A null response leaves the
			// dialog open.
			if ("1".equals(response.decode)) {
				CustomToast.showToast(context, response.info);
				listener.onClick(1, 1);//通知刷新列表
			}else {
				CustomToast.showToast(context, response.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}


	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the dialog was still showing. If the user already
		// cancelled it, the failure is silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, context.getString(R.string.error_login));
		}
	}
}
