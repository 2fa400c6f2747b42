/*
 * Shows parcel tracking in a WebView by loading a fixed tracking-query page with script, DOM
 * storage and zoom turned on. onCreate does all the work in one pass. It sets strict-mode
 * policies, installs a client that refuses pages with certificate errors, configures the settings
 * and then loads the page.
 */
package com.lantelin.sc.shopping;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;

public class ShopLogisticsActivity extends BaseActivity {
	private WebView layout_logistics_web;
	private WebSettings settings;
	private String url = "";

	@JavascriptInterface
	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_logistics);
		this.initTitle(context, "物流信息");
		// The thread policy only logs disk and network access on this thread. The VM policy uses
		// penaltyDeath, so a leaked SQLite or closable object ends the process instead of just
		// being logged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog()
				.penaltyDeath().build());
		imgTitleBack.setVisibility(View.VISIBLE);
		layout_logistics_web = (WebView) this.findViewById(R.id.layout_logistics_web);

		layout_logistics_web.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

				// 证书校验失败时停止加载
				handler.cancel();

			}
		});

		settings = layout_logistics_web.getSettings();

		layout_logistics_web.getSettings().setJavaScriptEnabled(true);
		layout_logistics_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setBuiltInZoomControls(true);

		// Narrow columns, a wide viewport and overview mode together fit a page laid out for a
		// wide screen onto the device screen when it first loads.
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		settings.setSaveFormData(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org. .html5webview/databases/");
		settings.setDomStorageEnabled(true);
		layout_logistics_web.requestFocus();
		layout_logistics_web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// Older system WebViews add bridge objects under these names by themselves. Removing them
		// keeps page script from calling into them while JavaScript is enabled.
		layout_logistics_web.removeJavascriptInterface("searchBoxJavaBridge_");
		layout_logistics_web.removeJavascriptInterface("accessibility");
		layout_logistics_web.removeJavascriptInterface("accessibilityTraversal");

		layout_logistics_web.loadUrl("https://m.kuaidi100.com/index_all.html?type=圆通&postid=200428043749");
	}
}
