/*
 * Shows a list of reservation records as rows, where each row shows the reservation's details, the
 * days left or overdue, its payment state and its status. The row's buttons feed one click
 * handler. The cancel button posts a status update through AsyncHttp. The adapter also acts as
 * that request's listener, so it shows and dismisses the progress dialog and reports the result to
 * the ListItemCheckListener. The pay button bypasses the network and hands the row position
 * straight to the same listener.
 */
package com.lantelin.sc.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UpdateAppSalePreRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Salerep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 预约适配器
 */
public class SalerepListAdapter extends BaseAdapter implements View.OnClickListener,AsyncHttp.AsyncHttpListener {

    /**
     * Backing data for every adapter method; refresh swaps the reference rather than copying it.
     */
    private List<Salerep> list;
    private LayoutInflater mInflater;
    /**
     * Host callback: receives (row position, 5) for a pay click and (2, 2) after a successful
     * cancel.
     */
    private ListItemCheckListener listener;

    private Context context;
    /**
     * 自定义加载对话框
     */
    private CustomProgressDialog pdLoading;
    /**
     * 网络请求
     */
    private AsyncHttp mAsyncHttp;

    /**
     * getView later casts this context to ContextWrapper, so an Activity-like context is required.
     */
    public SalerepListAdapter(Context context,List<Salerep> list,ListItemCheckListener listener){

        this.context = context;
        this.list=list;
        this.listener=listener;
        this.mInflater=LayoutInflater.from(context);
        mAsyncHttp = new AsyncHttp(context, this);

        /** 联网时进度条对话框 */
        pdLoading = CustomProgressDialog.createDialog(context);
        pdLoading.setMessage(context.getString(R.string.msg));
        // Backing out of the loading dialog aborts the in-flight cancel request instead of leaving
        // it running unseen.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAsyncHttp.cancelPost();
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row position doubles as the id, so ids are not stable across refresh.
        return position;
    }
    /**
     * Replaces the whole list and redraws, which is how the host shows reloaded data after a
     * cancel.
     */
    public void refresh(List<Salerep> list){

        this.list=list;

        notifyDataSetChanged();
    }
    @SuppressLint("ResourceAsColor") @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the incoming convertView is not reused, so no
        // state carries over from a previous row.
        SalerepListAdapter.ViewHolder holder=new SalerepListAdapter.ViewHolder();
        convertView=mInflater.inflate(R.layout.item_salereplist,null);

        holder.item_salereplist_title=(TextView)convertView.findViewById(R.id.item_salereplist_title);
        holder.item_salereplist_color=(TextView)convertView.findViewById(R.id.item_salereplist_color);
        holder.item_salereplist_status=(TextView)convertView.findViewById(R.id.item_salereplist_status);
        holder.item_salereplist_btn=(Button)convertView.findViewById(R.id.item_salereplist_btn);
        holder.item_salerep_day=(TextView)convertView.findViewById(R.id.item_salerep_day);//预定时间还剩多少天

        holder.item_salereplist_phone=(TextView)convertView.findViewById(R.id.item_salereplist_phone);
        holder.item_salereplist_price=(TextView)convertView.findViewById(R.id.item_salereplist_price);
        holder.item_salereplist_paystatus=(TextView)convertView.findViewById(R.id.item_salereplist_paystatus);
        holder.item_salepay_btn=(Button)convertView.findViewById(R.id.item_salepay_btn);
        holder.sale_tv=(TextView)convertView.findViewById(R.id.sale_tv);
        holder.sale_tv2=(TextView)convertView.findViewById(R.id.sale_tv2);
        holder.sale_pay_rela=(RelativeLayout)convertView.findViewById(R.id.sale_pay_rela);
        holder.item_salereplist_time=(TextView) convertView.findViewById(R.id.item_salereplist_time);
        holder.item_sale_desc_lin=(LinearLayout) convertView.findViewById(R.id.item_sale_desc_lin);
        holder.item_sale_desc_tv=(TextView) convertView.findViewById(R.id.item_sale_desc_tv);

