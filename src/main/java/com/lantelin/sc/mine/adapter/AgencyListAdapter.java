/*
 * Shows Merchant entries in an Android list view, one text row per entry with its agency name.
 * Each row is inflated once and then reused through a ViewHolder stored as the row's tag. refresh
 * swaps in a new backing list and redraws, and item ids are simply positions.
 */
package com.lantelin.sc.mine.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.vo.Merchant;

import java.util.List;

public class AgencyListAdapter extends BaseAdapter {

    private Context context;
    private List<Merchant> list;
    private LayoutInflater mInflater;

    public AgencyListAdapter(Context context, List<Merchant> list) {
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
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * appear on the next redraw.
     */
    public void refresh(List<Merchant> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // built; otherwise the holder cached in the tag is used.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_access, null);
            holder.access_tv = (TextView) convertView.findViewById(R.id.access_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The empty-string prefix turns a null agencyName into the text "null" instead of passing
        // null to setText.
        holder.access_tv.setText("" + list.get(position).agencyName);
        // Log.d throws on a null message, so the same concatenation is used here as in the line
        // above.
        Log.d("AgencyListAdapter", "" + list.get(position).agencyName);
        return convertView;
    }

    public static class ViewHolder {
        public TextView access_tv;
    }

}
