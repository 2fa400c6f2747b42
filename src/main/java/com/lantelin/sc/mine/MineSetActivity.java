/*
 * A settings screen that wires its rows to actions: opening other screens, clearing the cache
 * after a confirmation dialog, fetching a link for the about page, and a switch whose state is
 * both stored locally and posted to the server. Every request goes through one AsyncHttp instance
 * whose callbacks come back to this activity. The field requestIndex, set just before each post,
 * tells getReponseClass which response type to parse and tells finishListener how to handle the
 * result. A shared progress dialog is shown when a request starts, and cancelling it cancels the
 * pending post.
 */
package com.lantelin.sc.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.CpnmatureremindRequest;
import com.lantelin.sc.net.request.GetCommentedInfoListRequest;
import com.lantelin.sc.net.response.GetCommentedInfoListResponse;
import com.lantelin.sc.net.response.ParainterfcaeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DataCleanManager;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.util.WiperSwitch;

public class MineSetActivity extends BaseActivity implements
        View.OnClickListener, AsyncHttp.AsyncHttpListener, WiperSwitch.OnChangedListener {
    /**
     * Single client for both requests; its listener is this activity, so results arrive in
     * startListener, finishListener or failedListener.
     */
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private Context context;
    private TextView mine_set_ver;
    /**
     * 0 before any request, 1 for the about-link request, 2 for the switch request;
     * getReponseClass maps 0 to ParainterfcaeResponse.
     */
    private int requestIndex = 0;
    private RelativeLayout clear_tv, opinion_tv, mine_setup_updatepwd,
            mine_set_about;
    private TextView tv_hc;
    private WiperSwitch mine_set_wiperswitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set);
        context = this;
        initTitle(context, "设置");
        imgTitleBack.setVisibility(View.VISIBLE);
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the loading dialog also cancels the outstanding post.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
    }

    /**
     * Sets kind 1 before posting so the reply is parsed as GetCommentedInfoListResponse and
     * handled by the about branch of finishListener.
     */
    private void requstData() {
        requestIndex = 1;
        GetCommentedInfoListRequest request = new GetCommentedInfoListRequest(
                context);
        request.type = "1009";
        mAsyncHttp.postData(request);
    }


    /**
     * Posts the new switch value ("1" on, "0" off) with the stored user id; kind 2 makes the reply
     * parse as a plain Response whose info is shown as a toast.
     */
    private void requstData2(String switchcode) {
        requestIndex = 2;
        CpnmatureremindRequest request = new CpnmatureremindRequest(
                context);
        request.switchcode = switchcode;
        request.userid = PreManager.instance(context).getUserId();
        mAsyncHttp.postData(request);
    }


    private void initView() {
        mine_set_wiperswitch = (WiperSwitch) findViewById(R.id.mine_set_wiperswitch);
        mine_set_wiperswitch.setOnChangedListener(this);
        // Any stored flag other than "0", including none at all, shows the switch as on.
        if ("0".equals(PreManager.instance(context).getEFlag()))
            mine_set_wiperswitch.setChecked(false);
        else
            mine_set_wiperswitch.setChecked(true);

        opinion_tv = (RelativeLayout) findViewById(R.id.opinion_relat);
        opinion_tv.setOnClickListener(this);
        clear_tv = (RelativeLayout) findViewById(R.id.clear_relat);
        clear_tv.setOnClickListener(this);
        tv_hc = (TextView) findViewById(R.id.tv_hc);
        // The cache size lookup may throw; on failure the label keeps its layout text.
        try {
            tv_hc.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mine_set_about = (RelativeLayout) findViewById(R.id.mine_set_about);
        mine_set_about.setOnClickListener(this);
        mine_setup_updatepwd = (RelativeLayout) findViewById(R.id.mine_setup_updatepwd);
        mine_setup_updatepwd.setOnClickListener(this);

        // Shows the installed version name with a V prefix, so versionName 1.2 displays as "V1.2".
        try {
            String pName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            mine_set_ver = (TextView) findViewById(R.id.mine_set_ver);
            mine_set_ver.setText("V" + pName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.opinion_relat:
                startActivity(new Intent(MineSetActivity.this, OptionActivity.class));
                break;
            case R.id.clear_relat:
                // The cache is cleared only on the positive button, and the size label is then
                // recomputed so it shows what remains.
                new AlertDialog.Builder(this).setTitle("清空缓存")
                        .setMessage("确认清除缓存数据？").setPositiveButton("确定", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DataCleanManager.clearAllCache(context);
                                CustomToast.showToast(context, "清除成功");
                                try {
                                    tv_hc.setText(DataCleanManager.getTotalCacheSize(context));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton("取消", null).show();
                break;
            case R.id.mine_setup_updatepwd:
                startActivity(new Intent(MineSetActivity.this, UpdatePasswordActivity.class));
                break;
            case R.id.mine_set_about:
                // The about row opens nothing directly; it fetches the url first, and
                // finishListener opens the page when the reply arrives.
                requstData();
                break;
            default:
                break;
        }
    }

    @Override
    public void startListener() {
        // The guard keeps a second request from re-showing an already visible dialog; outside
        // touches do not dismiss it, but a back cancel still reaches the cancel listener.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response reponse) {
        if (reponse == null) {
            return;
        }
        // Branches on the same requestIndex that chose the response class, so the cast below
        // matches the parsed type.
        if (requestIndex == 1) {
            GetCommentedInfoListResponse response = (GetCommentedInfoListResponse) reponse;
            // Opens the page only when decode is "1" and at least one item exists; only the first
            // item's url is used.
            if ("1".equals(response.decode)
                    && response.data != null && !response.data.isEmpty()) {
                Intent intent = new Intent(MineSetActivity.this,
                        ServeWebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("id", "");
                intent.putExtra("url", response.data.get(0).url);
                startActivity(intent);
            }
        } else if (requestIndex == 2) {
            if ("1".equals(reponse.decode)) {
                CustomToast.showToast(context, reponse.info);
            } else {
                CustomToast.showToast(context, reponse.info);
            }
        }

        // Dismissed after handling, so the dialog covers the whole round trip.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }

    }

    @Override
    public void failedListener(Throwable error) {
        // The error toast appears only while the dialog is still showing, so a failure after the
        // user cancelled stays silent.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error));
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class<? extends Response> getReponseClass() {
        // Must stay in step with finishListener, which casts the response to the type chosen here.
        if (requestIndex == 1)
            return GetCommentedInfoListResponse.class;
        else if (requestIndex == 2)
            return Response.class;
        else
            return ParainterfcaeResponse.class;
    }

    @Override
    public void OnChanged(WiperSwitch wiperSwitch, boolean checkState, View view) {
        // The request goes out before the flag is saved, and the flag is saved whatever the server
        // replies, so the switch on the next visit follows the local choice.
        if (checkState) {
            requstData2("1");
            PreManager.instance(context).saveEFlag("1");
        } else {
            requstData2("0");
            PreManager.instance(context).saveEFlag("0");
        }
    }
}
