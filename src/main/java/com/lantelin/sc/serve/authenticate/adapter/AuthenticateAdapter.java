/*
 * Lists products to choose from. Each row shows the description, the price in whole yuan and an
 * icon chosen by productCode, and at most one row is highlighted as selected. The selected index
 * is kept in mLastPosition. A tap on a row goes through onClick, which toggles that index in
 * changeImageVisable and then reports the position to the ListItemCheckListener with code 1.
 * getView reads mLastPosition on every redraw, so the highlight follows the index rather than the
 * reused view. refresh swaps the list but leaves mLastPosition unchanged.
 */
package com.lantelin.sc.serve.authenticate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Cjdproductlist;

import java.util.HashMap;
import java.util.List;

public class AuthenticateAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater mInflater;
    private Context context;
    private List<Cjdproductlist> list;
    private int currCount;
    private ListItemCheckListener listener;
    /**
     * -1 means no row is selected; any other value is the list index of the highlighted row.
     */
    private int mLastPosition = -1;
    private int num = 0;
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public AuthenticateAdapter(Context context, List<Cjdproductlist> list, ListItemCheckListener listener2) {
        this.context = context;
        this.list = list;
        listener = listener2;
        mInflater = LayoutInflater.from(this.context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View inflate;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            inflate = mInflater.inflate(R.layout.item_authenticate_list, null);
            holder.authenticate_img_code = (ImageView) inflate.findViewById(R.id.authenticate_img_code);
            holder.authenticate_img = (ImageView) inflate.findViewById(R.id.authenticate_img);//对号
            holder.authenticate_tv_content = (TextView) inflate.findViewById(R.id.authenticate_tv_content);
            holder.authenticate_tv_price = (TextView) inflate.findViewById(R.id.authenticate_tv_price);//价格
            holder.item_authenticate_rela = (RelativeLayout) inflate.findViewById(R.id.item_authenticate_rela);
            inflate.setTag(holder);
        } else {
            inflate = convertView;
            holder = (ViewHolder) inflate.getTag();
        }

        holder.authenticate_tv_content.setText(list.get(position).productDesc);
        // A null or non-numeric price throws here. The int cast then drops the fraction, so a
        // price of 199.9 is shown as 199元.
        double prices = Double.parseDouble(list.get(position).price);

        holder.authenticate_tv_price.setText((int) prices + "元");

        // The row index is stored as the tag so the shared onClick can tell which row was tapped.
        // It is set on every bind because reused rows change position.
        holder.item_authenticate_rela.setOnClickListener(this);
        holder.item_authenticate_rela.setTag(position);

        // Any code other than A or B, including null, gets the c drawable.
        if ("A".equals(list.get(position).productCode)) {
            holder.authenticate_img_code.setBackgroundResource(R.drawable.a);
        } else if ("B".equals(list.get(position).productCode)) {
            holder.authenticate_img_code.setBackgroundResource(R.drawable.b);
        } else {
            holder.authenticate_img_code.setBackgroundResource(R.drawable.c);
        }
        if (position == mLastPosition) {
            // The selected row gets the bordered background and the visible check mark.
            holder.item_authenticate_rela.setBackgroundResource(R.drawable.reports_border);
            holder.authenticate_img.setVisibility(View.VISIBLE);
            Log.e("====================>", "R.drawable.reports_border");
        } else {
            // Every other row is reset to white, also after the selected row is tapped again and
            // nothing is selected.
            holder.item_authenticate_rela.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.authenticate_img.setVisibility(View.GONE);
            Log.e("====================>", "context.getResources().getColor(R.color.white)");
        }
        return inflate;
    }

    public void refresh(List<Cjdproductlist> xjrcounts) {
        list = xjrcounts;
        notifyDataSetChanged();
    }

    /**
     * 显示和隐藏图片的实现方法
     */
    public void changeImageVisable(int position) {
        // Tapping a different row moves the selection there, and tapping the selected row again
        // clears it. For example: tap row 2 gives 2, tap row 2 again gives -1, then tap row 0
        // gives 0.
        if (position != mLastPosition) {
            mLastPosition = position;//当mLastPosition不等于传递过来的position的时候
        } else {
            mLastPosition = -1; //表示的是没有图片显示
        }
        // Redraws every row, so the old row loses its border and the new one gains it.
        notifyDataSetChanged();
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

    public static class ViewHolder {
        private View item_al_lin;
        public TextView authenticate_tv_content;
        public TextView authenticate_tv_price;
        private ImageView authenticate_img_code;
        private ImageView authenticate_img;

        private RelativeLayout item_authenticate_rela;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row index set in getView. The selection is updated before the listener
        // is called, so the listener already sees the new state.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_authenticate_rela:
                changeImageVisable(position);
                listener.onClick(position, 1);
                break;

        }
    }

}
