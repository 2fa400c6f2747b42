/*
 * Shows an order-confirmation screen for the Commodity list passed in the intent. The items are
 * grouped by trader into rows for OrderConfirmAdapter, a delivery address is shown, and a running
 * total is kept in a label. On confirm, one add-order request is posted per item, followed by a
 * payment request. Every call goes through one AsyncHttp, and the shared requestIndex field
 * records the last request sent. Both getReponseClass and finishListener branch on requestIndex,
 * so chained calls (address list, then status list, then user info) are each started from the
 * previous reply's handler. Picking a courier for a row fetches prices, opens a popup and adjusts
 * the total label.
 */
package com.lantelin.sc.shopping;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddProducttoOrderRequest;
import com.lantelin.sc.net.request.DeliveryAddressListRequest;
import com.lantelin.sc.net.request.GetCarStatusListRequest;
import com.lantelin.sc.net.request.GetPostPriceInfoRequest;
import com.lantelin.sc.net.request.PayShopOrderRequest;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.AddProducttoOrderResponse;
import com.lantelin.sc.net.response.DeliveryAddressListResponse;
import com.lantelin.sc.net.response.GetPostPriceInfoResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import com.lantelin.sc.shopping.adapter.OrderConfirmAdapter;
import com.lantelin.sc.util.ActivityManagerApplication;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Address;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener and AsyncHttp callback; onClicks and onClick(int, int) override
 * BaseActivity hooks, and this activity is handed to OrderConfirmAdapter as its listener.
 */
