/*
 * Shows the current agency's repair requests as a paged, pull-to-refresh list, split across three
 * status tabs ("0", "1", "2"). Every list load goes through requestData to AsyncHttp, and every
 * reply arrives in finishListener, which casts it to PropertylistResponse. Replies to
 * UpdatePropertyServiceRequest posts come back through finishListener too. Adapter item actions
 * reach onClick(position, id), which can open a remark dialog, a rating popup or a chat screen.
 * The page, pageCount, index and num fields are shared between the tab, refresh, load-more and
 * response paths, and num marks that an update was posted so the current tab gets reloaded.
 */
package com.lantelin.sc.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.MessageInfoActivity;
import com.lantelin.sc.mine.adapter.PropertyListAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.PropertylistRequest;
import com.lantelin.sc.net.request.UpdatePropertyServiceRequest;
import com.lantelin.sc.net.response.PropertylistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.Propertylist;
import com.lantelin.sc.xlistview.XListView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的报修
 *
 */
public class PropertyListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AsyncHttp.AsyncHttpListener, ListItemCheckListener {
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	private TextView my_property_tv1, my_property_tv2, my_property_tv3; //大标题

	private XListView list_my_propertylist;
	private PropertyListAdapter adapter;

	/**
	 * Sent as the page size of every list request.
	 */
	private int pageNumber = 20;
	/**
	 * Total page count taken from the last successful list reply; onLoadMore stops once page
	 * reaches it.
	 */
	private int pageCount = 0;
	/**
	 * Current page; set to 0 for a fresh load and then overwritten with the page number the server
	 * reports back.
	 */
	private int page = 0;
	private List<Propertylist> list = new ArrayList<Propertylist>();
	private int xlistIndex = 0;

	private AlertDialog mAd = null;

	private Handler mHandler;
	private int index = 0;// 当前选中的标签（0、1、2）

	private LinearLayout my_property_lin2;// 小标题--底部下划线(LinearLayout)

	private DisplayMetrics displaysMetrics;
	private RadioGroup property_radio_group;
	private RadioButton property_radio_btn1, property_radio_btn2, property_radio_btn3;
	private EditText property_edit;
	private RelativeLayout negativeButton_phone, positiveButton_phone;
	/**
	 * Set to 1 just before an update is posted so finishListener reloads the current tab;
	 * requestData puts it back to 0 before every list request.
	 */
	int yeshu = 1;
	private int num = 0;
	/**
	 * Holds "2", "1" or "0" from the rating popup's radio group and is sent as the grade.
	 */
	private String genderStr = "2";// 评分等级
	private String relust="";
	private int width;
	private ImageView cursor1;
	private int currIndex;// 当前页卡
	/**
	 * Left margin before the cursor inside its tab slot, in pixels.
	 */
	private int cursourwidth;// 下标宽（底部下划线）
	private int juliwidth;// 下标左边距
	/**
	 * Distance the cursor moves per tab: one cursor width plus the margins on both sides, which is
	 * one third of the screen width.
	 */
	private int cursorOffset;// 相邻两个下标间的偏移量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_propertylist);
		initTitle(this, "我的报修");
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;

