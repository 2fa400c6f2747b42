/*
 * Runs a two-level product category browser. The left list shows top-level categories and the
 * right list shows the second-level categories of the selected one. One request fetches the whole
 * tree. On success the left adapter is built and the first category's children are shown. Clicking
 * a left row records it as selected in the left adapter, rebuilds the right adapter from that
 * row's twoCate, and then refreshes the left list so the highlight moves.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetShopCatelistRequest;
import com.lantelin.sc.net.response.GetShopCatelistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.ShopClassListAdapter;
import com.lantelin.sc.shopping.adapter.ShopClassTwoLevelListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 *
 */
public class CommodityClassificationActivity extends BaseActivity implements View.OnClickListener,AsyncHttp.AsyncHttpListener {
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private ListView shopclass_lv1,shopclass_lv2;
    private ShopClassListAdapter adapter;//左侧列表适配器
    private ShopClassTwoLevelListAdapter adapter2;//右侧列表适配器
    /**
     * Each entry carries its own twoCate sublist, which feeds the right-hand list.
     */
    private List<ShopCate> list = new ArrayList<>();//左侧列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_classification);
        initTitle(context,"商品分类");
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        mAsyncHttp = new AsyncHttp(this,this);
        pdLoading = CustomProgressDialog.createDialog(this);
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

    /** 请求数据 **/
    private void requestData(){
        GetShopCatelistRequest request = new GetShopCatelistRequest(this);
        mAsyncHttp.postData(request);
    }

    /** 初始化界面 **/
    private void initView(){
        shopclass_lv1 = (ListView) findViewById(R.id.shopclass_lv1);
        shopclass_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is recorded before notifyDataSetChanged so the redraw highlights
                // the new row; the right list is rebuilt in between.
                adapter.setSelectItem(position);//选中项的位置
                setAdapterList2(position);
                adapter.notifyDataSetChanged();//刷新数据
            }
        });
        shopclass_lv2 =(ListView) findViewById(R.id.shopclass_lv2);
    }

    /** 设置左侧商品分类列表 **/
    private void setAdapterList(){
        adapter = new ShopClassListAdapter(context,list);
        shopclass_lv1.setAdapter(adapter);
    }

    /** 设置右侧商品子分类列表 **/
    private void setAdapterList2(int i){
        // A null twoCate hides the right list. An empty but non-null sublist still shows it, with
        // no rows.
        if(list.get(i).twoCate != null) {
            shopclass_lv2.setVisibility(View.VISIBLE);
            adapter2 = new ShopClassTwoLevelListAdapter(context, list.get(i).twoCate);
            shopclass_lv2.setAdapter(adapter2);
        }else{
            shopclass_lv2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void startListener() {

    }

    @Override
    public void finishListener(Response resp) {
        if(resp != null){
            GetShopCatelistResponse response = (GetShopCatelistResponse) resp;
            // A decode of "1" marks success. Categories are appended without clearing, and
            // requestData runs only from onCreate, so one load fills the list.
            if("1".equals(response.decode)){
                if(response.data != null){
                    for(int i=0;i<response.data.size();i++){
                        list.add(response.data.get(i));
                    }
                    setAdapterList();
                    // This guard prevents reading index 0 from an empty list when the server
                    // returns no categories.
                    if(!list.isEmpty()){
                        setAdapterList2(0);
                    }
                }else{
                    // When data is null, the server's info text is shown and the left adapter is
                    // bound to the list as it stands; the right list is left as it was.
                    CustomToast.showToast(context,response.info);
                    setAdapterList();
                }
            }else{
                // On a non-success decode, only the info text is shown and neither list is
                // touched.
                CustomToast.showToast(context,response.info);
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the progress dialog is showing; this activity's
        // startListener does not show it.
        if(pdLoading.isShowing()){
            pdLoading.dismiss();
            CustomToast.showToast(context,getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        return GetShopCatelistResponse.class;
    }
}
