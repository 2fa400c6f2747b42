/*
 * Runs the goods search entry screen: a keyword box, a grid of top-level shop categories, a grid
 * of price ranges and a list of recent keywords kept in a local database. onCreate requests the
 * categories, and when that reply arrives finishListener sends the price-range request. The shared
 * index field tells getReponseClass and finishListener which of the two replies is in flight.
 * Keyword, price and recent-search choices return a value extra with result code 1 and finish. A
 * category tap instead opens CommoditySearchActivity directly with the category id.
 */
package com.lantelin.sc.shopping;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DictinterfRequest;
import com.lantelin.sc.net.request.GetOneCateRequest;
import com.lantelin.sc.net.response.DictinterfcaeResponse;
import com.lantelin.sc.net.response.GetOneCateResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.SearchClassAdapter;
import com.lantelin.sc.shopping.adapter.SearchPriceAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DBHelper;
import com.lantelin.sc.vo.ShoppingMall;
import com.lantelin.sc.vo.Users;

import java.util.ArrayList;
import java.util.List;

/*
其他说明: 搜索界面
*/
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
	private ImageView shop_search_left_im;
	private TextView shop_search_styleswitch;
	private EditText search_commodity_edit;
	private GridView search_class_gv;
	private GridView search_price_gv;
	private TextView layout_lately_search_clear;
	private ListView lately_search_lv;
	private RelativeLayout layout_lately_search_rela;
	private SearchClassAdapter classAdapter;
	private SearchPriceAdapter priceAdapter;
	private List<ShoppingMall> classList = new ArrayList<ShoppingMall>();// 定义商城列表
	private List<Users> priceList = new ArrayList<Users>();// 定义价格列表
	private Context context;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	/**
	 * Records which request is outstanding: 1 for categories, 2 for price ranges. It is set before
	 * postData so that getReponseClass picks the matching response type.
	 */
	private int index = 1;
	private DBHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_search);
		context = this;
		mAsyncHttp = new AsyncHttp(context, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		this.initView();
		this.requestDataGetOneCate();
	}

	/**
	 * 初始化商城数据
	 */
	private void requestDataGetOneCate() {
		// Must be set before posting, because getReponseClass reads it to parse the reply as a
		// category response.
		index = 1;
		GetOneCateRequest mRequest = new GetOneCateRequest(this);
		mAsyncHttp.postData(mRequest);
	}

	/**
	 * 初始化价格数据
	 */
	private void requestDataPrice() {
		// Switching to 2 here makes the next reply parse as a dictionary response, which then
		// lands in priceList.
		index = 2;
		DictinterfRequest mRequest = new DictinterfRequest(this);
		// The type "set_price" selects which dictionary entries come back. Each entry arrives as a
		// Users, and its longName is the text returned when that price is tapped.
		mRequest.type = "set_price";
		mAsyncHttp.postData(mRequest);
	}

	private void setAdapterList() {
		classAdapter = new SearchClassAdapter(context, classList, this);
		search_class_gv.setAdapter(classAdapter);
	}

	private void setAdapterListP() {
		priceAdapter = new SearchPriceAdapter(context, priceList, this);
		search_price_gv.setAdapter(priceAdapter);
	}

	private void initView() {
		shop_search_left_im = (ImageView) this.findViewById(R.id.shop_search_left_im);
		shop_search_left_im.setOnClickListener(this);
		shop_search_styleswitch = (TextView) this.findViewById(R.id.shop_search_styleswitch);
		shop_search_styleswitch.setOnClickListener(this);
		search_commodity_edit = (EditText) this.findViewById(R.id.search_commodity_edit);
		search_class_gv = (GridView) this.findViewById(R.id.search_class_gv);
		search_class_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Unlike the other choices, a category starts a new search screen rather than
				// returning a result, and then closes this one.
				Intent intent = new Intent(ShopSearchActivity.this, CommoditySearchActivity.class).putExtra("cateId",
						classList.get(position).cateId);
				startActivity(intent);
				finish();
			}

		});
		search_price_gv = (GridView) this.findViewById(R.id.search_price_gv);
		search_price_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShopSearchActivity.this, CommoditySearchActivity.class);
				intent.putExtra("value", priceList.get(position).longName);
				// 设置结果，并进行传送
				setResult(1, intent);
				finish();
			}

		});
		lately_search_lv = (ListView) this.findViewById(R.id.lately_search_lv);

		lately_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the keyword back from the row's text view, which SimpleCursorAdapter
				// filled from the names column.
				String sCaseId = ((TextView) view.findViewById(R.id.item_lately_tv)).getText().toString();

				Intent intent = new Intent(ShopSearchActivity.this, CommoditySearchActivity.class);
				intent.putExtra("value", sCaseId);
				setResult(1, intent);
				finish();
			}

		});
		layout_lately_search_rela = (RelativeLayout) this.findViewById(R.id.layout_lately_search_rela);
		layout_lately_search_clear = (TextView) this.findViewById(R.id.layout_lately_search_clear);
		layout_lately_search_clear.setOnClickListener(this);
		helper = new DBHelper(ShopSearchActivity.this);
		// Recent keywords come straight from the database cursor. The whole section is hidden when
		// the table has no rows.
		Cursor cursor = helper.query();
		String[] strFrom = new String[] { "names" };
		int[] iTo = new int[] { R.id.item_lately_tv };
		SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(ShopSearchActivity.this, R.layout.item_lately_search, cursor,
				strFrom, iTo);
		lately_search_lv.setAdapter(simpleCursorAdapter);
		int nCount = helper.allCaseNum();
		if (nCount > 0)
			layout_lately_search_rela.setVisibility(View.VISIBLE);
		else
			layout_lately_search_rela.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_search_left_im:
			finish();
			break;
		case R.id.shop_search_styleswitch:
			// 非空关键字记入搜索历史
			if (!"".equals(search_commodity_edit.getText().toString()) && search_commodity_edit.getText().toString() != null) {
				ContentValues values = new ContentValues();
				values.put("names", search_commodity_edit.getText().toString());
				helper = new DBHelper(getApplicationContext());
				helper.insert(values);
			}

			Intent intent = new Intent(ShopSearchActivity.this, CommoditySearchActivity.class);
			intent.putExtra("value", search_commodity_edit.getText().toString());
			// 设置结果，并进行传送
			setResult(1, intent);
			finish();
			break;
		case R.id.layout_lately_search_clear:
			helper = new DBHelper(ShopSearchActivity.this);
			// After the history is deleted, the list is rebuilt from a fresh cursor and the
			// section's visibility is checked again, so it hides once no rows are left.
			helper.delelt();

			Cursor cursor = helper.query();
			String[] strFrom = new String[] { "names" };
			int[] iTo = new int[] { R.id.item_lately_tv };
			SimpleCursorAdapter simpleCursorAdapter = new SimpleCursorAdapter(ShopSearchActivity.this, R.layout.item_lately_search, cursor,
					strFrom, iTo);
			lately_search_lv.setAdapter(simpleCursorAdapter);
			int nCount = helper.allCaseNum();
			if (nCount > 0)
				layout_lately_search_rela.setVisibility(View.VISIBLE);
			else
				layout_lately_search_rela.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// index still holds the value set by the request that produced this reply.
			if (index == 1) {
				GetOneCateResponse mResponse = (GetOneCateResponse) response;
				if ("1".equals(mResponse.decode)) {
					if (mResponse.data != null) {
						for (int i = 0; i < mResponse.data.size(); i++) {
							// Category rows are added to classList, and the adapter is rebuilt
							// afterwards so the grid shows them.
							classList.add(mResponse.data.get(i));
						}
						this.setAdapterList();
					} else {
						CustomToast.showToast(context, mResponse.info);
						this.setAdapterList();
					}
				}
				// The price request is sent only here, after a non-null category reply, whatever
				// its decode. This keeps the two requests from overlapping and index from being
				// overwritten while the first is pending. A failed category request goes to
				// failedListener instead, which does not send it.
				this.requestDataPrice();
			} else {
				DictinterfcaeResponse mResponse = (DictinterfcaeResponse) response;
				// A decode other than "1", or null data, leaves the price grid without an adapter
				// and shows no message.
				if ("1".equals(mResponse.decode)) {
					if (mResponse.data != null) {
						for (int i = 0; i < mResponse.data.size(); i++) {
							priceList.add(mResponse.data.get(i));
						}
						this.setAdapterListP();
					}
				}
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// The error toast appears only if the loading dialog was still up.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		if (index == 1) {
			return GetOneCateResponse.class;
		} else
			return DictinterfcaeResponse.class;
	}
}