public class OrderConfirmActivity extends BaseActivity implements
        View.OnClickListener, AsyncHttp.AsyncHttpListener {
    private ListView layout_shopconfirm_lv;
    private RelativeLayout confirm_rela;
    private TextView layout_shopconfirm_name;
    private TextView layout_shopconfirm_phone;
    private TextView layout_shopconfirm_address, layout_shopconfirm_price;
    private Button confirm_btn;
    private AsyncHttp mAsyncHttp;
    /**
     * Kind of the most recently posted request; every request method sets it before posting, and
     * reply decoding and routing both read it.
     */
    private int requestIndex = 0;
    /**
     * Values for requestIndex; REQUEST_PAY and REQUEST_DATA_TO_SC have no branch in
     * getReponseClass, so their replies are parsed as plain Response.
     */
    private final int REQUEST_DEFAULT_ADDRESS = 0;
    private final int REQUEST_ADD_ORDER = 1;
    private final int REQUEST_PAY = 2;
    private final int REQUEST_POST_PIRCE = 3;
    private final int REQUEST_USER_INFO = 4;
    private final int REQUEST_DATA_TO_SC = 5;
    /**
     * Address fields taken from the intent in onCreate; they may be null when the caller passed
     * none.
     */
    private String addressName = "";
    private String addressPhone = "";
    private String address = "";
    private OrderConfirmAdapter adapter;
    /**
     * Replaced in initView by the list from the intent; its indices drive requestAddOrder and the
     * product-detail click.
     */
    private List<Commodity> order = new ArrayList<Commodity>();
    /**
     * Successful order ids, each prefixed with a comma, e.g. ",12,15"; requestDataPay drops the
     * first character.
     */
    private String orderId = "";
    /**
     * Add-order replies received since the last confirm tap, compared with order.size() to know
     * when all have answered.
     */
    private int addOrderReplies = 0;
    private CustomProgressDialog pdLoading;
    private Context context;
    /**
     * Destination province sent with courier price requests; set from the intent, the default
     * address reply or AddressActivity's result.
     */
    public String provinceId = "";
    /**
     * Courier names shown in the popup; postPrice holds their prices at the same indices.
     */
    private List<String> data = new ArrayList<String>();
    /**
     * Row (trader group) index whose courier popup was last requested, read when a courier is
     * picked.
     */
    private int pos = 0;
    /**
     * Row view from onClicks, used as the popup anchor.
     */
    private View v;
    private List<Address> addressList = new ArrayList<Address>();
    /**
     * Row index to the courier price currently counted in the total label; at most one entry per
     * row.
     */
    private Map<Integer, Integer> price = new HashMap<Integer, Integer>();
    private List<Integer> postPrice = new ArrayList<Integer>();
    /**
     * Trader id to that trader's items; listMap wraps each entry in its own single-key map to form
     * the adapter's rows.
     */
    private Map<String, List<Commodity>> map = new HashMap<String, List<Commodity>>();
    private List<Commodity> resultList = new ArrayList<Commodity>();
    private ArrayList<Map<String, List<Commodity>>> listMap = new ArrayList<Map<String, List<Commodity>>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_confirm);
        initTitle(context, "确认订单");
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the progress dialog cancels the pending post.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        // initView binds the TextViews, so it must run before the address values below are written
        // to them.
        initView();
        addressName = getIntent().getStringExtra("addressName");
        addressPhone = getIntent().getStringExtra("addressPhone");
        address = getIntent().getStringExtra("address");
        provinceId = getIntent().getStringExtra("pId");
        // With no contact name in the intent, the default address is fetched and shown from the
        // reply; otherwise the passed values are shown and no request is sent.
        if (addressName == null || "".equals(addressName)) {
            requestDataAddress();
        } else {
            layout_shopconfirm_name.setText(addressName);
            layout_shopconfirm_phone.setText(addressPhone);
            layout_shopconfirm_address.setText(address);
        }
    }

    /**
     * 添加订单请求
     */
    private void requestAddOrder(int position) {
        // Called once per item by the confirm loop, all with the same requestIndex, so every reply
        // is handled as an add-order reply.
        requestIndex = REQUEST_ADD_ORDER;
        AddProducttoOrderRequest request = new AddProducttoOrderRequest(this);
        // A null cartId is sent as an empty string.
        if (order.get(position).cartId != null) {
            request.cartid = order.get(position).cartId;
        } else {
            request.cartid = "";
        }
        request.traderid = order.get(position).traderId;
        request.userid = PreManager.instance(context).getUserId();
        request.productid = order.get(position).productId;
        request.productname = order.get(position).productName;
        request.unitprice = order.get(position).unitPrice;
        /* 是否免邮，如果免邮就为0 */
        if ("1".equals(order.get(position).deliveryFlag)) {
            request.deliveryprice = "0";
        } else {
            request.deliveryprice = order.get(position).deliveryPrice;
        }
        request.number = order.get(position).number;
        // Each item's request carries the whole total from the label, not that item's own amount.
        request.totalprice = layout_shopconfirm_price.getText().toString();
        request.orderstatus = "0";
        request.deliveryaddress = layout_shopconfirm_address.getText()
                .toString();
        request.contact = layout_shopconfirm_name.getText().toString();
        request.contacttel = layout_shopconfirm_phone.getText().toString();
        request.paytype = "0";
        request.propertyid = "";
        request.propertyvalue = "";
        mAsyncHttp.postData(request);
    }

    /**
     * 支付请求
     */
    private void requestDataPay() {
        requestIndex = REQUEST_PAY;
        PayShopOrderRequest request = new PayShopOrderRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        // For orderId ",12,15", substring(1) sends "12,15"; an empty orderId is sent as empty.
        request.orderid = orderId.equals("") ? "" : orderId.substring(1,
                orderId.length());
        request.sumprice = layout_shopconfirm_price.getText().toString();
        mAsyncHttp.postData(request);
    }

    /**
     * 物流公司价格请求
     */
    private void requestDataLog(int position) {
        // The reply opens the courier popup via finishListener.
        requestIndex = REQUEST_POST_PIRCE;
        GetPostPriceInfoRequest request = new GetPostPriceInfoRequest(context);
        request.provinceid = provinceId;
        // position is the trader group's index (OrderConfirmAdapter), so the trader comes from that group
        request.traderid = listMap.get(position).values().iterator().next().get(0).traderId;
        mAsyncHttp.postData(request);
    }

    /**
     * 地址信息请求
     */
    private void requestDataAddress() {
        // Its reply, whatever its decode, starts requestData2SC, whose reply starts
        // requestDataUserInfo.
        requestIndex = REQUEST_DEFAULT_ADDRESS;
        DeliveryAddressListRequest request = new DeliveryAddressListRequest(
                context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    /**
     * 状态列表请求
     */
    private void requestData2SC() {
        requestIndex = REQUEST_DATA_TO_SC;
        GetCarStatusListRequest request = new GetCarStatusListRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    /**
     * 用户信息请求
     */
    private void requestDataUserInfo() {
        requestIndex = REQUEST_USER_INFO;
        UserInfoRequest request = new UserInfoRequest(context);
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }

    @Override
    public void onClicks(int arg0, int from, View v) {
        // from 1 is a courier choice for row arg0; the view and row are kept so the reply can
        // anchor the popup and the selection can update the right row.
        if (from == 1) {
            this.v = v;
            requestDataLog(arg0);
            pos = arg0;

        }
    }

    @Override
    public void onClick(int group, int from) {
        super.onClick(group, from);
        // from 2 opens CommodityInfoActivity with the product fields of order item at index group.
        if (from == 2) {
            Intent it = new Intent(this, CommodityInfoActivity.class);
            it.putExtra("productId", order.get(group).productId);
            it.putExtra("productName", order.get(group).productName);
            it.putExtra("salePrice", order.get(group).salePrice);
            it.putExtra("saleNumber", order.get(group).saleNumber);
            it.putExtra("picUrl", order.get(group).picture);
            it.putExtra("productFlag", order.get(group).productFlag);
            it.putExtra("productBrand", order.get(group).productBrand);
            it.putExtra("description", order.get(group).description);
            it.putExtra("ensuureService", order.get(group).ensuureService);
            it.putExtra("productSpec", order.get(group).productSpec);
            startActivity(it);
        }
    }

    private void initView() {
        // The intent must carry a serialized ArrayList of Commodity under "order"; this cast and
        // the loops below assume it is present.
        order = (ArrayList<Commodity>) getIntent().getSerializableExtra("order");
        layout_shopconfirm_lv = (ListView) findViewById(R.id.layout_shopconfirm_lv);
        layout_shopconfirm_name = (TextView) findViewById(R.id.layout_shopconfirm_name);
        layout_shopconfirm_phone = (TextView) findViewById(R.id.layout_shopconfirm_phone);
        layout_shopconfirm_address = (TextView) findViewById(R.id.layout_shopconfirm_address);
        layout_shopconfirm_price = (TextView) findViewById(R.id.layout_shopconfirm_price);
        double sum = 0;
        // Each item adds (unitPrice + deliveryPrice) * number, e.g. ("10" + "5") * "2" = 30; two
        // such items give 60. Non-numeric strings throw NumberFormatException.
        for (int i = 0; i < order.size(); i++) {
            double singleSum = (Double.parseDouble(order.get(i).unitPrice) + Double
                    .parseDouble(order.get(i).deliveryPrice))
                    * Integer.parseInt(order.get(i).number);
            sum = sum + singleSum;
        }
        // The cast truncates the total, e.g. 59.5 is shown as 59; later code parses this label
        // back as an int.
        layout_shopconfirm_price.setText((int) sum + "");
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        confirm_rela = (RelativeLayout) findViewById(R.id.confirm_rela);
        confirm_rela.setOnClickListener(this);

        /*** 按商户分类 ***/
        if (map == null) {
            map = new HashMap<String, List<Commodity>>();
        } else {
            map.clear();
        }
        for (Commodity commodity : order) {
            String name = commodity.getTraderId();
            List<Commodity> commodityList = map.get(name);
            if (null == commodityList) {
                commodityList = new ArrayList<Commodity>();
                commodityList.add(commodity);
                map.put(name, commodityList);
            } else {
                commodityList.add(commodity);
            }

        }
        // Rows follow HashMap iteration order, not the order of the intent's list.
        for (Map.Entry<String, List<Commodity>> entry : map.entrySet()) {
            String name = entry.getKey();
            List<Commodity> commodityList = entry.getValue();
            Map<String, List<Commodity>> listHashMap = new HashMap<String, List<Commodity>>();
            listHashMap.put(name, commodityList);
            listMap.add(listHashMap);
        }
        adapter = new OrderConfirmAdapter(context, listMap, this);
        layout_shopconfirm_lv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The counter is reset so the reply handler can tell when every item of this round
                // has answered.
                addOrderReplies = 0;
                for (int i = 0; i < order.size(); i++) {
                    requestAddOrder(i);
                }
                break;
            // Opens AddressActivity with "order" = "1"; the chosen address comes back in
            // onActivityResult.
            case R.id.confirm_rela:
                Intent intent = new Intent(this, AddressActivity.class).putExtra(
                        "order", "1");
                startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any returned intent overwrites the contact,
        // phone, address and provinceId.
        if (data != null) {
            layout_shopconfirm_name
                    .setText(data.getExtras().getString("contact"));
            layout_shopconfirm_phone.setText(data.getExtras().getString(
                    "contactTel"));
            layout_shopconfirm_address.setText(data.getExtras().getString(
                    "address"));
            provinceId = data.getExtras().getString("pId");
        }
    }

    @Override
    public void startListener() {
        // Shown once even when several add-order requests overlap; later calls find it already
        // showing.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response r) {
        // A null response skips all handling but still dismisses the dialog below.
        if (r != null) {
            // Every successful add-order reply appends its id to orderId. Once every item has
            // replied, one confirmation dialog opens, and paying from it sends every id collected.
            if (requestIndex == REQUEST_ADD_ORDER) {
                AddProducttoOrderResponse addOrder = (AddProducttoOrderResponse) r;
                addOrderReplies++;
                if ("1".equals(addOrder.decode)) {
                    orderId = orderId + "," + addOrder.data.orderId;
                }
                CustomToast.showToast(context, addOrder.info);
                // The dialog opens only after the last reply and only if at least one add
                // succeeded. With 3 items and 2 successes, the third reply finds orderId ",a,b"
                // and opens it. If all fail, no dialog opens.
                if (addOrderReplies == order.size() && !"".equals(orderId)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("确认兑换吗？");
                    builder.setMessage("商品合计：" + layout_shopconfirm_price.getText().toString());
                    builder.setPositiveButton("兑换",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The payment reply is handled by the final else branch.
                                    requestDataPay();
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Closes the cart and product-detail screens, then opens the
                                    // order list in place of this screen.
                                    ActivityManagerApplication.destoryActivity("ShoppingCarActivity");
                                    ActivityManagerApplication.destoryActivity("CommodityInfoActivity");
                                    startActivity(new Intent(OrderConfirmActivity.this, OrderActivity.class));
                                    finish();
                                }
                            });
                    builder.create().show();

                }

            } else if (requestIndex == REQUEST_DEFAULT_ADDRESS) {
                DeliveryAddressListResponse response = (DeliveryAddressListResponse) r;
                if ("1".equals(response.decode)) {
                    addressList.clear();
                    if (response.data != null) {
                        for (int i = 0; i < response.data.size(); i++) {
                            addressList.add(response.data.get(i));
                        }
                        // count records whether an address flagged "1" was found; if several are
                        // flagged, the last one shown wins.
                        int count = 0;
                        for (int i = 0; i < addressList.size(); i++) {
                            if ("1".equals(addressList.get(i).defaultFlag)) {
                                layout_shopconfirm_name
                                        .setText(addressList.get(i).contact);
                                layout_shopconfirm_phone
                                        .setText(addressList.get(i).contactTel);
                                layout_shopconfirm_address
                                        .setText(addressList.get(i).provinceName
                                                + " "
                                                + addressList.get(i).cityName
                                                + " "
                                                + addressList.get(i).address);
                                provinceId = addressList.get(i).provinceId;
                                count = 1;
                            }
                        }
                        if (count != 1) {
                            // With no default, each address overwrites the fields in turn, so the
                            // last one in the list is shown.
                            for (int i = 0; i < addressList.size(); i++) {
                                layout_shopconfirm_name
                                        .setText(addressList.get(i).contact);
                                layout_shopconfirm_phone
                                        .setText(addressList.get(i).contactTel);
                                layout_shopconfirm_address
                                        .setText(addressList.get(i).provinceName
                                                + " "
                                                + addressList.get(i).cityName
                                                + " "
                                                + addressList.get(i).address);
                                provinceId = addressList.get(i).provinceId;
                            }
                        }
                    } else {
                        CustomToast.showToast(context, response.info);
                    }
                }
                // The chain continues whether or not the address reply succeeded.
                requestData2SC();
            } else if (requestIndex == REQUEST_POST_PIRCE) {
                GetPostPriceInfoResponse response = (GetPostPriceInfoResponse) r;
                // Both lists are cleared first, so the popup lists only this reply's couriers; a
                // decode other than "1" leaves them empty and no popup opens.
                data.clear();
                postPrice.clear();
                if ("1".equals(response.decode)) {
                    if (((GetPostPriceInfoResponse) r).data.size() > 0) {
                        for (int i = 0; i < response.data.size(); i++) {
                            data.add(response.data.get(i).deliveryCompany);
                            // postPrice must be an integer string; "12.5" throws
                            // NumberFormatException.
                            int post = Integer
                                    .parseInt(response.data.get(i).postPrice);
                            postPrice.add(post);
                        }
                    }
                    showPopupWindow(v);
                }

            } else if (requestIndex == REQUEST_USER_INFO) {
                UserInfoResponse response = (UserInfoResponse) r;
                if ("1".equals(response.decode)) {
                    if (response.data != null) {
                        // Only the first returned entry's remainCurrency is saved.
                        PreManager.instance(context).saveRemainCurrency(
                                response.data.get(0).remainCurrency + "");
                    }
                }
            } else if (requestIndex == REQUEST_DATA_TO_SC) {
                // This reply's content is not read; it only triggers the user-info request.
                requestDataUserInfo();
            } else {
                // Payment reply: either way its info is shown, then OrderActivity is opened with
                // FLAG_ACTIVITY_CLEAR_TOP and this screen closes.
                if ("1".equals(r.decode)) {
                    CustomToast.showToast(context, r.info);
                } else {
                    CustomToast.showToast(context, r.info);
                }
                startActivity(new Intent(this, OrderActivity.class).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }
        // Dismissed after every reply, so with overlapping add-order requests it closes after the
        // first reply handled.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
    }

    @Override
    public void failedListener(Throwable t) {
        // The error toast appears only while the dialog is showing, so a failure after a cancel
        // shows nothing.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Chooses the reply class from requestIndex; unmatched kinds fall back to the base
        // Response.
        if (requestIndex == REQUEST_ADD_ORDER) {
            return AddProducttoOrderResponse.class;
        } else if (requestIndex == REQUEST_POST_PIRCE) {
            return GetPostPriceInfoResponse.class;
        } else if (requestIndex == REQUEST_DEFAULT_ADDRESS) {
            return DeliveryAddressListResponse.class;
        } else if (requestIndex == REQUEST_USER_INFO) {
            return UserInfoResponse.class;
        }
        return Response.class;
    }

    private void showPopupWindow(View parent) {
        // 获取自定义布局文件的视图
        View popupWindow_view = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_order_confirm, null, false);
        // 创建PopupWindow实例，宽度填满父布局，高度自适应
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view,
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Dims this activity's window to alpha 0.7 while the popup is up; the dismiss listener
        // restores 1.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 1f;
                getWindow().setAttributes(attributes);
            }
        });
        ListView popupwindow_order_confirm = (ListView) popupWindow_view.findViewById(R.id.popupwindow_order_confirm);
        // Rows show the names in data; a click's position indexes postPrice for the matching
        // price.
        popupwindow_order_confirm.setAdapter(new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, data));
        popupwindow_order_confirm
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The chosen courier is written into the row remembered in pos. Its price
                        // is stored in price under that row position, replacing any earlier value
                        // at that key.
                        adapter.updataView(pos, layout_shopconfirm_lv,
                                data.get(position), postPrice.get(position));
                        // Example: label 62, price {0:8, 1:6}. Picking 10 for row 0 gives 62 - 8 -
                        // 6 = 48, price becomes {0:10, 1:6}, and 48 + 10 + 6 = 64 is shown.
                        int sum = Integer.parseInt(layout_shopconfirm_price
                                .getText().toString());
                        for (int old : price.values()) {
                            sum = sum - old;
                        }
                        // Removing first and then putting leaves one price per row.
                        price.remove(pos);
                        price.put(pos, postPrice.get(position));
                        // The fees already on the label are taken off above, then every value held
                        // in price is added back, and the result becomes the new label text.
                        Set<Map.Entry<Integer, Integer>> set = price.entrySet();
                        Iterator<Map.Entry<Integer, Integer>> iterator = set
                                .iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Integer> entry = iterator.next();
                            int i = entry.getValue();
                            sum = sum + i;
                        }
                        layout_shopconfirm_price.setText(sum + "");
                        popupWindow.dismiss();
                    }
                });
        popupWindow.setTouchable(true);
        // Returning false lets touches reach the popup, so tapping outside still dismisses it.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("PopupTouch", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // Replaces the translucent background set earlier; this drawable is the one shown.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog));
        // Anchored below the row view saved in onClicks.
        popupWindow.showAsDropDown(parent);
    }

}
