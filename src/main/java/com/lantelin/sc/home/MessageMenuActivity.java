/*
 * Shows a two-entry message menu in which each entry opens MessageActivity with menuNum "1" or
 * "2". Each entry has a count badge whose text comes from the c1 and c2 extras and is shown unless
 * the value is "0". The second entry is hidden when the stored club and agency values are both
 * "0". Tapping an entry hides its badge.
 */
package com.lantelin.sc.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.PreManager;

public class MessageMenuActivity extends BaseActivity {

	private RelativeLayout message_menu_1;
	private RelativeLayout message_menu_2;
	private TextView c1_tv;
	private TextView c2_tv;
	
	private String c1 = "";
	private String c2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_menu);
		initTitle(context, "消息");
		imgTitleBack.setVisibility(View.VISIBLE);
		initView();
	}

	private void initView() {
		String club = PreManager.instance(context).getClub();
		String agency = PreManager.instance(context).getAgency();
		c1 = getIntent().getStringExtra("c1");
		c2 = getIntent().getStringExtra("c2");
		
		c1_tv = (TextView) findViewById(R.id.c1_tv);
		c2_tv = (TextView) findViewById(R.id.c2_tv);
		// Any value other than "0" shows the badge with that text.
		if(!"0".equals(c1)){
			c1_tv.setVisibility(View.VISIBLE);
			c1_tv.setText(c1);
		}
		
		if(!"0".equals(c2)){
			c2_tv.setVisibility(View.VISIBLE);
			c2_tv.setText(c2);
		}
		
		message_menu_1 = (RelativeLayout) findViewById(R.id.message_menu_1);
		message_menu_2 = (RelativeLayout) findViewById(R.id.message_menu_2);
		// With neither a club nor an agency stored, only the first entry remains.
		if ("0".equals(club) && "0".equals(agency)) {
			message_menu_2.setVisibility(View.GONE);
		}
		message_menu_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The badge is hidden on tap; nothing re-shows it on return, because only initView
				// sets it.
				c1_tv.setVisibility(View.GONE);
				Intent intent = new Intent(MessageMenuActivity.this,
						MessageActivity.class);
				intent.putExtra("menuNum", "1");
				startActivity(intent);
			}
		});
		message_menu_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				c2_tv.setVisibility(View.GONE);
				Intent intent = new Intent(MessageMenuActivity.this,
						MessageActivity.class);
				intent.putExtra("menuNum", "2");
				startActivity(intent);
			}
		});
	}
}
