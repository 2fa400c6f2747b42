/*
 * Collects the extra details a VIN lookup still needs, posts them, and shows the server's reply in
 * a popup. The code string from the launching intent decides the form: "8" asks only for a licence
 * plate, while "9" or "10" ask for plate and engine number. That same rule drives field
 * visibility, input validation and which request fields are filled. A tap on the post button sends
 * a VinSerchRequest through AsyncHttp, whose start, finish and failure callbacks show and dismiss
 * the shared progress dialog. The finish callback stores the reply text and opens a centered popup
 * anchored on the button that sent the request.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.VinSerchRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.VinSerchResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

public class AuthenticateSerchActivity extends BaseActivity implements OnClickListener, AsyncHttpListener {
	private TextView tv_vin,county_tv;
	private EditText car_number,engineno_et;
	private Button post_btn,cancel_btn;
	private LinearLayout licenseno_lin;

	/**
	 * vin, code and picUrl are read from the launching intent in initView. info and dcode are
	 * filled from each response, and info is the text shown in the result popup.
	 */
	private String vin,code,info,dcode,picUrl,count;
	private Context context;

	private AsyncHttp mAsyncHttp;
	/**
	 * Progress dialog shown while a request runs; cancelling it aborts the pending post.
	 */
	private CustomProgressDialog pdLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authenticateserch);
		// context must be set before initView, which passes it to initTitle and to the validation
		// toasts.
		this.context = AuthenticateSerchActivity.this;
		// Created before the cancel listener below is attached, because that listener calls
		// cancelPost on it.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
	}

	private void initView() {
		initTitle(context, "VIN码查询");
		imgTitleBack.setVisibility(View.VISIBLE);
		vin=getIntent().getStringExtra("vin");
		code=getIntent().getStringExtra("code");
		picUrl = getIntent().getStringExtra("pic");
		// Suffix for the header text: code "8" gets the plate-only wording, and any other code,
		// including null, gets the plate-and-engine wording.
		String s;
		 if("8".equals(code)){
	 		s="  需要补充车牌号";
		 }else{
			 s="  需要补充车牌号和发动机号";
		 }
		tv_vin=(TextView) findViewById(R.id.tv_vin);
		tv_vin.setText("您查询的："+vin+s);
		
		licenseno_lin = (LinearLayout) findViewById(R.id.licenseno_lin);
		car_number = (EditText) findViewById(R.id.car_number);
		engineno_et = (EditText) findViewById(R.id.engineno_et);
		// Only codes "8", "9" and "10" change visibility; for any other code both fields keep
		// their layout defaults.
		if("8".equals(code)){
			engineno_et.setVisibility(View.GONE);
			licenseno_lin.setVisibility(View.VISIBLE);
		}else if("9".equals(code) || "10".equals(code)){
			engineno_et.setVisibility(View.VISIBLE);
			licenseno_lin.setVisibility(View.VISIBLE);
		}
		post_btn=(Button) findViewById(R.id.post_btn);
		post_btn.setOnClickListener(this);
		county_tv=(TextView) findViewById(R.id.county_tv);
		county_tv.setOnClickListener(this);
		cancel_btn=(Button) findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// county_tv opens the picker, cancel_btn closes the activity, and post_btn validates and
		// sends; other ids are ignored.
		switch (v.getId()) {
			case R.id.county_tv:
				countWindow(v);
				break;
			
			case R.id.cancel_btn:
				finish();
				break;

			case R.id.post_btn:
				// Validation mirrors the visibility rules. For "8", only the plate must be
				// non-empty. For "9" or "10", the engine number is checked first and then the
				// plate, so an empty engine field is reported even when the plate is also empty.
				// Whitespace-only input passes, since only the exact empty string is rejected.
				if("8".equals(code)){
					if("".equals(car_number.getText().toString())){
						Toast.makeText(context, "请填写车牌号码", Toast.LENGTH_SHORT).show();
						return;
					}
				}else if("9".equals(code) || "10".equals(code)){
					if("".equals(engineno_et.getText().toString())){
						Toast.makeText(context, "请填写发动机号", Toast.LENGTH_SHORT).show();
						return;
					}
					if("".equals(car_number.getText().toString())){
						Toast.makeText(context, "请填写车牌号码", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// The user id comes from PreManager, and vin and picUrl are sent as received from
				// the intent. For codes other than "8", "9" and "10", neither licenseno nor
				// engineno is set.
				VinSerchRequest request = new VinSerchRequest(context);
				String account = PreManager.instance(context).getUserId();
				request.vin = vin;
				request.userid = account;
				request.picurl = picUrl;
				if("8".equals(code)){
					request.licenseno = car_number.getText().toString();
				}else if("9".equals(code) || "10".equals(code)){
					request.engineno = engineno_et.getText().toString();
					request.licenseno = car_number.getText().toString();
				}
				mAsyncHttp.postData(request);
				// Keeps the clicked post button so finishListener can anchor the result popup on
				// it.
				view = v;
				break;
			default:
				break;
		}
	}
	/**
	 * Anchor view for showPopupWindow; only a post click sets it.
	 */
	private View view;

	
	/**
	 * Shows a drop-down list below the tapped county_tv. Each item copies its own label into
	 * county_tv and closes the popup. The activity window is dimmed to 0.7 alpha while the list is
	 * open and restored to full opacity on dismiss.
	 */
	private void countWindow(View parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_vin_secondserch, null); 
		// Passing true for focusable lets the back key or an outside tap dismiss the popup, which
		// in turn fires the alpha-restoring listener.
		final PopupWindow window = new PopupWindow(view,  
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  
				true);
		TextView tv1=(TextView) view.findViewById(R.id.tv_1);
		// The label is read once, when the popup is built, into a final local so the click
		// listener can use it.
		final String name1=tv1.getText().toString();
		tv1.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name1);
				window.dismiss();
			}
		});
		
		TextView tv2=(TextView) view.findViewById(R.id.tv_2);
		final String name2=tv2.getText().toString();
		tv2.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name2);
				window.dismiss();
			}
		});
		
		TextView tv3=(TextView) view.findViewById(R.id.tv_3);
		final String name3=tv3.getText().toString();
		tv3.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name3);
				window.dismiss();
			}
		});
		
		TextView tv4=(TextView) view.findViewById(R.id.tv_4);
		final String name4=tv4.getText().toString();
		tv4.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name4);
				window.dismiss();
			}
		});
		
		TextView tv5=(TextView) view.findViewById(R.id.tv_5);
		final String name5=tv5.getText().toString();
		tv5.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name5);
				window.dismiss();
			}
		});
		
		TextView tv6=(TextView) view.findViewById(R.id.tv_6);
		final String name6=tv6.getText().toString();
		tv6.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name6);
				window.dismiss();
			}
		});
		
		TextView tv7=(TextView) view.findViewById(R.id.tv_7);
		final String name7=tv7.getText().toString();
		tv7.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name7);
				window.dismiss();
			}
		});
		
		TextView tv8=(TextView) view.findViewById(R.id.tv_8);
		final String name8=tv8.getText().toString();
		tv8.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name8);
				window.dismiss();
			}
		});
		
		TextView tv9=(TextView) view.findViewById(R.id.tv_9);
		final String name9=tv9.getText().toString();
		tv9.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name9);
				window.dismiss();
			}
		});
		
		TextView tv10=(TextView) view.findViewById(R.id.tv_10);
		final String name10=tv10.getText().toString();
		tv10.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name10);
				window.dismiss();
			}
		});
		
		TextView tv11=(TextView) view.findViewById(R.id.tv_11);
		final String name11=tv11.getText().toString();
		tv11.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name11);
				window.dismiss();
			}
		});
		
		TextView tv12=(TextView) view.findViewById(R.id.tv_12);
		final String name12=tv12.getText().toString();
		tv12.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name12);
				window.dismiss();
			}
		});
		
		TextView tv13=(TextView) view.findViewById(R.id.tv_13);
		final String name13=tv13.getText().toString();
		tv13.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name13);
				window.dismiss();
			}
		});
		
		TextView tv14=(TextView) view.findViewById(R.id.tv_14);
		final String name14=tv14.getText().toString();
		tv14.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name14);
				window.dismiss();
			}
		});
		
		TextView tv16=(TextView) view.findViewById(R.id.tv_16);
		final String name16=tv16.getText().toString();
		tv16.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name16);
				window.dismiss();
			}
		});
		
		TextView tv17=(TextView) view.findViewById(R.id.tv_17);
		final String name17=tv17.getText().toString();
		tv17.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name17);
				window.dismiss();
			}
		});
		
		TextView tv18=(TextView) view.findViewById(R.id.tv_18);
		final String name18=tv18.getText().toString();
		tv18.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name18);
				window.dismiss();
			}
		});
		
		TextView tv19=(TextView) view.findViewById(R.id.tv_19);
		final String name19=tv19.getText().toString();
		tv19.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name19);
				window.dismiss();
			}
		});
		
		TextView tv20=(TextView) view.findViewById(R.id.tv_20);
		final String name20=tv20.getText().toString();
		tv20.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name20);
				window.dismiss();
			}
		});
		
		TextView tv21=(TextView) view.findViewById(R.id.tv_21);
		final String name21=tv21.getText().toString();
		tv21.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name21);
				window.dismiss();
			}
		});
		
		TextView tv22=(TextView) view.findViewById(R.id.tv_22);
		final String name22=tv22.getText().toString();
		tv22.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name22);
				window.dismiss();
			}
		});
		
		TextView tv23=(TextView) view.findViewById(R.id.tv_23);
		final String name23=tv23.getText().toString();
		tv23.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name23);
				window.dismiss();
			}
		});
		
		TextView tv24=(TextView) view.findViewById(R.id.tv_24);
		final String name24=tv24.getText().toString();
		tv24.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name24);
				window.dismiss();
			}
		});
		
		TextView tv25=(TextView) view.findViewById(R.id.tv_25);
		final String name25=tv25.getText().toString();
		tv25.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name25);
				window.dismiss();
			}
		});
		
		TextView tv26=(TextView) view.findViewById(R.id.tv_26);
		final String name26=tv26.getText().toString();
		tv26.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name26);
				window.dismiss();
			}
		});
		
		TextView tv27=(TextView) view.findViewById(R.id.tv_27);
		final String name27=tv27.getText().toString();
		tv27.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name27);
				window.dismiss();
			}
		});
		
		TextView tv28=(TextView) view.findViewById(R.id.tv_28);
		final String name28=tv28.getText().toString();
		tv28.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name28);
				window.dismiss();
			}
		});
		
		TextView tv29=(TextView) view.findViewById(R.id.tv_29);
		final String name29=tv29.getText().toString();
		tv29.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name29);
				window.dismiss();
			}
		});
		
		TextView tv30=(TextView) view.findViewById(R.id.tv_30);
		final String name30=tv30.getText().toString();
		tv30.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name30);
				window.dismiss();
			}
		});
		
		TextView tv31=(TextView) view.findViewById(R.id.tv_31);
		final String name31=tv31.getText().toString();
		tv31.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name31);
				window.dismiss();
			}
		});
		
		TextView tv32=(TextView) view.findViewById(R.id.tv_32);
		final String name32=tv32.getText().toString();
		tv32.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				county_tv.setText(name32);
				window.dismiss();
			}
		});
		window.setFocusable(true);  
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		// Dimming is applied to the activity window, not to the popup, so it has to be undone in
		// onDismiss; without that listener the screen would stay dim after the list closes.
		WindowManager.LayoutParams params=getWindow().getAttributes(); 
		params.alpha=0.7f; 
		getWindow().setAttributes(params);
		window.setOnDismissListener(new OnDismissListener() {  
		    
	        @Override  
	        public void onDismiss() {  
	            // when 窗口消失,设置回原来的alpha  
	            WindowManager.LayoutParams params=getWindow().getAttributes(); 
				params.alpha=1f; 
				getWindow().setAttributes(params); 
	        }  
		});
		window.setTouchable(true); 
	      
		// The interceptor only logs; returning false lets each touch go on to the popup's normal
		// handling.
		window.setTouchInterceptor(new OnTouchListener() {  
		   
			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
		        Log.i("vinpopup", "onTouch : ");  
		                  
		        return false;  
		    }

		}); 
		      
		// This background replaces the ColorDrawable set above, so it is the one shown.
		Drawable drawable = getResources().getDrawable(R.drawable.dialog); 
	    window.setBackgroundDrawable(drawable);
	    window.showAsDropDown(parent);
	}

	/**
	 * Shows the server's info text in a centered popup with only the positive button visible, and
	 * that button dismisses it. Dismissal restores the window alpha dimmed here. info must be set
	 * before this is called, as finishListener does.
	 */
	private void showPopupWindow(View parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_vin_serch, null); 
		final PopupWindow   window = new PopupWindow(view,  
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,  
				true);

		((TextView)view.findViewById(R.id.title)).setText("提示");
		((TextView)view.findViewById(R.id.yihou_tv)).setText(info);

		Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
		Button jixu = (Button) view.findViewById(R.id.jixu_btn);
		jixu.setVisibility(View.GONE);
		Button yes = (Button) view.findViewById(R.id.yes_btn);
		yes.setVisibility(View.GONE);
		
		window.setFocusable(true);  
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		WindowManager.LayoutParams params=getWindow().getAttributes(); 
		params.alpha=0.7f; 
		getWindow().setAttributes(params);
		window.setOnDismissListener(new OnDismissListener() {  
		    
	        @Override  
	        public void onDismiss() {  
	            // when 窗口消失,设置回原来的alpha  
	            WindowManager.LayoutParams params=getWindow().getAttributes(); 
				params.alpha=1f; 
				getWindow().setAttributes(params); 
	        }  
		});
		positiveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.setTouchable(true); 
	      
		window.setTouchInterceptor(new OnTouchListener() {  
		   
			@Override  
			public boolean onTouch(View v, MotionEvent event) {  
		        Log.i("vinpopup", "onTouch : ");  
		                  
		        return false;  
		    }

		}); 
		      
		Drawable drawable = getResources().getDrawable(R.drawable.dialog); 
	    window.setBackgroundDrawable(drawable);
	    // parent only supplies the window token; the popup is placed at the screen center with no
	    // offset.
	    window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response res) {
		// A null response skips the popup but still closes the progress dialog. The cast relies on
		// getReponseClass returning VinSerchResponse.
		if (res!=null) {
			VinSerchResponse response = (VinSerchResponse) res;
			dcode = response.decode;
			info=response.info;
			// view is the post button stored in onClick; here it serves only as an anchor.
			showPopupWindow(view);
		}
		
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only while the dialog is still open, so a failure that arrives
		// after the user cancelled stays silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return VinSerchResponse.class;
	}
}
