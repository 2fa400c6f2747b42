/*
 * Shows the user's report counts and a list of agency orders, fetched by two chained requests.
 * requestData posts the count query with index 1; when it succeeds, finishListener fills the three
 * count labels and calls requestData2, which sets index 2 and posts the order list query. Both
 * getReponseClass and finishListener read index to choose the response type, so it must be set
 * before each post. An adapter action on an order opens payment for it.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetAgencyorderlistRequest;
import com.lantelin.sc.net.request.GetOrderlistRequest;
import com.lantelin.sc.net.response.GetAgencyorderlistResponse;
import com.lantelin.sc.net.response.GetOrderListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.authenticate.adapter.SurplusReportAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.GetAgencyorderlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 剩余报告
 */
public class SurplusReportActivity extends BaseActivity implements View.OnClickListener,AsyncHttp.AsyncHttpListener{
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private ListView list_surplus_report;
	private TextView surplus_num1,surplus_num2,surplus_num3;
	private SurplusReportAdapter adapter;
	private List<GetAgencyorderlist> list = new ArrayList<GetAgencyorderlist>();
	/**
	 * 1 while the count query is pending and 2 for the order list; any value other than 1 is
	 * handled as the order list.
	 */
	private int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_surplus_report);
		initTitle(context,"剩余报告");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(this.getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(final DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		requestData();
	}
	private void initView(){
		surplus_num1 = (TextView) findViewById(R.id.surplus_num1);
		surplus_num2 = (TextView) findViewById(R.id.surplus_num2);
		surplus_num3 = (TextView) findViewById(R.id.surplus_num3);
		list_surplus_report = (ListView) findViewById(R.id.list_surplus_report);
		list_surplus_report.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}
	
	private void requestData(){
		index = 1;
		GetOrderlistRequest request = new GetOrderlistRequest(context);
		// Both queries are keyed by the user id held in PreManager.
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
		
	}
	private void requestData2(){
		index = 2;
		GetAgencyorderlistRequest request = new GetAgencyorderlistRequest(context);
		request.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(request);
		
	}
	private void setAdapterList(){
		adapter = new SurplusReportAdapter(context, list, this);
		list_surplus_report.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	
	/**
	 * Reached from SurplusReportAdapter, which is given this activity when it is built; position
	 * indexes the shared list the adapter shows.
	 */
	@Override
	public void onClick(int position, int id) {
		super.onClick(position, id);
		switch (id) {
			case 1:
				// Action id 1 hands the tapped order's ids, product number and price to
				// PayModeActivity, tags the caller as AuthenticateActivity, then closes this
				// screen.
				Intent intent = new Intent(this, PayModeActivity.class);
				intent.putExtra("preid", list.get(position).cjdId);
				intent.putExtra("payid", list.get(position).payId);
				intent.putExtra("orderid", list.get(position).orderId);
				intent.putExtra("productnumber", list.get(position).productnumber);
				intent.putExtra("price", list.get(position).price);
				intent.putExtra("PayActivity", "AuthenticateActivity");
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(this.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
		
	}
	/**
	 * Index 1: report counts; otherwise the agency order list.
	 */
	@Override
	public void finishListener(Response request) {
		if(request !=null){
			if(index == 1){
				GetOrderListResponse response = (GetOrderListResponse) request;
				// Counts are shown only for a success with at least one row, and only the first
				// row is read.
				if("1".equals(response.decode) && response.data != null && !response.data.isEmpty()){
					// A "0" count prints as 0份 and any other string is appended as is, so a
					// totalNumber of "12" shows as 报告份数：12份.
					if("0".equals(response.data.get(0).totalNumber)){
						surplus_num1.setText("报告份数：0份");
					}else{
						surplus_num1.setText("报告份数："+response.data.get(0).totalNumber +"份");
					}
					if("0".equals(response.data.get(0).remainNum)){
						surplus_num2.setText("剩余份数：0份");
					}else{
						surplus_num2.setText("剩余份数："+response.data.get(0).remainNum +"份");
					}
					if(!"0".equals(response.data.get(0).freeTotal)){
						surplus_num3.setText("赠送份数："+response.data.get(0).freeTotal+"份");
					}else{
						surplus_num3.setText("赠送份数：0份");
					}
					requestData2();
				}else{
					surplus_num1.setText("报告份数：0份");
					surplus_num2.setText("剩余份数：0份");
					surplus_num3.setText("赠送份数：0份");
					if("1".equals(response.decode)){
						requestData2();
					}
				}
			}else{
				// Any index other than 1 lands here, which matches getReponseClass parsing into
				// GetAgencyorderlistResponse in the same case.
				GetAgencyorderlistResponse response = (GetAgencyorderlistResponse) request;
				if("1".equals(response.decode)){
					// Rows are appended to the shared list and a new adapter is set; null data
					// shows the server's info as a toast and the empty list.
					if(response.data != null){
						for(int i=0;i<response.data.size();i++){
							list.add(response.data.get(i));
						}
						setAdapterList();
					}else{
						CustomToast.showToast(context, response.info);
						setAdapterList();
					}
				}else{
					CustomToast.showToast(context, response.info);
				}
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}
	
	@Override
	public void failedListener(Throwable ex) {
		// As in the other screens, the error toast appears only if the dialog was still showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, this.getString(R.string.error));
		}
	}
	@Override
	public Class<? extends Response> getReponseClass() {
		// Must agree with the cast in finishListener: both follow index, so the value set before
		// posting decides the parse type.
		if(index == 1){
			return GetOrderListResponse.class;
		}else{
			return GetAgencyorderlistResponse.class;
		}
		
	}
	
	
}
