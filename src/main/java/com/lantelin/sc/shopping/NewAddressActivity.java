/*
 * Edits or creates a delivery address. The "Index" extra selects the mode: "1" means edit, which
 * fills the form from the launching intent's extras and sends an update request carrying
 * addressId. Any other value sends an add request. The province and city come from
 * AddressShengActivity, started for result with request code 1, and the switch listener keeps
 * defaultflag at 1 or 0. When the server reply has decode "1" the screen closes. Otherwise the
 * reply's info text is shown and the form stays open.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.AddDeliveryAddressRequest;
import com.lantelin.sc.net.request.UpdateDeliveryAddressRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.util.WiperSwitch;

public class NewAddressActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener,
        WiperSwitch.OnChangedListener {
    private WiperSwitch address_wiperswitch;
    /**
     * Value actually sent as defaultflag: 1 or 0, set by OnChanged and, in edit mode, from the
     * defaultFlag extra.
     */
    private int defaultflag = 0;
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private EditText new_address_contact_edit;
    private EditText new_address_contacttel_edit;
    private EditText new_address_address_edit;
    private RelativeLayout new_address_sheng_lin;
    private TextView new_address_sheng_tv;
    private Button add_address_btn;

    /**
     * Holds the intent extras. provinceId, provinceName, cityId and cityName are overwritten when
     * the picker returns a selection.
     */
    private String Index = "";
    private String addressId = "";
    private String contact = "";
    private String contactTel = "";
    private String address = "";
    private String defaultFlag = "";
    private String provinceId = "";
    private String provinceName = "";
    private String cityId = "";
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
    }

    private void initView() {
        
        Index = getIntent().getStringExtra("Index");
        addressId = getIntent().getStringExtra("addressId");
        contact = getIntent().getStringExtra("contact");
        contactTel = getIntent().getStringExtra("contactTel");
        address = getIntent().getStringExtra("address");
        defaultFlag = getIntent().getStringExtra("defaultFlag");
        provinceId = getIntent().getStringExtra("provinceId");
        provinceName = getIntent().getStringExtra("provinceName");
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        
        new_address_sheng_lin = (RelativeLayout) findViewById(R.id.new_address_sheng_lin);
        new_address_sheng_lin.setOnClickListener(this);
        new_address_contact_edit = (EditText) findViewById(R.id.new_address_contact_edit);
        new_address_contacttel_edit = (EditText) findViewById(R.id.new_address_contacttel_edit);
        new_address_address_edit = (EditText) findViewById(R.id.new_address_address_edit);
        address_wiperswitch = (WiperSwitch) findViewById(R.id.address_wiperswitch);
        address_wiperswitch.setOnChangedListener(this);
        add_address_btn = (Button) findViewById(R.id.add_address_btn);
        add_address_btn.setOnClickListener(this);
        new_address_sheng_tv = (TextView) findViewById(R.id.new_address_sheng_tv);
        // In edit mode, only a defaultFlag extra of "1" turns the switch on and sets defaultflag
        // to 1. Any other value leaves both off.
        if ("1".equals(Index)) {
            initTitle(context, "修改收货地址");
            new_address_contact_edit.setText(contact);
            new_address_contacttel_edit.setText(contactTel);
            new_address_address_edit.setText(address);
            if(!defaultFlag.equals("1")){
                address_wiperswitch.setChecked(false);
            }else{
                address_wiperswitch.setChecked(true);
                defaultflag = 1;
            }
            // Setting this label also lets the province check in onClick pass without opening the
            // picker again.
            new_address_sheng_tv.setText(provinceName+" "+cityName);
        } else {
            initTitle(context, "新建收货地址");
        }
        imgTitleBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent keeps the previous province and city and label.
        if (data == null)
            return;

        switch (requestCode) {
        // Request code 1 is the province/city picker. Its extras replace the ids sent with the
        // request and the names shown in the label.
        case 1:
            provinceId = data.getStringExtra("provinceId");
            provinceName = data.getStringExtra("provinceName");
            cityId = data.getStringExtra("cityId");
            cityName = data.getStringExtra("cityName");
            new_address_sheng_tv.setText(provinceName + " "+cityName);
            break;
        }
    }

    private void requestData() {
        AddDeliveryAddressRequest request = new AddDeliveryAddressRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        request.contacttel = new_address_contacttel_edit.getText().toString();
        request.contact = new_address_contact_edit.getText().toString();
        request.address = new_address_address_edit.getText().toString();
        // defaultflag is sent as "1" or "0". The province and city ids come from the extras or
        // from the picker.
        request.defaultflag = defaultflag + "";
        request.provinceid = provinceId;
        request.cityid = cityId;
        mAsyncHttp.postData(request);
    }
    private void requestData2() {
        UpdateDeliveryAddressRequest request = new UpdateDeliveryAddressRequest(this);
        request.userid = PreManager.instance(context).getUserId();
        // Identical to the add request except that it names the address being changed, sent in the
        // adderssid field.
        request.adderssid = addressId;
        request.contacttel = new_address_contacttel_edit.getText().toString();
        request.contact = new_address_contact_edit.getText().toString();
        request.address = new_address_address_edit.getText().toString();
        request.defaultflag = defaultflag + "";
        request.provinceid = provinceId;
        request.cityid = cityId;
        mAsyncHttp.postData(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.new_address_sheng_lin:
            startActivityForResult(new Intent(context, AddressShengActivity.class), 1);
            break;
        case R.id.add_address_btn:
            // Checks run in order: contact, phone, address, province label, then phone format. The
            // first failure shows a toast and returns, so nothing is posted.
            if ("".equals(new_address_contact_edit.getText().toString())) {
                Toast.makeText(context, "请输入收货人", Toast.LENGTH_LONG).show();
                return;
            }
            // The empty checks compare the untrimmed text, so a field holding only spaces passes
            // them. Only the phone number is trimmed, and only for the format check.
            if ("".equals(new_address_contacttel_edit.getText().toString())) {
                Toast.makeText(context, "请输入联系电话", Toast.LENGTH_LONG).show();
                return;
            }
             if ("".equals(new_address_address_edit.getText().toString())) {
             Toast.makeText(context, "请输入收货地址", Toast.LENGTH_LONG).show();
             return;
             }
             // Compares the label against its placeholder text. Once a picker result or edit-mode
             // values have replaced it, this check passes.
             if ("请选择省市".equals(new_address_sheng_tv.getText().toString())) {
                 Toast.makeText(context, "请选择省市", Toast.LENGTH_LONG).show();
                 return;
             }
             if (!StringUtils.isMobileNO(new_address_contacttel_edit.getText().toString().trim())) {
                 CustomToast.showToast(context, "手机号码格式有误!");
                 return;
             }
             
             if ("1".equals(Index)) {
                 requestData2();
             } else {
                 requestData();
             }
            break;
        default:
            break;
        }
    }

    @Override
    public void startListener() {
        // The dialog is shown only if it is not already up. Touching outside does not dismiss it,
        // but cancelling it still aborts the post through the listener set in onCreate.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response task) {
        if (task != null) {
            // On decode "1" the screen closes. Any other code shows the server's info text and
            // keeps the form for another try.
            if ("1".equals(task.decode)) {
                finish();
            } else {
                CustomToast.showToast(context, task.info);
            }
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the loading dialog is showing, together with
        // dismissing it.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // Both the add and the update reply are parsed as a plain Response, since only decode and
        // info are read.
        return Response.class;
    }

    @Override
    public void OnChanged(WiperSwitch wiperswitch, boolean checkState, View index) {
        // Maps the switch state to the flag that both request methods send: checked gives 1 and
        // unchecked gives 0.
        if (checkState) {
            defaultflag = 1;
        } else {
            defaultflag = 0;
        }
    }
}
