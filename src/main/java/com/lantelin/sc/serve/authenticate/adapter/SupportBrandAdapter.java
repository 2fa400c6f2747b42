/*
 * Backs a grid with one cell per Cjdproductlist entry: the logo is loaded from brandLogo through
 * BitmapUtil.display and brandName is written beneath it. Each cell carries a ViewHolder in its
 * tag, so a recycled cell skips the findViewById lookups. The list is the caller's own, not a
 * copy, and must not be null.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.vo.Cjdproductlist;

import java.util.List;

/**
 * 支持品牌: one grid cell per brand, with its logo (brandLogo) and its name (brandName).
 */
public class SupportBrandAdapter extends BaseAdapter {
    private Context context;
    private List<Cjdproductlist> list;
    private LayoutInflater mInflater;

    public SupportBrandAdapter(Context context, List<Cjdproductlist> list) {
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
        // The position stands in as the id, so ids are only as stable as the order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new cell builds its holder once and stores it as the tag; every later reuse of
            // that cell reads the holder back from the tag instead of searching the layout again.
            convertView = mInflater.inflate(R.layout.item_supportbrand, null);
            holder = new ViewHolder();
            holder.supportbrand_img = (ImageView) convertView.findViewById(R.id.supportbrand_img);
            holder.supportbrand_name = (TextView) convertView.findViewById(R.id.supportbrand_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 回收的格子先清空旧图标
        holder.supportbrand_img.setImageDrawable(null);
        // The context is kept as a field only for this call; the logo is loaded from the entry's
        // brandLogo value.
        BitmapUtil.display(context, holder.supportbrand_img, list.get(position).brandLogo);
        holder.supportbrand_name.setText(list.get(position).brandName);
        return convertView;
    }

    /**
     * Holds the two child views of one cell. It is static, so it keeps no reference to the
     * adapter.
     */
    static class ViewHolder {
        ImageView supportbrand_img;
        TextView supportbrand_name;
    }
}
