/*
 * Runs a two-step province-then-city picker on a single ListView. The area tree is fetched once.
 * On success count becomes 1 and the rows show province names. The first tap stores the province
 * id, name and position, sets count to 2 and swaps in that province's city names. The next tap
 * reads the city from the stored province and returns all four values with result code 1, then
 * finishes.
 */
package com.lantelin.sc.shopping;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.GetArealistRequest;
import com.lantelin.sc.net.response.GetArealistResponse;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.vo.AddressSheng;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省市
 *
 */
public class AddressShengActivity extends BaseActivity implements AsyncHttp.AsyncHttpListener {
    private Context context;
    private AsyncHttp mAsyncHttp;
    private CustomProgressDialog pdLoading;
    private ListView layout_sheng_lv;
    private List<AddressSheng> list = new ArrayList<>();//地址列表集合
    /**
     * Set to 0 before data arrives, 1 while provinces are shown, and 2 while cities are shown.
     */
    private int count = 0;//判断Item点击次数，小于1的时候添加省级,大于1的时候添加城市
    private String provinceId = "";
    private String provinceName = "";
    private String cityId = "";
    private String cityName = "";
    /**
     * Kept so the second tap can look up the city under the province chosen first, because
     * position then refers to a city row.
     */
    private int index = 0;//第几个省级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sheng_list);
        initTitle(context, "选择省市");
        imgTitleBack.setVisibility(View.VISIBLE);
        context = this;
        mAsyncHttp = new AsyncHttp(this,this);
        pdLoading = CustomProgressDialog.createDialog(this);
        pdLoading.setMessage(getString(R.string.msg));
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
        initView();
        requestData();
    }
    /** 初始化界面 **/
    private void initView(){
        layout_sheng_lv = (ListView) findViewById(R.id.layout_sheng_lv);
        layout_sheng_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, tapping province row 3 stores index 3 and shows the cities in
                // list.get(3).area. A later tap on row 0 then picks list.get(3).area.get(0).
                if(count == 1) {//添加城市,index第几个省级
                    count = 2;
                    provinceId = list.get(position).areaId;
                    provinceName = list.get(position).areaName;
                    index = position;
                    // Only the adapter is replaced; list still holds the full province tree that
                    // the city lookup needs.
                    layout_sheng_lv.setAdapter(new ArrayAdapter<String>(AddressShengActivity.this, android.R.layout.simple_list_item_1, getData2(position)));
                }else{//返回添加的省市
                    cityId = list.get(index).area.get(position).areaId;
                    cityName = list.get(index).area.get(position).areaName;
                    Intent intent = new Intent(AddressShengActivity.this,NewAddressActivity.class);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("provinceName", provinceName);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("cityName", cityName);
                    // Result code 1 with these four extras carries the picked province and city
                    // back to the screen that started this one.
                    setResult(1,intent);
                    finish();
                }
            }
        });
    }

    /** 请求 **/
    private void requestData(){
        GetArealistRequest request = new GetArealistRequest(this);
        mAsyncHttp.postData(request);
    }

    @Override
    public void startListener() {
        // Shows the dialog only if it is not already up, and taps outside it cannot close it.
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response resp) {
        if(resp != null){
            GetArealistResponse response = (GetArealistResponse) resp;
            if("1".equals(response.decode)){
                // Provinces are appended without clearing. requestData runs only from onCreate, so
                // a single load fills the list.
                if(response.data != null){
                    for(int i=0;i<response.data.size();i++){
                        list.add(response.data.get(i));
                    }
                    count = 1;//第一次点击添加省级
                    layout_sheng_lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getData()));
                }
            }
            // The dialog is dismissed for any non-null response, successful or not. A null
            // response leaves it showing.
            if(pdLoading.isShowing()){
                pdLoading.dismiss();
            }
        }
    }

    /**
     * Names map one to one with list positions, so a tapped row position indexes list directly.
     */
    private List<String> getData(){
        List<String> list1 = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            list1.add(list.get(i).areaName);
        }
        return list1;
    }

    /**
     * i is a province position, and that province's area list must be non-null for the loop to
     * run.
     */
    private List<String> getData2(int i){
        List<String> list1 = new ArrayList<>();
        for(int j=0;j<list.get(i).area.size();j++){
            list1.add(list.get(i).area.get(j).areaName);
        }
        return list1;
    }

    @Override
    public void failedListener(Throwable error) {
        if(pdLoading.isShowing()){
            pdLoading.dismiss();
            CustomToast.showToast(context,getString(R.string.error));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        return GetArealistResponse.class;
    }
}
