/*
 * Shows one image cell per path in the supplied list, loading each image with BitmapUtil.display
 * into a row that is reused when possible. Tapping an image reports the row index to the
 * ListItemCheckListener with code 1. When the adapter was built with candelete true, tapping the
 * remove icon deletes that path from the list, reports code 2 and redraws. The list is kept by
 * reference, so a removal here also changes the caller's list.
 */
package com.lantelin.sc.serve.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;

import java.util.ArrayList;
import java.util.List;

public class CaremaAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed in, so getCount, getItem and the remove handler all
     * read and change it directly.
     */
    private List<String> listCaremaName;
    private int screenWidth;
    private boolean candelete;
    private ListItemCheckListener listener;
    private Activity activity;
    private ArrayList<String> picList;

    @Override
    public int getCount() {
        return listCaremaName.size();
    }

    @Override
    public String getItem(int position) {
        return listCaremaName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public CaremaAdapter(Context context, int screenWidth, List<String> listCaremaName, boolean candelete, ListItemCheckListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.screenWidth = screenWidth;
        this.listCaremaName = listCaremaName;
        this.candelete = candelete;
        // The cast makes the constructor throw ClassCastException unless the context is an
        // Activity.
        this.activity = (Activity) context;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its two image views are cached in a
        // ViewHolder kept as the view's tag. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.media_item_carema, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.caremaImage);
            holder.carema_remore = (ImageView) convertView.findViewById(R.id.carema_remore);
            // Raises the remove icon above its siblings in the row so it is drawn over the image.
            holder.carema_remore.bringToFront();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
final int len =listCaremaName.size();
            String imagePath = getItem(index);
            BitmapUtil.display(context, holder.imageView, imagePath);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Code 1 tells the listener that the image itself was tapped at this position.
                   listener.onClick(index,1);

                }
            });
         // When candelete is false this block is skipped, and this method gives the remove icon no
         // handler.
         if(candelete){
                holder.carema_remore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry is removed before the listener hears code 2, so the list is
                        // already one shorter when the listener runs. For example, with three
                        // paths, tapping remove on index 1 leaves two paths, and the listener then
                        // gets (1, 2). notifyDataSetChanged then redraws the rows against the
                        // shortened list.
                        listCaremaName.remove(index);
                        listener.onClick(index,2);
                        notifyDataSetChanged();
                    }
                });
            }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView carema_remore;
    }
}
