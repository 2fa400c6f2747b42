/*
 * Lists the user's reports. Each row shows the brand, the order message, the VIN, car details and
 * the creation time, plus an optional picture icon that opens PhotoPreview and a share button.
 * getView inflates a new row on every call and does not use convertView, so nothing from an
 * earlier row carries over. When onOrOff is "0", every share button is hidden. Otherwise a row
 * keeps its share button only when orderStatus is "2" and buyStatus is "1", and a tap on it
 * reaches the ListItemCheckListener with code 1.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.GetReportlist;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MyReportAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    Activity activity;
    private List<GetReportlist> list;
    private ListItemCheckListener listener;
    private String onOrOff;
    private int num_item = 0;

    public MyReportAdapter(Context context, Activity activity, List<GetReportlist> list, String onOrOff, ListItemCheckListener listener) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.onOrOff = onOrOff;
        this.listener = listener;
        mInflater = LayoutInflater.from(this.context);
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        final ViewHolder holder;
        // A new holder and a new row are made on every call; the tag is set, but this class never
        // reads it back.
        holder = new ViewHolder();
        inflate = mInflater.inflate(R.layout.item_myreport, null);
        holder.myreport_name = (TextView) inflate.findViewById(R.id.myreport_name);
        holder.myreport_name_info = (TextView) inflate.findViewById(R.id.myreport_name_info);
        holder.myreport_vin = (TextView) inflate.findViewById(R.id.myreport_vin);
        holder.myreport_dt = (TextView) inflate.findViewById(R.id.myreport_dt);
        holder.myreport_share_tv = (TextView) inflate.findViewById(R.id.myreport_share_tv);
        holder.myreport_carinfo = (TextView) inflate.findViewById(R.id.myreport_carinfo);
        holder.myreport_img = (ImageView) inflate.findViewById(R.id.myreport_img);

        inflate.setTag(holder);

        // The picture icon is shown only when picUrl is neither null nor empty. This method only
        // switches visibility and loads no image into it.
        if (!"".equals(list.get(position).picUrl) && list.get(position).picUrl != null) {
            holder.myreport_img.setVisibility(View.VISIBLE);
        } else {
            holder.myreport_img.setVisibility(View.GONE);
        }
        holder.myreport_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps this row's picUrl in a one-photo list and opens the preview, without a
                // delete button, from the activity given to the constructor.
                ArrayList<String> photos = new ArrayList<>();
                photos.add(list.get(position).picUrl);
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(position)
                        .setShowDeleteButton(false)
                        .start(activity);
            }
        });

        // "0" hides the share button. Any other value, null included, shows it and routes its
        // clicks to this adapter's onClick, with the row index as the tag.
        if ("0".equals(onOrOff)) {
            holder.myreport_share_tv.setVisibility(View.GONE);
        } else {
            holder.myreport_share_tv.setVisibility(View.VISIBLE);
            holder.myreport_share_tv.setTag(position);
            holder.myreport_share_tv.setOnClickListener(this);
        }

        if (!"".equals(list.get(position).brand) && list.get(position).brand != null) {
            holder.myreport_name.setText(list.get(position).brand + "");

        } else {
            holder.myreport_name.setText("");
        }

        // Only orderStatus "2" together with buyStatus "1" keeps the share button and turns the
        // message black. Every other row hides the button even when onOrOff allowed it, and keeps
        // the text color of the freshly inflated layout.
        if ("2".equals(list.get(position).orderStatus) && "1".equals(list.get(position).buyStatus)) {
            holder.myreport_name_info.setText(list.get(position).orderMsg);
            holder.myreport_name_info.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.myreport_share_tv.setVisibility(View.GONE);
            holder.myreport_name_info.setText(list.get(position).orderMsg);
        }
        holder.myreport_vin.setText("VIN:" + list.get(position).vin);
        // Null parts become empty strings, so a report with only a model shows the model followed
        // by two spaces instead of the word null.
        String model = "";
        if (list.get(position).model != null) {
            model = list.get(position).model;
        }
        String pailiang = "";
        if (list.get(position).pailiang != null) {
            pailiang = list.get(position).pailiang;
        }
        String biansuqi = "";
        if (list.get(position).biansuqi != null) {
            biansuqi = list.get(position).biansuqi;
        }

        holder.myreport_carinfo.setText(model + " " + pailiang + " " + biansuqi);
        holder.myreport_dt.setText(list.get(position).createDt);
        return inflate;
    }

    public static class ViewHolder {
        public TextView myreport_name;
        public TextView myreport_name_info;
        public TextView myreport_vin;
        public TextView myreport_dt;
        public TextView myreport_share_tv;
        public TextView myreport_carinfo;
        ImageView myreport_img;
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
        // The share button is the only view given this listener, so the tag here is always that
        // row's index.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.myreport_share_tv:
                listener.onClick(position, 1);
                break;

        }
    }
}
