/*
 * Lists the activities the signed-in user has followed, fetched with the user id from PreManager,
 * and opens the coupon detail screen when a row is tapped. onCreate sets up a cancellable progress
 * dialog and sends one request for page 0 with 10 items. finishListener adds the returned coupons
 * to the shared list and binds a new EventAdapter to show them.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.adapter.EventAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.FavoritecpninfolistRequest;
import com.lantelin.sc.net.response.FavoritecpninfolistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Yhq;

import java.util.ArrayList;
import java.util.List;

public class EventActivity extends BaseActivity implements 
	AsyncHttp.AsyncHttpListener  {
	private Context context;
	private ListView listView;
	private EventAdapter adapter;
	/**
	 * Sent as pagesize; only one page is ever requested on this screen.
	 */
	private int pageNumber=10;//每页显示
	private int pageCount=0;//总页数
	/**
	 * Never changed here, so finishListener always clears the list before adding rows.
	 */
	private int page=0;//默认请求第一页数据
	private AsyncHttp mAsyncHttp;
	private List<Yhq> list=new ArrayList<Yhq>();
	private CustomProgressDialog pdLoading;//进度框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events);
		initTitle(context,"已关注活动");
		imgTitleBack.setVisibility(View.VISIBLE);
		context=this;
		mAsyncHttp=new AsyncHttp(this,this);
		pdLoading=CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		requestData();
	}
	private void requestData() {
		FavoritecpninfolistRequest favoritecpninfolistRequest=new FavoritecpninfolistRequest(context);
		// Followed activities belong to a user, so the stored user id goes on the request.
		favoritecpninfolistRequest.userid=PreManager.instance(context).getUserId();
		favoritecpninfolistRequest.page=page;
		favoritecpninfolistRequest.pagesize=pageNumber;
		mAsyncHttp.postData(favoritecpninfolistRequest);
	}
	
	private void initView() {
		listView=(ListView) findViewById(R.id.favorite_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain ListView has no header row, so position indexes the list directly;
				// unlike the coupon list screen, no isDone extra is sent.
				String defineId=list.get(position).defineId;
				Intent intent=new Intent(EventActivity.this, DiscountCouponInfoActivity.class);
				intent.putExtra("defineId", defineId);
				intent.putExtra("catName", list.get(position).agencyName);
				intent.putExtra("shortDesc", list.get(position).shortDesc);
				intent.putExtra("validDtEnd", list.get(position).validDtEnd);
				intent.putExtra("numIssued", list.get(position).numIssued);
				intent.putExtra("logo", list.get(position).logoFilePath);
				startActivity(intent);
			}
		});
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
	public void finishListener(Response response) {
		if (response != null) {
			FavoritecpninfolistResponse res = (FavoritecpninfolistResponse) response;
			if ("1".equals(res.decode)) {
				// With page fixed at 0 this always clears, so a repeated request replaces rows
				// instead of doubling them.
				if (page <= 1) {
					list.clear();
				}
				if (res.data != null) {
					for (int i = 0; i < res.data.size(); i++) {
						list.add(res.data.get(i));
					}
					// A new adapter is bound for each reply; the notify call that follows acts on
					// that new adapter.
					setAdapterList();
					adapter.notifyDataSetChanged();
				}else{
					// When data is null the server message is shown and the list already bound
					// stays on screen.
					CustomToast.showToast(context, res.info);
				}
			}else{
				CustomToast.showToast(context, res.info);
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}
	
	private void setAdapterList(){
		adapter=new EventAdapter(context, list);
		listView.setAdapter(adapter);
	}
	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the dialog was still open, so a failure after cancelling
		// shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Tells AsyncHttp to parse the followed-activities reply into this type.
		return FavoritecpninfolistResponse.class;
	}
}
