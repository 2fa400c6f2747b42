/*
 * Shows the message history with one correspondent as a chat-style list, lets the user send a text
 * message or clear the history, and re-fetches the history on a 30-second timer. The timer is
 * posted in onCreate and onResume and removed in onPause and onDestroy. All three requests share
 * one AsyncHttp whose callbacks land back in this activity. The field num records which request
 * was sent last, so getReponseClass picks the response type and finishListener picks the branch. A
 * successful send or clear calls requestData again, so the list is always rebuilt from the server
 * rather than patched locally.
 */
package com.lantelin.sc.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.adapter.MessageListViewAdapter;
import com.lantelin.sc.mine.RegisterUserActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DeleteMsgRequest;
import com.lantelin.sc.net.request.MemhistorymsgListeRequest;
import com.lantelin.sc.net.request.MessageInfoRequest;
import com.lantelin.sc.net.response.MemhistorymsgListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.MessageInfo;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageInfoActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener, View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Assigned to this in onCreate and then used for requests, toasts and the adapter.
	 */
	private Context context;

	private XListView mListView;
	private EditText editText;
	private AsyncHttp mAsyncHttp;
	private Handler mHandler;
	private CustomProgressDialog pdLoading;
	private MessageListViewAdapter mAdapter;
	private Button send_btn;
	/**
	 * Comes from the launching Intent; it is sent as the history's userid, and as the recipient
	 * when id is "1".
	 */
	private String fromUserid = "";
	private String agencyid = "";

	/**
	 * Backing list shared with the adapter; each successful history response replaces its
	 * contents.
	 */
	private List<MessageInfo> mDataArrays = new ArrayList<MessageInfo>();
	
	/**
	 * Page size sent with every history request, so one request returns up to 100 messages.
	 */
	private int pageNumber = 100;
	private int pageCount = 0;
	/**
	 * Sent as the requested page and then overwritten with the page the server reports; a value of
	 * 1 or less counts as the first page.
	 */
	private int page = 0;

	private String id = "";
	private String toUserid = "";
	private String realName = "";
	// 当前请求类型：0 查询记录，1 发送消息，2 清空记录
	private int num = 0;
	
	/**
	 * 设置轮询
	 */
	private Handler handler = new Handler();

	/**
	 * Reschedules itself before fetching, so polling continues until removeCallbacks removes the
	 * task.
	 */
	private Runnable task = new Runnable() {
		public void run() {
			handler.postDelayed(this, 30000);
			requestData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messageinfo);
		realName = getIntent().getStringExtra("realName");
		initTitle(context, realName);
		imgTitleBack.setVisibility(View.VISIBLE);
		context = this;
		// The activity is both the context and the listener, so every request's start, finish and
		// failure come back to the methods below.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Closing the loading dialog also aborts the request in flight.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		// Fetches once immediately; the posted task handles later refreshes.
		requestData();
		// 设置轮询
		handler.postDelayed(task, 1000 * 30);
	}

	/**
	 * Restarts the polling that onPause stopped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 设置轮询
		handler.postDelayed(task, 1000 * 30);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 移除轮询
		handler.removeCallbacks(task);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除轮询
		handler.removeCallbacks(task);
	}

	/**
	 * Reads the conversation keys from the Intent and wires the "clear" title button, the send
	 * button and the list.
	 */
	private void initView() {
		id = getIntent().getStringExtra("id");
		fromUserid = getIntent().getStringExtra("fromUserid");
		agencyid = getIntent().getStringExtra("agencyid");
		toUserid = getIntent().getStringExtra("toUserid");
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("清空");
		title_right_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// num is set before postData so the reply is parsed as a plain Response and
				// handled as a clear result.
				num = 2;
				DeleteMsgRequest mDeleteMsgRequest = new DeleteMsgRequest(
						context);
				mDeleteMsgRequest.userid = PreManager.instance(context)
						.getUserId();
				mDeleteMsgRequest.agencyid = agencyid;
				// Clears this user's records under the conversation's agencyid with type "1".
				mDeleteMsgRequest.type = "1";
				mAsyncHttp.postData(mDeleteMsgRequest);
			}
		});

		editText = (EditText) findViewById(R.id.editText);
		send_btn = (Button) findViewById(R.id.send_btn);
		send_btn.setOnClickListener(this);

		mListView = (XListView) findViewById(R.id.list_messageinfo);
		mListView.setCacheColorHint(0);
		// Pull-to-refresh and load-more are off; new messages arrive only through polling, so
		// onRefresh and onLoadMore stay empty.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setDivider(null);
		mListView.setXListViewListener(this);
	}

	/**
	 * Asks for page `page` of size 100 of the history between fromUserid and the logged-in user
	 * within agencyid. It also resets num to 0 so the reply is parsed as a
	 * MemhistorymsgListResponse.
	 */
	private void requestData() {
		num = 0;
		MemhistorymsgListeRequest mMemhistorymsgListeRequest = new MemhistorymsgListeRequest(
				context);
		mMemhistorymsgListeRequest.userid = fromUserid;
		mMemhistorymsgListeRequest.curuserid = PreManager.instance(context)
				.getUserId();
		mMemhistorymsgListeRequest.agencyid = agencyid;
		mMemhistorymsgListeRequest.page = page;
		mMemhistorymsgListeRequest.pagesize = pageNumber;

		mAsyncHttp.postData(mMemhistorymsgListeRequest);
	}

	/**
	 * Builds a fresh adapter over the shared list and scrolls to its last row, so the newest
	 * entries are in view.
	 */
	private void setAdapterList() {
		mAdapter = new MessageListViewAdapter(context, mDataArrays, mListView,
				MessageInfoActivity.this);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView.setSelection(mAdapter.getCount());
	}

	/**
	 * Row callback from the adapter, which receives this activity. Type 1 opens
	 * RegisterUserActivity for the sender of the message at that position.
	 */
	@Override
	public void onClick(int position, int type) {
		super.onClick(position, type);
		if (type == 1) {
			Intent in = new Intent(context, RegisterUserActivity.class);
			in.putExtra("index", "message");
			in.putExtra("userid", mDataArrays.get(position).sysUserFrom.userId);
			startActivity(in);
		}
	}

	/**
	 * Stops the list's refresh and load-more indicators and stamps the current time as the refresh
	 * time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy年MM月dd日 hh时mm分ss秒");
		String time = dateFormat.format(date);
		mListView.setRefreshTime(time);
	}

	private String getDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm:ss");
		String time = dateFormat.format(new Date());
		return time;
	}

	/**
	 * Only the exact empty string is rejected; whitespace-only text is still sent.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_btn:
			String content = editText.getText().toString();
			if (content.equals("")) {
				CustomToast.showToast(context, "不能发送空消息");
				return;
			} else {
				num = 1;
				MessageInfoRequest mMessageInfoRequest = new MessageInfoRequest(
						context);
				mMessageInfoRequest.fromuserid = PreManager.instance(context)
						.getUserId();

				// When id is "1", the reply goes to fromUserid under the current user's own agency
				// id. Otherwise the recipient is "-1" and the conversation's agencyid is used.
				if ("1".equals(id)) {
					mMessageInfoRequest.touserid = fromUserid;
					mMessageInfoRequest.agencyid = PreManager
							.instance(context).getAgencyId();
				} else {
					mMessageInfoRequest.touserid = "-1";
					mMessageInfoRequest.agencyid = agencyid;
				}
				// msgtype and mediaid are fixed at "0" for every message sent from this screen.
				mMessageInfoRequest.msgtype = "0";
				mMessageInfoRequest.msgcontent = content;
				mMessageInfoRequest.mediaid = "0";
				mAsyncHttp.postData(mMessageInfoRequest);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog unless it is already up. Each 30-second poll therefore also shows
	 * it.
	 */
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	/**
	 * Branches on num. A history reply with decode "1" and data replaces the list; any other
	 * history reply empties the list. A clear or send that succeeds triggers a refetch, and a send
	 * also clears the input box. A failed clear or send shows the server's info text. The dialog
	 * is dismissed only when a response object arrived.
	 */
	@Override
	public void finishListener(Response response) {
		if (response != null) {
			if (num == 0) {
				MemhistorymsgListResponse mMemhistorymsgListResponse = (MemhistorymsgListResponse) response;
				if ("1".equals(mMemhistorymsgListResponse.decode)
						&& mMemhistorymsgListResponse.data != null) {
					if (page <= 1) {
						mDataArrays.clear();
					}
					if (mMemhistorymsgListResponse.data != null) {
						// Clears again regardless of page, so each reply replaces the shown
						// messages instead of appending to them.
						mDataArrays.clear();
						pageCount = mMemhistorymsgListResponse.pageCount;
						page = mMemhistorymsgListResponse.page;
						for (int i = 0; i < mMemhistorymsgListResponse.data
								.size(); i++) {
							mDataArrays.add(mMemhistorymsgListResponse.data
									.get(i));
						}
						// The page > 1 path reuses mAdapter, which an earlier first-page reply
						// created through setAdapterList.
						if (page > 1) {
							mAdapter.notifyDataSetChanged();
							onLoad();
						} else {
							setAdapterList();
						}
					} else {
						CustomToast.showToast(context,
								mMemhistorymsgListResponse.info);
						setAdapterList();
					}
				} else {
					mDataArrays.clear();
					setAdapterList();
				}
			} else if (num == 2) {
				if ("1".equals(response.decode)) {
					requestData();
					CustomToast.showToast(context, response.info);
				} else {
					CustomToast.showToast(context, response.info);
				}
			} else {
				if ("1".equals(response.decode)) {
					editText.setText("");
					requestData();
				} else {
					CustomToast.showToast(context, response.info);
				}
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	/**
	 * The error toast appears only if the dialog was still showing, so no toast follows a cancel
	 * by the user.
	 */
	@Override
	public void failedListener(Throwable e) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	/**
	 * Only the history request has its own response type; send and clear replies carry just decode
	 * and info.
	 */
	@Override
	public Class<? extends Response> getReponseClass() {
		if (num == 0) {
			return MemhistorymsgListResponse.class;
		} else {
			return Response.class;
		}
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}
}
