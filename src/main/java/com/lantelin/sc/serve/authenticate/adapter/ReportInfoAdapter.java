/*
 * Shows a vehicle's repair history from a GetReportlist list, one reused row per record with the
 * repair date, the mileage in kilometres, and two labelled lines for the work done and the
 * materials. No clicks are handled. refresh replaces the list and redraws.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class ReportInfoAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<GetReportlist> list;

    public ReportInfoAdapter(Context context, List<GetReportlist> reportsInfoList) {
        this.context = context;
        list = reportsInfoList;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        final ViewHolder holder;
        // Views are looked up once when a row is inflated; a reused row takes them from the
        // ViewHolder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            inflate = mInflater.inflate(R.layout.item_reports_info, null);
            holder.reports_info_item_dt = (TextView) inflate.findViewById(R.id.reports_info_item_dt);
            holder.reports_info_item_mileage = (TextView) inflate.findViewById(R.id.reports_info_item_mileage);
            holder.reports_info_item_repairItem = (TextView) inflate.findViewById(R.id.reports_info_item_repairItem);//项目
            holder.reports_info_item_repairContent = (TextView) inflate.findViewById(R.id.reports_info_item_repairContent);//材料

            inflate.setTag(holder);
        } else {
            inflate = convertView;
            holder = (ViewHolder) inflate.getTag();
        }
        // Concatenating "" shows a null repairDt as the text "null" instead of throwing.
        holder.reports_info_item_dt.setText(list.get(position).repairDt + "");
        // mileage is shown as received, followed by 公里 (kilometres), with no conversion or
        // formatting.
        holder.reports_info_item_mileage.setText(list.get(position).mileage + "公里");
        // The 项目 (item) line shows repairContent, while the 材料 (material) line below shows
        // repairItem. The view ids follow the labels rather than the field names, so swapping
        // either source changes what users see under that label.
        holder.reports_info_item_repairItem.setText("项目：" + list.get(position).repairContent);
        holder.reports_info_item_repairContent.setText("材料：" + list.get(position).repairItem);

        return inflate;
    }

    public static class ViewHolder {
        public TextView reports_info_item_dt;//维修日期
        public TextView reports_info_item_mileage;//维修里程
        public TextView reports_info_item_repairItem;//项目
        public TextView reports_info_item_repairContent;//材料
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void refresh(List<GetReportlist> request) {
        list = request;
        notifyDataSetChanged();
    }
}