        holder.item_dalereplist_jiaofei=(LinearLayout) convertView.findViewById(R.id.item_dalereplist_jiaofei);
        holder.item_sale_typedt_lin=(LinearLayout) convertView.findViewById(R.id.item_sale_typedt_lin);
        holder.item_sale_typedt_tv=(TextView) convertView.findViewById(R.id.item_sale_typedt_tv);

        holder.item_salereplist_createdt=(TextView) convertView.findViewById(R.id.item_salereplist_createdt);

        convertView.setTag(holder);
        // The description block is only forced visible here; when preDesc is empty or null it
        // keeps the layout's own visibility.
        if(!"".equals(list.get(position).preDesc)&& list.get(position).preDesc !=null){
            holder.item_sale_desc_lin.setVisibility(View.VISIBLE);
            holder.item_sale_desc_tv.setText(list.get(position).preDesc);
        }
        if(!"".equals(list.get(position).modifyDt)&& list.get(position).modifyDt !=null){
            holder.item_sale_typedt_lin.setVisibility(View.VISIBLE);
            holder.item_sale_typedt_tv.setText(list.get(position).modifyDt);
        }
        // Today is formatted as yyyy-MM-dd so it can be compared with pretime as text by DateUtil.
        String d;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        d = simpleDateFormat.format(curDate);
        int a= 0;
        try {
            //计算现在时间和有效期的天数是否还有
            a = DateUtil.daysBetween(d,list.get(position).pretime);
            // A negative count marks the reservation as past its date. The row then shows the
            // count with its arguments reversed, swaps the labels to the expired wording and hides
            // the pay button.
            if (a<0){
                holder.item_salerep_day.setText(DateUtil.daysBetween(list.get(position).pretime,d)+"");
                holder.sale_tv.setText("您的预约有效期已过");
                holder.sale_tv2.setText("天");
                holder.item_salepay_btn.setVisibility(View.GONE);
            }else{
                holder.item_salerep_day.setText(a+"");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.item_salereplist_time.setText(list.get(position).pretime+"");
        // Unpaid rows show the pay button only when the count is strictly above zero. A
        // reservation dated today gives 0 and gets no pay button from here. The preStatus checks
        // below still hide it for every status except "1".
        if("0".equals(list.get(position).payStatus)){
            holder.item_salereplist_paystatus.setText("未支付");
            try {
                if (DateUtil.daysBetween(d,list.get(position).pretime)>0){
                    holder.item_salepay_btn.setVisibility(View.VISIBLE);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.item_salereplist_paystatus.setTextColor(Color.rgb(248, 35, 67));
            // The pay button carries the list position, whereas the cancel button carries the
            // record's sailId; onClick reads both the same way.
            holder.item_salepay_btn.setTag(position);
            holder.item_salepay_btn.setOnClickListener(this);
        }else{
            holder.item_salereplist_paystatus.setText("已支付");
            holder.item_salepay_btn.setVisibility(View.GONE);
            holder.item_salereplist_paystatus.setTextColor(context.getResources().getColor(R.color.app_green));
        }
        holder.item_salereplist_price.setText(list.get(position).price+"元");
        // sailId must be numeric text, or Integer.parseInt throws and the row fails to build.
        holder.item_salereplist_btn.setTag(Integer.parseInt(list.get(position).sailId));
        holder.item_salereplist_btn.setOnClickListener(this);
        holder.item_salereplist_title.setText(list.get(position).licenseNo);
        holder.item_salereplist_color.setText(list.get(position).contact);
        holder.item_salereplist_phone.setText(list.get(position).mobile);
        holder.item_salereplist_createdt.setText(list.get(position).createDt);
        // Red is used for the status text of statuses 4, 5 and 6; status 0 forces black and the
        // others keep the layout colour.
        ColorStateList   csl=((ContextWrapper)context).getBaseContext().getResources().getColorStateList(R.color.red);
        String a1 = "";
        // Only status "1" shows the cancel button. Every other status, including unknown codes,
        // hides both buttons; unknown codes fall to the last label.
        if("0".equals(list.get(position).preStatus)){
            a1="取消预约";
            holder.item_salereplist_status.setTextColor(Color.rgb(0, 0, 0));
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else if("1".equals(list.get(position).preStatus)){
            a1="预约办理";
            holder.item_salereplist_btn.setVisibility(View.VISIBLE);
        }else if("2".equals(list.get(position).preStatus)){
            a1="确认办理";
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else if("3".equals(list.get(position).preStatus)){
            a1="办理完成";
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else if("4".equals(list.get(position).preStatus)){
            a1="确认不办理";
            holder.item_salereplist_status.setTextColor(csl);
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else if("5".equals(list.get(position).preStatus)){
            a1="因故暂缓";
            holder.item_salereplist_status.setTextColor(csl);
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else if("6".equals(list.get(position).preStatus)){
            a1="当天未完成";
            holder.item_salereplist_status.setTextColor(csl);
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }else{
            a1="已过期";
            holder.item_salereplist_btn.setVisibility(View.GONE);
            holder.item_salepay_btn.setVisibility(View.GONE);
        }
        // A payCode of "0" removes both payment sections regardless of the pay state set above.
        if ("0".equals(list.get(position).payCode)){
            holder.sale_pay_rela.setVisibility(View.GONE);
            holder.item_dalereplist_jiaofei.setVisibility(View.GONE);
        }
        holder.item_salereplist_status.setText(a1);
        return convertView;
    }
    @Override
    public void onClick(View v) {

        // The tag is cast to Integer for both buttons, so each clickable view must have had an int
        // tag set in getView.
        int id=(Integer)v.getTag();
        switch(v.getId()){
            case R.id.item_salereplist_btn:
                UpdateAppSalePreRequest request=new UpdateAppSalePreRequest(context);
                request.saleid=id+"";
                // Status "0" is the value getView labels as a cancelled reservation.
                request.prestatus="0";
                mAsyncHttp.postData(request);
                break;
            case R.id.item_salepay_btn:
                // No request is sent for payment; the host receives the row position and code 5.
                listener.onClick(id, 5);
                break;
        }
    }
    /**
     * Holds the row's views; it is stored as the row tag but not read back in this class.
     */
    public static class ViewHolder{
        public TextView item_salereplist_title,item_salereplist_color;
        public TextView item_salereplist_status,item_salerep_day;
        public Button item_salereplist_btn;
        public TextView item_salereplist_time;

        public TextView item_salereplist_phone,item_salereplist_price;
        public TextView item_salereplist_paystatus;
        public TextView sale_tv,sale_tv2;
        public Button item_salepay_btn;
        public LinearLayout item_sale_desc_lin;
        public TextView item_sale_desc_tv;
        public LinearLayout item_dalereplist_jiaofei;
        public LinearLayout item_sale_typedt_lin;
        public TextView item_sale_typedt_tv;
        public TextView item_salereplist_createdt;
        private RelativeLayout sale_pay_rela;
    }

    /**
     * Shows the dialog once per request. It ignores outside touches, but the back key still
     * cancels it and the post.
     */
    @Override
    public void startListener() {
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(context.getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response response) {
        // Only a non-null response dismisses the dialog. A decode of "1" also tells the host (2,
        // 2) so it can reload, while any other decode only shows the server's info text.
        if(response!=null){
            if("1".equals(response.decode)){
                CustomToast.showToast(context, response.info);
                listener.onClick(2, 2);

            }else {
                CustomToast.showToast(context, response.info);
            }

            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }

    @Override
    public void failedListener(Throwable e) {
        // The error toast appears only if the dialog was still showing, so a request already
        // cancelled by the user stays silent.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, context.getString(R.string.error_login));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        // AsyncHttp parses replies into the base Response, since only decode and info are read.
        return Response.class;
    }
}
