/*
 * Shows the details of one order. onCreate reads the order id, name, price, picture and product id
 * from the launching Intent, then posts a ViewOrderDetailRequest through AsyncHttp, which reports
 * back to this activity through startListener, finishListener or failedListener. startListener
 * shows the progress dialog. finishListener fills the views from the response fields plus the
 * Intent's name and picture, then dismisses the dialog; cancelling the dialog cancels the post.
 * initData must run before requestDataInfo because the request uses orderId, and tapping the
 * product row opens CommodityInfoActivity with productId.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.ViewOrderDetailRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.ViewOrderDetailResponse;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;

public class OrderInfoActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener{

	private Context context;

	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;

	private LinearLayout layout_order_info_lin;
	private TextView order_info_shopname;
	private TextView order_info_price;
	private TextView layout_order_deliveryprice;
	private TextView layout_order_code;
	private TextView layout_order_create_dt;
	private TextView layout_order_pay_dt;
	private TextView layout_order_num;
	private ImageView order_info_img;
	private TextView layout_order_name;
	private TextView layout_order_phone;
	private TextView layout_order_address;
	private TextView layout_order_totalprice;
	
	private String orderId;
	private String orderName;
	private String orderPic;
	private String orderPrice;
	
	private LinearLayout layout_order_wuliu_lin;
	private TextView layout_order_info_no;
	private TextView layout_order_info_company;

	/**
	 * Starts empty, but initData replaces it with the Intent's "productId" extra, which is null
	 * when that extra is absent.
	 */
	private String productId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_info);
		initTitle(context, "订单详情");
		imgTitleBack.setVisibility(View.VISIBLE);

		context=this;
		mAsyncHttp = new AsyncHttp(this,this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog, for example with the back key, aborts the pending post
		// through cancelPost.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface arg0) {
				mAsyncHttp.cancelPost();
			}
		});

		initView();
		initData();
		requestDataInfo();

	}

	private void initView(){
		order_info_img = (ImageView) findViewById(R.id.order_info_img);
		order_info_shopname = (TextView) findViewById(R.id.order_info_shopname);
		order_info_price = (TextView) findViewById(R.id.order_info_price);
		
		layout_order_deliveryprice = (TextView) findViewById(R.id.layout_order_deliveryprice);
		layout_order_code = (TextView) findViewById(R.id.layout_order_code);
		layout_order_create_dt = (TextView) findViewById(R.id.layout_order_create_dt);
		layout_order_pay_dt = (TextView) findViewById(R.id.layout_order_pay_dt);
		layout_order_num = (TextView) findViewById(R.id.layout_order_num);
		layout_order_name = (TextView) findViewById(R.id.layout_order_name);
		layout_order_phone = (TextView) findViewById(R.id.layout_order_phone);
		layout_order_address = (TextView) findViewById(R.id.layout_order_address);
		
		layout_order_totalprice = (TextView) findViewById(R.id.layout_order_totalprice);
		
		layout_order_wuliu_lin = (LinearLayout) findViewById(R.id.layout_order_wuliu_lin);
		layout_order_info_no = (TextView) findViewById(R.id.layout_order_info_no);
		layout_order_info_company = (TextView) findViewById(R.id.layout_order_info_company);
		
		layout_order_info_lin=(LinearLayout) findViewById(R.id.layout_order_info_lin);
		// productId is read when the row is tapped, so the click sends the value set by initData
		// even though this listener is attached first.
		layout_order_info_lin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderInfoActivity.this, CommodityInfoActivity.class);
				intent.putExtra("productId", productId);
				startActivity(intent);
			}
		});
	}

	private void initData(){
		orderId = getIntent().getStringExtra("orderId");
		orderName = getIntent().getStringExtra("orderName");
		orderPrice = getIntent().getStringExtra("orderPrice");
		orderPic = getIntent().getStringExtra("orderPic");
		productId = getIntent().getStringExtra("productId");
	}

	private void requestDataInfo(){
		ViewOrderDetailRequest request=new ViewOrderDetailRequest(this);
		request.orderid = orderId;
		mAsyncHttp.postData(request);
	}

	@Override
	public void startListener() {
		// The guard avoids showing the dialog twice. Touches outside it do not dismiss it, but a
		// cancel still reaches the listener set in onCreate.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			ViewOrderDetailResponse res=(ViewOrderDetailResponse)response;
			// Only a decode of "1" fills the views; any other value leaves them as laid out and
			// only dismisses the dialog.
			if("1".equals(res.decode)){
				// The picture extra may hold several comma-separated paths and only the first is
				// shown, e.g. "a.jpg,b.jpg" displays "a.jpg".
				if(!"".equals(orderPic) && orderPic!=null){
					String[] sfPic = orderPic.split(",");
					if(sfPic.length>0){
						BitmapUtil.display(OrderInfoActivity.this, order_info_img, sfPic[0]);
					}
				}
				// A null tracking number hides the whole logistics block; otherwise the number and
				// the carrier are shown.
				if(res.data.deliveryNo==null){
					layout_order_wuliu_lin.setVisibility(View.GONE);
				}else{
					layout_order_wuliu_lin.setVisibility(View.VISIBLE);
					layout_order_info_no.setText(res.data.deliveryNo);
					layout_order_info_company.setText(res.data.deliveryCompany);
				}
				order_info_shopname.setText(orderName);
				// Prices arrive as strings and the int cast truncates them to whole units, e.g.
				// both "12.90" and "12.99" show as "12".
				int totalPrice = (int) Double.parseDouble(res.data.totalPrice);
				layout_order_totalprice.setText(""+totalPrice);
				layout_order_num.setText("×"+res.data.number);
				layout_order_name.setText(res.data.contact);
				int unitPrice = (int) Double.parseDouble(res.data.unitPrice);
				order_info_price.setText(""+unitPrice);
				layout_order_phone.setText(res.data.contactTel);
				layout_order_address.setText(res.data.deliveryAddress);
				// A missing price, either Java null or the literal text "null", leaves the
				// delivery price view unchanged.
				if(res.data.deliveryPrice==null || "null".equals(res.data.deliveryPrice)){
					
				}else{
					int deliveryPrice = (int) Double.parseDouble(res.data.deliveryPrice);
					// A zero after truncation shows a fixed text label instead of a number, and
					// "0.50" also truncates to 0.
					if(deliveryPrice==0){
						layout_order_deliveryprice.setText("包邮");
					}else{
						layout_order_deliveryprice.setText(""+deliveryPrice);
					}
				}
				layout_order_code.setText(res.data.orderCode);
				layout_order_create_dt.setText(res.data.createDt);
				layout_order_pay_dt.setText(res.data.payDt);
			}
			// The dialog is dismissed whether or not decode was "1".
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast is shown only when the dialog was showing at the time of the failure.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return ViewOrderDetailResponse.class;
	}
}
