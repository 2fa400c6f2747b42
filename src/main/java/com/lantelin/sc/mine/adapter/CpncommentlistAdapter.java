/*
 * Renders comment rows from Cpncommentlist items, each with an optional thumbnail, a title, the
 * comment text and a time. Because rows are recycled through ViewHolder tags, getView resets the
 * image and visibility on every call so a row never keeps another entry's content. The thumbnail
 * is first loaded with BitmapUtil.display and then checked against the static IMAGE_CACHE shared
 * by all instances.
 */
package com.lantelin.sc.mine.adapter;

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
import com.lantelin.sc.vo.Cpncommentlist;

import java.util.List;

public class CpncommentlistAdapter extends BaseAdapter {

    private Context context;
    private List<Cpncommentlist> list;
    private LayoutInflater mInflater;

    public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

    public CpncommentlistAdapter(Context context, List<Cpncommentlist> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Builds the four view references once per inflated row and reuses them from the tag
        // afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_session_log, null);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.messageinfo_tv = (TextView) convertView.findViewById(R.id.messageinfo_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.img_dianljia = (ImageView)convertView.findViewById(R.id.img_dianljia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imgurl = list.get(position).smallImage;
        // A thumbnail is shown only when smallImage is neither null nor empty. Calling "".equals
        // first keeps the check from failing on null.
        if(!"".equals(imgurl)&&imgurl!=null){
            holder.img_dianljia.setVisibility(View.VISIBLE);
            BitmapUtil.display(context , holder.img_dianljia , imgurl);
            // When IMAGE_CACHE.get returns false for this URL, the drawable is cleared so the
            // recycled view does not go on showing an earlier picture.
            if(!IMAGE_CACHE.get(imgurl, holder.img_dianljia)) {
                holder.img_dianljia.setImageDrawable(null);
            }
        } else {
            // Clears the drawable before hiding the view, so if the row is later reused for an
            // entry with a thumbnail, the old picture does not appear.
            holder.img_dianljia.setImageDrawable(null);
            holder.img_dianljia.setVisibility(View.GONE);
        }
        // Only a null nickname falls back to the mobile number; an empty nickname is still shown
        // as blank text.
        if(list.get(position).nickname==null) {
            holder.title_tv.setText(list.get(position).mobile);
        }else{
            holder.title_tv.setText(list.get(position).nickname);
        }

        holder.messageinfo_tv.setText(list.get(position).comment);

        // Visibility is set on each call so a recycled row always shows its time field.
        holder.time_tv.setVisibility(View.VISIBLE);
        holder.time_tv.setText(list.get(position).createdt);


        return convertView;
    }


    public static class ViewHolder {
        public TextView title_tv;
        public TextView messageinfo_tv;
        public TextView time_tv;
        public ImageView  img_dianljia;
    }
}
