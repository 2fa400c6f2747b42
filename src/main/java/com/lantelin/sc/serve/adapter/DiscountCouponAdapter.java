/*
 * Shows one coupon row per Yhq item: an optional logo, the short description, the days left until
 * or passed since the validity end date, and the number claimed. getView reuses rows through a
 * ViewHolder tag, and refresh swaps in a new list and redraws. The logo is loaded by
 * BitmapUtil.display, and is also checked against the shared ImageCache. The end date is parsed
 * with the yyyy-MM-dd HH:mm:ss pattern and compared with the current time through
 * DateUtil.daysBetween.
 */
package com.lantelin.sc.serve.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.DateUtil;
import com.lantelin.sc.vo.Yhq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DiscountCouponAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * 图片缓存
     */
    public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

    /**
     * Kept by reference; refresh replaces it with another list rather than copying it.
     */
    private List<Yhq> list;

    public DiscountCouponAdapter(Context context, List<Yhq> yhqDataResultlist) {
        this.context = context;
        list = yhqDataResultlist;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        ViewHolder holder;
        // A new row is inflated and its views are cached in a tag only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            inflate = mInflater.inflate(R.layout.item_discount_coupon, null);
            holder.img_discount_coupon = (ImageView) inflate.findViewById(R.id.img_discount_coupon);
            holder.dc_shortdesc = (TextView) inflate.findViewById(R.id.dc_shortdesc);//卡券名称
            holder.dc_validdtend = (TextView) inflate.findViewById(R.id.dc_validdtend);//有效期
            holder.dc_numissued = (TextView) inflate.findViewById(R.id.dc_numissued);//已领总数
            inflate.setTag(holder);
        } else {
            inflate = convertView;
            holder = (ViewHolder) inflate.getTag();
        }
        //适配图片
        final String logoFilePath = list.get(position).logoFilePath;
        // Null and empty both mean no logo, and the view is hidden with GONE so the row collapses.
        // A recycled row that had been hidden is set back to VISIBLE before loading.
        if (!"".equals(logoFilePath) && logoFilePath != null) {
            holder.img_discount_coupon.setVisibility(View.VISIBLE);
            BitmapUtil.display(context, holder.img_discount_coupon, logoFilePath);
            // A false return from the cache lookup clears the drawable, so this step does not
            // leave the previous item's image in a reused row.
            if (!IMAGE_CACHE.get(logoFilePath, holder.img_discount_coupon)) {
                    holder.img_discount_coupon.setImageDrawable(null);
            }
        } else {
            holder.img_discount_coupon.setVisibility(View.GONE);

        }
        holder.dc_shortdesc.setText(list.get(position).shortDesc);

        // A new formatter is built on each call; validDtEnd has to match this date-and-time
        // pattern to parse.
        SimpleDateFormat myFmt2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = new Date(System.currentTimeMillis());  //获取当前时间
            String validDtEnd = list.get(position).validDtEnd;
            Date date2 = myFmt2.parse(validDtEnd);
            // A negative result means the end date is already past. The count is then recomputed
            // with the arguments swapped and shown after 有效期已过 ("expired ... days ago"). Otherwise
            // l is shown after 有效期还剩 ("... days left").
            long l = DateUtil.daysBetween(date, date2);
           if(l<0){
                String str = DateUtil.daysBetween(date2, date) +"";
                holder.dc_validdtend.setText("有效期已过"+str+"天");
            }else{
                holder.dc_validdtend.setText("有效期还剩"+l+"天");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String numIssued = list.get(position).numIssued;
        // A null or empty count is shown as 0 claimed.
        if (numIssued == null || "".equals(numIssued)){
            holder.dc_numissued.setText(" 已领0份");
        } else {
        holder.dc_numissued.setText(" 已领" + list.get(position).numIssued + "份");}


        return inflate;
    }

    public static class ViewHolder {
        public ImageView img_discount_coupon;
        public TextView dc_catname;
        public TextView dc_shortdesc;
        public TextView dc_validdtend;
        public TextView dc_numissued;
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

    /**
     * Replaces the list reference and redraws every visible row against it.
     */
    public void refresh(List<Yhq> request) {
        list = request;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
        }
    }
}
