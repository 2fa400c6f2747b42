/*
 * Lets a supplier pick the shop categories it carries from a three-level category tree, then posts
 * those picks to the server. Loading is chained: the supplier's current categories are fetched
 * first and flattened into lists and comma-joined id strings stored through PreManager, and only
 * then is the full tree fetched and shown in two linked lists. Checking or unchecking a first- or
 * second-level entry adds or cuts the matching run of ids in the stored strings, keeping the
 * category-id string and the parent-id string in step. The save button posts the stored pair, and
 * the screen closes once a reply arrives. The field isshow tags which request is in flight, so one
 * callback and getReponseClass can tell the replies apart.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.ConfigTraderCateRequest;
import com.lantelin.sc.net.request.GetShopCatelistRequest;
import com.lantelin.sc.net.request.GetTraderShopCateListRequest;
import com.lantelin.sc.net.response.GetShopCatelistResponse;
import com.lantelin.sc.net.response.GetTraderShopCateListResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.shopping.adapter.SupplierSetClassListAdapter;
import com.lantelin.sc.shopping.adapter.SupplierSetClassTwoLevelListAdapter;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.CommodityAttribute;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own network and click listener, and overrides BaseActivity's onClick(pos, id),
 * onCheck and onCheckTwoList hooks; both adapters are constructed with this activity as their last
 * argument.
 */
