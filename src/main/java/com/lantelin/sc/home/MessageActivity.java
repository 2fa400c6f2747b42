/*
 * Shows either system notices (menuNum "1") or conversation records, loaded from the server
 * through AsyncHttp with pull-to-refresh. The isshow field records which request is in flight: 0
 * for notice list, 1 for conversation list, 2 for clearing all notices and 3 for deleting one.
 * getReponseClass and finishListener read it to pick the response type and how to handle it.
 * Notices fill list through MessageAdapter, conversations fill lists through MessageListAdapter,
 * and page and pageCount are taken from each reply to drive load-more. Tapping a conversation
 * opens MessageInfoActivity with the ids of both users.
 */
package com.lantelin.sc.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.adapter.MessageAdapter;
import com.lantelin.sc.home.adapter.MessageListAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DeleteMsgRequest;
import com.lantelin.sc.net.request.DeleteNoticeRequest;
import com.lantelin.sc.net.request.MemmsgListRequest;
import com.lantelin.sc.net.request.MessageListRequest;
import com.lantelin.sc.net.request.MessageRequest;
import com.lantelin.sc.net.response.MessageListResponse;
import com.lantelin.sc.net.response.MessageResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.MessageInfo;
import com.lantelin.sc.vo.MyMessage;
import com.lantelin.sc.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AsyncHttp.AsyncHttpListener {

    /**
     * Used only to delay refresh and load-more work by 2000 ms on the main thread.
     */
    private Handler mHandler;
    /**
     * Sent as pagesize, so each notice or conversation request asks for up to 50 rows.
     */
    private int pageNumber = 50;
    private XListView xlistview;
    private CustomProgressDialog pdLoading;
    /**
     * pageCount and page are overwritten from each successful list reply; onLoadMore compares them
     * to decide whether another page exists.
     */
    private int pageCount = 0;
    private int page = 0;
    private Context context;
    /**
     * Must be set before each postData and keep that value until the reply arrives, because the
     * reply is parsed and handled according to it.
     */
    private int isshow = 0;
    private MessageAdapter adapter;
    private MessageListAdapter mAdapter;
    /**
     * list backs the notice adapter and lists backs the conversation adapter; each is cleared and
     * refilled in place, so the adapters see the changes.
     */
    private List<MyMessage> list = new ArrayList<MyMessage>();
    private List<MessageInfo> lists = new ArrayList<MessageInfo>();
    private AsyncHttp mAsyncHttp;
    private String uId = "";
    private String aId = "";
    private String menuNum = "";

    int yeshu = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        this.context = MessageActivity.this;
        mAsyncHttp = new AsyncHttp(this, this);

        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the loading dialog also cancels the pending post.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        uId = PreManager.instance(context).getClub();
        aId = PreManager.instance(context).getAgency();
        // A missing extra gives null, which falls through to the conversation branch because
        // "1".equals(null) is false.
        menuNum = getIntent().getStringExtra("menuNum");
        initView();
        if ("1".equals(menuNum)) {
            isshow = 0;
            requestData();
            initTitle(context, "通知");
            imgTitleBack.setVisibility(View.VISIBLE);
            title_right_tv.setVisibility(View.VISIBLE);
            title_right_tv.setText("清空");
            title_right_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isshow 2 makes the reply parse as a plain Response, and a successful clear
                    // reloads the notice list.
                    isshow = 2;
                    DeleteMsgRequest dmrq = new DeleteMsgRequest(context);
                    dmrq.userid = PreManager.instance(context).getUserId();
                    dmrq.type = "0";
                    mAsyncHttp.postData(dmrq);
                }
            });
        } else {
            isshow = 1;
            initTitle(context, "对话记录");
            imgTitleBack.setVisibility(View.VISIBLE);
            // The same uId/aId test chooses the request here, in onRefresh/onLoadMore and in the
            // item click, and the click reads either sysUserFrom or cfgAgency depending on it.
            // Both else branches run requestData1, and refresh and load-more make the same test.
            if ("0".equals(uId) || "1".equals(aId)) {
                requestData2();
            } else if (!"1".equals(uId) && "1".equals(aId)) {
                requestData1();
            } else {
                requestData1();
            }
        }
    }

    public void initView() {
        xlistview = (XListView) findViewById(R.id.list_message);
        xlistview.setDivider(null);
        xlistview.setCacheColorHint(0);
        // Load-more by pulling is switched off, so only pull-to-refresh triggers requests from the
        // list itself.
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setXListViewListener(this);
        mHandler = new Handler();
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only conversation rows open a detail screen; notice rows ignore taps.
                if (isshow == 1) {
                    Intent intent = new Intent(MessageActivity.this, MessageInfoActivity.class);
                    if ("0".equals(uId) || "1".equals(aId)) {
                        intent.putExtra("id", "1");
                        // The list position is offset by one, so the row at position 1 reads
                        // lists[0]; the branches decide whether the name shown is the sender's
                        // real name (id "1") or the agency's company name (id "2").
                        intent.putExtra("realName", lists.get(position - 1).sysUserFrom.realName);
                    } else if (!"1".equals(uId) && "1".equals(aId)) {
                        intent.putExtra("id", "2");
                        intent.putExtra("realName", lists.get(position - 1).cfgAgency.companyName);
                    } else {
                        intent.putExtra("id", "2");
                        intent.putExtra("realName", lists.get(position - 1).cfgAgency.companyName);
                    }
                    intent.putExtra("toUserid", lists.get(position - 1).toUserId);
                    intent.putExtra("fromUserid", lists.get(position - 1).fromUserId);
                    intent.putExtra("agencyid", lists.get(position - 1).agencyId);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestData() {
        isshow = 0;
        // Sends the current page and page size with the signed-in user's id.
        MessageRequest mr = new MessageRequest(context);
        mr.userid = PreManager.instance(context).getUserId();
        mr.page = page;
        mr.pagesize = pageNumber;
        mAsyncHttp.postData(mr);
    }

    private void requestData1() {
        isshow = 1;
        MessageListRequest mlr = new MessageListRequest(context);
        mlr.userid = PreManager.instance(context).getUserId();
        mlr.page = page;
        mlr.pagesize = pageNumber;
        mAsyncHttp.postData(mlr);
    }

    private void requestData2() {
        // Sends only agency and user ids, with no paging, and leaves isshow unchanged, so callers
        // set isshow to 1 first for the reply to be read as a MessageListResponse.
        MemmsgListRequest ml = new MemmsgListRequest(context);
        ml.agencyid = PreManager.instance(context).getAgencyId();
        ml.fromuserid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(ml);
    }

    private void setAdapterList() {
        adapter = new MessageAdapter(context, list, this);
        xlistview.setAdapter(adapter);

    }

    /**
     * Invoked with the row position from the notice adapter, with no header offset; item 1 deletes
     * that notice, and on success the reply handler reloads the list.
     */
    @Override
    public void onClick(int postion, int item) {
        super.onClick(postion, item);
        if (item == 1) {
            isshow = 3;
            DeleteNoticeRequest dnr = new DeleteNoticeRequest(context);
            dnr.noticeid = list.get(postion).readId;
            mAsyncHttp.postData(dnr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setAdapterList1() {
        mAdapter = new MessageListAdapter(context, lists, this);
        xlistview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Stops both list spinners and stamps the header with the current time; "hh" gives a 12-hour
     * clock.
     */
    private void onLoad() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分ss秒");
        String date1 = sdf.format(date);
        xlistview.setRefreshTime(date1);
    }

    @Override
    public void onRefresh() {
        // After 2 seconds, resets paging to the first page and repeats the request for the current
        // mode; onLoad runs right after posting, not when the reply arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 0;
                if ("1".equals(menuNum)) {
                    isshow = 0;
                    requestData();
                } else {
                    isshow = 1;
                    if ("0".equals(uId) || "1".equals(aId)) {
                        requestData2();
                    } else if (!"1".equals(uId) && "1".equals(aId)) {
                        requestData1();
                    } else {
                        requestData1();
                    }
                }
                onLoad();
            }

        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances only while pages remain: with page 1 and pageCount 3 the next request
                // asks for page 2, and at page 3 it shows the no-more-data toast instead.
                if (page < pageCount) {
                    page++;
                    if ("1".equals(menuNum)) {
                        isshow = 0;
                        requestData();
                    } else {
                        isshow = 1;
                        if ("0".equals(uId) || "1".equals(aId)) {
                            requestData2();
                        } else if (!"1".equals(uId) && "1".equals(aId)) {
                            requestData1();
                        } else {
                            requestData1();
                        }
                    }
                } else {
                    CustomToast.showToast(context, "没有更多数据了！");
                    onLoad();
                }

            }
        }, 2000);
    }

    @Override
    public void startListener() {
        // Shows the dialog only if it is hidden, so back-to-back requests do not stack dialogs.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response serialze) {
        // A null reply skips all handling and only hides the dialog.
        if (serialze != null) {
            if (isshow == 0) {
                MessageResponse mr = (MessageResponse) serialze;
                if ("1".equals(mr.decode)) {
                    // A first-page reply clears old rows so a refresh replaces rather than
                    // appends.
                    if (page <= 1) {
                        list.clear();
                    }
                    if (mr.data != null) {
                        list.clear();
                        // Paging state comes from the server, so the next onLoadMore compares
                        // against the server's page count.
                        pageCount = mr.pagecount;
                        page = mr.page;
                        for (int i = 0; i < mr.data.size(); i++) {
                            list.add(mr.data.get(i));
                        }
                        // Later pages notify the existing adapter; a first page builds a new
                        // adapter bound to the same list.
                        if (page > 1) {
                            adapter.notifyDataSetChanged();
                            onLoad();
                        } else {
                            setAdapterList();
                        }

                    } else {
                        CustomToast.showToast(context, mr.info);
                        setAdapterList();
                    }
                } else {
                    list.clear();
                    setAdapterList();
                    CustomToast.showToast(context, mr.info);
                }

            } else if (isshow == 2) {
                if ("1".equals(serialze.decode)) {
                    // requestData sets isshow back to 0, so the reload's reply is read as a
                    // MessageResponse.
                    requestData();
                    CustomToast.showToast(context, serialze.info);
                } else {
                    CustomToast.showToast(context, serialze.info);
                }
            } else if (isshow == 3) {
                if ("1".equals(serialze.decode)) {
                    requestData();
                    CustomToast.showToast(context, serialze.info);
                } else {
                    CustomToast.showToast(context, serialze.info);
                }
            } else {
                // Reached for isshow 1, the conversation list, whether it was loaded by
                // requestData1 or requestData2.
                MessageListResponse mr = (MessageListResponse) serialze;
                if ("1".equals(mr.decode)) {
                    if (page <= 1) {
                        lists.clear();
                    }
                    if (mr.data != null) {
                        pageCount = mr.pageCount;
                        page = mr.page;
                        // Rows are appended, so a page above 1 adds to what is already shown.
                        for (int i = 0; i < mr.data.size(); i++) {
                            lists.add(mr.data.get(i));
                        }
                        if (page > 1) {
                            mAdapter.notifyDataSetChanged();
                            onLoad();
                        } else {
                            setAdapterList1();
                        }

                    } else {
                        CustomToast.showToast(context, mr.info);
                        setAdapterList1();
                    }
                } else {
                    list.clear();
                    adapter = new MessageAdapter(context, list, this);
                    xlistview.setAdapter(adapter);
                    CustomToast.showToast(context, mr.info);
                }

            }
        }
        // Runs on every path, including a null reply, so the dialog never stays up after a
        // response.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only when the dialog was still showing.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Response> getReponseClass() {
        // Must mirror the branches in finishListener, which casts the reply to the type returned
        // here for the same isshow value.
        if (isshow == 0) {
            return MessageResponse.class;
        } else if (isshow == 2) {
            return Response.class;
        } else if (isshow == 3) {
            return Response.class;
        } else {
            return MessageListResponse.class;
        }
    }

}
