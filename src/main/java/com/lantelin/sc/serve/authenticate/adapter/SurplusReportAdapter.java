/*
 * Builds one list row per agency order record, showing its pay date, package code and quantity,
 * and switches the row between an unsettled state with a settle button and a settled state that
 * shows the settlement time. The settle button carries its row position as a tag. The adapter's
 * own click handler reads that tag back and passes the position to the ListItemCheckListener given
 * at construction, with action code 1.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.GetAgencyorderlist;

import java.util.List;

public class SurplusReportAdapter extends BaseAdapter implements View.OnClickListener{
    private List<GetAgencyorderlist> list;
    private Context context;
    private LayoutInflater mInflater;
    private int num_item = 0;//第几个Item
    private ListItemCheckListener listener;

    public SurplusReportAdapter(Context context, List<GetAgencyorderlist> list,ListItemCheckListener listener){
        this.context = context;
        this.list = list;
        this.listener = listener;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The row count follows whatever list reference is current, and refresh replaces that
        // reference, so counts track the latest list passed in.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /** 刷新列表 **/
    public void refresh(List<GetAgencyorderlist> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id names a slot in the list rather than a
        // particular order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and the passed-in convertView is not reused. The
        // holder is stored as a tag but is not read back in this method.
        convertView = mInflater.inflate(R.layout.item_surplus_report, null);
        holder.item_ar_dt = (TextView) convertView.findViewById(R.id.item_ar_dt);
        holder.item_ar_name = (TextView) convertView.findViewById(R.id.item_ar_name);
        holder.item_ar_num = (TextView) convertView.findViewById(R.id.item_ar_num);
        holder.item_ar_time = (TextView) convertView.findViewById(R.id.item_ar_time);
        holder.item_splus_btn = (Button) convertView.findViewById(R.id.item_splus_btn);
        holder.item_splus_lin = (LinearLayout) convertView.findViewById(R.id.item_splus_lin);
        convertView.setTag(holder);

        holder.item_ar_dt.setText(list.get(position).paydt + "");
        holder.item_ar_name.setText("套餐" + list.get(position).productcode);
        holder.item_ar_num.setText(list.get(position).productnumber + "份");
        // A paystatus of "0" marks an unsettled order. Any other value, including null, takes the
        // settled branch.
        if ("0".equals(list.get(position).paystatus)) {
            //未结算
            holder.item_splus_btn.setVisibility(View.VISIBLE);
            // onClick unboxes this tag as an Integer, so the tag has to be set whenever this
            // adapter is attached as the button's listener.
            holder.item_splus_btn.setTag(position);//设置tag
            holder.item_splus_btn.setOnClickListener(this);//监听事件
            holder.item_splus_lin.setVisibility(View.GONE);
        } else {
            //已结算
            holder.item_splus_btn.setVisibility(View.GONE);
            holder.item_splus_lin.setVisibility(View.VISIBLE);
            // The settlement time text reuses paydt, the same value already shown in item_ar_dt.
            holder.item_ar_time.setText(list.get(position).paydt + "");
        }
        return convertView;
    }

    /** 结算按钮点击回调事件 **/
    @Override
    public void onClick(View v) {
        // The tag is the row position set in getView. The id check below keeps action code 1 tied
        // to the settle button only.
        int position = (Integer) v.getTag();
        switch (v.getId()){
            case R.id.item_splus_btn:
                listener.onClick(position,1);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the views found in one inflated row so they can be filled without searching the layout
     * again.
     */
    public static class ViewHolder {
        public TextView item_ar_dt;
        /** 套餐名称 **/
        public TextView item_ar_name;
        /** 套餐数量 **/
        public TextView item_ar_num;
        /** 结算时间 **/
        public TextView item_ar_time;
        /** 结算按钮 **/
        public Button item_splus_btn;
        public LinearLayout item_splus_lin;
    }

}
