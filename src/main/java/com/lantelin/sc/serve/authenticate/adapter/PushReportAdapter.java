/*
 * Lists reports pushed to the user, showing the brand, the VIN, a line naming who pushed the
 * report and when, and a share button on every row. Rows are reused through a ViewHolder tag. Each
 * bind stores the row index on the share button, and onClick passes that index to the
 * ListItemCheckListener with code 1. refresh replaces the list and redraws.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.GetReportlist;

import java.util.List;

public class PushReportAdapter extends BaseAdapter implements View.OnClickListener {

        private LayoutInflater mInflater;
        private Context context;
        private List<GetReportlist> list;
        private ListItemCheckListener listener;
        private int num_item = 0;

        public PushReportAdapter(Context context, List<GetReportlist> getOrderlist, ListItemCheckListener listener2) {
            this.context = context;
            list = getOrderlist;
            listener = listener2;
            mInflater = LayoutInflater.from(this.context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View inflate;
            final ViewHolder holder;
            // Views are looked up only when a row is first inflated; reused rows take them from
            // the holder in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                inflate = mInflater.inflate(R.layout.item_pushreport, null);
                holder.push_name = (TextView) inflate.findViewById(R.id.push_name);
                holder.push_vin = (TextView) inflate.findViewById(R.id.push_vin);
                holder.push_dt = (TextView) inflate.findViewById(R.id.push_dt);
                holder.pushreport_share_tv = (TextView) inflate.findViewById(R.id.pushreport_share_tv);


                inflate.setTag(holder);
            } else {
                inflate = convertView;
                holder = (ViewHolder) inflate.getTag();
            }


            // Concatenating "" turns a null brand into the text "null" instead of throwing.
            holder.push_name.setText(list.get(position).brand + "");
            holder.push_vin.setText("VIN:" + list.get(position).vin);
            // Builds the pusher's real name, then 在, the push time and 推送, which reads as "<name>
            // pushed at <time>".
            holder.push_dt.setText(list.get(position).realName + "在" + list.get(position).pushDt + "推送");
            // Rewritten on every bind, because a reused button would otherwise still carry the
            // index of its previous row.
            holder.pushreport_share_tv.setTag(position);
            holder.pushreport_share_tv.setOnClickListener(this);

            return inflate;
        }

        public static class ViewHolder {
            public TextView push_name;
            public TextView push_vin;
            public TextView push_dt;
            public TextView pushreport_share_tv;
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

        @Override
        public void onClick(View v) {
            // Only the share button uses this listener, so the id matches it and the tag is the
            // row index.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.pushreport_share_tv:
                    listener.onClick(position, 1);
                    break;

            }
        }

    }
