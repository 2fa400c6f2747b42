/*
 * Displays either server-provided HTML or a web page in a WebView, depending on the intent extras.
 * onCreate builds the loading dialog and reads the extras through initView. A non-empty "id" posts
 * a GetCommentedInfoRequest, whose callbacks show the dialog, render the returned HTML and dismiss
 * the dialog. Otherwise webViewUrlLoad loads a product page built from "baseId" or the "url"
 * extra, and sends links with non-http schemes to other apps.
 */
package com.lantelin.sc.serve;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetCommentedInfoRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;

public class ServeWebActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
	WebView webView;
	private Context context;
	private String title="";
	private String id="";
	private String url;
	private String baseId="";
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serve_web);
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(this.getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(final DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		initView();
		// initView must run first, since id is only filled from the extras there, and the choice
		// between fetching HTML and loading a URL rests on it.
		if(!"".equals(id)){
			requstData();
		}else{
			webViewUrlLoad();
		}
	}
	
	private void requstData(){
		GetCommentedInfoRequest mGetCommentedInfoRequest = new GetCommentedInfoRequest(context);
		mGetCommentedInfoRequest.contentid = id;
		mAsyncHttp.postData(mGetCommentedInfoRequest);
	}
	@JavascriptInterface
	private void webViewUrlLoad(){
		webView.getSettings().setJavaScriptEnabled(true);
		// When baseId is set, the page address is built from it. Otherwise the url field from the
		// extras is loaded, because the local url below shadows the field only inside this branch.
		if(baseId !=null){
			String url = "http://m.shop.example/product/detail/"+baseId;
			webView.loadUrl(url);
		}else{
			webView.loadUrl(url);
		}
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){  
		    public boolean  shouldOverrideUrlLoading(WebView view, String url) {  
		    	// non-http(s) links are handed to other apps
		    	if (!url.startsWith("http:") && !url.startsWith("https:")) {
		    	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
		    	    // Limiting the intent to browsable activities and clearing component and
		    	    // selector leaves the system to pick the target by action, category and data
		    	    // alone.
		    	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
		    	    intent.setComponent(null);
		    	    intent.setSelector(null);
		    	    try {
		    	        startActivity(intent);
		    	    } catch (ActivityNotFoundException e) {
		    	        // no app can handle this link; ignore it
		    	    }
		    	    // Returning true tells the WebView the link was dealt with here, so it does
		    	    // not try to load that scheme itself.
		    	    return true;
		    	}else{
		    		 view.loadUrl(url);  
				     return false; 
		    	}
		       
		    }  
		}); 
	}
	

	private void initView() {
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		url = getIntent().getStringExtra("url");
		baseId = getIntent().getStringExtra("baseId");
		initTitle(context,title);
		imgTitleBack.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.serve_webview);
		//删除漏洞
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
	}
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(this.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response request) {
		if(request!=null){
			if("1".equals(request.decode)){
				String content = request.info;
				// On decode "1" the info string is the page itself, loaded as UTF-8 HTML with no
				// base URL. Any other decode makes info a message shown as a toast.
				webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebChromeClient(new WebChromeClient());
				// Default zoom follows screen density: 240 dpi gets FAR, 160 dpi gets MEDIUM, and
				// any other density, for example 320 or 480, gets CLOSE.
				int mDensity = getResources().getDisplayMetrics().densityDpi;
				if(mDensity == 240){
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				}else if(mDensity == 160){
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
				}else{
					webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
				}
			}else{
				CustomToast.showToast(context, request.info);
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable ex) {
		// The error toast appears only if the dialog was still up, so a failure after the dialog
		// was cancelled shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, this.getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}
}
