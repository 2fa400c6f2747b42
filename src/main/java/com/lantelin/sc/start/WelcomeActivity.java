/*
 * Splash screen that starts the push service, stores the device push token, reads the app version,
 * and then runs one of two network checks through one AsyncHttp that reports back to this
 * activity. On days in a fixed list it first asks for a backend switch: a "0" reply goes on to the
 * version check, and any other reply shows its message and only lets the user exit. The version
 * check offers to download and install an update, goes to the home page after a one-second delay,
 * or shows a toast and goes there at once. The index field picks both the response class and the
 * reply branch.
 */
package com.lantelin.sc.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;

import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.Service.PushService;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AppSwitchRequest;
import com.lantelin.sc.net.request.VerificationRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.VerificationResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WelcomeActivity extends Activity implements AsyncHttp.AsyncHttpListener {

	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private Context context;
	private PushAgent mPushAgent;
	private Thread newThread;
	/**
	 * Stays empty if the package lookup fails, so the server then receives just "v".
	 */
	private String version = "";
	/**
	 * 0 while the version check is pending, 1 while the switch request is pending.
	 */
	private int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		context = this;
		startService(new Intent(this, PushService.class));
		//友盟推送
		mPushAgent = PushAgent.getInstance(context);
		mPushAgent.enable();
		String device_token = UmengRegistrar.getRegistrationId(context);
		PreManager.instance(context).saveDeviceToken(device_token);
		
		PackageManager manager = this.getPackageManager();
		
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			version =	info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		mAsyncHttp = new AsyncHttp(this, this);
		
		// Today's date is formatted as year-month-day so it can be compared as a string with the
		// list entries; only an exact match turns flag on.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal=Calendar.getInstance();

        cal.setTime(new Date());
        String timeStr=format.format(cal.getTime());
        
        boolean flag = false;
        String[] list = "2017-09-29,2017-09-30,2017-10-01,2017-10-02,2017-10-03,2017-10-04,2017-10-05,2017-10-06,2017-10-07,2017-10-08".split(",");
        
        for(int i =0;i<list.length;i++){
        	if(list[i].equals(timeStr)){
        		flag = true;
        	}
        }
        
        
		//在列出的日期内判断后台功能开关
		if(flag){
			requestData();	//查询后台开关
		}else{
			requestDataVerification();	//验证版本更新
		}
	}

	/**
	 * 验证是否需要更新
	 */
	private void requestDataVerification(){
		// Set before posting so getReponseClass returns VerificationResponse for this reply.
		index = 0;
		VerificationRequest request = new VerificationRequest(this);
		request.deviceinfo = "0";
		// With versionName "1.2" the server receives "v1.2".
		request.curversion = "v" + version;
		mAsyncHttp.postData(request);
	}
	
	private void requestData() {
		index = 1;
		AppSwitchRequest request = new AppSwitchRequest(this);
		mAsyncHttp.postData(request);
	}

	/**
	 * 启动应用
	 */
	private void forLogin() {
		// The Handler is made on the main thread, so the home page starts there after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, HomePageActivity.class));
				finish();
			}
		}, 1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void startListener() {
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if (index == 0) {
				VerificationResponse r = (VerificationResponse) response;
				// "1" offers an update, "2" goes home after the delay, and any other code shows
				// the server text and goes home at once.
				if ("1".equals(r.decode)) {		//有新版本，提示更新
					final String url = r.data.updateUrl;
					new AlertDialog.Builder(context).setMessage("有新版本").setPositiveButton("更新", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							downLoadApk(url);
						}
					}).setNegativeButton("关闭", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							forLogin();
						}
					}).setCancelable(false).show();
				} else if ("2".equals(r.decode)) {	//无需更新，进入首页
					forLogin();
				}else{								//提示信息并进入首页
					CustomToast.showToast(context, r.info);
					startActivity(new Intent(this, HomePageActivity.class));
					finish();
				}
			} else {
				// Only the base Response fields are read here, matching the Response.class
				// returned for index 1.
				if ("0".equals(response.decode)) {		//继续验证版本更新
					requestDataVerification();
				} else {								//提示信息并退出
					new AlertDialog.Builder(context).setMessage(response.info).setPositiveButton("退出", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).setCancelable(false).show();
				}
			}
		}
	}

	/**
	 * 下载最新  安装包
	 * @param url
	 */
	protected void downLoadApk(final String url) {
		// getFileFromServer updates this dialog's maximum and progress from the worker thread.
		final ProgressDialog pd; // 进度条对话框
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新...");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(url, pd);
					// Waits 3 s after the download before starting the installer; any exception
					// dismisses the dialog and is passed to failedListener on the UI thread, which
					// then goes to the home page.
					sleep(3000);
					installApk(file);
					pd.dismiss(); // 结束掉进度条对话框
				} catch (final Exception e) {
					pd.dismiss();
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							failedListener(e);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 安装apk
	 * @param file
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The package-archive MIME type lets the system installer handle the file URI.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		// 如果相等的话表示sd卡存在
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			InputStream is = conn.getInputStream();
			// Always written to the same name at the storage root, so FileOutputStream replaces
			// any earlier download.
			File file = new File(Environment.getExternalStorageDirectory(), "updata.apk");
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			// Reads up to 1024 bytes per pass; after reads of 1024 and 300 bytes, total and the
			// progress bar stand at 1324.
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				// 获取当前下载量
				pd.setProgress(total);
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}

	@Override
	public void failedListener(Throwable e) {
		// Both request failures and download failures end here: a generic error toast, then the
		// home page after the usual delay.
		CustomToast.showToast(context, getString(R.string.error));
		forLogin();
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// The switch reply is parsed as the base Response; any other index gets the version
		// response.
		if(index == 1){
			return Response.class;
		}
		return VerificationResponse.class;
	}

}
