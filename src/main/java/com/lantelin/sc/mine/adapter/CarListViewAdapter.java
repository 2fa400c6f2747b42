/*
 * Shows Yhq vehicle entries, each row giving a title, a line with registration time and colour,
 * and a whole-number price. Rows are reused through a ViewHolder kept in the view's tag, and
 * refresh replaces the backing list and redraws. IMAGE_CACHE is a single static instance from
 * CacheManager, shared by every adapter of this class.
 */
package com.lantelin.sc.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.Yhq;

import java.util.List;

public class CarListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Yhq> list;
    private LayoutInflater mInflater;

    public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

    public CarListViewAdapter(Context context, List<Yhq> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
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
        return position;
    }

    /**
     * Stores the new list by reference and asks the attached view to redraw from it.
     */
    public void refresh(List<Yhq> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches views only when no recycled row is offered, so findViewById runs
        // once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_car, null);
            holder.car_title = (TextView) convertView.findViewById(R.id.car_title);
            holder.car_time = (TextView) convertView.findViewById(R.id.car_time);
            holder.car_price = (TextView) convertView.findViewById(R.id.car_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Through string concatenation a null outputName appears as the text "null".
        holder.car_title.setText("" + list.get(position).outputName);
        // Joins registration time and colour around the fixed label text; a null in either field
        // is printed as "null".
        holder.car_time.setText(list.get(position).registerTime+"初登 / "+list.get(position).vehicleColor);
        // A null or non-numeric presellPrice leaves the price blank; the cast drops the fraction, e.g.
        // "12.9" shows as ￥12.
        try {
            int price = (int) Double.parseDouble(list.get(position).presellPrice);
            holder.car_price.setText("￥" + price);
        } catch (NumberFormatException e) {
            holder.car_price.setText("");
        } catch (NullPointerException e) {
            holder.car_price.setText("");
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView car_title;
        public TextView car_time;
        public TextView car_price;
    }

    @Override
    public void onClick(View v) {
        // no click actions are handled here
        v.getId();
    }


}