public class SupplierSetClassActivity extends BaseActivity implements
		AsyncHttp.AsyncHttpListener, View.OnClickListener {
	
	private Context 						context ;
	private AsyncHttp 						mAsyncHttp; // 用于请求数据
	private CustomProgressDialog 			pdLoading; // 加载进度
	private ListView supplier_class1_lv, supplier_class2_lv;
	private SupplierSetClassListAdapter 		adapter;
	private SupplierSetClassTwoLevelListAdapter	adapter2;
	
	/**
	 * Tag of the request in flight: 1 is the full tree, 2 is save, 3 is the supplier's own
	 * categories. Each request method sets it before posting, and finishListener and
	 * getReponseClass branch on it.
	 */
	private int isshow = 0 ;
	/**
	 * Top-level entries of the full tree, filled by the isshow 1 reply; the positions the handlers
	 * receive index into it.
	 */
	private List<ShopCate> 		list 	= new ArrayList<ShopCate>();
	private String 				cId 	= "" ;
	private String 				pId 	= "" ;
	/**
	 * The supplier's existing categories flattened by level (list3 third, listCa2 second, listCa1
	 * first). They are filled from the isshow 3 reply before the full tree is requested, and then
	 * passed to the adapters.
	 */
	private List<CommodityAttribute> list3 = new ArrayList<CommodityAttribute>();
	private List<CommodityAttribute> listCa2 = new ArrayList<CommodityAttribute>();
	private List<CommodityAttribute> listCa1 = new ArrayList<CommodityAttribute>();
	
	//选中的分类
	private String CateId = "";
	/**
	 * Working comma-joined category ids and matching parent ids after a first-level check or
	 * uncheck; the i-th id in one string pairs with the i-th id in the other.
	 */
	private String Pid = "";
	//选中的分类加上所有子类别
	private String groupCateIds = "" ;
	/**
	 * Ids of one first-level entry and all its descendants. For example, entry 5 with child 6
	 * holding 7 gives "5,6,7" and "0,p6,p7", where pN is the parentId of N.
	 */
	private String groupPids = "" ;
	
	/*声明旧的分类 母*/
	private String oldCid = "" ;
	/**
	 * Last result written by a check; onCheck falls back to it when the stored string is empty,
	 * and onCheckTwoList builds on it when its run is not already stored.
	 */
	private String oldPid = "" ;
	
	/*点击二级分类时的分类id*/
	private String tCateId = "";
	private String tPid = "";
	
	private String tempCateIds = "";
	/**
	 * Run for one second-level entry: its parentId, its own id and its third-level ids. For
	 * example, parent 5 and entry 6 with child 7 give "5,6,7" and "0,5,p7".
	 */
	private String tempPids = "";
	
	// 供应商已有的分类ID
	private String userCid = "" ;
	/**
	 * Copy of the id strings built from the supplier's existing categories at load.
	 */
	private String userPid = "" ;
	
	
	/**
	 * Sets up the title bar with a save action, the loading dialog and the list views, then starts
	 * the load chain with the supplier's own categories.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_class);
		initTitle(context, "商品分类设置");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("保存");
		context = this ;
		mAsyncHttp = new AsyncHttp(this, this);
		pdLoading = CustomProgressDialog.createDialog(this);
		pdLoading.setMessage(getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {// 退出触发
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog aborts the pending post.
						mAsyncHttp.cancelPost();
					}
				});
		initView();
		requestData3(); // 调取供应商已有分类
	}

	/**
	 * 一级分类列表
	 */
	private void setAdapterList(){
		// Rebuilt on each call; the adapter gets the full tree plus the supplier's first-level
		// entries.
		adapter = new SupplierSetClassListAdapter(context, list, listCa1, this);
		supplier_class1_lv.setAdapter(adapter);
	}
	
	/**
	 * 二级分类列表
	 */
	private void setAdapterList2(int position) {		
		// position indexes the top-level list, so this throws if list has no entry there.
		// finishListener calls it with 0 only when the response data added at least one entry.
		adapter2 = new SupplierSetClassTwoLevelListAdapter(context, list.get(position).twoCate, listCa2, list3, this);
		supplier_class2_lv.setAdapter(adapter2);
	}
	
	/**
	 * 请求数据
	 */
	private void requestData() {
		// Its reply fills list and builds both adapters.
		isshow = 1 ;
		GetShopCatelistRequest request = new GetShopCatelistRequest(this);
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 提交选择的分类
	 */
	private void requestData2(String cateid,String parentid) {
		// Save request carrying the comma-joined strings passed in, plus the trader id kept by
		// PreManager.
		isshow = 2 ;
		ConfigTraderCateRequest request = new ConfigTraderCateRequest(this);
		request.parentid = parentid ;
		request.cateid = cateid ;
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}
	
	/**
	 * 获取供应商品分类
	 */
	private void requestData3() {
		// First call of the load chain; its reply leads to requestData.
		isshow = 3 ;
		GetTraderShopCateListRequest request = new GetTraderShopCateListRequest(this);
		request.traderid = PreManager.instance(context).getTraderId();
		mAsyncHttp.postData(request);
	}
	
	private void initView(){
		title_right_tv.setOnClickListener(this);
		supplier_class1_lv = (ListView) findViewById(R.id.supplier_class1_lv);
		supplier_class2_lv = (ListView) findViewById(R.id.supplier_class2_lv);
	}
	
	/**
	 * With id 1, switches the second list to the children of row pos and highlights that row.
	 */
	@Override
	public void onClick(int pos, int id) {
		super.onClick(pos, id);
		if (id == 1) {
			setAdapterList2(pos);
			adapter.setSelectItem(pos);
			adapter.notifyDataSetInvalidated();
		}
	}

	/**
	 * Handles a first-level checkbox at position in list. Checking marks all its second-level
	 * children selected and appends its id run to the stored strings; unchecking clears them and
	 * cuts the run out. Both paths write both PreManager pairs and oldCid/oldPid, then refresh the
	 * second list, so adapter2 must already exist.
	 */
	@Override
	public void onCheck(boolean check, int position) {
		super.onCheck(check, position);
		if(check){/*勾选*/
			for (int i = 0; i < list.get(position).twoCate.size(); i++) {
				list.get(position).twoCate.get(i).setSelectItem(true);
			}
			String cateids = list.get(position).cateId;
			String cateid = "";
			String pid = "" ;
			for (int i = 0; i < list.get(position).twoCate.size(); i++) {
				/*二级分类 分类id*/
				cateid = cateid + "," + list.get(position).twoCate.get(i).cateId;
				/*二级分类 父类id*/
				pid = pid + "," + list.get(position).twoCate.get(i).parentId ;
				for(int j = 0; j < list.get(position).twoCate.get(i).threeCate.size(); j ++){
					/*三级分类 分类id*/
					cateid = cateid + "," + list.get(position).twoCate.get(i).threeCate.get(j).cateId;
					/*三级分类 父类id*/
					pid = pid + "," + list.get(position).twoCate.get(i).threeCate.get(j).parentId ;
				}
			}
			/* 一级菜单的选择时的分类ID = 一级加上二级和三级分类id */
			groupCateIds = cateids + cateid;
			groupPids = "0" + pid ;
			/*取历史数据*/
			CateId = PreManager.instance(context).getUserCID() ;
			Pid = PreManager.instance(context).getUserPID() ;
			
			// The run is appended after a comma whether or not it is already present; only an
			// empty stored string takes the run alone. For example, "1" plus "5,6,7" gives
			// "1,5,6,7".
			if(CateId.indexOf(groupCateIds) != -1){
				CateId = CateId + "," +  groupCateIds;
				Pid = Pid + "," + groupPids ;
			} else if("".equals(CateId)){
				CateId = groupCateIds;
				Pid = groupPids ;
			} else {
				CateId = CateId + "," + groupCateIds;
				Pid = Pid + "," + groupPids ;
			}
			
			oldCid = CateId ;
			oldPid = Pid ;
			
			
			// The pending pair, which save sends, and the working pair get the same value.
			PreManager.instance(context).saveCID(CateId);
			PreManager.instance(context).savePID(Pid);
			
			PreManager.instance(context).saveUserCID(CateId);
			PreManager.instance(context).saveUserPID(Pid);
		} else {/*撤销 */
			/*二级分类都置为未选择 */
			for (int i = 0; i < list.get(position).twoCate.size(); i++) {
				list.get(position).twoCate.get(i).setSelectItem(false);
			}
			
			String cateids = list.get(position).cateId;
			String cateid = "";
			String pid = "" ;
			for (int i = 0; i < list.get(position).twoCate.size(); i++) {
				/*二级分类 分类id*/
				cateid = cateid + "," + list.get(position).twoCate.get(i).cateId;
				/*二级分类 父类id*/
				pid = pid + "," + list.get(position).twoCate.get(i).parentId ;
				
				for(int j = 0; j < list.get(position).twoCate.get(i).threeCate.size(); j ++){
					/*三级分类 分类id*/
					cateid = cateid + "," + list.get(position).twoCate.get(i).threeCate.get(j).cateId;
					/*三级分类 父类id*/
					pid = pid + "," + list.get(position).twoCate.get(i).threeCate.get(j).parentId ;
				}
				
			}
			/* 一级菜单的击掉分类ID = 一级加上二级和三级分类id */
			groupCateIds = cateids + cateid;
			groupPids = "0" + pid ;
			
			CateId = PreManager.instance(context).getUserCID();
			Pid = PreManager.instance(context).getUserPID();
			
			PreManager.instance(context).saveUserCID(CateId);
			PreManager.instance(context).saveUserPID(Pid);
			/*从历史 分类数据中找到当前的 点击的分类id,撤销*/
			int indexCateId = "".equals(CateId) ? oldCid.indexOf(groupCateIds) : CateId.indexOf(groupCateIds) ;
			
			if(indexCateId != -1){
				// Cuts every occurrence of the run, and Pid is cut with groupPids the same way.
				// For example, "1,5,6,7,9" becomes "1,,9".
				CateId = CateId.replace(groupCateIds, "");
				Pid = Pid.replace(groupPids, "");
			}
			
			// Collapses the gap left by a cut in the middle, e.g. "1,,9" becomes "1,9".
			if(CateId.indexOf(",,") != -1){
				CateId = CateId.replace(",,", ",");
				Pid = Pid.replace(",,", ",");
			}
			
			
			// A cut at either end leaves a leading or trailing comma, which is trimmed here from
			// both strings; for example, ",9" becomes "9".
			if(!"".equals(CateId)){
				/*以逗号开头*/
				if(",".equals(CateId.substring(0,1))){
					CateId = CateId.substring(1);
					Pid = Pid.substring(1);
				}
				/*逗号结尾*/
				if(CateId.length() > 0 && ",".equals(CateId.substring(CateId.length() - 1))) {
					CateId = CateId.substring(0, CateId.length() - 1 );
					Pid = Pid.substring(0, Pid.length() - 1);
				}
				
			}
			PreManager.instance(context).saveCID(CateId);
			PreManager.instance(context).savePID(Pid);
			PreManager.instance(context).saveUserCID(CateId);
			PreManager.instance(context).saveUserPID(Pid);
			oldCid = CateId ;
			oldPid = Pid ;
		}
		// Redraws the second list with the changed selected flags.
		adapter2.refresh(list.get(position).twoCate);
	}
	
	
	/**
	 * Handles a second-level checkbox; the list parameter is the adapter's second-level list and
	 * shadows the field. The entry's id run is added on check or cut out on uncheck, and the
	 * result is stored in both PreManager pairs.
	 */
	@Override
	public void onCheckTwoList(boolean check, int position,
			List<ShopCate> list) {
		super.onCheckTwoList(check, position, list);
		if(check){/*选择时*/
			String pcid = list.get(position).parentId; /*父id*/
			String cid 	= list.get(position).cateId;
			String ppid = list.get(position).parentId;
			String cateid = "";
			String pid = "";
			for (int i = 0; i < list.get(position).threeCate.size(); i++) {
				/*三级分类 分类id集合*/
				cateid = cateid + "," + list.get(position).threeCate.get(i).cateId;
				/*三级分类 父类id集合*/
				pid 	 = pid + "," +  list.get(position).threeCate.get(i).parentId ;
			}
			/* 选中的分类Id集合 = 父类Id + 当前选的分类Id + 三级分类Id */
			tempCateIds = 	pcid + "," + cid + cateid ;
			// 分类 一级父类id
			tempPids    =  "0," + ppid + pid;
			// 已选中的新分类id集合
			tCateId = PreManager.instance(context).getUserCID();
			tPid 	= PreManager.instance(context).getUserPID();
			
			// If the run is already stored, it is appended again. Otherwise a non-empty oldCid
			// replaces the stored string as the base; if neither applies, the run is appended to
			// the stored string after a comma.
			if(tCateId.indexOf(tempCateIds) != -1){
				tCateId = tCateId + "," +  tempCateIds;
				tPid = tPid + "," + tempPids ;
			} else if(!"".equals(oldCid)){
				tCateId = oldCid + "," + tempCateIds;
				tPid =  oldPid +  "," + tempPids ;
			} else {
				tCateId = tCateId + "," + tempCateIds;
				tPid = tPid + "," + tempPids ;
			}
			
			oldCid = tCateId ;
			oldPid = tPid ;
			
			
			PreManager.instance(context).saveCID(tCateId);
			PreManager.instance(context).savePID(tPid);
			
			PreManager.instance(context).saveUserCID(tCateId);
			PreManager.instance(context).saveUserPID(tPid);
			
		}else{
			String pcid = list.get(position).parentId; /*父id*/
			String cid 	= list.get(position).cateId;
			String ppid = list.get(position).parentId;
			String cateid = "";
			String pid = "";
			for (int i = 0; i < list.get(position).threeCate.size(); i++) {
				/*三级分类 分类id集合*/
				cateid += "," + list.get(position).threeCate.get(i).cateId;
				/*三级分类 父类id集合*/
				pid 	 += "," + list.get(position).threeCate.get(i).parentId ;
			}
			/* 撤销的分类Id集合 = 父类Id + 当前选的分类Id + 三级分类Id */
			tempCateIds = 	pcid + "," + cid + cateid ;
			// 分类 一级父类id
			tempPids    =  "0," + ppid + pid;
			
			// 已选中的新分类id集合
			tCateId = PreManager.instance(context).getUserCID();
			tPid 	= PreManager.instance(context).getUserPID();
			
			// Uses the same cut and comma clean-up as onCheck. For example, stored "1,5,6,7"
			// without the run "5,6,7" becomes "1," and then "1".
			if(tCateId.indexOf(tempCateIds) != -1){
				tCateId = tCateId.replace(tempCateIds, "");
				tPid = tPid.replace(tempPids , "") ;
			} 
			if(tCateId.indexOf(",,") != -1){
				tCateId = tCateId.replace(",,", ",");
				tPid = tPid.replace(",,", ",");
			}
			if(!"".equals(tCateId)){
				/*以逗号开头*/
				if(",".equals(tCateId.subSequence(0, 1))){
					tCateId = tCateId.substring(1);
					tPid = tPid.substring(1);
				}
				/*以逗号结尾*/
				if(tCateId.length() > 0 && ",".equals(tCateId.substring(tCateId.length() - 1))){
					tCateId = tCateId.substring(0, tCateId.length() - 1);
					tPid = tPid.substring(0, tPid.length() - 1);
				}
			}
			// In this branch the trimmed result replaces CateId, as the other branches
			// overwrite it too.
			CateId = tCateId;
			Pid = tPid ;
			PreManager.instance(context).saveCID(CateId);
			PreManager.instance(context).savePID(Pid);
			
			// Unlike the check path, this path leaves oldCid and oldPid as they were.
			PreManager.instance(context).saveUserCID(tCateId);
			PreManager.instance(context).saveUserPID(tPid);
		}
	}
	
	/**
	 * Clears the pending pair when the screen goes away; the working pair is kept.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		PreManager.instance(context).saveCID("");
		PreManager.instance(context).savePID("");
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.title_right_tv){/*点击保存*/
			// Sends the pending pair as it stands; other views start no request.
			cId = PreManager.instance(context).getCID();
			pId = PreManager.instance(context).getPID();
			requestData2(cId , pId);
		}
	}
	
	
	/**
	 * Shows the loading dialog unless it is already up; touching outside it does not close it.
	 */
	@Override
	public void startListener() {
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false); // 提示并且点击提示无法改变提示
			pdLoading.show();
		}
	}

	/**
	 * Dispatches on isshow. A null response does nothing, and the dialog stays open.
	 */
	@Override
	public void finishListener(Response response) {
		if (response != null) {
			// Full-tree reply: entries are appended to list and the first list is built, and the
			// second list opens on entry 0 when there is one. Null data still builds the first
			// list after a toast.
			if(isshow == 1){/*获取分类树*/
				GetShopCatelistResponse response2 = (GetShopCatelistResponse)response;
				if("1".equals(response2.decode)){
					if(response2.data != null){
						for (int i = 0; i < response2.data.size(); i++) {
							list.add(response2.data.get(i));
						}
						setAdapterList();
						if(!list.isEmpty()){
							setAdapterList2(0);
						}
					}else{
						CustomToast.showToast(context, response2.info);
						setAdapterList();
					}
				}else{
					CustomToast.showToast(context, response2.info);
				}
			} else if(isshow == 3){/*获取当前供应商店铺分类*/
				// Reply with the supplier's categories: each level is first flattened into
				// listCa1, listCa2 and list3, with null entries skipped, and then the ids are
				// joined.
				GetTraderShopCateListResponse response2 = (GetTraderShopCateListResponse)response;
				if("1".equals(response2.decode)){
					if(response2.data != null){
						for(int i = 0; i < response2.data.size(); i++){
							if(response2.data.get(i) != null){
								listCa1.add(response2.data.get(i));
								if(response2.data.get(i).twoCate != null){
									for(int j = 0; j < response2.data.get(i).twoCate.size(); j++){
										if(response2.data.get(i).twoCate.get(j) != null){
											listCa2.add(response2.data.get(i).twoCate.get(j));
											if(response2.data.get(i).twoCate.get(j).threeCate != null){
												for(int k = 0; k < response2.data.get(i).twoCate.get(j).threeCate.size(); k++){
													if(response2.data.get(i).twoCate.get(j).threeCate != null){
														list3.add(response2.data.get(i).twoCate.get(j).threeCate.get(k));
													}
												}
											}			
										}
									}
								}
							}
						}
						/*分类ID*/
						String cateids = ""; // 分类
						String pids = "";
						
						// A first-level id enters only through its first second-level child (j ==
						// 0). For example, A with child B holding C gives "A,B,C", then D with
						// child E gives "A,B,C,D,E"; pids grows the same way.
						for(int i = 0; i < response2.data.size(); i++){
							String cateId;
							String parentId;
							/*一级分类ID*/
							if("".equals(cateids)){
								cateId = response2.data.get(i).cateId;
								parentId = response2.data.get(i).parentId;
							} else {
								cateId = cateids + "," + response2.data.get(i).cateId;
								parentId = pids + "," + response2.data.get(i).parentId;
							}
							
							if(response2.data.get(i).twoCate != null){
								for (int j = 0; j < response2.data.get(i).twoCate.size(); j++) {
									if (j > 0) {
										/*分类ID = 分类ID + 二级分类ID*/
										cateids = cateids + "," + response2.data.get(i).twoCate.get(j).cateId;
										/*父类 = 父类 + 二级父类*/
										pids = pids + "," + response2.data.get(i).twoCate.get(j).parentId;
									} else {
										/*分类ID = 一级分类ID + 二级分类ID*/
										cateids = cateId + "," + response2.data.get(i).twoCate.get(j).cateId;
										pids = parentId + "," + response2.data.get(i).twoCate.get(j).parentId;
									}
									
									// As in the loop above, threeCate is null-checked here, so a
									// second-level entry without that list is skipped.
									if (response2.data.get(i).twoCate.get(j).threeCate != null) {
										for (int k = 0; k < response2.data.get(i).twoCate.get(j).threeCate.size(); k++) {
											/*三级ID*/ 
											cateids = cateids + "," + response2.data.get(i).twoCate.get(j).threeCate.get(k).cateId;
											pids = pids + "," + response2.data.get(i).twoCate.get(j).threeCate.get(k).parentId;
										}
									}
								}
							}
						}
						// Both pairs start from the supplier's existing categories, so saving
						// without changes posts them back.
						PreManager.instance(context).saveUserCID(cateids);
						PreManager.instance(context).saveUserPID(pids);
						PreManager.instance(context).saveCID(cateids);
						PreManager.instance(context).savePID(pids);
						
						userCid = cateids;			
						userPid = pids ;
						requestData(); // 调取总分类
					} else {	
						CustomToast.showToast(context, response2.info);
						requestData(); // 调取总分类
					}
				}else{
					// A failed decode clears only the pending pair; the working pair keeps its
					// earlier value.
					PreManager.instance(context).saveCID("");
					PreManager.instance(context).savePID("");
					requestData(); // 调取总分类
				}
			}else {
				if ("1".equals(response.decode)) {
					CustomToast.showToast(context, response.info);
					PreManager.instance(context).saveCID("");
					PreManager.instance(context).savePID("");
					finish();
				} else {
					CustomToast.showToast(context, "设置成功");
					PreManager.instance(context).saveCID("");
					PreManager.instance(context).savePID("");
					finish();
				}
			}
			// Dismissed only after a non-null response has been handled.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}

		}

	}

	/**
	 * The error toast appears only when the dialog was still showing.
	 */
	@Override
	public void failedListener(Throwable e) { // 提示失败
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, getString(R.string.error));
		}

	}

	/**
	 * Chooses the reply class by isshow. The save request falls to the base Response, so
	 * finishListener reads only decode and info for it.
	 */
	@Override
	public Class<? extends Response> getReponseClass() {
		if(isshow == 1){
			return GetShopCatelistResponse.class;
		}else if(isshow == 3){
			return GetTraderShopCateListResponse.class;
		} 
		return Response.class;
	}
	
}
