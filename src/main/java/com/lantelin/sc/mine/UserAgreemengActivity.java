/*
 * Shows the club member registration agreement as a static layout under a titled bar with a
 * visible back button; it takes no input and makes no request.
 */
package com.lantelin.sc.mine;

import android.os.Bundle;
import android.view.View;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

/*****************************************************
 * 会员协议
 ****************************************************/
public class UserAgreemengActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initTitle(context, "2SC俱乐部会员注册协议");
        imgTitleBack.setVisibility(View.VISIBLE);
    }
}
