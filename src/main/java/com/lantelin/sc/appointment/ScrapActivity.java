/*
 * Fills the scrapping form with the stored real name, the mobile number and today's date. On
 * submit it checks the owner name, then the mobile and date through the shared check. The other
 * fields are read as typed: the checkbox becomes ishelp 1 or 0 and the radio group becomes
 * paytype. The reply is handled by AppointmentFormActivity.
 */
package com.lantelin.sc.appointment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lantelin.sc.R;
import com.lantelin.sc.net.request.AppDestroypreRequest;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;

import java.util.Date;

/**
 * 预约报废：车主、电话、日期、车辆去向、是否协办、报废类型和说明。提交 AppDestroypreRequest，成功后显示订单，
 * 可去支付或查看我的预约（intentCode 4）。
 */
public class ScrapActivity extends AppointmentFormActivity {

    private EditText scrap_fullname_et, scrap_mobile_et, scrap_date_et, scrap_address_et, scrap_message_et;
    private CheckBox scrap_ishelp_cb;
    private RadioGroup scrap_type_rg;
    private Button scrap_submit_btn;

    public ScrapActivity() {
        // Passed up as intentCode in the constructor, so it is set before onCreate runs.
        super("4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrap);
        initTitle(this, "预约报废");
        imgTitleBack.setVisibility(View.VISIBLE);
        scrap_fullname_et = (EditText) findViewById(R.id.scrap_fullname_et);
        scrap_mobile_et = (EditText) findViewById(R.id.scrap_mobile_et);
        scrap_date_et = (EditText) findViewById(R.id.scrap_date_et);
        scrap_address_et = (EditText) findViewById(R.id.scrap_address_et);
        scrap_message_et = (EditText) findViewById(R.id.scrap_message_et);
        scrap_ishelp_cb = (CheckBox) findViewById(R.id.scrap_ishelp_cb);
        scrap_type_rg = (RadioGroup) findViewById(R.id.scrap_type_rg);
        scrap_submit_btn = (Button) findViewById(R.id.scrap_submit_btn);
        // Only the submit button gets this listener, so onClick never checks which view was
        // clicked.
        scrap_submit_btn.setOnClickListener(this);
        scrap_fullname_et.setText(PreManager.instance(this).getRealName());
        scrap_mobile_et.setText(PreManager.instance(this).getMobile());
        // Today's date in yyyy-MM-dd, the format checkMobileAndDate parses, so the default passes
        // the check.
        scrap_date_et.setText(DateUtil.getYYYYMMDD(new Date()));
    }

    @Override
    public void onClick(View v) {
        String name = scrap_fullname_et.getText().toString().trim();
        String mobile = scrap_mobile_et.getText().toString().trim();
        String date = scrap_date_et.getText().toString().trim();
        // An empty name stops the submit before the mobile and date check. Address and message may
        // be left empty.
        if ("".equals(name)) {
            CustomToast.showToast(this, "请输入车主姓名");
            return;
        }
        if (!checkMobileAndDate(mobile, date)) {
            return;
        }
        AppDestroypreRequest request = new AppDestroypreRequest(this);
        request.userid = PreManager.instance(this).getUserId();
        request.fullname = name;
        request.mobile = mobile;
        request.predate = date;
        request.address = scrap_address_et.getText().toString().trim();
        request.ishelp = scrap_ishelp_cb.isChecked() ? "1" : "0";
        // Any selection other than scrap_type_big, including none, sends 0.
        request.paytype = scrap_type_rg.getCheckedRadioButtonId() == R.id.scrap_type_big ? "1" : "0";//0小型车1大型车
        request.message = scrap_message_et.getText().toString().trim();
        // Every new appointment is sent with status 1 and as unpaid (0).
        request.prestatus = "1";
        request.paystatus = "0";
        mAsyncHttp.postData(request);
    }
}
