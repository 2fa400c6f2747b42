/*
 * Shows one coupon's details, favorite state and comment list, and lets the user claim it, comment
 * on it, share it, or show its QR code. On create, a chain of POSTs runs through the one
 * AsyncHttp: coupon detail, then favorite status, then comments, then the info link. Each step
 * starts the next from finishListener. A single index, requstInd, records which request is in
 * flight. getReponseClass reads it to choose the parse class, and finishListener reads it to
 * choose the handler, so it must be set before every postData call. Clicks start the claim,
 * favorite and comment requests, and each of them ends in a refresh.
 */
package com.lantelin.sc.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.home.MessageInfoActivity;
import com.lantelin.sc.mine.adapter.CpncommentlistAdapter;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.CpncommentlistRequest;
import com.lantelin.sc.net.request.FavoritecpninfoRequest;
import com.lantelin.sc.net.request.FavoritecpnstatusRequest;
import com.lantelin.sc.net.request.GetCommentedInfoListRequest;
import com.lantelin.sc.net.request.SavecpncommentRequest;
import com.lantelin.sc.net.request.UserGetCpninfoRequest;
import com.lantelin.sc.net.request.ViewAgencycpninfoRequest;
import com.lantelin.sc.net.response.CpncommentlistResponse;
import com.lantelin.sc.net.response.GetCommentedInfoListResponse;
import com.lantelin.sc.net.response.GetNewestcpninfolistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.serve.ServeWebActivity;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.Cpncommentlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class DiscountCouponInfoActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener, View.OnClickListener {
	
	/**
	 * A static cache shared by every instance; initView checks it for the coupon logo after
	 * BitmapUtil.display.
	 */
	public final static ImageCache IMAGE_CACHE = CacheManager.getImageCache();
	private Context context;
	private AsyncHttp mAsyncHttp;
	private CustomProgressDialog pdLoading;
	
	private String defineId = "";//优惠券ID
	/**
	 * Request kinds: 1 coupon detail, 2 favorite toggle, 3 favorite status, 4 comment list, 5
	 * claim, 8 info link, 9 comment submit. Any value not checked by name falls through to the
	 * comment-list parser and handler.
	 */
	private int requstInd = 0;
	private ListView listView;
	private List<Cpncommentlist> list = new ArrayList<Cpncommentlist>();
	private CpncommentlistAdapter adapter;
	/**
	 * No shown code changes this from 0, so the page <= 1 test in finishListener always clears the
	 * list before a comment load.
	 */
	private int page = 0;
	
	private EditText cpn_edt;
	private Button cpn_btn;
	
	private String name = "";
	private String aId = "";
	private String agencyName = "";
	private String agencyname = "";
	
	private RelativeLayout negativeButton_phone,positiveButton_phone;
	public TextView dcinfo_detail,dcinfo_note,dc_validdtend_info,dc_numissued_info,dc_shortdesc_info;//详情、说明
	private TextView dc_info_numtotal,dc_info_distance,dc_info_address,dc_info_numperuser,dc_info_numdone;//发放数量
	protected ImageButton title_fx,title_ly;
	protected ImageButton title_sc,title_sc1;
	private RelativeLayout discount_coupon_map_rela, discount_coupon_carlist_rela;
	private String club;
	private Button dc_btn;//领取优惠券
	public String isDone;
	private String barcode = "",infoId = "";
	
	public String catName = "";//车型名称CatName
	public String shortDesc = "";//信息描述shortDesc
	public String validDtStart = "";//有效开始日期validDtStart
	public String validDtEnd = "";//有效结束日期validDtEnd
	public String numIssued = "";//已发数量
	public String logo = "";//优惠券图片
	public String url = "";//信息链接
	
	/**
	 * Set from the status reply: "0" when the status call returns decode "1", which shows
	 * title_sc1, and "1" otherwise.
	 */
	public String flag = "0";//收藏状态
	private ImageView img_discount_coupon_info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_coupon_info);
		initTitle(context, "优惠券详情");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_list.setVisibility(View.VISIBLE);
		title_list.setOnClickListener(this);
		
		// The dialogs, toasts and requests below all use this field.
		context = this;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		// Cancelling the loading dialog aborts the pending post, so finishListener never runs for
		// it and the chain stops there.
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
		
		initView();
		requstData();
	}
	
	private void initView() {
		// A non-null club extra is the only thing that enables the QR button. defineId is also
		// read here, before requstData sends it.
		club = getIntent().getStringExtra("club");
		isDone = getIntent().getStringExtra("isDone");
		defineId = getIntent().getStringExtra("defineId");
		barcode = getIntent().getStringExtra("barcode");
		infoId = getIntent().getStringExtra("infoId");
		
		if(club != null){
			imgTitleCode.setVisibility(View.VISIBLE);
			imgTitleCode.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					try {
						QRCodeWriter writer = new QRCodeWriter();
                        // The QR payload is the barcode and infoId extras joined by a comma. For
                        // example, barcode "A1" and infoId "7" give "A1,7".
                        String contentString = barcode+","+infoId;
                        Log.i("++++++++++++++++++++++++++++加密结果为 ", contentString);
                        if (contentString != null && !"".equals(contentString) && contentString.length() >= 1){
                            //生成二维码的宽高
                            int QRwidth=400,QRheight=400;
                            BitMatrix matrix = writer.encode(contentString, BarcodeFormat.QR_CODE, QRwidth,QRheight);
                               System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());
                            //指定字符集的编码参数
                            Hashtable hst = new Hashtable();
                            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                            //定义位图矩阵对象
                             BitMatrix bitMatrix = null;
                               QRCodeWriter writerTwo = new QRCodeWriter();//定义二维码写入对象
                            // The drawn matrix comes from this second encode, which passes a UTF-8
                            // character-set hint at 400 by 400.
                            bitMatrix = writerTwo.encode(contentString, BarcodeFormat.QR_CODE, 400,400, hst);
                            //创建int数组（数组大小为生成的二维码图片长*宽）
                            int[] pixels = new int[400*400];
                            //通过两个for循环进行像素点赋值
                            for (int y = 0; y < 400; y++) {
                             // Pixels are stored row-major at y*400+x, with set modules black and
                             // the rest white. For example, module (x=3, y=2) lands at index 803.
                             for (int x = 0; x < 400; x++) {
                              if(bitMatrix.get(x, y))
                               pixels[y*400+x]=0xff000000;
                              else
                               pixels[y*400+x]=0xffffffff;
                             }
                            }
                            //定义位图对象
                            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                            //通过一位（数组）数据生成二维的bitmap，赋值给bitmap
                            bitmap.setPixels(pixels, 0, 400, 0, 0, 400, 400);
                            
                            ImageView imageCode=new ImageView(context);
                            LinearLayout.LayoutParams imgLaParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            imageCode.setImageBitmap(bitmap);
                            imageCode.setLayoutParams(imgLaParam);
                            imageCode.setPadding(50, 50, 50, 50);
                            // The dialog shows the bitmap inside a padded ImageView. Any encoding
                            // failure is only printed, and no dialog appears.
                            new AlertDialog.Builder(context).setView(imageCode).show();
                        }
					} catch (WriterException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
		}
		
		dcinfo_detail = (TextView) findViewById(R.id.dcinfo_detail);
		dcinfo_note = (TextView) findViewById(R.id.dcinfo_note);
		title_fx = (ImageButton) findViewById(R.id.title_fx);
		title_sc = (ImageButton) findViewById(R.id.title_sc);
		title_sc1 = (ImageButton) findViewById(R.id.title_sc1);
		title_ly = (ImageButton) findViewById(R.id.title_ly);
		title_fx.setOnClickListener(this);
		title_sc.setOnClickListener(this);
		title_sc1.setOnClickListener(this);
		title_ly.setOnClickListener(this);
		
		dc_btn = (Button) findViewById(R.id.dc_btn);
		dc_btn.setOnClickListener(this);
		dc_info_numtotal = (TextView) findViewById(R.id.dc_info_numtotal);
		dc_info_distance = (TextView) findViewById(R.id.dc_info_distance);
		dc_info_address = (TextView) findViewById(R.id.dc_info_address);
		dc_info_numperuser = (TextView) findViewById(R.id.dc_info_numperuser);
		dc_info_numdone = (TextView) findViewById(R.id.dc_info_numdone);
		listView = (ListView) findViewById(R.id.cpn_list);
		cpn_edt = (EditText) findViewById(R.id.cpn_edt);
		cpn_btn = (Button) findViewById(R.id.cpn_btn);
		cpn_btn.setOnClickListener(this);
		
		discount_coupon_map_rela = (RelativeLayout) findViewById(R.id.discount_coupon_map_rela);
		discount_coupon_map_rela.setOnClickListener(this);
		discount_coupon_carlist_rela = (RelativeLayout) findViewById(R.id.discount_coupon_carlist_rela);
		discount_coupon_carlist_rela.setOnClickListener(this);
		
		shortDesc = getIntent().getStringExtra("shortDesc");
		catName = getIntent().getStringExtra("catName");
		validDtEnd = getIntent().getStringExtra("validDtEnd");
		logo = getIntent().getStringExtra("logo");
		numIssued = getIntent().getStringExtra("numIssued");
		
		dc_shortdesc_info = (TextView) findViewById(R.id.dc_shortdesc_info);
		dc_validdtend_info = (TextView) findViewById(R.id.dc_validdtend_info);
		dc_numissued_info = (TextView) findViewById(R.id.dc_numissued_info);
		
		dc_shortdesc_info.setText(shortDesc);
		
		// If validDtEnd fails to parse with the pattern below, the ParseException is printed and
		// the validity line keeps its layout text.
		String dateStr1 = validDtEnd;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		try {
			d1 = new Date(System.currentTimeMillis());
			Date d2 = sdf.parse(dateStr1);
			// A negative day count means the end date has passed. The arguments are then swapped
			// so that the "expired N days" text shows a positive number.
			if(DateUtil.daysBetween(d1, d2) < 0){
				String da = DateUtil.daysBetween(d2, d1) + "";
				dc_validdtend_info.setText("有效期已过" + da + "天");
			}else{
				dc_validdtend_info.setText("有效期还剩" + DateUtil.daysBetween(d1, d2) + "天");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// A missing or empty numIssued extra shows zero claimed. The detail reply later overwrites
		// this text with the server's count.
		if(numIssued == null || "".equals(numIssued)){
			dc_numissued_info.setText(" 已领0份");
		}else{
			dc_numissued_info.setText(" 已领" + numIssued + "份");
		}
		
		img_discount_coupon_info = (ImageView) findViewById(R.id.img_discount_coupon_info);
		if("".equals(logo) | logo == null){
			img_discount_coupon_info.setVisibility(View.GONE);
		}else {
			img_discount_coupon_info.setVisibility(View.VISIBLE);
			BitmapUtil.display(context, img_discount_coupon_info, logo);
			// If the shared cache reports no hit for the logo URL, the image view is cleared to no
			// drawable.
			if (!IMAGE_CACHE.get(logo, img_discount_coupon_info)) {
				img_discount_coupon_info.setImageDrawable(null);
			}
		}
	}
	
	private void requstData() {
		requstInd = 1;
		// This is step 1 of the load chain; its reply triggers the favorite-status query.
		ViewAgencycpninfoRequest request = new ViewAgencycpninfoRequest(context);//查看指定优惠券
		request.defineid = defineId;
		mAsyncHttp.postData(request);
	}
	
	private void requstData1() {
		requstInd = 2;
		FavoritecpninfoRequest request = new FavoritecpninfoRequest(context);//收藏或取消收藏优惠券
		request.userid = PreManager.instance(context).getUserId();//用户ID
		request.defineid = defineId;//优惠券id
		// The server gets the opposite of the current flag. onClick has already flipped the flag,
		// so the value sent is the one the flag held before the tap. For example, "0" becomes "1"
		// on tap, and then "0" is sent.
		if("0".equals(flag)){
			request.flag = "1";
		}else{
			request.flag = "0";
		}
		mAsyncHttp.postData(request);
	}
	
	private void requestData2() {
		requstInd = 3;
		// This is step 2. The reply sets flag and the star icons, then loads the comments.
		FavoritecpnstatusRequest request = new FavoritecpnstatusRequest(context);//查询是否收藏状态
		request.userid = PreManager.instance(context).getUserId();//用户ID
		request.defineid = defineId;//优惠券id
		mAsyncHttp.postData(request);
	}
	
	/**
	 * This is step 3. The reply handler also serves comment submits, through the fall-through
	 * index.
	 */
	private void requestData3() {
		requstInd = 4;
		CpncommentlistRequest request = new CpncommentlistRequest(context);//查询优惠券评论列表
		request.defineid = defineId;//优惠券id
		mAsyncHttp.postData(request);
	}

	private void requestData4() {
		requstInd = 8;
		GetCommentedInfoListRequest request = new GetCommentedInfoListRequest(context);//根据类型获取最新的信息列表
		// This is the last step of the chain. The reply stores the first item's url in the url
		// field.
		request.type = "1009";
		mAsyncHttp.postData(request);
	}
	
	@Override
	public void startListener() {
		// Because the dialog is shown only when not already visible, a chained request keeps one
		// dialog up, which stays until the next finishListener dismisses it.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);// 点击外部不关闭
			pdLoading.show();
		}
	}
	
	@Override
	public void finishListener(Response response) {
		// Every branch reads the first data element without a size check. The detail branch also
		// replaces defineId with the server's value.
		if (response != null) {
			if (requstInd == 1) {
				GetNewestcpninfolistResponse response2 = (GetNewestcpninfolistResponse) response;
				if("1".equals(response2.decode)){
					agencyname = response2.data.get(0).agencyName;
					
					aId = response2.data.get(0).agencyId;
					agencyName = response2.data.get(0).agencyName;
					name = response2.data.get(0).name;
					defineId = response2.data.get(0).defineId;
					validDtStart = response2.data.get(0).validDtStart;
					validDtEnd = response2.data.get(0).validDtEnd;
					
					dc_info_numtotal.setText("剩余" + response2.data.get(0).numTotal + "份");
					dc_info_numperuser.setText("每人可领" + response2.data.get(0).numPerUser + "份");
					dc_info_numdone.setText(response2.data.get(0).favoriteNum + "人");
					dc_numissued_info.setText("已领" + response2.data.get(0).numIssued + "份");
					dcinfo_detail.setText(response2.data.get(0).detail);
					dcinfo_note.setText(response2.data.get(0).note);
					// Both outcomes continue to the status query, so the favorite icons and
					// comments load even when the detail fails.
					requestData2();//查询是否收藏状态
				}else{
					CustomToast.showToast(context, response2.info);
					requestData2();//查询是否收藏状态
				}
			}else if(requstInd == 2){
				// After a toggle, the status is queried again whatever the result, so the icons
				// and flag always come from the server.
				if("1".equals(response.decode)){
					CustomToast.showToast(context, response.info);
					requestData2();//查询是否收藏状态
				}else{
					CustomToast.showToast(context, response.info);
					requestData2();//查询是否收藏状态
				}
			}else if(requstInd == 3){
				if("1".equals(response.decode)){
					title_sc1.setVisibility(View.VISIBLE);
					title_sc.setVisibility(View.GONE);
					flag = "0";
					requestData3();//查询优惠券评论列表
				}else{
					title_sc.setVisibility(View.VISIBLE);
					title_sc1.setVisibility(View.GONE);
					flag = "1";
					requestData3();//查询优惠券评论列表
				}
			}else if(requstInd == 5){
				// A successful claim reloads the coupon detail, and that restarts the whole chain,
				// which refreshes counts, favorite state and comments.
				if("1".equals(response.decode)){
					requstData();
					CustomToast.showToast(context, response.info);
				}else{
					CustomToast.showToast(context, response.info);
				}
			}else if(requstInd == 6){
				if("1".equals(response.decode)){
					CustomToast.showToast(context, response.info);
				}else{
					CustomToast.showToast(context, response.info);
				}
			}else if(requstInd == 8){
				GetCommentedInfoListResponse response2 = (GetCommentedInfoListResponse) response;
				if("1".equals(response2.decode)){
					url = response2.data.get(0).url;
				}
			}else if(requstInd == 9){
				// A submit clears the input only on success, and it reloads the comment list
				// either way.
				if("1".equals(response.decode)){
					cpn_edt.setText("");
					requestData3();//查询优惠券评论列表
				}else{
					requestData3();//查询优惠券评论列表
				}
			}else{
				// This handles index 4 and anything unmatched, such as 9 from a submit rejected
				// locally. Only a successful list reply leads on to the info-link request.
				CpncommentlistResponse resp = (CpncommentlistResponse) response;
				if ("1".equals(resp.decode)) {
					if (page <= 1) {
						list.clear();
					}
					if (resp.data != null) {
						for (int i = 0; i < resp.data.size(); i++) {
							list.add(resp.data.get(i));
						}
						setAdapterList();
					} else {
						CustomToast.showToast(context, resp.info);
					}
					requestData4();//获取信息链接
				}
			}
		}
		// The dialog is dismissed after every reply, including a null one, so the last link in the
		// chain closes it.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
		}
	}
	
	private void setAdapterList() {
		// The adapter is rebuilt on each load and the list is then resized to fit all of its rows.
		adapter = new CpncommentlistAdapter(context, list);
		listView.setAdapter(adapter);
		setListViewHeight(listView);
	}
	
	@Override
	public void failedListener(Throwable throwable) {
		// The error toast appears only while the loading dialog is visible, so a failure after the
		// user cancels shows nothing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// This must agree with the casts in finishListener. Indices 4 and 9 both reach the else
		// branch and parse as a comment-list reply.
		if (requstInd == 1) {
			return GetNewestcpninfolistResponse.class;
		}else if(requstInd == 2){
			return Response.class;
		}else if(requstInd == 3){
			return Response.class;
		}else if(requstInd == 5){
			return Response.class;
		}else if(requstInd == 6){
			return Response.class;
		}else if(requstInd == 8){
			return GetCommentedInfoListResponse.class;
		}else{
			return CpncommentlistResponse.class;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_fx:
			showShare();
			break;
		case R.id.title_list:
			// This opens the coupon list filtered to this merchant. agencyname is empty until the
			// detail reply arrives.
			Intent intent = new Intent(this, DiscountCouponActivity.class);
			intent.putExtra("alist", "1");//判断跳转进源
			intent.putExtra("agencyname", agencyname);//商户名称
			intent.putExtra("title", "商户优惠券");
			startActivity(intent);
			break;
		case R.id.title_sc:
			// The flag is flipped here and flipped again inside requstData1, so the request
			// carries the flag's value from before the tap.
			if("0".equals(flag)){
				flag = "1";
			}else{
				flag = "0";
			}
			requstData1();
			break;
		case R.id.title_sc1:
			if("0".equals(flag)){
				flag = "1";
			}else{
				flag = "0";
			}
			requstData1();
			break;
		case R.id.title_ly:
			Intent intent1 = new Intent(this, MessageInfoActivity.class);
			intent1.putExtra("fromUserid", PreManager.instance(context).getUserId());
			intent1.putExtra("agencyid", aId);
			intent1.putExtra("id", "2");
			intent1.putExtra("realName", agencyName);
			startActivity(intent1);
			break;
			
		case R.id.cpn_btn:
			// The index is set before the checks. The checks run in a fixed order: member
			// verification, non-empty text, speaking ban, and then whether the coupon was redeemed
			// ("N" blocks).
			requstInd = 9;
			if("0".equals(PreManager.instance(context).getClub())){
				CustomToast.showToast(context, "请先认证会员");
				return;
			}
			
			// Concatenating with an empty string turns the Editable into a String. Whitespace-only
			// text still passes the empty check.
			String comments = cpn_edt.getText() + "";
			if(comments.equals("")){
				CustomToast.showToast(context, "不能发布空消息");
				return;
			}
			if("1".equals(PreManager.instance(context).getSpeakFlag())){
				CustomToast.showToast(context, "您已被禁言，请联系客服");
				return;
			}
			if("N".equals(isDone)){
				CustomToast.showToast(context, "您只能评论核销过的优惠券");
				return;
			}
			SavecpncommentRequest request = new SavecpncommentRequest(context);//提交优惠券评论
			request.userid = PreManager.instance(context).getUserId();//用户ID
			request.comments = comments;//评论
			request.defineid = defineId;//优惠券ID
			mAsyncHttp.postData(request);
			break;
		case R.id.dc_btn:
			// Users whose stored club is "0" see a verification prompt instead of a claim request.
			if("0".equals(PreManager.instance(context).getClub())){
				showPopupWindowUser(v);
			}else{
				requstInd = 5;
				UserGetCpninfoRequest request2 = new UserGetCpninfoRequest(context);//领取优惠券
				request2.memid = PreManager.instance(context).getUserId();//会员ID
				request2.defineid = defineId;//优惠券ID
				mAsyncHttp.postData(request2);
				
			}
			break;
			
		case R.id.discount_coupon_carlist_rela:
			// This reuses the intent variable declared in the title_list case, which Java allows
			// because both cases share the switch block's scope.
			intent = new Intent(this, CarListViewActivity.class);
			intent.putExtra("defineId", defineId);//优惠券defineId
			intent.putExtra("catName", catName);//车型名称CatName
			intent.putExtra("validDtStart", validDtStart);//有效开始日期validDtStart
			intent.putExtra("validDtEnd", validDtEnd);//有效结束日期validDtEnd
			intent.putExtra("logo", logo);//优惠券图片
			startActivity(intent);
			break;
			
		case R.id.discount_coupon_map_rela:
			// This opens a fixed map page in the in-app web view. It does not depend on the
			// coupon's own address.
			Intent intent2 = new Intent(this, ServeWebActivity.class);
			intent2.putExtra("title", "线路导航");
			intent2.putExtra("id", "");
			intent2.putExtra("url", "http://map.qq.com/m/place/info/pointx=116.3088&pointy=39.83103&level=16&word=Sample%20Auto%20Mall&addr=Sample%20Road%201?from=wap-map1.0&referer=weixinmp_profile");
			startActivity(intent2);
			break;
			

		default:
			break;
		}
	}
	
	// 分享
		private void showShare() {
			// The share SDK is initialised on every share. The title link, link and site link all
			// point to the coupon's share page for the current defineId.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			oks.setTitle(getString(R.string.share));
			oks.setTitleUrl("https://app.sc.example/html/share/" + defineId);
			oks.setText("示范汽贸中心隆重推出APP预约服务");
			oks.setUrl("https://app.sc.example/html/share/" + defineId);
			oks.setComment("");
			oks.setSite(getString(R.string.app_name));
			oks.setSiteUrl("https://app.sc.example/html/share/" + defineId);
			oks.show(this);
		}
	
	// 设置listview的高度
		public void setListViewHeight(ListView listView) {
			// 获取ListView对应的Adapter
			ListAdapter adapter = listView.getAdapter();

			if (adapter == null) {
				return;
			}

			int totalHeight = 0;
			// Each row is built and measured with a zero spec, which is UNSPECIFIED, so it reports
			// its natural height. The heights are then summed.
			for (int i = 0, len = adapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers appear only between rows. For example, three rows of 100 px with a 2 px
			// divider give 300 + 2*2 = 304.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	
		//提示先认证会员
		@SuppressWarnings("deprecation")
		private void showPopupWindowUser(final View parent) {
			// 利用layoutInflater获得View
			LayoutInflater inflater = LayoutInflater.from(DiscountCouponInfoActivity.this);
			// The popup is inflated with no parent, so it fills the screen through the
			// match-parent size given to the PopupWindow.
			View view = inflater.inflate(R.layout.popup_window_dcinfo, null);

			final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The activity window is dimmed to 0.7 alpha while the popup is up, and the dismiss
			// listener below restores it to 1.
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
			popupWindow.setContentView(view);
			popupWindow.setFocusable(true);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.showAtLocation((View) findViewById(R.id.dcinfo_rela),
					Gravity.CENTER, 0, 0);

			negativeButton_phone = (RelativeLayout) view
					.findViewById(R.id.negativeButton_phone);
			positiveButton_phone = (RelativeLayout) view
					.findViewById(R.id.positiveButton_phone);
			negativeButton_phone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DiscountCouponInfoActivity.this,
							RegisterVipActivity.class);
					startActivity(intent);
				}
			});
			positiveButton_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
			popupWindow.setTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets every touch reach the popup's normal handling. The
					// interceptor only logs.
					Log.i("mengdd", "onTouch : ");
					return false;
				}
			});

			// This drawable replaces the translucent ColorDrawable set earlier.
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dialog));
			popupWindow.showAsDropDown(parent);
		}
}
