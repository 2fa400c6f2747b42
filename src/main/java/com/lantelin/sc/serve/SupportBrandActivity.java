/*
 * Fetches the supported brands once on creation and shows them in a grid. onCreate sets up the
 * loading dialog and the grid, then posts a SupportBrandRequest. The request's callbacks show the
 * dialog through startListener and pass the parsed SupportBrandResponse to finishListener, which
 * fills the list and attaches the adapter.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.SupportBrandRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.SupportBrandResponse;
import com.lantelin.sc.serve.authenticate.adapter.SupportBrandAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Cjdproductlist;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取支持品牌
 */
public class SupportBrandActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener{
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	/**
	 * Filled by finishListener and handed to the adapter; entries are only appended, never
	 * cleared.
	 */
	private List<Cjdproductlist> list = new ArrayList<Cjdproductlist>();
	private GridView supportbrand_gridview;
	private SupportBrandAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_supportbrand);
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
		initTitle(context, "支持品牌");
		imgTitleBack.setVisibility(View.VISIBLE);
		supportbrand_gridview = (GridView) findViewById(R.id.supportbrand_gridview);
	}
	
	private void requestData(){
		SupportBrandRequest request = new SupportBrandRequest(context);
		mAsyncHttp.postData(request);
	}
	
	/**
	 * A fresh adapter is built over the shared list each time rather than notifying an existing
	 * one.
	 */
	private void setAdapterList(){
		adapter = new SupportBrandAdapter(context, list);
		supportbrand_gridview.setAdapter(adapter);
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
	 *查询厂家信息
	 */
	@Override
	public void finishListener(Response request) {
		if(request !=null){
			// The cast relies on getReponseClass naming SupportBrandResponse as the type to parse
			// into.
			SupportBrandResponse response = (SupportBrandResponse) request;
			if("1".equals(response.decode)){
					if(response.data !=null){
						for(int i=0;i<response.data.size();i++){
							list.add(response.data.get(i));
						}
						setAdapterList();
					}else{
						// With null data, the server's info is shown as a toast and the grid still
						// gets an adapter over the empty list.
						CustomToast.showToast(context, response.info);
						setAdapterList();
					}
			}else{
				CustomToast.showToast(context, response.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}
	
	@Override
	public void failedListener(Throwable ex) {
		// The error toast shows only when the dialog was still visible, so a failure after the
		// user cancelled stays silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, this.getString(R.string.error));
		}
	}
	@Override
	public Class<? extends Response> getReponseClass() {
		return SupportBrandResponse.class;
	}
	
}
