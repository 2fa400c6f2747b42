/*
 * Lists the current user's complaints and opens the detail screen for the one tapped. The list is
 * fetched in onCreate and again on every onRestart, so coming back from the detail screen, which
 * finishes itself after a successful update, reloads it. Responses arrive through the AsyncHttp
 * listener callbacks, which copy the data into list and rebuild the adapter. A tapped row passes
 * that complaint's fields as extras, but not "T" or "orderId", so the detail screen shows them as
 * given and does not fetch.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetComplainantListRequest;
import com.lantelin.sc.net.response.GetComplainantListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.CompllaintsListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Complainant;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：CompllaintsListActivity.java
 * 功能描述：我的投诉列表页面
 */

public class CompllaintsListActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener{
    private AsyncHttp mAsyncHttp;

    private CustomProgressDialog pdLoading;

    private Context context;
    private ListView layout_compllaints_lv;
    /**
     * The adapter reads this list, and the item click handler reads it by position, so its
     * contents must match the rows on screen.
     */
    private List<Complainant> list=new ArrayList<Complainant>();
    private CompllaintsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_compllaints_list);

        initTitle(context, "\u6211\u7684\u6295\u8bc9");
        imgTitleBack.setVisibility(View.VISIBLE);

        context=this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // 取消请求事件
                        mAsyncHttp.cancelPost();
                    }
                });

        initView();
        requestData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, for example after the detail
        // screen finishes.
        requestData();
    }

    /**
     * Builds a new adapter over list on every call instead of reusing the previous one.
     */
    private void setAdapterList(){
        adapter = new CompllaintsListAdapter(context, list, this);
        layout_compllaints_lv.setAdapter(adapter);
    }

    /**
     * 功能：获取投诉列表
     */
    private void requestData(){
        GetComplainantListRequest request=new GetComplainantListRequest(this);
        // The user id comes from PreManager, which is built with this activity's context; it is
        // the only field the request sets.
        request.userid=PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    private void initView() {
        layout_compllaints_lv=(ListView)findViewById(R.id.layout_compllaints_lv);
        layout_compllaints_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row's position indexes straight into list. The row's orderId is not passed,
                // so a detail screen opened from here would have no order id for a fetch.
                startActivity(new Intent(CompllaintsListActivity.this, CompllaintsInfoActivity.class)
                                .putExtra("picUrl1",list.get(position).picUrl1)
                                .putExtra("picUrl2",list.get(position).picUrl2)
                                .putExtra("picUrl3",list.get(position).picUrl3)
                                .putExtra("comResult",list.get(position).comResult)
                                .putExtra("status",list.get(position).status)
                                .putExtra("reason",list.get(position).reason)
                                .putExtra("orderCode",list.get(position).orderCode)
                                .putExtra("createDt",list.get(position).createDt)
                                .putExtra("complainid",list.get(position).complainId)
                                .putExtra("modifyDt",list.get(position).modifyDt)

                );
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
    public void finishListener(Response resp) {
        if (resp != null) {
            GetComplainantListResponse res = (GetComplainantListResponse) resp;
            // On success with data, list is replaced by the server's items. When data is null,
            // list keeps its old items and is only rebound. On any other decode, list is emptied,
            // so no rows are shown.
            if("1".equals(res.decode)) {
                if(res.data!=null){
                    list.clear();
                    for(int i=0;i<res.data.size();i++){
                        list.add(res.data.get(i));
                    }

                    setAdapterList();
                    adapter.notifyDataSetChanged();
                }else{
                    setAdapterList();
                }
            }else{
                list.clear();
                setAdapterList();
                adapter.notifyDataSetChanged();
            }
        }

        // Unlike the detail screen, this dismisses the dialog even when resp is null.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the dialog is still showing, so a failure after the
        // user cancelled it produces no message.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context,
                    getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Only the list request is posted here, so every reply parses as
        // GetComplainantListResponse.
        return GetComplainantListResponse.class;
    }
}
