/*
 * Builds the inventory search screen, where a free-text field and eight preset text views each
 * open the result list with a query string. Every path builds an Intent to
 * InventoryQueryListViewActivity and puts the string under the "content" extra. That screen reads
 * the extra in its initView and sends it as the search content. onCreate must set the layout
 * before initView, because initView looks up its views in that layout. No network call is made and
 * no state is kept here.
 */
package com.lantelin.sc.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

public class InventoryQueryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_query);
		// The inherited context field is set before initView because initTitle and every click
		// listener below build on it.
		context = this;
		initView();
	}

	/**
	 * Eight preset search terms; each sends whatever text the view shows when tapped, so changing
	 * a label in the layout changes the query it sends.
	 */
	private TextView query_tv1, query_tv2, query_tv3, query_tv4, query_tv5,
			query_tv6, query_tv7, query_tv8;
	private Button inventory_search_btn;

	private EditText inventory_changshang;

	/**
	 * Binds the views and attaches one click listener per control; it runs only after
	 * setContentView has loaded the layout these ids come from.
	 */
	private void initView() {
		initTitle(context, "库存实时查询");
		imgTitleBack.setVisibility(View.VISIBLE);
		inventory_changshang = (EditText) findViewById(R.id.inventory_changshang);
		inventory_search_btn = (Button) findViewById(R.id.inventory_search_btn);
		query_tv1 = (TextView) findViewById(R.id.query_tv1);
		query_tv2 = (TextView) findViewById(R.id.query_tv2);
		query_tv3 = (TextView) findViewById(R.id.query_tv3);
		query_tv4 = (TextView) findViewById(R.id.query_tv4);
		query_tv5 = (TextView) findViewById(R.id.query_tv5);
		query_tv6 = (TextView) findViewById(R.id.query_tv6);
		query_tv7 = (TextView) findViewById(R.id.query_tv7);
		query_tv8 = (TextView) findViewById(R.id.query_tv8);

		// Sends the typed text with no check, so an empty field opens the list with "" as the
		// search content.
		inventory_search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", inventory_changshang.getText()
						.toString());
				startActivity(intent);
			}
		});

		// The text is read at click time, not when the listener is attached, so later changes to
		// the label are picked up.
		query_tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv1.getText().toString());
				startActivity(intent);
			}
		});

		query_tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv2.getText().toString());
				startActivity(intent);
			}
		});

		query_tv3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv3.getText().toString());
				startActivity(intent);
			}
		});

		query_tv4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv4.getText().toString());
				startActivity(intent);
			}
		});

		query_tv5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv5.getText().toString());
				startActivity(intent);
			}
		});

		query_tv6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv6.getText().toString());
				startActivity(intent);
			}
		});

		query_tv7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv7.getText().toString());
				startActivity(intent);
			}
		});

		// Same pattern as the other presets; each listener differs only in which view's text it
		// sends.
		query_tv8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						InventoryQueryListViewActivity.class);
				intent.putExtra("content", query_tv8.getText().toString());
				startActivity(intent);
			}
		});

	}

}
