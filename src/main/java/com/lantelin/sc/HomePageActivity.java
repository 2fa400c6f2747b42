package com.lantelin.sc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.PreremindRequest;
import com.lantelin.sc.net.response.PreremindResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.ShoppingMallActivity;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.FileUtil;
import com.lantelin.sc.util.ImageUtil;
import com.lantelin.sc.util.PreManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomePageActivity extends AbstractTabHost implements
		AsyncHttp.AsyncHttpListener {

	/** 当前底部选择按钮 */
	protected ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5;
	protected TextView textView1, textView2, textView3, textView4, textView5;
	protected RelativeLayout home_page_1, home_page_2, home_page_3, home_page_4,
			home_page_5;
	protected ArrayList<String> data = null;
	protected RelativeLayout homepage = null;

	protected int displayWidth, displayHeight;

	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private LinearLayout home_bottom;// 底部默认显示

	private int content = 0;
	private TextView homepage_mine_num, messageContent;// 首页个人中心消息数量显示
	private String Activity = "";

	/**
	 * These names are the keys passed to setContainerView, one for each bottom tab.
	 */
	protected static final String CONTENT_ACTIVITY_NAME_0 = "HomeActivity";// 首页
	protected static final String CONTENT_ACTIVITY_NAME_1 = "ServeActivity";// 服务
	protected static final String CONTENT_ACTIVITY_NAME_2 = "AppointmentActivity";// 预约
	protected static final String CONTENT_ACTIVITY_NAME_3 = "MineActivity";// 我的
	protected static final String CONTENT_ACTIVITY_NAME_4 = "ShoppingMallActivity";// 商城

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so it is already inflated when the base class
		// can call getContainer or initRadioBtns.
		setContentView(R.layout.activity_homepage);
		super.onCreate(savedInstanceState);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog also cancels the request in flight, so no late response
		// arrives for a dismissed wait.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
	}

	/**
	 * 已登录时刷新消息数量
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// 已登录的话，向服务器请求消息数量
		if (!"".equals(PreManager.instance(context).getUserId())) {
			requestData();
		}
	}

	private void requestData() {
		PreremindRequest req = new PreremindRequest(context);
		req.userid = PreManager.instance(context).getUserId();
		mAsyncHttp.postData(req);
	}

	/**
	 * 初始化 底部五个页面 对应布局和ID
	 */
	@SuppressLint("ResourceAsColor")
	protected void initView() {
		home_page_1 = (RelativeLayout) findViewById(R.id.home_page_1);
		home_page_2 = (RelativeLayout) findViewById(R.id.home_page_2);
		home_page_3 = (RelativeLayout) findViewById(R.id.home_page_3);
		home_page_4 = (RelativeLayout) findViewById(R.id.home_page_4);
		home_page_5 = (RelativeLayout) findViewById(R.id.home_page_5);

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);

		homepage_mine_num = (TextView) findViewById(R.id.homepage_mine_num);
		home_bottom = (LinearLayout) findViewById(R.id.home_bottom);

		Intent intent = getIntent();
		Activity = intent.getStringExtra("Activity");
		// The "Activity" extra picks the starting tab: "MineActivity" opens 我的, while a missing or
		// any other value falls back to 首页.
		if (CONTENT_ACTIVITY_NAME_3.equals(Activity)) {// 默认底部我的页面选择
			setContainerView(CONTENT_ACTIVITY_NAME_3, MineActivity.class);// 显示界面
			initViewState();
			textView4.setTextColor(getResources().getColor(R.color.home_bottom));
			imageView4.setImageResource(R.drawable.tab_user_pre);
		} else {
			setContainerView(CONTENT_ACTIVITY_NAME_0, HomeActivity.class);// 显示界面
			// Every tab is reset to the unselected style first, and then only the chosen one is
			// highlighted. Reversing these steps would wipe out the highlight.
			initViewState();// 全部未选择的样式
			imageView1.setImageResource(R.drawable.tab_home_pre);
			textView1.setTextColor(getResources().getColor(R.color.home_bottom));
		}
		home_page_1.setOnClickListener(this);
		home_page_2.setOnClickListener(this);
		home_page_3.setOnClickListener(this);
		home_page_4.setOnClickListener(this);
		home_page_5.setOnClickListener(this);

		textView1.setText("首页");
		textView2.setText("服务");
		textView3.setText("预约");
		textView4.setText("我的");
		textView5.setText("兑换商城");

		// 底部消息数量
		// 登录
		if (!"".equals(PreManager.instance(context).getUserId())) {
			requestData();
		}

	}

	/**
	 * 设置底部，全部为未选择的状态样式
	 */
	protected void initViewState() {
		int color = getResources().getColor(R.color.gray);
		home_page_1.setBackgroundColor(color);
		home_page_2.setBackgroundColor(color);
		home_page_3.setBackgroundColor(color);
		home_page_4.setBackgroundColor(color);
		home_page_5.setBackgroundColor(color);

		// 底部文字颜色
		textView1.setTextColor(getResources().getColor(R.color.bottom_black));
		textView2.setTextColor(getResources().getColor(R.color.bottom_black));
		textView3.setTextColor(getResources().getColor(R.color.bottom_black));
		textView4.setTextColor(getResources().getColor(R.color.bottom_black));
		textView5.setTextColor(getResources().getColor(R.color.bottom_black));

		// 底部图标
		imageView1.setImageResource(R.drawable.tab_home);
		imageView2.setImageResource(R.drawable.tab_service);
		imageView3.setImageResource(R.drawable.tab_bespoke);
		imageView4.setImageResource(R.drawable.tab_user);
		imageView5.setImageResource(R.drawable.tab_bag);

	}

	/**
	 * 底部按钮点击事件进行跳转
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		// Each case swaps the container content first and then repaints the tab bar, so the
		// highlight always follows the page shown.
		switch (v.getId()) {
		case R.id.home_page_1:// 首页
			setContainerView(CONTENT_ACTIVITY_NAME_0, HomeActivity.class);
			initViewState();
			textView1.setTextColor(getResources().getColor(R.color.home_bottom));
			imageView1.setImageResource(R.drawable.tab_home_pre);

			break;
		case R.id.home_page_2:// 服务
			setContainerView(CONTENT_ACTIVITY_NAME_1, ServeActivity.class);
			initViewState();
			textView2.setTextColor(getResources().getColor(R.color.home_bottom));
			imageView2.setImageResource(R.drawable.tab_service_pre);

			break;
		case R.id.home_page_3:// 预约
			setContainerView(CONTENT_ACTIVITY_NAME_2,
					AppointmentActivity.class);
			initViewState();
			textView3.setTextColor(getResources().getColor(R.color.home_bottom));
			imageView3.setImageResource(R.drawable.tab_bespoke_pre);

			break;
		case R.id.home_page_4:// 我的
			// When not logged in, 我的 opens the login screen instead. The current tab and its
			// highlight stay unchanged.
			if ("".equals(PreManager.instance(context).getUserId())) {
				Intent intent = new Intent();
				intent.setClass(HomePageActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				setContainerView(CONTENT_ACTIVITY_NAME_3, MineActivity.class);
				initViewState();
				textView4.setTextColor(getResources().getColor(
						R.color.home_bottom));
				imageView4.setImageResource(R.drawable.tab_user_pre);
				// The badge count is requested again every time 我的 is opened while logged in.
				requestData();

			}

			break;
		case R.id.home_page_5:// 商城
			setContainerView(CONTENT_ACTIVITY_NAME_4,
					ShoppingMallActivity.class);
			initViewState();
			textView5.setTextColor(getResources().getColor(R.color.home_bottom));
			imageView5.setImageResource(R.drawable.tab_bag_pre);

			break;
		default:
			break;
		}
	}

	@Override
	protected ViewGroup getContainer() {
		return (ViewGroup) findViewById(R.id.home_container_layout);
	}

	@Override
	protected void initRadioBtns() {
		initRadioBtn(R.id.home_page_1);
		initRadioBtn(R.id.home_page_2);
		initRadioBtn(R.id.home_page_3);
		initRadioBtn(R.id.home_page_4);
		initRadioBtn(R.id.home_page_5);
	}

	boolean isQuit = false;
	Timer timer = new Timer();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// While homepage is null, the back key is handled here and consumed for both the down and
		// the up event, so the default back behaviour never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& homepage == null) {
			// Only the first down event counts, so holding the key down cannot trigger the exit.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				// The first press arms isQuit and the TimerTask clears it after 2000 ms on the
				// timer thread. A second press inside that window deletes the cached images under
				// the picture path and then ends the process.
				if (!isQuit) {
					isQuit = true;
					Toast.makeText(getBaseContext(), "再按一次返回键退出程序",
							Toast.LENGTH_SHORT).show();
					// 两秒内再次按返回键才退出
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							isQuit = false;
						}
					};
					timer.schedule(task, 2000);
				} else {
					FileUtil.clearFileImage(ImageUtil.getPicPath());
					finish();
					System.exit(0);
				}

			}

			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 打开首页
	 * 
	 * @param activity
	 */
	public static void invoke(Activity activity) {
		Intent intent = new Intent(activity, HomePageActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void finishListener(Response response) {
		// A null response leaves the badge exactly as it was.
		if (response != null) {
			// 首页消息个数返回
			PreremindResponse preremindResponse = (PreremindResponse) response;
			if ("1".equals(preremindResponse.decode)) {
				// sum is compared as a string. "0" hides the badge, and any other value is shown
				// as it is and also saved.
				if (!"0".equals(preremindResponse.data.sum)) {
					homepage_mine_num.setVisibility(View.VISIBLE);
					homepage_mine_num.setText(preremindResponse.data.sum);
					PreManager.instance(context).savePreremindNum(
							preremindResponse.data.sum);// 返回消息的个数
				} else {
					homepage_mine_num.setVisibility(View.GONE);// 个数为0，隐藏
				}
			} else {
				// A decode other than "1" hides the badge and stores "0", so the saved count never
				// outlives a failed answer.
				homepage_mine_num.setVisibility(View.GONE);// 返回失败，隐藏
				PreManager.instance(context).savePreremindNum("0");// 个数为0
			}
		}

	}

	@Override
	public void startListener() {

	}

	@Override
	public void failedListener(Throwable throwable) {
		// The error toast appears only if the loading dialog is showing. Failures that happen
		// while it is hidden are dropped without a message.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return PreremindResponse.class;
	}
}
