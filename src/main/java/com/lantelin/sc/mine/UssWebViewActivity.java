/*
 * Opens the settlement merchant page inside a WebView after logging in through the app's API. On
 * creation it posts a UssIndexsRequest with the stored login name and the stored password passed
 * through StringUtils.encrypt. The reply is parsed as a UssLoginResponse and carries the page URL.
 * On success, loadUrl copies the JSESSIONID held in MyCookieStore into the WebView cookie store
 * for that URL before loading, so the page request carries that session cookie. The WebView runs
 * JavaScript and stops loading on any certificate error.
 */
package com.lantelin.sc.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UssIndexsRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UssLoginResponse;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.StringUtils;
import com.lantelin.sc.vo.MyCookieStore;

/*****************************************************
 * 商户中心 信息
 ****************************************************/
@SuppressWarnings("deprecation")
public class UssWebViewActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
    
    private WebView wv_uss;
    private ProgressBar pb_info;
    
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uss_wv);
        
        context = this;
        initTitle(UssWebViewActivity.this, "结算商户");
        imgTitleBack.setVisibility(View.VISIBLE);
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        requstData();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        pb_info = (ProgressBar)findViewById(R.id.pb_info);
        wv_uss = (WebView)findViewById(R.id.wv_uss);
        // 移除系统自带的JS接口
        wv_uss.removeJavascriptInterface("searchBoxJavaBridge_");
        wv_uss.removeJavascriptInterface("accessibility");
        wv_uss.removeJavascriptInterface("accessibilityTraversal");
        // 设置webView客户端
        wv_uss.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load, so the page never proceeds past a certificate
                // problem.
                handler.cancel(); // 证书有误时终止加载
            }
            
            public void onProgressChanged(WebView view, int newProgress) {
            }
            
        });
        // JavaScript is enabled during setup, and no page loads until the login reply arrives.
        wv_uss.getSettings().setJavaScriptEnabled(true);
    }
    
    private void requstData() {
        UssIndexsRequest reqest = new UssIndexsRequest(context);
        reqest.userName = PreManager.instance(context).getLoginName();
        // The stored password is encrypted before it is sent.
        reqest.password = StringUtils.encrypt(PreManager.instance(context).getPassword());
        mAsyncHttp.postData(reqest);
    }
    
    /** 带上会话Cookie后加载页面 */
    @JavascriptInterface
    private void loadUrl(WebView webView, String url) {
        String JSESSIONID = MyCookieStore.jSsionId;
        // Without a session id, the page loads with no cookie added.
        if (!TextUtils.isEmpty(JSESSIONID)) {
            // createInstance must run before getInstance().sync() is called; sync then writes the
            // cookie set below to storage.
            CookieSyncManager.createInstance(context);
            final CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // The cookie is scoped to the page URL, so requests to that URL send JSESSIONID with
            // it.
            cookieManager.setCookie(url, "JSESSIONID=" + JSESSIONID);
            CookieSyncManager.getInstance().sync();
        }
        wv_uss.loadUrl(url);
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
            // This cast holds because getReponseClass always returns UssLoginResponse for this
            // screen.
            UssLoginResponse ussResponse = (UssLoginResponse)response;
            if ("1".equals(ussResponse.decode)) {// 成功
                // Only a decode of "1" loads the page; any other code leaves the WebView blank and
                // shows no message.
                loadUrl(wv_uss, ussResponse.data.url);
            }
        }
        // Here the dialog is dismissed even when the response is null, since the dismissal sits
        // outside the null check.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
    }
    
    @Override
    public void failedListener(Throwable error) {
        if (pdLoading.isShowing()) {
            // The error toast appears only if the dialog was still up, so a failure after a user
            // cancel stays silent.
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }
    
    @Override
    public Class<? extends Response> getReponseClass() {
        // The only request this screen sends is the login, so this single type covers every reply.
        return UssLoginResponse.class;
    }
}
