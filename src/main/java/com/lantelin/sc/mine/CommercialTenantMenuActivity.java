/*
 * Menu screen for a car dealer account. initView binds five rows to this activity as their click
 * listener, and onClick starts a different screen for each row id. Only the address book row
 * passes an extra to its target.
 */
package com.lantelin.sc.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.serve.LxrSerchActivity;
import com.lantelin.sc.serve.MyReportActivity;
import com.lantelin.sc.shopping.ScMoneyListActivity;

public class CommercialTenantMenuActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each row is looked up in initView and shares the single onClick handler.
     */
    private RelativeLayout mine_my_reports,mine_address_book,mine_serve,mine_2sc,mine_js;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commercial_tenant);
        // context is assigned before initTitle uses it.
        context=this;
        initTitle(context, "车商");
        imgTitleBack.setVisibility(View.VISIBLE);
        initView();

    }
    private void initView() {
        mine_my_reports = (RelativeLayout) findViewById(R.id.mine_my_reports);
        mine_my_reports.setOnClickListener(this);
        mine_address_book = (RelativeLayout) findViewById(R.id.mine_address_book);
        mine_address_book.setOnClickListener(this);
        mine_serve = (RelativeLayout) findViewById(R.id.mine_serve);
        mine_serve.setOnClickListener(this);
        mine_2sc = (RelativeLayout) findViewById(R.id.mine_2sc);
        mine_2sc.setOnClickListener(this);
        mine_js = (RelativeLayout) findViewById(R.id.mine_js);
        mine_js.setOnClickListener(this);

    }


    /**
     * Row ids route to the reports screen, contact search, PropertyListActivity,
     * ScMoneyListActivity and UssWebViewActivity; any id not listed falls through the switch and
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我的报告
            case R.id.mine_my_reports:
                Intent mine_my_reports_intent=new Intent(CommercialTenantMenuActivity.this,MyReportActivity.class);
                startActivity(mine_my_reports_intent);
                break;
            //通讯录
            case R.id.mine_address_book:
                Intent mine_address_book_intent=new Intent(CommercialTenantMenuActivity.this,LxrSerchActivity.class);
                // The contact search is the only target started with an extra, with menu set to
                // "1".
                mine_address_book_intent.putExtra("menu","1");
                startActivity(mine_address_book_intent);
                break;
            //我的服务
            case R.id.mine_serve:
                Intent mine_serve_intent=new Intent(CommercialTenantMenuActivity.this,PropertyListActivity.class);

                startActivity(mine_serve_intent);
                break;
            case R.id.mine_2sc:
                Intent mine_2sc_intent=new Intent(CommercialTenantMenuActivity.this,ScMoneyListActivity.class);

                startActivity(mine_2sc_intent);
                break;
            case R.id.mine_js:
                Intent mine_js_intent=new Intent(CommercialTenantMenuActivity.this,UssWebViewActivity.class);
                startActivity(mine_js_intent);
                break;

        }
    }
}
