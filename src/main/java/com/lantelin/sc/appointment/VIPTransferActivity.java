/*
 * Prefills owner name, mobile and today's date, and requires a name. After the shared mobile and
 * date check it posts the transfer appointment with the chosen transfer type.
 * AppointmentFormActivity handles the reply and the result dialog.
 */
package com.lantelin.sc.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AppVippreRequest;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;

import java.util.Date;

/**
 * 预约过户：viptype 0 外迁，1 本市过户。提交 AppVippreRequest，成功后显示订单，可去支付或查看我的预约（intentCode 2）。
 */
public class VIPTransferActivity extends AppointmentFormActivity {

    private EditText vip_fullname_et, vip_mobile_et, vip_date_et;
    private RadioGroup vip_type_rg;
    private Button vip_submit_btn;

    public VIPTransferActivity() {
        super("2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_transfer);
        initTitle(this, "预约过户");
        imgTitleBack.setVisibility(View.VISIBLE);
        vip_fullname_et = (EditText) findViewById(R.id.vip_fullname_et);
        vip_mobile_et = (EditText) findViewById(R.id.vip_mobile_et);
        vip_date_et = (EditText) findViewById(R.id.vip_date_et);
        vip_type_rg = (RadioGroup) findViewById(R.id.vip_type_rg);
        vip_submit_btn = (Button) findViewById(R.id.vip_submit_btn);
        vip_submit_btn.setOnClickListener(this);
        vip_fullname_et.setText(PreManager.instance(this).getRealName());
        vip_mobile_et.setText(PreManager.instance(this).getMobile());
        vip_date_et.setText(DateUtil.getYYYYMMDD(new Date()));
    }

    @Override
    public void onClick(View v) {
        String name = vip_fullname_et.getText().toString().trim();
        String mobile = vip_mobile_et.getText().toString().trim();
        String date = vip_date_et.getText().toString().trim();
        if ("".equals(name)) {
            CustomToast.showToast(this, "请输入车主姓名");
            return;
        }
        if (!checkMobileAndDate(mobile, date)) {
            return;
        }
        AppVippreRequest request = new AppVippreRequest(this);
        request.userid = PreManager.instance(this).getUserId();
        request.fullname = name;
        request.mobile = mobile;
        // The same checked date is sent both as predate and as pretime.
        request.predate = date;
        request.pretime = date;
        // Any choice other than vip_type_city, including no choice, sends 0.
        request.viptype = vip_type_rg.getCheckedRadioButtonId() == R.id.vip_type_city ? "1" : "0";//0外迁1本市过户
        // New appointments always go out with status 1 and unpaid.
        request.prestatus = "1";
        request.paystatus = "0";
        mAsyncHttp.postData(request);
    }
}
