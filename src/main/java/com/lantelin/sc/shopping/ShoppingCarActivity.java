/*
 * Shows the signed-in user's shopping cart, keeps a running total of the selected items, and lets
 * the user either delete the selected items or pass them on to order confirmation. Every network
 * call goes through one AsyncHttp client. The shared requestIndex field tells both getReponseClass
 * and finishListener which request the current response belongs to, so only one request may be
 * outstanding at a time. Loading the cart starts a chain in finishListener: cart, address list,
 * one delivery-log request per item, cart status, then user info. The total is kept as integer
 * text in layout_shopcar_price, and each selection change parses it back and rewrites it.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DeleteProducttoCartRequest;
import com.lantelin.sc.net.request.DeliveryAddressListRequest;
import com.lantelin.sc.net.request.GetCarStatusListRequest;
import com.lantelin.sc.net.request.GetPostPriceInfoRequest;
import com.lantelin.sc.net.request.GetProducttoCartRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.DeliveryAddressListResponse;
import com.lantelin.sc.net.response.GetPostPriceInfoResponse;
import com.lantelin.sc.net.response.GetProductListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.shopping.adapter.ShopCarAdapter;
import com.lantelin.sc.util.ActivityManagerApplication;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Address;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener,
        AsyncHttp.AsyncHttpListener, AdapterView.OnItemClickListener{
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private ListView shopcar_lv;
    private ShopCarAdapter adapter;
    private LinearLayout shopingcar_bottom_lin;
    private CheckBox layout_shopcar_allchb;
    /**
     * layout_shopcar_price also stores the running total: initClickNum and initCheckNum read its
     * text back as a number, and initCheckNum uses Integer.parseInt, so it must only ever hold a
     * plain integer string.
     */
    private TextView layout_shopcar_price,layout_shopcar_null;
    private Button shoppingcar_exchange_btn;
    /**
     * Cart items as loaded from the server; selection flags and delivery-log flags live on these
     * objects, and item positions passed to the callbacks index into this list.
     */
    private List<Commodity> list = new ArrayList<>();
    /**
     * Scratch value for initClickNum, reloaded from the total label on every call.
     */
    private double price = 0;
    /**
     * True while in edit mode, where the bottom button deletes the selected items instead of
     * ordering them.
     */
    private boolean rightBtn = false;
    private String cartId = "";
    /**
     * Set by each request method just before posting; getReponseClass and finishListener branch on
     * it, so starting a second request before the first returns would misroute the first response.
     */
    private int requestIndex = 0;
    /**
     * Items to send to OrderConfirmActivity; it is not cleared between taps, and is brought in
     * line with the current selection each time the order branch runs.
     */
    private ArrayList<Commodity> orderlist = new ArrayList<>();
    private int totalprice = 0;
    private List<Address> addressList = new ArrayList<Address>();
    private String addressName = "";// 收货人
    private String addressPhone = "";// 联系电话
    private String address = "";// 地点
    private String pId = "";// 省份ID(物流)
    private List<String> data = new ArrayList<String>();
    /**
     * Index of the item whose delivery-log request is in flight; branch 4 of finishListener
     * advances it.
     */
    private int position = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        initTitle(context,"购物车");
        ActivityManagerApplication.addDestoryActivity(this, "ShoppingCarActivity");
        title_right_tv.setVisibility(View.VISIBLE);
        title_right_tv.setText("编辑");
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Backing out of the loading dialog cancels the pending post rather than only hiding the
        // dialog.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        // Runs after initView because the response handler writes into the views found there.
        requestData();
    }

    private void initView() {
        title_right_tv.setOnClickListener(this);
        layout_shopcar_null = (TextView)findViewById(R.id.layout_shopcar_null);
        shopcar_lv = (ListView)findViewById(R.id.shopcar_lv);
        shopcar_lv.setOnItemClickListener(this);
        shopingcar_bottom_lin = (LinearLayout)findViewById(R.id.shopingcar_bottom_lin);
        layout_shopcar_price = (TextView)findViewById(R.id.layout_shopcar_price);
        layout_shopcar_allchb = (CheckBox)findViewById(R.id.layout_shopcar_allchb);
        layout_shopcar_allchb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all recomputes the total from scratch instead of adjusting it: each item
                // adds its truncated unit price times its quantity, e.g. unit prices "12.5" and
                // "3" with quantities 2 and 4 give 12*2 + 3*4 = 36, and every item is marked
                // selected.
                if(isChecked){
                    int data = 0;
                    for (int i = 0; i < list.size(); i++) {
                        data += (int) Double.parseDouble(list.get(i).unitPrice)
                                * Integer.parseInt(list.get(i).getNumber());
                        list.get(i).setSelected(true);
                    }
                    layout_shopcar_price.setText(data+"");
                }else{
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelected(false);
                    }
                    // Unchecking clears every selection and resets the total to 0.
                    layout_shopcar_price.setText("0");
                }
                // adapter is created only in setAdapterList, so it is still null until the cart
                // loads.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        shoppingcar_exchange_btn = (Button)findViewById(R.id.shoppingcar_exchange_btn);
        shoppingcar_exchange_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(int layoutId, int v) {
        super.onClick(layoutId, v);
        if(v==2){
            Intent intent = new Intent(ShoppingCarActivity.this,CommodityInfoActivity.class);
            intent.putExtra("productId",list.get(layoutId).productId);
            startActivity(intent);
        }else {
            if (list.get(layoutId).isSelected()) {
                initClickNum(v, layoutId);
            } else {
                initCheckNum(true, layoutId);
            }
            list.get(layoutId).setSelected(true);
        }
    }

    @Override
    public void onCheck(boolean isChecked, int position) {
        super.onCheck(isChecked, position);
        initCheckNum(isChecked, position);
    }
    /**
     * 初始化数字
     * @param v
     */
    private void initClickNum(int v, int position) {

        // Steps the total by one unit price: v equal to 0 subtracts, anything else adds, and the
        // result is truncated to an integer before being written back. For instance, total 30 and
        // unit price 12.5 give 17 on a decrease and 42 on an increase.
        price = Double.parseDouble(layout_shopcar_price.getText().toString());
        double unit_price = Double.parseDouble(list.get(position).unitPrice);

        if (v == 0) {
            if (price == 0) {
                return;
            }
            // A decrease that would bring the total to zero or below is ignored, so with total 10
            // and unit price 10 the total stays 10.
            if (price - unit_price <= 0) {
                return;
            }
            price = price - unit_price;
            int int_price = (int) (price);
            layout_shopcar_price.setText(int_price +"");
        } else {
            price = price + unit_price;
            int int_price = (int) (price);
            layout_shopcar_price.setText(int_price+"");
        }
    }
    /**
     * Adds (isChecked) or subtracts one item's full amount, unit price times quantity, to or from
     * the total read back from the label.
     */
    private void initCheckNum(boolean isChecked, int position) {

        double unit_price = Double.parseDouble(list.get(position).unitPrice);
        Commodity shopcar = list.get(position);
        int price2 = Integer.parseInt(layout_shopcar_price.getText().toString());

        if(isChecked){
            int pnu = Integer.parseInt(shopcar.getNumber());
            // The cast applies to unit_price before the multiplication, so unit price 12.5 with
            // quantity 3 gives 12*3 = 36, not 37.
            int int_price = (int) unit_price * pnu;

            int data = price2+int_price;

            layout_shopcar_price.setText(data+"");
        }else{
            int pnu = Integer.parseInt(shopcar.getNumber());
            int int_price = (int) unit_price * pnu;

            int data = price2-int_price;

            layout_shopcar_price.setText(data+"");
        }
    }
    /**
     * Builds a fresh adapter over the shared list on each call, replacing any previous one.
     */
    private void setAdapterList() {
        adapter = new ShopCarAdapter(context, list,this);
        shopcar_lv.setAdapter(adapter);
    }
    private void requestData() {
        // Resets requestIndex so the cart reply is parsed as GetProductListResponse and handled by
        // the first branch of finishListener.
        requestIndex = 0;
        GetProducttoCartRequest request = new GetProducttoCartRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }
    private void requestDataDelShopCar(String cartid) {
        // Index 1 has no branch of its own in finishListener or getReponseClass; its reply is
        // parsed as the base Response and handled by the final else branch.
        requestIndex = 1;
        DeleteProducttoCartRequest request = new DeleteProducttoCartRequest(
                this);
        request.cartid = cartid;
        mAsyncHttp.postData(request);
    }
    /**
     * 获取地址
     */
    private void requestDataAddress() {
        // Same request as requestDataAddressList, but index 2 routes the reply to the
        // order-confirmation branch instead of the address-picking one.
        requestIndex = 2;
        DeliveryAddressListRequest request = new DeliveryAddressListRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }
    /**
     * 获取地址列表1
     */
    private void requestDataAddressList() {
        // Index 3 makes the reply pick an address and then start the per-item delivery-log
        // requests.
        requestIndex = 3;
        DeliveryAddressListRequest request = new DeliveryAddressListRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }
    /**
     * 购物车配送日志查询接口
     */
    private void requestDataLog(int i) {
        requestIndex = 4;
        // Asks about delivery for item i using the province of the chosen address, so it depends
        // on branch 3 having set pId first.
        GetPostPriceInfoRequest request = new GetPostPriceInfoRequest(context);
        request.provinceid = pId;
        request.traderid = list.get(i).traderId;
        mAsyncHttp.postData(request);
    }
    private void requestDataUserInfo() {
        // Last link in the load chain; its reply updates the stored remaining currency.
        requestIndex = 6;
        UserInfoRequest request = new UserInfoRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    /**
     * 购物车商品审核状态接口
     */
    private void requestData2SC() {
        // Index 5 is parsed as the base Response and its content is not read; finishListener only
        // uses its arrival to request user info.
        requestIndex = 5;
        GetCarStatusListRequest request = new GetCarStatusListRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }
    @Override
    public void onClick(View view) {
        // The bottom button deletes in edit mode and orders otherwise; the title's right text
        // toggles between the two modes.
        switch (view.getId()) {
            case R.id.shoppingcar_exchange_btn:
                Commodity commodity = new Commodity();
                if (rightBtn) {
                    cartId = "";
                    // Joins the cart IDs of the selected items with commas and drops the leading
                    // comma, e.g. IDs 7 and 9 give ",7,9" then "7,9". With nothing selected the
                    // string stays empty and is still sent.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            cartId = cartId + "," + list.get(i).getCartId();
                        }
                    }
                    if (cartId.equals("")) {
                        cartId = "";
                    } else {
                        cartId = cartId.substring(1, cartId.length());
                    }
                    // The total is reset before deleting because a successful delete reloads the
                    // list with nothing selected.
                    layout_shopcar_price.setText("0");
                    requestDataDelShopCar(cartId);
                } else {
                    // Ordering first refetches the address list; the actual hand-off happens in
                    // branch 2 of finishListener.
                    requestDataAddress();
                }
                break;
            case R.id.title_right_tv:
                // Edit mode hides the bottom total bar and turns the button into a red delete
                // button; leaving it restores the green order button.
                if(!rightBtn){
                    rightBtn = true;
                    title_right_tv.setText("完成");
                    shoppingcar_exchange_btn.setText("删除");
                    shoppingcar_exchange_btn.setBackgroundResource(R.color.red);
                    shopingcar_bottom_lin.setVisibility(View.GONE);
                }else {
                    rightBtn = false;
                    title_right_tv.setText("编辑");
                    shoppingcar_exchange_btn.setText("立即兑换");
                    shoppingcar_exchange_btn.setBackgroundResource(R.color.app_green);
                    shopingcar_bottom_lin.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
    @Override
    public void startListener() {
        // Only the cart load (0) and the delete (1) show the blocking dialog; the chained
        // background requests run without it.
        if(requestIndex == 0 || requestIndex==1){
            if(!pdLoading.isShowing()){
                pdLoading.setMessage(getString(R.string.msg));
                pdLoading.setCanceledOnTouchOutside(false);
                pdLoading.show();
            }
        }
    }
    @Override
    public void finishListener(Response response) {
        if(response!=null){
            if(requestIndex == 0){
                GetProductListResponse mResponse = (GetProductListResponse)response;
                if("1".equals(mResponse.decode)){
                    if(mResponse.data!=null){
                        // Items are appended, not replaced; the delete path clears the list before
                        // calling requestData, so reloads do not duplicate items.
                        for (int i = 0; i < mResponse.data.size(); i++) {
                            list.add(mResponse.data.get(i));
                        }
                        initTitle(context,"购物车("+mResponse.data.size()+")");
                        imgTitleBack.setVisibility(View.VISIBLE);
                        setAdapterList();
                        adapter.notifyDataSetChanged();
                    }else{
                        CustomToast.showToast(context,mResponse.info);
                        setAdapterList();
                    }
                    layout_shopcar_null.setVisibility(View.GONE);
                }else{
                    list.clear();
                    setAdapterList();
                    adapter.notifyDataSetChanged();
                    layout_shopcar_null.setVisibility(View.VISIBLE);
                }
                // Runs whatever the outcome above, continuing the load chain.
                requestDataAddressList();
            }else if(requestIndex == 2){

                DeliveryAddressListResponse mResponse = (DeliveryAddressListResponse)response;
                if ("1".equals(mResponse.decode)) {
                    Commodity commodity = new Commodity();
                    // Selected items are added to orderlist and unselected ones removed, so it
                    // follows the current selection before being sent.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()) {
                            orderlist.add(list.get(i));
                        } else {
                            orderlist.remove(list.get(i));
                        }
                    }
                    // An empty selection stays on this screen with a message. Otherwise the
                    // selection and the address fields chosen in branch 3 go to
                    // OrderConfirmActivity, and this activity closes.
                    if (orderlist.size() != 0) {
                        Intent intent = new Intent(this,OrderConfirmActivity.class);
                        intent.putExtra("order", orderlist);
                        intent.putExtra("addressName", addressName);
                        intent.putExtra("addressPhone", addressPhone);
                        intent.putExtra("address", address);
                        intent.putExtra("pId", pId);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(context, "您还没有选择商品", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请先添加收货地址", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this,NewAddressActivity.class);
                    startActivity(intent);
                }
            }else if(requestIndex == 3){
                DeliveryAddressListResponse mResponse = (DeliveryAddressListResponse)response;
                if("1".equals(mResponse.decode)){
                    addressList.clear();
                    if(mResponse.data!=null){
                        for (int i = 0; i < mResponse.data.size(); i++) {
                            addressList.add(mResponse.data.get(i));
                        }
                        boolean flag = false;
                        // Every address flagged as default overwrites the fields, so the last
                        // default in the list wins.
                        for (int i = 0; i < addressList.size(); i++) {
                            if ("1".equals(addressList.get(i).defaultFlag)){
                                addressName = addressList.get(i).contact;
                                addressPhone = addressList.get(i).contactTel;
                                address = addressList.get(i).provinceName + " " + addressList.get(i).cityName
                                        + " " + addressList.get(i).address;
                                pId = addressList.get(i).provinceId;
                                flag = true;
                            }
                        }
                        // With no default, the loop ends on the last address, e.g. with three
                        // addresses the third is used.
                        if (flag != true) {
                            for (int i = 0; i < addressList.size(); i++) {
                                addressName = addressList.get(i).contact;
                                addressPhone = addressList.get(i).contactTel;
                                address = addressList.get(i).provinceName + " " + addressList.get(i).cityName
                                        + " " + addressList.get(i).address;
                                pId = addressList.get(i).provinceId;
                            }
                        }
                    } else{
                        CustomToast.showToast(context,mResponse.info);
                    }
                }
                // The delivery-log requests run one at a time, item by item, from branch 4. The
                // status request follows the last of them.
                if (list.size() > 0) {
                    position = 0;
                    requestDataLog(position);
                } else {
                    requestData2SC();
                }
            }else if(requestIndex == 4){
                GetPostPriceInfoResponse mResponse = (GetPostPriceInfoResponse)response;
                data.clear();
                if ("1".equals(mResponse.decode)) {
                    // Each item records "1" or "0" according to whether its delivery-log reply
                    // decoded as "1".
                    list.get(position).setDeliveryLog("1");
                } else {
                    list.get(position).setDeliveryLog("0");
                }
                position++;
                if (position < list.size()) {
                    requestDataLog(position);
                } else {
                    requestData2SC();
                }
            }else if(requestIndex == 5){
                // The status reply only triggers the user-info request.
                requestDataUserInfo();
            }else if(requestIndex == 6){
                UserInfoResponse mResponse = (UserInfoResponse)response;
                if ("1".equals(mResponse.decode)) {
                    if (mResponse.data != null) {
                        // Only the first entry of data is used.
                        PreManager.instance(context).saveRemainCurrency(
                                mResponse.data.get(0).remainCurrency+"");
                    }
                }
            }else {
                // Delete reply: on success the list is cleared and reloaded from the server.
                if("1".equals(response.decode)){
                    list.clear();
                    requestData();
                    CustomToast.showToast(context,"删除成功");
                }else{
                    CustomToast.showToast(context,response.info);
                }
            }
            if(pdLoading.isShowing()){
                pdLoading.dismiss();
            }
        }
    }
    @Override
    public void failedListener(Throwable error) {
        if(pdLoading.isShowing()){
            pdLoading.dismiss();
            CustomToast.showToast(context,getString(R.string.error));
        }
    }
    @Override
    public Class<? extends Response> getReponseClass() {
        if(requestIndex == 0){// 购物车
            return GetProductListResponse.class;
        }else if(requestIndex == 2){// 获取地址
            return DeliveryAddressListResponse.class;
        }else if(requestIndex == 3){// 获取地址列表1
            return DeliveryAddressListResponse.class;
        }else if(requestIndex == 4){// 购物车配送日志查询接口
            return GetPostPriceInfoResponse.class;
        }else if(requestIndex == 6){ // 用户信息
            return UserInfoResponse.class;
        }else {
            return Response.class;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a row opens the item details, the same as v equal to 2 in onClick(int, int).
        Intent intent = new Intent(ShoppingCarActivity.this,CommodityInfoActivity.class);
        intent.putExtra("productId",list.get(position).productId);
        startActivity(intent);
    }
}
