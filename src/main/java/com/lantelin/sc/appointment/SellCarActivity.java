/*
 * Prefills contact, mobile and today's date, and requires a plate number and a contact. After the
 * shared mobile and date check it posts the appointment with prestatus 1 and paystatus 0.
 * AppointmentFormActivity handles the reply and the result dialog.
 */
package com.lantelin.sc.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AppSalepreRequest;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;

import java.util.Date;

/**
 * 预约卖车：牌照号、联系人、电话和日期。提交 AppSalepreRequest，成功后显示订单，可去支付或查看我的预约（intentCode 3）。
 */
public class SellCarActivity extends AppointmentFormActivity {

    private EditText sell_licenseno_et, sell_contact_et, sell_mobile_et, sell_date_et;
    private Button sell_submit_btn;

    public SellCarActivity() {
        super("3");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_car);
        initTitle(this, "预约卖车");
        imgTitleBack.setVisibility(View.VISIBLE);
        sell_licenseno_et = (EditText) findViewById(R.id.sell_licenseno_et);
        sell_contact_et = (EditText) findViewById(R.id.sell_contact_et);
        sell_mobile_et = (EditText) findViewById(R.id.sell_mobile_et);
        sell_date_et = (EditText) findViewById(R.id.sell_date_et);
        sell_submit_btn = (Button) findViewById(R.id.sell_submit_btn);
        sell_submit_btn.setOnClickListener(this);
        sell_contact_et.setText(PreManager.instance(this).getRealName());
        sell_mobile_et.setText(PreManager.instance(this).getMobile());
        // The default date is today, which the shared check accepts.
        sell_date_et.setText(DateUtil.getYYYYMMDD(new Date()));
    }

    @Override
    public void onClick(View v) {
        String licenseno = sell_licenseno_et.getText().toString().trim();
        String name = sell_contact_et.getText().toString().trim();
        String mobile = sell_mobile_et.getText().toString().trim();
        String date = sell_date_et.getText().toString().trim();
        // Both fields must be non-empty after trimming, so input made only of spaces counts as
        // empty.
        if ("".equals(licenseno) || "".equals(name)) {
            CustomToast.showToast(this, "请输入牌照号和车主姓名");
            return;
        }
        if (!checkMobileAndDate(mobile, date)) {
            return;
        }
        AppSalepreRequest request = new AppSalepreRequest(this);
        request.userid = PreManager.instance(this).getUserId();
        request.licenseno = licenseno;
        request.contact = name;
        request.mobile = mobile;
        // Unlike the other two forms, this request carries the date only as pretime.
        request.pretime = date;
        request.prestatus = "1";
        request.paystatus = "0";
        mAsyncHttp.postData(request);
    }
}
