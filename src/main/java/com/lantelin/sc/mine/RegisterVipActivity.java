/*
 * Collects a nickname, real name, email, gender and age bracket, then submits them in one
 * user-info update that also sends a club flag. On creation it first fetches the age options
 * through a dictionary request. Both requests share one AsyncHttp whose callbacks return to this
 * activity. The requestNum field tells those shared callbacks which request is in flight:
 * getReponseClass uses it to pick the type the reply is parsed into, and finishListener uses it to
 * choose between filling the age spinner and handling the submit result. A progress dialog covers
 * each request, and cancelling it cancels the post.
 */
package com.lantelin.sc.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.HomePageActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.DictinterfRequest;
import com.lantelin.sc.net.request.UpdateUserinfoRequest;
import com.lantelin.sc.net.response.DictinterfcaeResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;

import java.util.ArrayList;
import java.util.List;

/*****************************************************
 * 用户转正成为VIP会员
 ****************************************************/
public class RegisterVipActivity extends BaseActivity implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
    private EditText registervip_nickName;
    private EditText registervip_realName;
    private EditText registervip_email;
    private RadioGroup registervip_rg;
    private RadioButton registervip_rb_man;
    private RadioButton registervip_rb_wman;
    private RelativeLayout registervip_imgadd;
    private Spinner registervip_age;
    private CheckBox layout_registervip_cb;
    private Button registervip_btn;
    
    private Context context;
    private CustomProgressDialog pdLoading;
    private AsyncHttp mAsyncHttp;
    
    private String listPhoto1 = "";// 用户上传头像URL
    /**
     * Starts with the same value the listener assigns for the man button, so a submit that never
     * touches the radio group sends this value.
     */
    private String gender = "男";// 性别
    /**
     * 1 while the age dictionary request is pending and 0 for the submit; it must be set before
     * postData, because getReponseClass reads it to decide how the reply is parsed.
     */
    private int requestNum = 0;// 请求标记
    /**
     * Stays empty until the spinner reports a selection, so a submit made before the age list
     * arrives sends an empty age.
     */
    private String age = "";// 年龄
    
    /**
     * Filled from the age response and used as the adapter's backing list; each successful age
     * response appends to it.
     */
    private List<String> list = new ArrayList<String>();
    /**
     * Created only when the age response arrives; the spinner has no items before that, so the
     * selection listener does not run while this is unset.
     */
    private ArrayAdapter<String> adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_registervip);
        
        initTitle(context, "2SC会员认证");
        imgTitleBack.setVisibility(View.VISIBLE);
        
        context = this;
        mAsyncHttp = new AsyncHttp(this, this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        // Cancelling the dialog aborts whichever post is pending.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        // The views must be looked up before the age request, because its response handler sets
        // the adapter on registervip_age.
        initView();
        requestDataAge();
    }
    
    private void initView() {
        registervip_nickName = (EditText)findViewById(R.id.registervip_nickName);
        registervip_realName = (EditText)findViewById(R.id.registervip_realName);
        registervip_email = (EditText)findViewById(R.id.registervip_email);
        registervip_rg = (RadioGroup)findViewById(R.id.registervip_rg);
        registervip_rb_man = (RadioButton)findViewById(R.id.registervip_rb_man);
        registervip_rb_wman = (RadioButton)findViewById(R.id.registervip_rb_wman);
        // The literal text "null" is rejected as well as null and empty, so a stored placeholder
        // is not shown as a name; "null".equals is checked first and cannot throw on a null value.
        if (!"null".equals(PreManager.instance(context).getNickName())
            && PreManager.instance(context).getNickName() != null
            && !"".equals(PreManager.instance(context).getNickName())) {
            registervip_nickName.setText(PreManager.instance(context).getNickName());
        }
        if (!"null".equals(PreManager.instance(context).getRealName())
            && PreManager.instance(context).getRealName() != null
            && !"".equals(PreManager.instance(context).getRealName())) {
            registervip_realName.setText(PreManager.instance(context).getRealName());
        }
        
        registervip_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the man button, including -1 when the group is
                // cleared, sets the other value.
                if (checkedId == R.id.registervip_rb_man) {// 选中男的RadioButton
                    gender = "男";
                } else {
                    gender = "女";
                }
            }
        });
        registervip_age = (Spinner)findViewById(R.id.registervip_age);
        registervip_age.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            
            // 当选择某一项后执行该函数
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Stores the display text at the chosen position, which is a longName from the age
                // response, and sends it unchanged in the update.
                age = (String)adapter.getItem(arg2);
            }
            
            // 当没有选择任何项后执行该函数
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                
            }
        });
        
        layout_registervip_cb = (CheckBox)findViewById(R.id.layout_registervip_cb);
        // Opening the agreement does not tick the checkbox; the user must still check it before
        // the submit is accepted.
        findViewById(R.id.registervip_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RegisterVipActivity.this, UserAgreemengActivity.class));
            }
        });
        registervip_btn = (Button)findViewById(R.id.registervip_btn);
        registervip_btn.setOnClickListener(this);
    }
    
    /** 获取年龄 */
    private void requestDataAge() {
        // Set to 1 before posting so that the reply is parsed as a DictinterfcaeResponse and
        // routed to the spinner branch.
        requestNum = 1;
        DictinterfRequest request = new DictinterfRequest(this);
        request.type = "age_divide";
        mAsyncHttp.postData(request);
    }
    
    @Override
    public void onClick(View v) {
        // The checks run in order: nickname, real name, then agreement box. The first failure
        // shows a toast and returns without sending anything. Only an exactly empty field is
        // rejected, so a field that holds just spaces passes.
        if (v.getId() == R.id.registervip_btn) {// 立即注册
            if ("".equals(registervip_nickName.getText().toString())) {
                CustomToast.showToast(context, "请输入一个昵称");
                return;
            }
            if ("".equals(registervip_realName.getText().toString())) {
                CustomToast.showToast(context, "请输入您的真实姓名");
                return;
            }
            if (!layout_registervip_cb.isChecked()) {
                CustomToast.showToast(context, "请勾选会员协议");
                return;
            }
            // Reset to 0 so that the reply is parsed as a plain Response and handled as the submit
            // result.
            requestNum = 0;
            UpdateUserinfoRequest reqest = new UpdateUserinfoRequest(this);
            reqest.userid = PreManager.instance(context).getUserId();
            reqest.realname = registervip_realName.getText().toString();
            reqest.nickname = registervip_nickName.getText().toString();
            // The avatar comes from the stored preferences, not from this screen.
            reqest.smallimage = PreManager.instance(context).getSmallImage();
            reqest.gender = gender;
            reqest.email = registervip_email.getText().toString();
            reqest.clubflag = "1";
            // May still be empty if the age list never loaded or nothing was selected.
            reqest.age = age;
            mAsyncHttp.postData(reqest);
            
        }
    }
    
    @Override
    public void startListener() {
        // Shows the dialog only if it is not already up, so a second request reuses it. Touches
        // outside it do not dismiss it.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }
    
    @Override
    public void finishListener(Response reponse) {
        // A null response is ignored completely, including the dialog dismissal at the end.
        if (reponse != null) {
            if (requestNum == 0) {
                // A decode of "1" means success: HomePageActivity opens with the "Activity" extra
                // and CLEAR_TOP, which removes activities above an existing home instance. On any
                // other code, only the server's info text is shown.
                if ("1".equals(reponse.decode)) {
                    CustomToast.showToast(context, reponse.info);
                    Intent intent = new Intent(context, HomePageActivity.class);
                    intent.putExtra("Activity", "MineActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    CustomToast.showToast(context, reponse.info);
                }
            } else {
                // This cast holds only because getReponseClass returned DictinterfcaeResponse
                // while requestNum was 1.
                DictinterfcaeResponse response = (DictinterfcaeResponse)reponse;
                if ("1".equals(response.decode)) {
                    // Appends one item per entry; for example, a reply with 3 entries gives a
                    // 3-item list. A failed decode leaves the spinner empty.
                    for (int i = 0; i < response.data.size(); i++) {
                        list.add(response.data.get(i).longName);
                    }
                    // 为下拉框定义一个适配器
                    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    // 设置下拉框的样式
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting the adapter makes the spinner select position 0 and call
                    // onItemSelected, so age gets the first item even if the user never opens the
                    // list.
                    registervip_age.setAdapter(adapter);
                }
            }
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }
    
    @Override
    public void failedListener(Throwable error) {
        // Shows the error toast only while the dialog is up; after a user cancel has dismissed it,
        // a failure stays silent.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, getString(R.string.error_login));
        }
    }
    
    @Override
    public Class<? extends Response> getReponseClass() {
        // Must agree with requestNum at the time the reply is parsed: 0 gives the plain submit
        // result, and any other value gives the age dictionary type.
        if (requestNum == 0) {
            return Response.class;
        } else {
            return DictinterfcaeResponse.class;
        }
    }
}
