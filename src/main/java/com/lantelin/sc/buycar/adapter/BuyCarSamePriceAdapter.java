/*
 * Shows a list of cars, one row per BuyCar, with its first image, model, registration date,
 * mileage text and price. The list is replaced wholesale through refresh, which triggers a redraw.
 * getView builds each row by inflating a new layout and filling it straight from the matching
 * BuyCar fields.
 */
package com.lantelin.sc.buycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.StringUtil;
import com.lantelin.sc.vo.BuyCar;

import java.util.List;

public class BuyCarSamePriceAdapter extends BaseAdapter {

    /**
     * Shared by every instance because it is static; this adapter loads images through BitmapUtil
     * instead.
     */
    public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

    public String activity;
    private List<BuyCar> list;
    private LayoutInflater mInflater;
    private Context context;

    public BuyCarSamePriceAdapter(Context context, List<BuyCar> list) {
        super();
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(this.context);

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
     * Swaps in the new list reference without copying it, then notifies the view so getCount and
     * getView read it.
     */
    public void refresh(List<BuyCar> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView item_buycar_name_tv;
        public ImageView item_buycar_img;
        public TextView item_buycar_introduce_tv;
        public TextView item_buycar_price_tv;
        public TextView item_buycar_dt_tv;
        public TextView item_buycar_name_tv_gv;
        public TextView item_buycar_price_tv_gv;
        public TextView item_buycar_dt_tv_gv;
        public ImageView buycar_img_gv;
        public LinearLayout presell_price_lin;
        public TextView item_buycar_preselltv;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row, so the holder is tagged only for callers that read the
        // view's tag.
        ViewHolder holder = new ViewHolder();

        View Vi = mInflater.inflate(R.layout.item_buycar_price_listview, null);
        holder.item_buycar_img = (ImageView) Vi.findViewById(R.id.item_buycar_img);
        holder.item_buycar_name_tv = (TextView) Vi.findViewById(R.id.item_buycar_name_tv);
        holder.item_buycar_introduce_tv = (TextView) Vi.findViewById(R.id.item_buycar_introduce_tv);
        holder.item_buycar_price_tv = (TextView) Vi.findViewById(R.id.item_buycar_price_tv);
        holder.item_buycar_dt_tv = (TextView) Vi.findViewById(R.id.item_buycar_dt_tv);
        holder.presell_price_lin = (LinearLayout) Vi.findViewById(R.id.presell_price_lin);
        holder.item_buycar_preselltv = (TextView) Vi.findViewById(R.id.item_buycar_preselltv);
        Vi.setTag(holder);
        // mainImage is a comma-separated list, and only the first entry is shown; ",".split(",")
        // gives an empty array, which is why the length is checked.
        if (!"".equals(list.get(position).mainImage) && list.get(position).mainImage != null) {
            String strImgUrl[] = list.get(position).mainImage.split(",");
            if (strImgUrl.length > 0) {
                BitmapUtil.display(context, holder.item_buycar_img, strImgUrl[0]);
            }
        }
        holder.item_buycar_name_tv.setText(list.get(position).model);
        // Keeps the first 11 characters, which is the date and its trailing space for a
        // "yyyy-MM-dd HH:mm:ss" value; a shorter or null register_time throws here.
        String register_time = list.get(position).register_time.substring(0, 11);
        holder.item_buycar_dt_tv.setText(register_time + " 初登");

        // Only an empty string gets the placeholder text, so a null params17 is shown as the word
        // null after the separator.
        if ("".equals(list.get(position).params17)) {
            holder.item_buycar_introduce_tv.setText("  |  未填里程");
        } else {
            holder.item_buycar_introduce_tv.setText("  |  " + list.get(position).params17);
        }

        // The casting truncates toward zero, so "12345.67" becomes 12345 before formatting; a null
        // or non-numeric presell_price throws.
        int b = (int) Double.parseDouble(list.get(position).presell_price);
        holder.item_buycar_price_tv.setText("￥" + StringUtil.conversion(b, 2));

        return Vi;
    }

}
