/*
 * Shows a worker's repair orders in a paged pull-to-refresh list split into three status tabs, and
 * lets the worker claim an order, close it as finished or unfinished, or open a chat. Tab clicks,
 * refreshes and load-more calls all end in requestData, which posts a PropertylistRequest through
 * AsyncHttp. Replies come back in finishListener, which fills the shared list and rebinds or
 * notifies the adapter. The adapter reports row actions through onClick(position, action), which
 * posts update requests. The fields page, pageCount, index and num carry state between these
 * calls, and num decides how a reply is handled.
 */
package com.lantelin.sc.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.MessageInfoActivity;
import com.lantelin.sc.mine.adapter.WorkerPropertyListAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.PropertylistRequest;
import com.lantelin.sc.net.request.UpdatePropertyServiceRequest;
import com.lantelin.sc.net.request.UpdatepropertyRequest;
import com.lantelin.sc.net.response.PropertylistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Propertylist;
import com.lantelin.sc.xlistview.XListView;
import com.lantelin.sc.xlistview.XListView.IXListViewListener;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报修记录
 */
public class WorkerPropertyListActivity extends BaseActivity implements
		OnClickListener, IXListViewListener, AsyncHttpListener {

	/**
	 * Set to the activity itself in onCreate and used for requests, toasts and dialogs.
	 */
	private Context context;
	private WorkerPropertyListAdapter adapter;
	private XListView list_worker_propertylist;
	/**
	 * Last selected tab, 0 to 2. setSelect1 compares against it to decide whether to move the
	 * underline; it starts at 0 to match the first request.
	 */
	private int currIndex;
	private TextView my_wproperty_tv1, my_wproperty_tv2, my_wproperty_tv3;
	private ImageView cursor1;
	/**
	 * Underline width (120dp), side margin of each tab slot, and the distance between neighbouring
	 * tab underlines.
	 */
	private int cursourwidth, cursorStep, juliwidth;
	private Handler mHandler;
	private AsyncHttp mAsyncHttp;
	private int pageNumber = 20;
	/**
	 * Page count reported by the server; onLoadMore compares page against it.
	 */
	private int pageCount = 0;
	/**
	 * Page index sent with each list request. It is reset to 0 on tab switch and refresh, and
	 * overwritten by the server's page in finishListener.
	 */
	private int page = 0;
	private LinearLayout my_wproperty_lin2;
	private CustomProgressDialog pdLoading;
	/**
	 * Single backing list shared with every adapter instance; positions from adapter callbacks
	 * index into it, so it must match what is on screen.
	 */
	private List<Propertylist> list = new ArrayList<Propertylist>();
	private int xlistIndex = 0;
	/**
	 * Status of the current tab ("0", "1" or "2"), used to rebuild the request on refresh, load
	 * more and after an operation.
	 */
	private int index = 0;
	private int width;
	private DisplayMetrics displaysMetrics;
	int yeshu = 1;
	/**
	 * requestData resets this to 0, so the most recent post decides how the next reply is read.
	 */
	private int num = 0;// 0列表1操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_worker_propertylist);
		initTitle(this, "报修记录");// 标题
		imgTitleBack.setVisibility(View.VISIBLE);// 设置返回可见
		context = this;
		// The activity is the listener, so start, finish and failure callbacks and getReponseClass
		// all come back here.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog, for example with the back key, also cancels the pending
		// post.
		pdLoading.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initImageLoader();
		initView();
		// Initial load: tab 0, page 0.
		requestData("0");
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		displaysMetrics = StringUtil.getDisplayMetrics(this);
		width = displaysMetrics.widthPixels;
		// 导航栏下边的下划线

		cursourwidth = StringUtil.dip2px(this, 120);
		// The screen is split into three slots, each holding an underline with a juliwidth margin
		// on both sides. Example: width 1440px and underline 360px give juliwidth (1440-1080)/6 =
		// 60 and cursorStep 360+120 = 480.
		juliwidth = (width - (cursourwidth * 3)) / 6;
		cursorStep = cursourwidth + juliwidth * 2;
		my_wproperty_tv1 = (TextView) findViewById(R.id.my_wproperty_tv1);
		my_wproperty_tv1.setOnClickListener(this);
		my_wproperty_tv2 = (TextView) findViewById(R.id.my_wproperty_tv2);
		my_wproperty_tv2.setOnClickListener(this);
		my_wproperty_tv3 = (TextView) findViewById(R.id.my_wproperty_tv3);
		my_wproperty_tv3.setOnClickListener(this);
		my_wproperty_lin2 = (LinearLayout) findViewById(R.id.my_wproperty_lin2);
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				cursourwidth, StringUtil.dip2px(this, 4));
		// The left margin places the underline under the first tab; the animations shift it from
		// there.
		params.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(params);
		my_wproperty_lin2.addView(cursor1);
		// 动态列表初始化
		list_worker_propertylist = (XListView) findViewById(R.id.list_worker_propertylist);
		list_worker_propertylist.setDivider(null);
		list_worker_propertylist.setCacheColorHint(0);
		// Pull-up loading calls onLoadMore, and pull-down calls onRefresh.
		list_worker_propertylist.setPullLoadEnable(true);
		list_worker_propertylist.setXListViewListener(this);
		mHandler = new Handler();

		list_worker_propertylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	public void initImageLoader() {
		// Configures the ImageLoader singleton: MD5-named disk cache files, LIFO task order so the
		// newest requests load first, and lower thread priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化导航栏
	 * 
	 * @param currIndex
	 *            界面ID
	 */
	public void setSelect1(int currIndex) {
		// Each tab starts again from the first page, so finishListener clears the list.
		page = 0;
		if (currIndex == 0) {
			my_wproperty_tv1.setTextColor(Color.parseColor("#46E275"));
			my_wproperty_tv2.setTextColor(Color.parseColor("#555555"));
			my_wproperty_tv3.setTextColor(Color.parseColor("#555555"));
			index = 0;
			requestData("0");
			Animation anim = null;
			// The animation runs only when the tab changes. Offsets are relative to the
			// underline's laid-out position under tab 0, and fillAfter holds it at the end offset.
			if (this.currIndex != 0) {
				anim = new TranslateAnimation(cursorStep, 0, 0, 0);
				anim.setFillAfter(true);// True:图片停在动画结束位置
				anim.setDuration(200);
				cursor1.startAnimation(anim);
			}
		} else if (currIndex == 1) {
			my_wproperty_tv2.setTextColor(Color.parseColor("#46E275"));
			my_wproperty_tv1.setTextColor(Color.parseColor("#555555"));
			my_wproperty_tv3.setTextColor(Color.parseColor("#555555"));
			index = 1;
			requestData("1");
			Animation anim = null;
			if (this.currIndex != 1) {
				anim = new TranslateAnimation(0, cursorStep, 0, 0);
				anim.setFillAfter(true);// True:图片停在动画结束位置
				anim.setDuration(200);
				cursor1.startAnimation(anim);
			}
		} else if (currIndex == 2) {
			my_wproperty_tv3.setTextColor(Color.parseColor("#46E275"));
			my_wproperty_tv1.setTextColor(Color.parseColor("#555555"));
			my_wproperty_tv2.setTextColor(Color.parseColor("#555555"));
			index = 2;
			requestData("2");
			Animation anim = null;
			if (this.currIndex != 2) {
				anim = new TranslateAnimation(0, cursorStep * 2, 0, 0);
				anim.setFillAfter(true);// True:图片停在动画结束位置
				anim.setDuration(200);
				cursor1.startAnimation(anim);
			}
		}
		// Stored after the animation checks so they compare against the previous tab.
		this.currIndex = currIndex;
	}

	/**
	 * 请求数据
	 */
	private void requestData(String status) {
		// Marks the pending reply as a list load.
		num = 0;
		PropertylistRequest request = new PropertylistRequest(context);
		request.agencyid = "";
		request.type = "1";
		request.status = status;
		request.page = page;// 分页第几页
		request.pagesize = pageNumber;// 每页条数
		mAsyncHttp.postData(request);
	}

	/**
	 * 设置adapter
	 */
	private void setAdapterList() {
		// A fresh adapter over the same list; the adapter is passed this activity so row actions
		// reach onClick(position, action).
		adapter = new WorkerPropertyListAdapter(context, list, this);
		list_worker_propertylist.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_wproperty_tv1:
			setSelect1(0);
			break;
		case R.id.my_wproperty_tv2:
			setSelect1(1);
			break;
		case R.id.my_wproperty_tv3:
			setSelect1(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 停止刷新与加载，更新时间
	 */
	private void onLoad() {
		list_worker_propertylist.stopRefresh();
		list_worker_propertylist.stopLoadMore();
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
		String date = sdf.format(d);
		list_worker_propertylist.setRefreshTime(date);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Waits 2000ms, then posts the request. onLoad stops the header right after posting, not
		// when the reply arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Page 0 makes finishListener clear the list before appending.
				page = 0;
				if (index == 0) {
					requestData("0");
				} else if (index == 1) {
					requestData("1");
				} else {
					requestData("2");
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page holds the server's last page. Example: with pageCount 3 and page 2, page 3
				// is requested; with page 3 the toast shows. On success, finishListener stops the
				// footer once page > 1.
				if (page < pageCount) {
					page++;
					if (index == 0) {
						requestData("0");
					} else if (index == 1) {
						requestData("1");
					} else {
						requestData("2");
					}
				} else {
					CustomToast.showToast(context, "没有更多数据了！");
					onLoad();
				}
			}
		}, 2000);
	}

	@Override
	public void onClick(final int position, int action) {
		String userId = PreManager.instance(context).getUserId();
		String mobile = PreManager.instance(context).getMobile();
		// The base handler runs first, before the action codes are handled here.
		super.onClick(position, action);
		// Claiming posts at once without a dialog. num = 1 makes the reply reload the current tab.
		if (action == 1) {// 领单
			num = 1;
			UpdatepropertyRequest request = new UpdatepropertyRequest(context);
			request.serviceid = list.get(position).serviceId;// 工单ID
			request.status = "1";
			request.operator = userId;// 操作人ID
			request.operatormobile = mobile;// 操作人电话
			mAsyncHttp.postData(request);
		} else if (action == 2) {// 完成
			// 弹出框带空格小EditText
			final EditText editText = new EditText(this);
			editText.setInputType((InputType.TYPE_TEXT_FLAG_MULTI_LINE));
			editText.setGravity(Gravity.TOP);// 设置内容居上
			editText.setSingleLine(false);// 设置输入框可以是多行
			editText.setHorizontallyScrolling(false);// 设置当文字超过输入框宽度时自动换行
			// Caps the remark at 50 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					50) });
			new AlertDialog.Builder(context)
					.setTitle(" 填写备注（选填）")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editText)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									num = 1;
									UpdatePropertyServiceRequest request = new UpdatePropertyServiceRequest(
											context);
									// Appending "" turns serviceId into the string the request
									// expects.
									request.serviceid = list.get(position).serviceId
											+ "";// 工单ID
									request.status = "2";
									request.grade = "0";// 默认评分为0
									// An empty remark is sent as an empty result.
									if (("").equals(editText.getText()
											.toString())) {
										request.result = "";// 结果说明，可选
									} else if (editText.getText().toString() == null) {
										request.result = "";// 结果说明，可选
									} else {
										request.result = editText.getText()
												.toString();
									}
									request.finishflag = "1";// 是否最终完成
									request.modifyby = PreManager
											.instance(context).getRealName();
									mAsyncHttp.postData(request);
								}
							}).setNegativeButton("取消", null).show();
		} else if (action == 4) {// 未完成

			final EditText editText = new EditText(this);
			editText.setInputType((InputType.TYPE_TEXT_FLAG_MULTI_LINE));
			editText.setGravity(Gravity.TOP);// 设置内容居上
			editText.setSingleLine(false);// 设置输入框可以是多行
			editText.setHorizontallyScrolling(false);// 设置当文字超过输入框宽度时自动换行
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					50) });
			new AlertDialog.Builder(context)
					.setTitle("请简要说明未完成原因(限定50字)")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setView(editText)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									num = 1;
									UpdatePropertyServiceRequest request = new UpdatePropertyServiceRequest(
											context);
									request.serviceid = list.get(position).serviceId
											+ "";// 工单ID
									// Status "1" here, against "2" in the finish dialog, tells the
									// server which outcome this is on the same request type;
									// finishflag is "1" in both.
									request.status = "1";
									request.grade = "0";// 默认评分为0
									request.result = "";// 结果说明，可选
									request.finishflag = "1";// 是否最终完成
									if (!("").equals(editText.getText()
											.toString())
											&& editText.getText().toString() != null) {
										request.reasondesc = editText.getText()
												.toString();
									} else {
										// An empty reason is sent as a single space.
										request.reasondesc = " ";
									}
									request.modifyby = PreManager
											.instance(context).getRealName();
									mAsyncHttp.postData(request);
								}
							}).setNegativeButton("取消", null).show();
		} else if (action == 5) {// 聊天
			// Opens the chat with the record's operator, using its agency id and company name as
			// the title.
			Intent intent = new Intent(this, MessageInfoActivity.class);
			intent.putExtra("fromUserid", list.get(position).operatorId);
			intent.putExtra("agencyid", list.get(position).agencyId);
			intent.putExtra("id", "2");
			intent.putExtra("realName", list.get(position).companyName);
			startActivity(intent);
		} else if (action == 6) {// 请先领单，再与商户沟通
			CustomToast.showToast(context, "请先领单，再与商户沟通");
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (num == 6) {
			return Response.class;
		}
		// For every num other than 6, replies are parsed as PropertylistResponse, including
		// replies to operation requests.
		return PropertylistResponse.class;
	}

	@Override
	public void startListener() {
		// Shows the dialog only if it is not already up, so overlapping requests share one dialog.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}

	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if (num == 6) {
				if ("1".equals(response.decode)) {
					CustomToast.showToast(context, response.info);
				} else {
					CustomToast.showToast(context, response.info);
				}
			} else {// 正常
				// The cast holds because getReponseClass chose PropertylistResponse for this num.
				PropertylistResponse beans = (PropertylistResponse) response;
				if ("1".equals(beans.decode)) {
					// page still holds the requested page here: 0 after a tab switch or refresh,
					// so the list is cleared. A load-more reply keeps the rows and appends.
					if (page <= 1) {
						list.clear();
					}
					if (beans.data != null) {
						pageCount = beans.pageCount;
						page = beans.page;
						for (int i = 0; i < beans.data.size(); i++) {
							list.add(beans.data.get(i));
						}
						// Later pages notify the existing adapter and stop the footer; the first
						// page binds a new adapter.
						if (page > 1) {
							adapter.notifyDataSetChanged();
							onLoad();
						} else {
							setAdapterList();
						}
					} else {
						CustomToast.showToast(context, beans.info);
						setAdapterList();
					}

					// After a successful operation, reselecting the same tab reloads it from page
					// 0 without moving the underline, because currIndex already equals index.
					if (num == 1) {
						if (index == 0) {
							setSelect1(0);
						} else if (index == 1) {
							setSelect1(1);
						} else {
							setSelect1(2);
						}
					}
				} else if ("2".equals(beans.decode)) {
					// With decode "2" after an operation, the current tab is requested again at
					// the current page.
					if (num == 1) {
						if (index == 0) {
							requestData("0");
						} else if (index == 1) {
							requestData("1");
						} else {
							requestData("2");
						}
					}
				} else {
					// Any other decode empties the list, rebinds the adapter and shows the
					// server's message.
					list.clear();
					setAdapterList();
					adapter.notifyDataSetChanged();
					CustomToast.showToast(context, beans.info);
				}
			}
		}
		// The dialog is dismissed after handling, even when response is null.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast shows only if the dialog was still up, for example not after the user
		// cancelled it.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}
}
