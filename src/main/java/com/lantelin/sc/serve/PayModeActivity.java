/*
 * Shows the order number and price, and on a click posts a PingxxRequest for the alipay channel.
 * step records which reply is expected. At 0 the reply parses as AlipayResponse, and only when
 * decode is "1" and the trade status is TRADE_SUCCESS does it post a PayUpdateStatusRequest with
 * step 1. At 1 the reply parses as a plain Response, and on success the screen finishes, first
 * opening MyAppointmentActivity on the matching tab when the payment came from an appointment
 * screen. The AsyncHttp callbacks show the progress dialog on start and dismiss it on finish or
 * failure.
 */
package com.lantelin.sc.serve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.mine.MyAppointmentActivity;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.PayUpdateStatusRequest;
import com.lantelin.sc.net.request.PingxxRequest;
import com.lantelin.sc.net.response.PingxxResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.ALIPay;

import java.util.Date;

/**
 * 支付页面：extras orderid, payid, preid, price, productnumber 和来源 "PayActivity"。
 * 向 /app/ping/alipay.json 发起支付宝支付；只有返回 TRADE_SUCCESS 才发送 PayUpdateStatusRequest 更新支付状态，
 * 否则提示未支付，订单保持未支付。
 */
public class PayModeActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {

	/** PingxxResponse with its json read as the Alipay trade */
	public static class AlipayResponse extends PingxxResponse<ALIPay> {
	}

	private TextView pay_orderid_tv, pay_price_tv, pay_status_tv;
	private Button pay_btn;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	/**
	 * All of these come from intent extras and pass unchanged into both requests; from is read
	 * from the extra named "PayActivity".
	 */
	private String orderid, payid, preid, price, productnumber, from;
	/** 0 支付请求，1 更新支付状态 */
	private int step;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_mode);
		initTitle(this, "支付");
		imgTitleBack.setVisibility(View.VISIBLE);
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		payid = intent.getStringExtra("payid");
		preid = intent.getStringExtra("preid");
		price = intent.getStringExtra("price");
		productnumber = intent.getStringExtra("productnumber");
		from = intent.getStringExtra("PayActivity");
		pay_orderid_tv = (TextView) findViewById(R.id.pay_orderid_tv);
		pay_price_tv = (TextView) findViewById(R.id.pay_price_tv);
		pay_status_tv = (TextView) findViewById(R.id.pay_status_tv);
		pay_btn = (Button) findViewById(R.id.pay_btn);
		pay_btn.setOnClickListener(this);
		pay_orderid_tv.setText(orderid);
		pay_price_tv.setText(price + "元");
	}

	@Override
	public void onClick(View v) {
		// Every click starts a new payment request and resets step to 0, so the next reply is
		// parsed as the Alipay trade.
		PingxxRequest request = new PingxxRequest(this);
		request.orderNo = orderid;
		request.channel = "alipay";
		request.clientIP = "127.0.0.1";
		// The amount is the price text from the intent, the same value shown with 元.
		request.amount = price;
		request.subject = "订单" + orderid;
		request.body = from;
		request.userId = PreManager.instance(this).getUserId();
		step = 0;
		mAsyncHttp.postData(request);
	}

	@Override
	public void finishListener(Response response) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		if (response == null) {
			return;
		}
		if (step == 0) {
			AlipayResponse res = (AlipayResponse) response;
			// Any other status, a missing json or a failed decode leaves the order unpaid and adds
			// the server's info to the toast when there is one.
			if ("1".equals(res.decode) && res.json != null && "TRADE_SUCCESS".equals(res.json.trade_status)) {
				PayUpdateStatusRequest request = new PayUpdateStatusRequest(this);
				request.orderid = orderid;
				request.payid = payid;
				request.preid = preid;
				request.price = price;
				request.productnumber = productnumber;
				request.userid = PreManager.instance(this).getUserId();
				request.paydate = DateUtil.getYYYYMMDD(new Date());
				request.paystatus = "1";
				request.paytype = "alipay";
				request.type = from;
				step = 1;
				mAsyncHttp.postData(request);
			} else {
				pay_status_tv.setText("未支付");
				CustomToast.showToast(this, "订单未支付" + (res.info == null ? "" : "：" + res.info));
			}
		} else if ("1".equals(response.decode)) {
			pay_status_tv.setText("已支付");
			CustomToast.showToast(this, "支付成功");
			// 预约的支付回到对应的我的预约标签
			String code = "VIPTransferActivity".equals(from) ? "2" : "SellCarActivity".equals(from) ? "3" : "ScrapActivity".equals(from) ? "4" : null;
			if (code != null) {
				startActivity(new Intent(this, MyAppointmentActivity.class).putExtra("intentCode", code));
			}
			finish();
		} else {
			CustomToast.showToast(this, response.info);
		}
	}

	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.show();
		}
	}

	@Override
	public void failedListener(Throwable error) {
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
		// A network failure dismisses the dialog and shows the generic error string, leaving step
		// as it was.
		CustomToast.showToast(this, getString(R.string.error));
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return step == 0 ? AlipayResponse.class : Response.class;
	}
}
