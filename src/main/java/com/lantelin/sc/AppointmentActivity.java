/*
 * Shows the appointment menu with three rows, and each row opens its own booking screen. While the
 * stored user id is empty, any tap opens the login screen instead. Resume and pause are logged and
 * also reported to the analytics agent.
 */
package com.lantelin.sc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantelin.sc.appointment.ScrapActivity;
import com.lantelin.sc.appointment.SellCarActivity;
import com.lantelin.sc.appointment.VIPTransferActivity;
import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.PreManager;
import com.umeng.analytics.MobclickAgent;

public class AppointmentActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout appointment_viptransfer, appointment_sellcar,
            appointment_scrap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("===============>onCreate","Appointment>onCreate被调用");
        this.setContentView(R.layout.activity_appointment);
        // initTitle must follow setContentView because it looks up title bar views in this layout.
        // It also stores this activity as context, which onClick reads.
        initTitle(this, "预约");
        initView();
    }

    public void onResume(){
        super.onResume();
        Log.e("===============>onResume","Appointment>onResume被调用");
        // This call is paired with the one in onPause, so the analytics agent can mark when this
        // screen starts and stops being visible.
        MobclickAgent.onResume(this);
    }

    public void onPause(){
        super.onPause();
        Log.e("===============>onPause","Appointment>onPause被调用");
        MobclickAgent.onPause(this);
    }

    /**
     * All three rows share this activity as their click listener, so onClick tells them apart by
     * view id.
     */
    public void initView() {

        appointment_viptransfer = (RelativeLayout) this
                .findViewById(R.id.appointment_viptransfer);
        appointment_viptransfer.setOnClickListener(this);
        appointment_sellcar = (RelativeLayout) this
                .findViewById(R.id.appointment_sellcar);
        appointment_sellcar.setOnClickListener(this);
        appointment_scrap = (RelativeLayout) this
                .findViewById(R.id.appointment_scrap);
        appointment_scrap.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Not logged in: go to login first
        if ("".equals(PreManager.instance(this.context).getUserId())) {
            this.startActivity(new Intent(AppointmentActivity.this,
                    LoginActivity.class));
        }else{
            switch (v.getId()) {
            case R.id.appointment_viptransfer:
                this.startActivity(new Intent(AppointmentActivity.this,
                        VIPTransferActivity.class));
                break;
            case R.id.appointment_sellcar:
                this.startActivity(new Intent(AppointmentActivity.this,
                        SellCarActivity.class));
                break;
            case R.id.appointment_scrap:
                this.startActivity(new Intent(AppointmentActivity.this,
                        ScrapActivity.class));
                break;
            // Clicks from any other view id do nothing.
            default:
                break;
            }
        }
    }

}