		// The activity is both context and listener, so start, finish and failure callbacks all
		// come back here.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog (for example with Back) aborts the pending post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initImageLoader();
		initView();
		// index and currIndex start at 0, so the first load is status "0" and the cursor starts
		// under the first tab because of the margin set in initView.
		requestData("0");
	}
	// 初始化图片加载器
		public void initImageLoader() {
			// Configures the global ImageLoader singleton: threads below normal priority, one
			// cached size per image in memory, MD5 disk-cache file names, and LIFO so the newest
			// requests load first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this.getApplicationContext())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
					.build();
					
			ImageLoader.getInstance().init(config);
		}
	private void initView() {
		//获取屏幕宽度
				displaysMetrics =StringUtil. getDisplayMetrics(this);
				width = displaysMetrics.widthPixels;
				cursourwidth =StringUtil. dip2px(this, 120);
				// Integer math centres a fixed-width cursor in each third of the screen; for
				// example, width 1080 and cursor 300 give (1080 - 900) / 3 / 2 = 30, so
				// cursorOffset = 30 * 2 + 300 = 360 = 1080 / 3.
				juliwidth = (width - cursourwidth * 3) / 3 / 2;
				cursorOffset = juliwidth * 2 + cursourwidth;
		my_property_tv1 = (TextView) findViewById(R.id.my_property_tv1);
		my_property_tv1.setOnClickListener(this);
		my_property_tv2 = (TextView) findViewById(R.id.my_property_tv2);
		my_property_tv2.setOnClickListener(this);
		my_property_tv3 = (TextView) findViewById(R.id.my_property_tv3);
		my_property_tv3.setOnClickListener(this);
		my_property_lin2 = (LinearLayout) findViewById(R.id.my_property_lin2);
		cursor1 = new ImageView(this);
		cursor1.setBackgroundColor(Color.parseColor("#46E275"));
		
		// The underline is a plain coloured ImageView 4dp high, added at runtime to the tab strip.
		LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams(cursourwidth, StringUtil.dip2px(this, 4));
		// The left margin alone puts the cursor under the first tab; the other tabs are reached by
		// animating it.
		mParams.setMargins(juliwidth, 0, 0, 0);
		cursor1.setLayoutParams(mParams);
		my_property_lin2.addView(cursor1);

		list_my_propertylist = (XListView) findViewById(R.id.list_my_propertylist);
		list_my_propertylist.setDivider(null);
		// A transparent cache hint avoids a solid background while the list scrolls.
		list_my_propertylist.setCacheColorHint(0);
		list_my_propertylist.setPullLoadEnable(true);
		list_my_propertylist.setXListViewListener(this);
		mHandler = new Handler();
		// Rows do nothing on tap; row actions come from the adapter through onClick(position, id).
		list_my_propertylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * Loads one page of the given status for the stored agency id, with type fixed at "0"; the
	 * reply is handled in finishListener.
	 */
	private void requestData(String status) {
		// Clears the reload flag so the list reply this triggers is not treated as a reply to an
		// update.
		num = 0;
		PropertylistRequest request = new PropertylistRequest(context);
		request.agencyid = PreManager.instance(context).getAgencyId();
		request.type = "0";
		request.status = status;
		request.page = page;
		request.pagesize = pageNumber;
		mAsyncHttp.postData(request);
	}

	// 头标改变事件
	public void setSelect1(int i) {
		// Each tab change reloads from the first page, and finishListener clears the old rows when
		// a reply reports page 1 or less.
		page = 0;//回到第一页
		if (i == 0) {
			my_property_tv1.setTextColor(Color.parseColor("#46E275"));
			my_property_tv2.setTextColor(Color.parseColor("#555555"));
			my_property_tv3.setTextColor(Color.parseColor("#555555"));
			index = 0;
			requestData("0");
			if (currIndex != 0) {
				TranslateAnimation animation = new TranslateAnimation(
						cursorOffset, 0, 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 1) {
			my_property_tv2.setTextColor(Color.parseColor("#46E275"));
			my_property_tv1.setTextColor(Color.parseColor("#555555"));
			my_property_tv3.setTextColor(Color.parseColor("#555555"));
			index = 1;
			requestData("1");
			if (currIndex != 1) {
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset,
						0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		} else if (i == 2) {
			my_property_tv3.setTextColor(Color.parseColor("#46E275"));
			my_property_tv1.setTextColor(Color.parseColor("#555555"));
			my_property_tv2.setTextColor(Color.parseColor("#555555"));
			index = 2;
			requestData("2");
			if (currIndex != 2) {
				// Tab 2 sits two offsets from the start, for example 2 * 360 = 720 px on a 1080 px
				// screen.
				TranslateAnimation animation = new TranslateAnimation(0, cursorOffset * 2,
						0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(200);
				cursor1.startAnimation(animation);
			}
		}
		// Stored after the checks above, so choosing the tab that is already selected reloads data
		// without animating.
		currIndex = i;
	}

	private void setAdapterList() {
		// A new adapter is built over the same list object, so later in-place changes to list can
		// be shown with notifyDataSetChanged.
		adapter = new PropertyListAdapter(context, list, this);
		list_my_propertylist.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_property_tv1:
			setSelect1(0);
			break;
		case R.id.my_property_tv2:
			setSelect1(1);
			break;
		case R.id.my_property_tv3:
			setSelect1(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Ends both the pull-down and pull-up indicators and stamps the header with the current time.
	 */
	private void onLoad() {
		list_my_propertylist.stopRefresh();
		list_my_propertylist.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat mdate = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
		String dateString = mdate.format(date);
		list_my_propertylist.setRefreshTime(dateString);
	}

	@Override
	public void onRefresh() {
		// Runs the reload 2000 ms later on the main thread, through the Handler created in
		// initView.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 0;//回到第一页
				if (index == 0) {
					requestData("0");
				} else if (index == 1) {
					requestData("1");
				} else {
					requestData("2");
				}
				// Called straight after the post, so the refresh header stops without waiting for
				// the reply.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Only asks for the next page while the page reported last is below pageCount; for
				// example, page 2 of 3 leads to a request for page 3, and after that the toast
				// shows.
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
	public void onClick(final int position, int id) {
		super.onClick(position, id);
		if (id == 2) {
			final EditText editText = new EditText(this);
			editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			editText.setGravity(Gravity.TOP);
			editText.setSingleLine(false);
			editText.setHorizontallyScrolling(false);
			// Caps the remark at 50 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });// 输入的最大长度
			new AlertDialog.Builder(context)
					.setTitle(" 填写备注（选填）")
					.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Set when OK is pressed, so a cancelled dialog leaves the flag alone.
							num = 1;
							UpdatePropertyServiceRequest request = new UpdatePropertyServiceRequest(context);
							request.serviceid = "" + list.get(position).serviceId;
							request.status = "2";
							request.grade = "0";
							if (!"".equals(editText.getText().toString())
									&& editText.getText().toString() != null) {
								request.result = editText.getText().toString();
							} else {
								request.result = "";
							}
							request.reasondesc = " ";
							request.finishflag = "1";
							request.modifyby = PreManager.instance(context).getRealName();
							mAsyncHttp.postData(request);
						}
					}).setNegativeButton("取消", null).show();
		} else if (id == 3) {
			// Set before the popup opens, so the flag stays 1 even if the popup is closed without
			// submitting, until the next requestData clears it.
			num = 1;
			showPopupWindow(position);
		} else if (id == 5) {
			Intent intent = new Intent(this, MessageInfoActivity.class);
			intent.putExtra("fromUserid", list.get(position).operatorId);
			intent.putExtra("agencyid", list.get(position).agencyId);
			intent.putExtra("id", "1");
			intent.putExtra("realName", list.get(position).operator);
			startActivity(intent);
		}else if (id == 6) {
			CustomToast.showToast(context, "无人领取维修单，暂不可发起对话");
		}
	}

	@Override
	public void startListener() {
		// Skips re-showing when two posts overlap; touches outside the dialog are ignored, but it
		// can still be cancelled, which aborts the post.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// The cast runs on every reply, including replies to update posts, because
			// getReponseClass names this type.
			PropertylistResponse propertylistResponse = (PropertylistResponse) response;
			if ("1".equals(propertylistResponse.decode)) {
				// A first-page reply (page 0 or 1) replaces the rows; a later page adds to them.
				if (page <= 1) {
					list.clear();// 清空列表数据
				}
				if (propertylistResponse.data != null) {
					pageCount = propertylistResponse.pageCount;
					page = propertylistResponse.page;
					for (int i = 0; i < propertylistResponse.data.size(); i++) {
						list.add(propertylistResponse.data.get(i));
					}
					// Pages after the first only refresh the existing adapter and stop the
					// load-more footer; a first page gets a new adapter.
					if (page > 1) {
						adapter.notifyDataSetChanged();
						onLoad();
					} else {
						setAdapterList();
					}
				} else {
					CustomToast.showToast(context, propertylistResponse.info);
					setAdapterList();
				}
				// After an update reply, setSelect1 reloads the current tab from page 0; its
				// requestData resets num, so this runs once per update.
				if (num == 1) {
					if (index == 0) {
						setSelect1(0);
					} else if (index == 1) {
						setSelect1(1);
					} else {
						setSelect1(2);
					}
				}
			} else if ("2".equals(propertylistResponse.decode)) {
				// With decode "2", an update reply refetches the current tab directly, without the
				// tab colour and cursor changes that setSelect1 makes.
				if (num == 1) {//重新获取列表数据
					if (index == 0) {
						requestData("0");
					} else if (index == 1) {
						requestData("1");
					} else {
						requestData("2");
					}
				}
			} else {
				// Any other decode empties the list on screen.
				list.clear();// 清空列表数据
				setAdapterList();
				adapter.notifyDataSetChanged();
			}
		}
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast only shows if the loading dialog was still up, so a post already
		// cancelled by the user fails quietly.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Every reply handled by finishListener is built as this type, whether it answers a list
		// request or an update.
		return PropertylistResponse.class;
	}

	/**
	 * Opens a full-screen rating popup for the request at position and dims the activity window
	 * until the popup is dismissed.
	 */
	private void showPopupWindow(final int position) {
		// 弹窗的布局文件
		View removePopupView = LayoutInflater.from(this).inflate(R.layout.property_dialog, null);
		// 创建PopupWindow实例
		final PopupWindow popupWindow = new PopupWindow(removePopupView,
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(dw);
		// 背景变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.7f;
		// The window stays at alpha 0.7 until the dismiss listener below sets it back to 1.
		getWindow().setAttributes(lp);
		// 设置PopupWindow的View
		popupWindow.setContentView(removePopupView);
		// 设置SelectPicPopupWindow弹出窗体可点击
		popupWindow.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.showAtLocation((View) findViewById(R.id.propertylist_lin),
				Gravity.CENTER, 0, 0);
		property_radio_group = (RadioGroup) removePopupView.findViewById(R.id.property_radio_group);
	    property_radio_btn1=(RadioButton) removePopupView.findViewById(R.id.property_radio_btn1);
	    property_radio_btn2=(RadioButton) removePopupView.findViewById(R.id.property_radio_btn2);
	    property_radio_btn3=(RadioButton) removePopupView.findViewById(R.id.property_radio_btn3);
	    property_edit= (EditText) removePopupView.findViewById(R.id.property_edit);
	    // The first button maps to grade "2", and genderStr is reset to match it each time the
	    // popup opens.
	    genderStr = "2";
	    property_radio_btn1.setChecked(true);
		property_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first button gives grade "2", the second "1", and any other checked id gives
				// "0".
				if(checkedId==property_radio_btn1.getId()){
					genderStr="2";
				}else if(checkedId==property_radio_btn2.getId()){
					genderStr="1";
				}else{
					genderStr="0";
				}
			}
		});
		negativeButton_phone = (RelativeLayout) removePopupView.findViewById(R.id.negativeButton_phone);
		positiveButton_phone = (RelativeLayout) removePopupView.findViewById(R.id.positiveButton_phone);
		negativeButton_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Grade "2" is posted with no reason required; any other grade needs a non-empty
				// reason, and otherwise the popup stays open with a toast.
				if("2".equals(genderStr)){
					UpdatePropertyServiceRequest request = new UpdatePropertyServiceRequest(context);
					request.serviceid = "" + list.get(position).serviceId;
					// Status "3" goes with the grade and reason; the reply reaches finishListener,
					// which reloads the tab because num was set to 1.
					request.status = "3";
					request.grade = genderStr;
					request.result = property_edit.getText().toString();
					request.modifyby = PreManager.instance(context).getRealName();
					mAsyncHttp.postData(request);
					popupWindow.dismiss();
				}else {
					if("".equals(property_edit.getText().toString())){
					   CustomToast.showToast(PropertyListActivity.this, "请输入评分理由");
					}else{
						UpdatePropertyServiceRequest request = new UpdatePropertyServiceRequest(context);
						request.serviceid = "" + list.get(position).serviceId;
						request.status = "3";
						request.grade = genderStr;
						request.result = property_edit.getText().toString();
						request.modifyby = PreManager.instance(context).getRealName();
						mAsyncHttp.postData(request);
						popupWindow.dismiss();
					}
				}
			}
		});
		positiveButton_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the popup without posting; the dismiss listener still restores the window
				// alpha.
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("popupTouch", "onTouch : ");
				// Returning false lets every touch go on to normal popup handling; the listener
				// only logs.
				return false;
			}
		});
		// This replaces the semi-transparent ColorDrawable set earlier, so the dialog drawable is
		// the background the popup ends up with.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.dialog));
	}
}
