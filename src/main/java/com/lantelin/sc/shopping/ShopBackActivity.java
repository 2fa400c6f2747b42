/*
 * Sends a return-or-exchange request for the order whose id comes in the intent extra "orderId".
 * The user writes a reason and picks one of two radio types, and the submit button posts them
 * through AsyncHttp. The loading dialog shows while the post runs, and cancelling the dialog
 * aborts it. A decode of "1" shows the server message and closes the page; any other decode shows
 * the message and leaves the form open.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddShopBackRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

/**
 * 申请退换货
 */
public class ShopBackActivity extends BaseActivity implements View.OnClickListener,	AsyncHttp.AsyncHttpListener {
	
	private Context context;
	
	private EditText layout_shopback_edit;
	private Button layout_shopback_submit_btn;
	private RadioGroup layout_shopback_rg;
	private RadioButton layout_rb_type1;
	private RadioButton layout_rb_type2;
	
	private String orderId;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Starts at "0" and only the radio group listener changes it, so it stays "0" if no radio is
	 * touched.
	 */
	private String type = "0"; //退换货类型，选中layout_rb_type1时为0，否则为1
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopback);
		initTitle(context, "退换货");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
	}
	
	private void initView() {
		// getStringExtra returns null when the extra is absent, and that value is then sent as the
		// order id.
		orderId = getIntent().getStringExtra("orderId");
		layout_shopback_edit = (EditText) findViewById(R.id.layout_shopback_edit);
		layout_shopback_submit_btn = (Button) findViewById(R.id.layout_shopback_submit_btn);
		layout_shopback_submit_btn.setOnClickListener(this);
		
		layout_shopback_rg = (RadioGroup) findViewById(R.id.layout_shopback_rg);
		layout_rb_type1 = (RadioButton) findViewById(R.id.layout_rb_type1);
		layout_rb_type2 = (RadioButton) findViewById(R.id.layout_rb_type2);
		layout_shopback_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {  
            @Override  
            public void onCheckedChanged(RadioGroup group, int checkedId) {  
            	// Any checked id other than the first button maps to "1".
            	if(layout_rb_type1.getId() == checkedId) {
            		type = "0";
            	} else {
            		type = "1";
            	}
            }  
        });  
	}
	
	private void requestData() {
		AddShopBackRequest req = new AddShopBackRequest(this);
		req.userid = PreManager.instance(context).getUserId();
		req.orderid = orderId;
		req.reason = layout_shopback_edit.getText().toString();
		req.type = type;
		mAsyncHttp.postData(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shopback_submit_btn:
			 // Only an empty reason is blocked; a reason made only of spaces still goes through.
			 if("".equals(layout_shopback_edit.getText().toString())){
				 Toast.makeText(context, "请输入退换货理由", Toast.LENGTH_LONG).show();
				 break;
			 } else {
				 requestData();
			 }
			 
			break;
		default:
			break;
		}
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
		// A null response is ignored.
		if (res == null) {
			return;
		}
		// A decode of "1" means success; the server's info text is shown in both cases.
		if ("1".equals(res.decode)) {
			CustomToast.showToast(context,res.info);
			finish();
		} else {
			CustomToast.showToast(context,res.info);
		}
		
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable t) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Only decode and info are read, so the base Response class is enough.
		return Response.class;
	}
}
