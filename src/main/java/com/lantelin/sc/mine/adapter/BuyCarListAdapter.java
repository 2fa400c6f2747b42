/*
 * Fills purchase-record rows from BuyCarList items, putting six text fields in each row, and also
 * serves as the click handler for two row buttons. onClick reads the row position from the clicked
 * view's tag. One button sends an UpdateAppVipPerRequest through mAsyncHttp, and the other hands
 * the position to the ListItemCheckListener given at construction.
 */
package com.lantelin.sc.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UpdateAppVipPerRequest;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.BuyCarList;

import java.util.List;

public class BuyCarListAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private List<BuyCarList> list;
    private LayoutInflater mInflater;
    /**
     * Receives button clicks that this adapter passes on rather than handling itself.
     */
    private ListItemCheckListener listener;
    private CustomProgressDialog pdLoading;

    private AsyncHttp mAsyncHttp;

    public BuyCarListAdapter(Context context, List<BuyCarList> list, ListItemCheckListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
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

        // Every call inflates a new row and builds a new holder, so the convertView passed in is
        // replaced and never reused. The tag set below is not read back in this class.
        ViewHolder holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.item_my_buycar, null);
        holder.item_createdt = (TextView) convertView.findViewById(R.id.item_createdt);
        holder.item_cartype = (TextView) convertView.findViewById(R.id.item_cartype);
        holder.item_carid = (TextView) convertView.findViewById(R.id.item_carid);
        holder.item_bName = (TextView) convertView.findViewById(R.id.item_bName);
        holder.item_phone = (TextView) convertView.findViewById(R.id.item_phone);
        holder.item_code = (TextView) convertView.findViewById(R.id.item_code);

        convertView.setTag(holder);

        // All six values come from the same list entry, in the same order as the holder fields are
        // found above.
        holder.item_createdt.setText(list.get(position).addTime);
        holder.item_cartype.setText(list.get(position).tinyType2Name);
        holder.item_carid.setText(list.get(position).carsID);
        holder.item_bName.setText(list.get(position).bName);
        holder.item_phone.setText(list.get(position).linkPhone);
        holder.item_code.setText(list.get(position).booth_codes);

        return convertView;
    }


    public static class ViewHolder {
        public TextView item_createdt;
        public TextView item_cartype;
        public TextView item_carid;
        public TextView item_bName;
        public TextView item_phone;
        public TextView item_code;
    }

    @Override
    public void onClick(View v) {

        // Requires the clicked view's tag to be an Integer row position; any other tag type fails
        // this cast.
        int pos = (Integer) v.getTag();

        switch (v.getId()){
            case R.id.item_viprep_btn:
                // The position becomes the request's vipid as text, so position 3 is sent as "3",
                // together with a fixed prestatus of "0".
                UpdateAppVipPerRequest request1 = new UpdateAppVipPerRequest(context);
                request1.vipid = pos+"";
                request1.prestatus = "0";
                mAsyncHttp.postData(request1);
                break;
            case R.id.item_vippay_btn:
                // Passes the position and the fixed code 4 to the listener and does no other work
                // for this button.
                listener.onClick(pos, 4);
                break;
        }


    }
}
