/*
 * Shows one coupon's header (name, days left, validity range, logo) from intent extras, then
 * fetches and lists its cars. onCreate sets up the loading dialog and reads the extras in
 * initView, and only then calls requstData, because the request needs defineId. AsyncHttp reports
 * back through startListener, then finishListener or failedListener. A successful response fills
 * list and rebuilds the adapter, and tapping a row opens ServeWebActivity for that car.
 */
package com.lantelin.sc.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.adapter.CarListViewAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.ViewAgencycpninfoRequest;
import com.lantelin.sc.net.response.GetNewestcpninfolistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.vo.Yhq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarListViewActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener, View.OnClickListener {

	private AsyncHttp mAsyncHttp;
	private int pageCount = 0;
	private ListView car_listview;
	/**
	 * Backing data for the adapter built in setAdapterList; the row click handler reads it by
	 * position.
	 */
	private List<Yhq> list = new ArrayList<Yhq>();
	private CarListViewAdapter adapter;
	private Context context;
	/**
	 * Never changed in this class, so it stays 0 and finishListener clears list before every
	 * successful fill.
	 */
	private int page = 0;
	private int pageSize = 50;
	private String content = "";
	private Handler mHandler;
	private String defineId = "";
	private String catName="";
	private String validDtEnd="";
	private String logo="";
	private String validDtStart="";
	private CustomProgressDialog pdLoading;
	/**
	 * Static, so every instance of this activity shares the one cache obtained from CacheManager.
	 */
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private ImageView car_img;
	private TextView car_name,car_time;
	public TextView car_starttime_overtime;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_listview);
		context = this;
		// StrictMode only logs thread violations, but in debuggable builds the VM policy kills the
		// process on a leaked SQLite or closable object.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog();
		if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			vmBuilder.penaltyDeath();
		}
		StrictMode.setVmPolicy(vmBuilder.build());
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the dialog also cancels the pending post made in requstData.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		requstData();
	}

	private void initView() {
		initTitle(context, "商户车辆列表");
		imgTitleBack.setVisibility(View.VISIBLE);
		// All five extras come from the starting intent. validDtEnd must parse as yyyy-MM-dd
		// HH:mm:ss for the days-left line; otherwise the ParseException is only printed and
		// car_time keeps its layout text.
		defineId=getIntent().getStringExtra("defineId");
		catName=getIntent().getStringExtra("catName");
		validDtEnd=getIntent().getStringExtra("validDtEnd");
		logo=getIntent().getStringExtra("logo");
		validDtStart=getIntent().getStringExtra("validDtStart");

		car_img=(ImageView) findViewById(R.id.car_img);
		car_name=(TextView) findViewById(R.id.car_name);
		car_time=(TextView) findViewById(R.id.car_time);
		car_starttime_overtime=(TextView) findViewById(R.id.car_starttime_overtime);
		car_name.setText(catName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date curDate    = new  Date(System.currentTimeMillis());
			Date curDate2    = sdf.parse(validDtEnd);
			car_time.setText("截止到有效期还剩"+DateUtil.daysBetween(curDate,curDate2)+"天");
		} catch (ParseException e) {
			e.printStackTrace();
		}


		// Strips only the midnight time text: a value of the form yyyy-MM-dd 00:00:00 keeps the
		// date and the trailing space, while any other time of day is shown unchanged.
		validDtStart=validDtStart.replace("00:00:00", "");
		validDtEnd=validDtEnd.replace("00:00:00", "");
		car_starttime_overtime.setText("有效期："+validDtStart+"-"+validDtEnd);
		if (!"".equals(logo) && logo != null) {
			BitmapUtil.display(context, car_img, logo);
			// 从缓存中取图片显示
			if (!IMAGE_CACHE.get(logo, car_img)) {
				// 缓存中无此图片时清空图片
				car_img.setImageDrawable(null);
			}

		}
		car_listview = (ListView) findViewById(R.id.car_listview);
		car_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the web screen for the tapped car, passing its outputName as title and its
				// baseId, with id and url sent as empty strings.
				Intent intent=new Intent(CarListViewActivity.this,ServeWebActivity.class);
				intent.putExtra("title",list.get(position).outputName);  //数据标题
				intent.putExtra("id", "");
				intent.putExtra("baseId", list.get(position).baseId);
				intent.putExtra("url", "");
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	private void requstData() {
		// Only the defineId from the intent is set; the reply arrives later through the listener
		// methods below.
		final ViewAgencycpninfoRequest request = new ViewAgencycpninfoRequest(context);
		request.defineid = defineId;
		mAsyncHttp.postData(request);
	}

	private void setAdapterList() {
		adapter = new CarListViewAdapter(context, list);
		car_listview.setAdapter(adapter);
	}

	@Override
	public void startListener() {
		// Guarded so that a second request while one is in flight does not show the dialog again.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// getReponseClass returns this same type, and the cast depends on that.
			GetNewestcpninfolistResponse result = (GetNewestcpninfolistResponse) response;
			// A decode of "1" means success; any other value only shows the server's info text and
			// leaves list as it was.
			if ("1".equals(result.decode) ) {
				if (page <= 1) {
					list.clear();
				}
				// Only the first data entry is read; an empty data list takes the else branch.
				if (!result.data.isEmpty() && result.data.get(0).carList!=null) {
					for (int i = 0; i < result.data.get(0).carList.size(); i++) {
						list.add(result.data.get(0).carList.get(i));
					}
					// setAdapterList runs on both branches, so an empty result still gives the
					// list view an adapter over the just-cleared list.
					setAdapterList();
				}else {
					Toast.makeText(context,result.info,Toast.LENGTH_LONG).show();
					setAdapterList();
				}


			} else {
				CustomToast.showToast(context, result.info);
			}
		}
		// The dialog is dismissed even when the response is null.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {

		// The error toast shows only while the dialog is still up, so a failure after the user
		// cancelled it stays silent.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();

			CustomToast.showToast(context,getString(R.string.error));

		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class<? extends Response> getReponseClass() {

		return GetNewestcpninfolistResponse.class;
	}
}
