/*
 * Implements an Android policy-lookup screen with two server queries that share one AsyncHttp
 * client and one isshow flag. Typing in the search box sends a list query (isshow=1), and the
 * returned entries are shown in a drop-down popup under the box. Pressing the search button sends
 * a detail query for the typed text (isshow=0), and the returned policy text is shown on screen.
 * The flag must be set before each post, because getReponseClass and finishListener both read it
 * to choose how the reply is parsed and handled.
 */
package com.lantelin.sc.serve;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.InvlistRequest;
import com.lantelin.sc.net.request.LocationpolicysearchRequest;
import com.lantelin.sc.net.response.LocationpolicysearchResponse;
import com.lantelin.sc.net.response.PolicylistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.adapter.AccessSearchListViewAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.Policy;

import java.util.ArrayList;
import java.util.List;

public class AccessSearchActivity extends BaseActivity  implements AsyncHttp.AsyncHttpListener{
	private Context context;
	private Button access_search_btn;//查询按钮
	private EditText access_search_edt;
	private TextView search_requst_tv;
	private TextView search_address_tv;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;
	private ImageView vip_remor;
	/**
	 * 1 means the pending request is the list query (PolicylistResponse); 0 means it is the
	 * button's detail query (LocationpolicysearchResponse).
	 */
	private int isshow=1;
	private ListView  xlistview;
	private List<String> lists= new ArrayList<String>(); 
	 /**
	  * Holds the list results that back the popup adapter; the text watcher clears it before each
	  * list query, and replies are appended to it.
	  */
	 private List<Policy> mlist=new ArrayList<Policy>();
	 private ArrayAdapter<String> adapter;
    private  AccessSearchListViewAdapter Aadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_access_search);
		context=this;
		// Passing this activity as the listener routes startListener, finishListener,
		// failedListener and getReponseClass back here.
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog, for example with the back key, also cancels the in-flight
		// post.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
        initView();
			
		
	}
	private void initView() {
		super.initTitle(context, "迁入地政策查询");
		imgTitleBack.setVisibility(View.VISIBLE);
		search_requst_tv=(TextView) findViewById(R.id.search_requst_tv);
		search_address_tv=(TextView) findViewById(R.id.search_address_tv);
		access_search_edt=(EditText) findViewById(R.id.access_search_edt);
		vip_remor=(ImageView) findViewById(R.id.vip_remor);
		// The clear icon is shown only while the box holds text; afterTextChanged repeats this
		// check on every edit.
		if (access_search_edt.getText().toString().equals("")){
			vip_remor.setVisibility(View.GONE);
		} else {
			vip_remor.setVisibility(View.VISIBLE);
		}
		vip_remor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				access_search_edt.setText("");
			}
		});
		access_search_edt.addTextChangedListener(new TextWatcher() {
			 // l is never reassigned, so the check in afterTextChanged compares the cursor
			 // position with 0.
			 int l = 0;
			int length=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				 length=s.length();
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (access_search_edt.getText().toString().equals("")){
				vip_remor.setVisibility(View.GONE);
				} else {
					vip_remor.setVisibility(View.VISIBLE);
				}
				// When the box is emptied, for example through the clear icon, the cursor sits at
				// 0, so no list query is sent.
				if(l!=access_search_edt.getSelectionStart()){
					mlist.clear();
					if (Aadapter != null) {
						Aadapter.notifyDataSetChanged();
					}
				String key=access_search_edt.getText().toString();
				// The flag is set before posting so the reply is parsed as a PolicylistResponse.
				isshow=1;
				LpSearch(key);
				}
			}
		});
	    access_search_btn=(Button) findViewById(R.id.access_search_btn);
	    access_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				isshow=0;
				// The typed text is echoed into the address label before the detail query is
				// posted.
				search_address_tv.setText(access_search_edt.getText().toString()+"");
				Lpsearch(access_search_edt.getText().toString());
				
			}
			 
		 });
		
	 
	}
	/**
	 * The dialog is shown at most once, however many requests overlap, and it cannot be dismissed
	 * by touching outside it.
	 */
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
		pdLoading.show();
		}
		
	}
	//获取后台重写
	@Override
	public void finishListener(Response response) {
		if (response != null){
			if (isshow==0){
				LocationpolicysearchResponse r = (LocationpolicysearchResponse) response;
				// The server signals success with decode "1"; the info message is toasted in both
				// cases.
				if("1".equals(r.decode)){
					search_requst_tv.setText(r.data.policy+"");
					CustomToast.showToast(context,r.info);
				}else{
					CustomToast.showToast(context,r.info);
				}
				if (pdLoading.isShowing()) {
					pdLoading.dismiss();
				}
				
			}else{
				PolicylistResponse r1 = (PolicylistResponse) response;
				if ("1".equals(r1.decode)) {
				  
					String desc=null;
					// Every item is appended to mlist, but desc keeps only the last item's str.
					// With three items whose last str is "", the items are still stored, yet the
					// "没有数据" toast is shown instead of the popup.
					for(int i=0;i<r1.data.size();i++){
						mlist.add(r1.data.get(i));	
					 desc=r1.data.get(i).str;
					}
					if(desc!=null&&!desc.equals("")){
						showPopupWindow(null);
					}else{
						CustomToast.showToast(context,"没有数据");
					}
				} else {
					
					CustomToast.showToast(context,r1.info);
				}
				if (pdLoading.isShowing()) {
					pdLoading.dismiss();
				}
			}
					
				
									
			
		}
		
	}

	/**
	* 创建一个popupwindow
	*/
	private void showPopupWindow(View v) {

	//加载popupwindow的布局文件
	final View contentView = LayoutInflater.from(this).inflate(R.layout.itemaccess_simple_, null);
	// A width of -1 is MATCH_PARENT, so the popup spans the screen under the search box.
	final PopupWindow pop=new PopupWindow(contentView, -1, WindowManager.LayoutParams.WRAP_CONTENT, true);
	 xlistview=(ListView) contentView.findViewById(R.id.bx_lv2); 
	  setAdapterlist();
	 xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Choosing an entry copies its text into the box, which fires the text watcher again
			// before the popup closes.
			String desc=mlist.get(position).str.toString();
			access_search_edt.setText(desc);
			pop.dismiss();
		}
	});
	//点击空白处时，隐藏掉pop窗口
	pop.setBackgroundDrawable(new BitmapDrawable());
	pop.setOutsideTouchable(true);
	pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
	pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	pop.setFocusable(true);
	
	// Dims the activity to 70% opacity while the popup is open; the dismiss listener restores it
	// to 1.
	WindowManager.LayoutParams lp=getWindow().getAttributes();
	lp.alpha=0.7f;
	getWindow().setAttributes(lp);
	
	//添加pop窗口关闭事件
	pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
	@Override
	public void onDismiss() {
	WindowManager.LayoutParams lp=getWindow().getAttributes();
	
	lp.alpha=1f;
	getWindow().setAttributes(lp);
	}
	});
	pop.setContentView(contentView);
	pop.setFocusable(false);//是否具有获取焦点的能力
	pop.setAnimationStyle(R.style.AnimBottom);
	pop.showAsDropDown(findViewById(R.id.access_search_edt));
	// 设置弹出框可触摸
	pop.setTouchable(true);
	pop.setTouchInterceptor(new View.OnTouchListener() {
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
	
	Log.i("PopupTouch", "onTouch : ");
	return false;
	// 这里如果返回true的话，touch事件将被拦截
	// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
	}
	});
	pop.setBackgroundDrawable(getResources().getDrawable(
	R.drawable.dialog));
	
	pop.showAsDropDown(v);
	}
	
    /**
     * A new adapter is bound on every popup to the shared mlist, so the text watcher's
     * notifyDataSetChanged affects the adapter from the latest popup.
     */
    private void setAdapterlist(){
    Aadapter = new AccessSearchListViewAdapter(context,mlist);
   xlistview.setAdapter(Aadapter);
    }
	
	//请求数据地方
	private  void Lpsearch(String key) {
	   LocationpolicysearchRequest request = new LocationpolicysearchRequest(context);
		request.key=key;
		mAsyncHttp.postData(request);	
	}
	private  void LpSearch(String content) {
		InvlistRequest request = new InvlistRequest(context);
		request.content=content;
		mAsyncHttp.postData(request);	
	
	}
	/**
	 * Called by AsyncHttp to pick the reply type, so isshow must still match the request that is
	 * pending.
	 */
	public Class<? extends Response> getReponseClass() {
		if (isshow==0){
			return LocationpolicysearchResponse.class;
		}else {
		
		return PolicylistResponse.class;
		}
	}
	@Override
	public void failedListener(Throwable t) {
		// The error toast appears only if the loading dialog was still showing, so no toast is
		// shown after the user has cancelled it.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
		
	}
	
}
