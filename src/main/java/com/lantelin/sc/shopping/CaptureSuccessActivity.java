/*
 * Shows a payment-received confirmation with the payer's name and the amount, both taken from the
 * "username" and "price" intent extras. The close button only finishes the screen.
 */
package com.lantelin.sc.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

/**
 * 收款成功
 *
 */
public class CaptureSuccessActivity extends BaseActivity {
    private Button close_btn;//关闭按钮
    private TextView layout_success_name,layout_success_price;
    private String username;//扫描到的用户名
    private String price;//购买商品的金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_proceeds_success);
        initTitle(context,"完成支付");
        imgTitleBack.setVisibility(View.VISIBLE);
        initView();
    }

    /** 初始化界面 **/
    private void initView() {
        username = getIntent().getStringExtra("username");
        price = getIntent().getStringExtra("price");
        close_btn = (Button) findViewById(R.id.close_btn);
        layout_success_name = (TextView) findViewById(R.id.layout_success_name);
        // The name is joined to a fixed message text, so a missing extra shows as "null" in front
        // of it.
        layout_success_name.setText(username+"向您支付2SC币");
        layout_success_price = (TextView) findViewById(R.id.layout_success_price);
        // The amount is shown exactly as the string extra was sent, with no formatting.
        layout_success_price.setText(price);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
