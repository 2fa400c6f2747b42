/*
 * Binds a list of Propertylist service records to list rows and turns taps on those rows into
 * callbacks or an image pager. getView inflates a fresh row for each position and fills it from
 * the record. It picks one of four layouts from the record's status string. While doing so it
 * writes a num value into the record, which the row's action button reads at tap time to choose
 * the action code it sends to the ListItemCheckListener. Taps on the thumbnails come back to this
 * adapter's onClick, which rebuilds the picture list from the record and opens a pager at the
 * tapped index, while the adapter also serves as the AsyncHttp callback that shows and dismisses a
 * shared progress dialog.
 */
package com.lantelin.sc.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.image.ImagPagerUtil;
import com.lantelin.sc.vo.Propertylist;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼宇服务adapter
 */
public class PropertyListAdapter extends BaseAdapter implements View.OnClickListener,AsyncHttp.AsyncHttpListener{

	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private Context context;
	private List<Propertylist> list;
	private LayoutInflater mInflater;
	/**
	 * Receives (position, action code) pairs from row taps; the codes sent in this adapter are 2
	 * or 3 from the action button and 5 or 6 from the message area.
	 */
	private ListItemCheckListener listener;
	/**
	 * The same object as context, cast once in the constructor; the image pager in onClick is
	 * built from it.
	 */
	private Activity activity;
	/**
	 * Scratch state shared by getView and onClick; every use assigns a new value before reading,
	 * so nothing carries over from one row or tap to the next.
	 */
	private ArrayList<String> picList;
	private String[] sImg;
	/**
	 * One progress dialog reused for every request; startListener shows it and the finish and
	 * failure callbacks dismiss it.
	 */
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Precondition: context must be an Activity, because it is cast without a check and any other
	 * Context throws ClassCastException here. The dialog and the AsyncHttp helper are created once
	 * in this constructor, so the callbacks below can assume pdLoading and mAsyncHttp are set.
	 */
	public PropertyListAdapter(Context context,List<Propertylist> list,ListItemCheckListener listener) {
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(this.context);
		this.listener = listener;
		activity= (Activity) context;
		mAsyncHttp = new AsyncHttp(context,this);
		pdLoading = CustomProgressDialog.createDialog(context);
		pdLoading.setMessage(context.getString(R.string.msg));
		// Cancelling the progress dialog also cancels the pending post through mAsyncHttp, instead
		// of only hiding the spinner.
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
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so the same record gets a different id whenever refresh
		// supplies a reordered list.
		return position;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, then redraws. Click listeners read the
	 * list field when tapped, so a tap after refresh looks up its position in the new list.
	 */
	public void refresh(List<Propertylist> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	private int num = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_my_propertylist, null);
		holder.item_ppl_dt = (TextView) convertView.findViewById(R.id.item_ppl_dt);
		holder.bx_type_tv = (TextView) convertView.findViewById(R.id.bx_type_tv);
		holder.ppl_content = (TextView) convertView.findViewById(R.id.ppl_content);
		holder.mine_imageview = (ImageView) convertView.findViewById(R.id.mine_imageview);
		holder.mine_imageview2 = (ImageView) convertView.findViewById(R.id.mine_imageview2);
		holder.mine_imageview3 = (ImageView) convertView.findViewById(R.id.mine_imageview3);
		holder.mine_imageview4 = (ImageView) convertView.findViewById(R.id.mine_imageview4);
		holder.mine_imageview5 = (ImageView) convertView.findViewById(R.id.mine_imageview5);
		holder.phone_no = (TextView) convertView.findViewById(R.id.phone_no);
		holder.company_tv = (TextView) convertView.findViewById(R.id.company_tv);
		holder.username_tv = (TextView) convertView.findViewById(R.id.username_tv);
		holder.photo_relat = (LinearLayout) convertView.findViewById(R.id.photo_relat);
		holder.yes_btn = (Button) convertView.findViewById(R.id.yes_btn);
		holder.worker_lin = (LinearLayout) convertView.findViewById(R.id.worker_lin);
		holder.worker_name = (TextView) convertView.findViewById(R.id.worker_name);
		holder.worker_phone = (TextView) convertView.findViewById(R.id.worker_phone);
		holder.worker_time = (TextView) convertView.findViewById(R.id.worker_time);
		
		holder.dddd_relat_yes = (RelativeLayout) convertView.findViewById(R.id.dddd_relat_yes);
		holder.yes_btn_yes = (Button) convertView.findViewById(R.id.yes_btn_yes);
		holder.worker_lin_yes = (LinearLayout) convertView.findViewById(R.id.worker_lin_yes);
		holder.worker_name_yes = (TextView) convertView.findViewById(R.id.worker_name_yes);
		holder.worker_time_yes = (TextView) convertView.findViewById(R.id.worker_time_yes);
		
		holder.p_message = (RelativeLayout) convertView.findViewById(R.id.p_message);
		
		holder.property_num_tv = (TextView) convertView.findViewById(R.id.property_num_tv);
		
		holder.property_btn = (Button) convertView.findViewById(R.id.property_btn);
		holder.dddd_relat = (RelativeLayout) convertView.findViewById(R.id.dddd_relat);
		holder.company_no = (TextView) convertView.findViewById(R.id.company_no);
		
		convertView.setTag(holder);
		// The count badge shows only for a non-null value other than "0": "3" shows "3", while
		// null or "0" hides it. equals is called on the literal, so a null count reaches the null
		// check without throwing.
		if(!"0".equals(list.get(position).count)&&list.get(position).count!=null){
			holder.property_num_tv.setVisibility(View.VISIBLE);
			holder.property_num_tv.setText(list.get(position).count);
		}else {
			holder.property_num_tv.setVisibility(View.GONE);
		}
		holder.company_no.setText(list.get(position).boothCodes);
		holder.item_ppl_dt.setText(list.get(position).createdt);
		String pc = list.get(position).pc;
		holder.bx_type_tv.setText(pc);
		// Reports action 6 when the record's status is "0" and action 5 for any other status. The
		// status is read when the tap happens, not when the row was bound.
		holder.p_message.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("0".equals(list.get(position).status)){
					listener.onClick(position, 6);
				}else {
					listener.onClick(position, 5);
				}
			}
		});
		//如果未领取
		if("0".equals(list.get(position).status)){
			// num is written on every bind and read by the action button's listener below: 0 for
			// status "0" and for unrecognised statuses, 2 for "1", and 3 for "2".
			list.get(position).num = 0;
			// Status "0": the detail block, message area and worker lines are hidden, leaving only
			// the request text and the button.
			holder.dddd_relat.setVisibility(View.GONE);
			holder.property_btn.setText("未领取");
			holder.p_message.setVisibility(View.GONE);
			holder.worker_lin.setVisibility(View.GONE);
			holder.worker_time.setVisibility(View.GONE);
			holder.property_btn.setTag(position);
			holder.property_btn.setOnClickListener(this);
		}else if("1".equals(list.get(position).status)) {//如果已领取
			// Status "1": shows the claim block with the worker's name, phone and service time,
			// and keeps the completion block hidden.
			list.get(position).num = 2;
			holder.dddd_relat.setVisibility(View.VISIBLE);
			holder.property_btn.setText("确认");
			holder.p_message.setVisibility(View.VISIBLE);
			holder.yes_btn.setText("【已领取】");
			holder.yes_btn.setBackgroundResource(R.color.white);
			holder.yes_btn.setTextColor(context.getResources().getColor(R.color.app_green));
			holder.dddd_relat_yes.setVisibility(View.GONE);
			holder.yes_btn.setClickable(false);
			holder.yes_btn.setVisibility(View.VISIBLE);
			holder.worker_lin.setVisibility(View.VISIBLE);
			holder.worker_time.setVisibility(View.VISIBLE);
			// The ""+ concatenation turns a null field into the text "null" instead of throwing.
			holder.worker_name.setText(""+list.get(position).operator);
			holder.worker_phone.setText(""+list.get(position).operatorMobile);
			holder.worker_time.setText(""+list.get(position).serviceDt);
			
			//未完成时显示原因
			if("1".equals(list.get(position).finishFlag)){
				// finishFlag "1" shows the reason text in the completion line; any other value
				// clears both completion fields.
				holder.worker_name_yes.setText("");
				holder.worker_time_yes.setText("未完成原因："+list.get(position).reasonDesc);
			}else {
				holder.worker_name_yes.setText("");
				holder.worker_time_yes.setText("");
			}
			
			holder.property_btn.setTag(position);
			holder.property_btn.setOnClickListener(this);
		}else if("2".equals(list.get(position).status)) {//如果已完成
			// Status "2": both blocks are visible, with the finisher and finish time in the
			// second. Here and in the last branch the phone is wrapped in parentheses, unlike in
			// status "1".
			list.get(position).num = 3;
			holder.dddd_relat.setVisibility(View.VISIBLE);
			holder.property_btn.setText("评分");
			holder.p_message.setVisibility(View.VISIBLE);
			holder.dddd_relat_yes.setVisibility(View.VISIBLE);
			holder.yes_btn.setText("【已领取】");
			holder.yes_btn.setBackgroundResource(R.color.white);
			holder.yes_btn.setTextColor(context.getResources().getColor(R.color.app_green));
			holder.yes_btn_yes.setText("【我要评分】");
			
			holder.yes_btn.setClickable(false);
			holder.yes_btn_yes.setClickable(false);
			holder.yes_btn.setVisibility(View.VISIBLE);
			holder.worker_lin.setVisibility(View.VISIBLE);
			holder.worker_time.setVisibility(View.VISIBLE);
			holder.worker_name.setText(""+list.get(position).operator);
			holder.worker_phone.setText("("+list.get(position).operatorMobile+")");
			holder.worker_time.setText(""+list.get(position).serviceDt);
			holder.worker_name_yes.setText(""+list.get(position).modifyBy);
			holder.worker_time_yes.setText(""+list.get(position).finishDt);
			holder.property_btn.setTag(position);
			holder.property_btn.setOnClickListener(this);
		}else{
			// Any status other than "0", "1" or "2", including null, lands here and shows the
			// rated state. With num set to 0, the action button's tap does nothing.
			list.get(position).num = 0;
			holder.dddd_relat.setVisibility(View.VISIBLE);
			holder.property_btn.setText("已评分");
			holder.p_message.setVisibility(View.VISIBLE);
			holder.dddd_relat_yes.setVisibility(View.VISIBLE);
			holder.yes_btn.setText("【已领取】");
			holder.yes_btn.setBackgroundResource(R.color.white);
			holder.yes_btn.setTextColor(context.getResources().getColor(R.color.app_green));
			holder.yes_btn_yes.setText("【已评分】");
			holder.yes_btn_yes.setBackgroundResource(R.color.white);
			holder.yes_btn_yes.setTextColor(context.getResources().getColor(R.color.app_green));
			
			holder.yes_btn.setClickable(false);
			holder.yes_btn_yes.setClickable(false);
			holder.yes_btn.setVisibility(View.VISIBLE);
			holder.worker_lin.setVisibility(View.VISIBLE);
			holder.worker_time.setVisibility(View.VISIBLE);
			holder.worker_name.setText(""+list.get(position).operator);
			holder.worker_phone.setText("("+list.get(position).operatorMobile+")");
			holder.worker_time.setText(""+list.get(position).serviceDt);
			holder.worker_name_yes.setText(""+list.get(position).modifyBy);
			holder.worker_time_yes.setText(""+list.get(position).finishDt);
			holder.property_btn.setTag(position);
			holder.property_btn.setOnClickListener(this);
		}
		
		// This listener is the one the button keeps, because a View holds a single click listener.
		// A tap sends action 2 when the record's num is 2, action 3 when it is 3, and nothing
		// otherwise.
		holder.property_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list.get(position).num==2){
					listener.onClick(position, 2);
				}else if (list.get(position).num==3) {
					listener.onClick(position, 3);
				}
				
			}
		});
		
		holder.ppl_content.setText(list.get(position).content);
		//显示图片
		String picture = list.get(position).picture;
		// picture is a comma-separated list of image addresses. With 1 to 5 entries, that many
		// thumbnails are made visible in order and loaded through BitmapUtil, while 6 or more fall
		// to default and none is shown. For example, "a.jpg,b.jpg" shows mine_imageview and
		// mine_imageview2. split drops trailing empty entries, so "a.jpg,," counts as one image.
		if(!"".equals(picture)&&picture!=null){
			sImg = picture.split(",");
			String der1="";
			String der2="";
			String der3="";
			String der4="";
			String der5="";
			switch (sImg.length) {
			
			case 1:
				der1=sImg[0];
				holder.mine_imageview.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview,der1);
				break;
			case 2:
				der1 = sImg[0];
				der2 =sImg[1];
				holder.mine_imageview.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview,der1);
				holder.mine_imageview2.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview2,der2);
				break;
			case 3:
			    der1=sImg[0];
			    der2=sImg[1];
				der3=sImg[2];
				
				holder.mine_imageview.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview,der1);
				holder.mine_imageview2.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview2,der2);
				holder.mine_imageview3.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview3,der3);
				break;
			case 4:
				der1=sImg[0];
			    der2=sImg[1];
				der3=sImg[2];
				der4=sImg[3];
				holder.mine_imageview.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview,der1);
				holder.mine_imageview2.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview2,der2);
				holder.mine_imageview3.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview3,der3);
				holder.mine_imageview4.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview4,der4);
				break;
			case 5:
				der1=sImg[0];
			    der2=sImg[1];
				der3=sImg[2];
				der4=sImg[3];
				der5 = sImg[4];
				holder.mine_imageview.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview,der1);
				holder.mine_imageview2.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview2,der2);
				holder.mine_imageview3.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview3,der3);
				holder.mine_imageview4.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview4,der4);
				holder.mine_imageview5.setVisibility(View.VISIBLE);
				BitmapUtil.display(context, holder.mine_imageview5,der5);
				break;
			default:
				break;
			}
			
			// Each thumbnail is tagged with the row position so that onClick, which this adapter
			// supplies and which tells thumbnails apart by view id, can find the record.
			if(der1!=null){
				holder.mine_imageview.setTag(position);
				holder.mine_imageview.setOnClickListener(this);
			}
			if(der2!=null){
				holder.mine_imageview2.setTag(position);
				holder.mine_imageview2.setOnClickListener(this);
			}
			if(der3!=null){
				holder.mine_imageview3.setTag(position);
				holder.mine_imageview3.setOnClickListener(this);
			}
			if(der4!=null){
				holder.mine_imageview4.setTag(position);
				holder.mine_imageview4.setOnClickListener(this);
			}
			if(der5!=null){
				holder.mine_imageview5.setTag(position);
				holder.mine_imageview5.setOnClickListener(this);
			}
		}
		
		
		//联系方式
		final String mobile = list.get(position).mobile;
		// A null or empty mobile hides the phone line; otherwise the number is shown as given.
		if(mobile==null||mobile.equals("")){
			holder.phone_no.setVisibility(View.GONE);
		}else{
			holder.phone_no.setVisibility(View.VISIBLE);
			holder.phone_no.setText(mobile);
		}
		
		//公司信息
		final String compName = list.get(position).companyName;
		// The else branch sets only the text and relies on the freshly inflated layout for
		// visibility; the username line below does the same.
		if(compName==null||compName.equals("")){
			holder.company_tv.setVisibility(View.GONE);
		}else{
			holder.company_tv.setText(compName);
		}
		
		//用户信息
		final String transpondCode = list.get(position).result;
		final String userCode = list.get(position).userName;
		if(userCode==null||userCode.equals("")){
			holder.username_tv.setVisibility(View.GONE);
		}else{
			holder.username_tv.setText(userCode);
		}
		
		
		return convertView;
	}
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {

		case R.id.mine_imageview:
			String picture = list.get(position).picture;
			picList = new ArrayList<String>();
			if(!"".equals(picture)&&picture!=null){
				sImg = picture.split(",");
				// Copies the entries in order for 1 to 5 images; with 6 or more, picList stays
				// empty.
				switch (sImg.length) {
				case 1:
					picList.add(sImg[0]);
					break;
				case 2:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					break;
				case 3:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					break;
				case 4:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					break;
				case 5:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					picList.add(sImg[4]);
					break;
				default:
					break;
				}
			}
			// Start index 0 matches mine_imageview; the cases below pass 1 to 4 for the second to
			// fifth thumbnails.
			ImagPagerUtil util = new ImagPagerUtil(activity, picList, 0);
			util.setContentText("");
			util.show();
			break;
		case R.id.mine_imageview2:

			String picture1 = list.get(position).picture;
			picList = new ArrayList<String>();
			if(!"".equals(picture1)&&picture1!=null){
				sImg = picture1.split(",");
				switch (sImg.length) {
				case 1:
					picList.add(sImg[0]);
					break;
				case 2:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					break;
				case 3:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					break;
				case 4:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					break;
				case 5:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					picList.add(sImg[4]);
					break;
				default:
					break;
				}
			}
			// Index 1: the pager opens on the second picture of the same list.
			ImagPagerUtil util1 = new ImagPagerUtil(activity, picList, 1);
			util1.setContentText("");
			util1.show();
			break;
		case R.id.mine_imageview3:

			String picture2 = list.get(position).picture;
			picList = new ArrayList<String>();
			if(!"".equals(picture2)&&picture2!=null){
				sImg = picture2.split(",");
				switch (sImg.length) {
				case 1:
					picList.add(sImg[0]);
					break;
				case 2:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					break;
				case 3:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					break;
				case 4:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					break;
				case 5:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					picList.add(sImg[4]);
					break;
				default:
					break;
				}
			}
			// Index 2: the pager opens on the third picture.
			ImagPagerUtil util2 = new ImagPagerUtil(activity, picList, 2);
			util2.setContentText("");
			util2.show();

			break;
		case R.id.mine_imageview4:

			String picture3 = list.get(position).picture;
			picList = new ArrayList<String>();
			if(!"".equals(picture3)&&picture3!=null){
				sImg = picture3.split(",");
				switch (sImg.length) {
				case 1:
					picList.add(sImg[0]);
					break;
				case 2:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					break;
				case 3:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					break;
				case 4:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					break;
				case 5:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					picList.add(sImg[4]);
					break;
				default:
					break;
				}
			}
			// Index 3: the pager opens on the fourth picture.
			ImagPagerUtil util3 = new ImagPagerUtil(activity, picList, 3);
			util3.setContentText("");
			util3.show();

			break;
		case R.id.mine_imageview5:

			String picture4 = list.get(position).picture;
			picList = new ArrayList<String>();
			if(!"".equals(picture4)&&picture4!=null){
				sImg = picture4.split(",");
				switch (sImg.length) {
				case 1:
					picList.add(sImg[0]);
					break;
				case 2:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					break;
				case 3:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					break;
				case 4:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					break;
				case 5:
					picList.add(sImg[0]);
					picList.add(sImg[1]);
					picList.add(sImg[2]);
					picList.add(sImg[3]);
					picList.add(sImg[4]);
					break;
				default:
					break;
				}
			}
			// Index 4: the pager opens on the fifth picture.
			ImagPagerUtil util4 = new ImagPagerUtil(activity, picList, 4);
			util4.setContentText("");
			util4.show();

			break;
		default:
			break;
		}
		
	}
	/**
	 * Holds the row's view references, looked up once per inflation in getView and attached to the
	 * row as its tag.
	 */
	public static class ViewHolder {
		public TextView item_ppl_dt;
		public TextView item_ppl_type;
		public TextView item_ppl_status;
		public TextView ppl_content;
		public TextView bx_type_tv;
		private RelativeLayout dddd_relat_yes;
		private TextView worker_name_yes;
		private LinearLayout worker_lin_yes;
		private Button yes_btn_yes;
		private TextView worker_time_yes;
		private RelativeLayout p_message;
		private ImageView mine_imageview3;
		private ImageView mine_imageview4;
		private TextView company_tv;
		public TextView username_tv;
		private LinearLayout photo_relat;
		private TextView phone_no;
		private ImageView mine_imageview5;
		private ImageView mine_imageview;
		private ImageView mine_imageview2;
		private Button yes_btn;
		private LinearLayout worker_lin;
		private TextView worker_name;
		private TextView worker_phone;
		private TextView worker_phone_yes;
		private TextView worker_time;
		private RelativeLayout dddd_relat;
		private TextView company_no;
		public Button property_btn;
		public TextView property_num_tv;
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(context.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if ("1".equals(response.decode)) {
				CustomToast.showToast(context, response.info);
				this.notifyDataSetChanged();
			} else {
				CustomToast.showToast(context, response.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
		
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context,context.getString(R.string.error_login));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}
}
