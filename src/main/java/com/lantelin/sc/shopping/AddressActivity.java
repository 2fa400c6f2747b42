/*
 * Lists the signed-in user's delivery addresses and either hands one back to the caller or opens
 * it for editing. Each request posts the stored user id. finishListener rebuilds list from the
 * response and then recreates the adapter, passing it order and this activity as its row callback.
 * When the screen is started with the extra "order" set to "1", tapping a row returns that address
 * and closes the screen; otherwise row taps do nothing. The list is fetched in onCreate and again
 * on every onResume, so changes made in the add or edit screen appear on return.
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
import com.lantelin.sc.net.request.DeliveryAddressListRequest;
import com.lantelin.sc.net.response.DeliveryAddressListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.AddressListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的地址(选择地址)
 *
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener,AsyncHttp.AsyncHttpListener{
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private ListView layout_address_lv;
    private AddressListAdapter adapter;//地址列表适配器
    private List<Address> list = new ArrayList<>();//地址列表集合
    /**
     * Read from the "order" extra in initView and null when that extra is absent, which "1".equals
     * tolerates.
     */
    private String order = "";//订单确定传下来的1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        initTitle(context,"我的地址");
        imgTitleBack.setVisibility(View.VISIBLE);
        imgTitleMenu.setVisibility(View.VISIBLE);
        imgTitleMenu.setBackgroundResource(R.drawable.icon_right_add);
        context = this;
        mAsyncHttp = new AsyncHttp(this,this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the progress dialog also cancels the pending post.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        requestData();
    }

    /** 初始化界面 **/
    private void initView(){
        imgTitleMenu.setOnClickListener(this);//添加地址
        order = getIntent().getStringExtra("order");
        layout_address_lv = (ListView) findViewById(R.id.layout_address_lv);
        layout_address_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if("1".equals(order)){//代表选择地址
                    Intent intent = new Intent(context,OrderConfirmActivity.class);
                    // Province, city and street are joined with single spaces. For example,
                    // province "A", city "B" and address "C" give "A B C".
                    intent.putExtra("address", list.get(position).provinceName + " " + list.get(position).cityName
                            + " " + list.get(position).address);//地址
                    intent.putExtra("contact", list.get(position).contact);//联系人
                    intent.putExtra("contactTel", list.get(position).contactTel);//联系电话
                    intent.putExtra("pId", list.get(position).provinceId);//省级Id
                    // Result code 1 together with these extras is how the chosen address reaches
                    // the screen that started this one.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    /** 设置地址列表 **/
    private void setAdapterList(){
        // The adapter is recreated on every response with the current list and order, so it can
        // tell selection mode apart from management mode.
        adapter = new AddressListAdapter(context,list,order,this);//order 判断选择地址、管理地址
        layout_address_lv.setAdapter(adapter);
    }

    /** 请求地址列表数据 **/
    private void requestData(){
        DeliveryAddressListRequest request = new DeliveryAddressListRequest(this);
        request.userid = PreManager.instance(context).getUserId();//用户Id
        mAsyncHttp.postData(request);
    }

    /** 新增地址 **/
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only a click whose view id is title_back2 opens the new-address screen, with no
            // extras. Any other id falls through without action.
            case R.id.title_back2://新增
                Intent aintent = new Intent(this,NewAddressActivity.class);
                startActivity(aintent);
                break;
        }
    }

    /** 请求数据 **/
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen posts the list request
        // twice.
        requestData();
    }

    @Override
    public void onClick(int position, int what) {
        super.onClick(position, what);
        switch (what){
            case 1:
                //编辑按钮
                Intent intent = new Intent(this,NewAddressActivity.class);
                intent.putExtra("addressId",list.get(position).addressId);//收货地址Id
                intent.putExtra("contact",list.get(position).contact);//联系人
                intent.putExtra("contactTel",list.get(position).contactTel);//联系电话
                intent.putExtra("address",list.get(position).address);//地址
                intent.putExtra("defaultFlag",list.get(position).defaultFlag);//是否设为默认
                intent.putExtra("cityId", list.get(position).cityId);//城市
                intent.putExtra("provinceId", list.get(position).provinceId);//省级
                intent.putExtra("cityName", list.get(position).cityName);//城市
                intent.putExtra("provinceName", list.get(position).provinceName);//省级
                // Index is set to "1" only on this edit path; the add path starts the same screen
                // with no extras.
                intent.putExtra("Index", "1");
                startActivity(intent);
                break;
            case 2:
                //删除按钮
                requestData();
                break;
        }
    }


    @Override
    public void startListener() {

    }

    @Override
    public void finishListener(Response resp) {
        if(resp != null){
            DeliveryAddressListResponse response = (DeliveryAddressListResponse) resp;
            // A decode of "1" marks success. The list is cleared and then refilled in response
            // order. When data is null, the server's info text is shown and the adapter is still
            // rebuilt, over an empty list. Any other decode empties the list. A null response
            // leaves everything unchanged.
            if("1".equals(response.decode)){
                list.clear();
                if(response.data != null){
                    for(int j=0;j<response.data.size();j++){
                        list.add(response.data.get(j));
                    }
                    setAdapterList();
                    adapter.notifyDataSetChanged();
                }else{
                    CustomToast.showToast(context,response.info);
                    setAdapterList();
                }
            }else{
                list.clear();
                setAdapterList();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The dismiss and the error toast happen only while the progress dialog is showing; this
        // activity's startListener does not show it.
        if(pdLoading.isShowing()){
            pdLoading.dismiss();
            CustomToast.showToast(context,getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Tells AsyncHttp which response type to build, which finishListener then casts to
        // DeliveryAddressListResponse.
        return DeliveryAddressListResponse.class;
    }
}
