/*
 * Renders Propertylist records as rows for a worker screen and picks one of three layouts from
 * each record's status string: "0", "1", or anything else. Taps go back through a
 * ListItemCheckListener as a position plus an action code. getView writes a num value (0, 1 or 2)
 * onto each record, and the action button's click handler reads it later, so a tap acts on the
 * state from the row's last render. Up to five comma-separated picture URLs appear as thumbnails,
 * and tapping one opens an ImagPagerUtil viewer over all of them. The adapter is also the
 * AsyncHttp callback: it shows one shared progress dialog while a request runs and redraws the
 * rows after a successful response.
 */
package com.lantelin.sc.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.image.ImagPagerUtil;
import com.lantelin.sc.vo.Propertylist;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for thumbnail taps and as its own AsyncHttp callback. The fields
 * sImg and picList are therefore shared between row rendering and click handling, and each use
 * overwrites them.
 */
public class WorkerPropertyListAdapter extends BaseAdapter implements View.OnClickListener, AsyncHttp.AsyncHttpListener {
    /**
     * One image cache obtained from CacheManager; because it is static, every instance of this
     * adapter shares the same cache.
     */
    public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

    /**
     * Plain holder for the views of one row. getView builds a new holder for every row and
     * attaches it to that row as its tag, so a holder never serves two rows.
     */
    public static class ViewHolder {
        public TextView bx_type_tv_worker;
        public TextView item_ppl_status_worker;
        public TextView item_ppl_type_worker;
        public TextView item_ppl_dt_worker;
        private Button btn_worker;
        public TextView ppl_content_worker;
        private LinearLayout photo_relat_worker;
        private ImageView mine_imageview_worker;
        private ImageView mine_imageview2_worker;
        private ImageView mine_imageview3_worker;
        private ImageView mine_imageview4_worker;
        private ImageView mine_imageview5_worker;

        private TextView phone_no_worker;
        private TextView company_tv_worker;
        public TextView username_tv_worker;


        private RelativeLayout worker_message;
        // 未领取
        private RelativeLayout dddd_relat_worker;
        private TextView worker_name_worker_tv1;
        private TextView worker_name_worker_tv;
        private Button yes_btn_worker;
        private LinearLayout worker_lin_worker;
        private TextView worker_name_worker;
        private TextView worker_phone_worker;
        private TextView worker_time_worker;
        private TextView worker_name_worker_no;

        // 历史的
        private RelativeLayout dddd_relat_worker_yes;
        private Button yes_btn_worker_yes;
        private TextView worker_name_worker_yes;
        private TextView worker_time_worker_yes;
        private LinearLayout worker_lin_worker_yes;
        private TextView worker_property_num_tv;
        private TextView company_no;
    }

    /**
     * Rows to render. refresh replaces the whole list, and getView writes each record's num field
     * while drawing it.
     */
    private List<Propertylist> list;
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Receives row actions as (position, code). Code 1 or 2 comes from the action button, 4 from
     * the reason view, and 5 or 6 from the worker message area.
     */
    private ListItemCheckListener listener;
    /**
     * Needed by ImagPagerUtil. It comes from casting the constructor's context, so that context
     * must be an Activity.
     */
    private Activity activity;
    private ArrayList<String> picList;
    private String[] sImg;// String 转 String[]
    private AsyncHttp mAsyncHttp;
    /**
     * One progress dialog reused for every request: startListener shows it, and finishListener or
     * failedListener dismisses it.
     */
    private CustomProgressDialog pdLoading;

    private int num = 0;

    /**
     * The context must be an Activity or the cast below throws ClassCastException. Creates one
     * AsyncHttp with this adapter as its callback and prepares the loading dialog once, so every
     * request reuses the same dialog and message.
     */
    public WorkerPropertyListAdapter(Context context, List<Propertylist> list, ListItemCheckListener listener) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
        this.listener = listener;
        activity = (Activity) context;
        mAsyncHttp = new AsyncHttp(context, this);
        pdLoading = CustomProgressDialog.createDialog(context);
        pdLoading.setMessage(context.getString(R.string.msg));
        // Cancelling the loading dialog also cancels the post running on mAsyncHttp.
        pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface di) {
                mAsyncHttp.cancelPost();
            }
        });
    }

    @Override
    public int getCount() {
        // Reads the current list on each call, so a list passed to refresh is counted immediately.
        // A null list would throw here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // record itself.
        return position;
    }

    /**
     * Stores the caller's list reference without copying it, then asks the view to redraw. Later
     * changes the caller makes to that list appear on the next redraw.
     */
    public void refresh(List<Propertylist> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // With a null parent, inflate returns the row's root view without applying layout params
        // from a parent.
        View itemView = mInflater.inflate(R.layout.item_worker_propertylist, null);

        holder.item_ppl_dt_worker = (TextView) itemView.findViewById(R.id.item_ppl_dt_worker);
        holder.bx_type_tv_worker = (TextView) itemView.findViewById(R.id.bx_type_tv_worker);
        holder.ppl_content_worker = (TextView) itemView.findViewById(R.id.ppl_content_worker);
        holder.mine_imageview_worker = (ImageView) itemView.findViewById(R.id.mine_imageview_worker);
        holder.mine_imageview2_worker = (ImageView) itemView.findViewById(R.id.mine_imageview2_worker);
        holder.mine_imageview3_worker = (ImageView) itemView.findViewById(R.id.mine_imageview3_worker);
        holder.mine_imageview4_worker = (ImageView) itemView.findViewById(R.id.mine_imageview4_worker);
        holder.mine_imageview5_worker = (ImageView) itemView.findViewById(R.id.mine_imageview5_worker);
        holder.phone_no_worker= (TextView) itemView.findViewById(R.id.phone_no_worker);
        holder.company_tv_worker= (TextView) itemView.findViewById(R.id.company_tv_worker);
        holder.username_tv_worker= (TextView) itemView.findViewById(R.id.username_tv_worker);
        holder.photo_relat_worker = (LinearLayout) itemView.findViewById(R.id.photo_relat_worker);

        // 未领取 /已领取 (未分配)
        holder.yes_btn_worker = (Button) itemView.findViewById(R.id.yes_btn_worker);
        holder.worker_lin_worker = (LinearLayout) itemView.findViewById(R.id.worker_lin_worker);
        holder.worker_name_worker = (TextView) itemView.findViewById(R.id.worker_name_worker);// processor
        holder.worker_phone_worker = (TextView) itemView.findViewById(R.id.worker_phone_worker);
        holder.worker_time_worker = (TextView) itemView.findViewById(R.id.worker_time_worker);

        // 已领取.完成维修
        holder.dddd_relat_worker_yes = (RelativeLayout) itemView.findViewById(R.id.dddd_relat_worker_yes);
        holder.yes_btn_worker_yes = (Button) itemView.findViewById(R.id.yes_btn_worker_yes);
        holder.worker_lin_worker_yes = (LinearLayout) itemView.findViewById(R.id.worker_lin_worker_yes);
        holder.worker_name_worker_yes = (TextView) itemView.findViewById(R.id.worker_name_worker_yes);
        holder.worker_time_worker_yes = (TextView) itemView.findViewById(R.id.worker_time_worker_yes);
        // 未完成原因
        holder.worker_name_worker_no = (TextView) itemView.findViewById(R.id.worker_name_worker_no);

        holder.worker_message = (RelativeLayout) itemView.findViewById(R.id.worker_message);

        holder.worker_property_num_tv = (TextView) itemView.findViewById(R.id.worker_property_num_tv);
        holder.worker_name_worker_tv = (TextView) itemView.findViewById(R.id.worker_name_worker_tv);
        holder.btn_worker = (Button) itemView.findViewById(R.id.btn_worker);
        holder.dddd_relat_worker = (RelativeLayout) itemView.findViewById(R.id.dddd_relat_worker);
        holder.worker_name_worker_tv1 = (TextView) itemView.findViewById(R.id.worker_name_worker_tv1);
        holder.company_no= (TextView) itemView.findViewById(R.id.company_no);
        itemView.setTag(holder);

        // The badge shows count as text unless it is null or exactly "0". For example, count "3"
        // shows 3, while count "0" or null hides the badge.
        if (!"0".equals(list.get(position).count) && list.get(position).count != null) {
            holder.worker_property_num_tv.setVisibility(View.VISIBLE);
            holder.worker_property_num_tv.setText(list.get(position).count);
        } else {
            holder.worker_property_num_tv.setVisibility(View.GONE);
        }

        holder.item_ppl_dt_worker.setText(list.get(position).createdt);
        holder.company_no.setText(list.get(position).boothCodes);
        String pc = list.get(position).pc;
        holder.bx_type_tv_worker.setText(pc);

        // Status "0" sends code 6 and any other status sends code 5. The position is captured from
        // this getView call.
        holder.worker_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(list.get(position).status)) {
                    listener.onClick(position, 6);
                } else {
                    listener.onClick(position, 5);
                }

            }
        });

        // Status "0": hides the message area, the worker details and the service time, and sets
        // the button text.
        if ("0".equals(list.get(position).status)) {
            // 未领取
            list.get(position).num = 0;
            holder.worker_message.setVisibility(View.GONE);

            holder.btn_worker.setText("领取");
            holder.btn_worker.setTag(position);
            holder.btn_worker.setOnClickListener(this);

            holder.worker_lin_worker.setVisibility(View.GONE);
            holder.worker_time_worker.setVisibility(View.GONE);

        } else if ("1".equals(list.get(position).status)) {
            // 已领取
            list.get(position).num = 1;
            holder.worker_message.setVisibility(View.VISIBLE);
            holder.btn_worker.setText("确认");
            holder.dddd_relat_worker.setVisibility(View.VISIBLE);
            holder.worker_name_worker_no.setVisibility(View.VISIBLE);

            holder.dddd_relat_worker_yes.setVisibility(View.GONE);
            holder.yes_btn_worker.setText("【已领取】");
            holder.yes_btn_worker.setBackgroundResource(R.color.white);
            holder.yes_btn_worker.setTextColor(context.getResources().getColor(R.color.app_green));
            // Styled as a green label on white and made non-clickable, so it only displays state.
            holder.yes_btn_worker.setClickable(false);

            holder.yes_btn_worker.setVisibility(View.VISIBLE);
            holder.worker_lin_worker.setVisibility(View.VISIBLE);
            holder.worker_time_worker.setVisibility(View.VISIBLE);

            // Concatenating with "" turns a null field into the text "null" instead of throwing.
            holder.worker_name_worker.setText("" + list.get(position).operator);
            holder.worker_phone_worker.setText("" + list.get(position).operatorMobile);
            holder.worker_time_worker.setText("" + list.get(position).serviceDt);

            holder.worker_name_worker_no.setVisibility(View.VISIBLE);
            // 一致和未完成
            if ("1".equals(list.get(position).finishFlag)) {
                // 未完成
                holder.worker_name_worker_yes.setText("");
                // finishFlag "1" shows the reason label and reasonDesc; a null reasonDesc displays
                // as "null".
                holder.worker_name_worker_tv1.setText("未完成原因：");
                holder.worker_name_worker_tv.setText("" + list.get(position).reasonDesc);
            } else {
                // Any other finishFlag, including null, only tags the reason view with the
                // position and clears the completed-by texts. The reason view's click handler uses
                // the captured position, not this tag.
                holder.worker_name_worker_no.setTag(position);
                holder.worker_name_worker_yes.setText("");
                holder.worker_time_worker_yes.setText("");
            }

            holder.btn_worker.setTag(position);
            holder.btn_worker.setOnClickListener(this);

        } else {
            // 历史的
            list.get(position).num = 2;
            // Any status other than "0" and "1" lands here with num 2, for which the action button
            // reports nothing. Statuses "3" and "2" choose the button and badge labels; any other
            // value leaves the layout's default text.
            holder.worker_message.setVisibility(View.VISIBLE);
            if("3".equals(list.get(position).status)){
                holder.btn_worker.setText("已评分");
            }else if("2".equals(list.get(position).status)){
                holder.btn_worker.setText("已确认");
            }
            holder.dddd_relat_worker.setVisibility(View.VISIBLE);

            // Unlike status "1", this layout shows the completed block and hides the reason view.
            holder.dddd_relat_worker_yes.setVisibility(View.VISIBLE);
            holder.yes_btn_worker.setText("【已领取】");
            holder.yes_btn_worker.setBackgroundResource(R.color.white);
            holder.yes_btn_worker.setTextColor(context.getResources().getColor(R.color.app_green));
            holder.worker_name_worker_no.setVisibility(View.GONE);

            // 显示 已评分 / 已确认
            if("3".equals(list.get(position).status)){
                holder.yes_btn_worker_yes.setText("【已评分】");
            }else if("2".equals(list.get(position).status)){
                holder.yes_btn_worker_yes.setText("【已确认】");
            }

            holder.yes_btn_worker_yes.setBackgroundResource(R.color.white);
            holder.yes_btn_worker_yes.setTextColor(context.getResources().getColor(R.color.app_green));

            holder.yes_btn_worker.setClickable(false);
            holder.yes_btn_worker_yes.setClickable(false);

            holder.yes_btn_worker.setVisibility(View.VISIBLE);
            holder.worker_lin_worker.setVisibility(View.VISIBLE);
            holder.worker_time_worker.setVisibility(View.VISIBLE);
            holder.worker_name_worker_no.setVisibility(View.GONE);

            holder.worker_name_worker.setText("" + list.get(position).operator);
            // The phone is wrapped in parentheses here, while the status "1" layout shows it bare.
            // A null value shows as "(null)".
            holder.worker_phone_worker.setText("(" + list.get(position).operatorMobile + ")");
            holder.worker_time_worker.setText("" + list.get(position).serviceDt);

            // The completed-by name and finish time are filled only in this branch; null values
            // show as "null".
            holder.worker_name_worker_yes.setText("" + list.get(position).modifyBy);
            holder.worker_time_worker_yes.setText("" + list.get(position).finishDt);
        }

        // Set after the status branches, so it replaces any btn_worker listener set inside them
        // and is the one that runs. It reads num at tap time: 0 sends code 1, 1 sends code 2, and
        // 2 sends nothing.
        holder.btn_worker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).num == 0) {
                    listener.onClick(position, 1);
                } else if (list.get(position).num == 1) {
                    listener.onClick(position, 2);
                }
            }
        });
        
        // Always reports code 4 when tapped. In the history layout the view is GONE, so it cannot
        // receive taps there.
        holder.worker_name_worker_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, 4);
            }
        });

        holder.ppl_content_worker.setText(list.get(position).content);

        // picture holds comma-separated image URLs. When it is null or empty, this block is
        // skipped and the thumbnails keep the layout's default visibility.
        String picture = list.get(position).picture;
        if (!"".equals(picture) && picture != null) {
            // String.split drops trailing empty pieces, so "a.jpg,b.jpg," gives 2 entries and
            // shows two thumbnails. More than five entries reach the default case, which shows
            // none.
            sImg = picture.split(",");
            String pic1 = "";
            String pic2 = "";
            String pic3 = "";
            String pic4 = "";
            String pic5 = "";
            switch (sImg.length) {
                case 1:
                    pic1 = sImg[0];
                    holder.mine_imageview_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview_worker, pic1);
                    break;
                case 2:
                    pic1 = sImg[0];
                    pic2 = sImg[1];
                    holder.mine_imageview_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview_worker, pic1);
                    holder.mine_imageview2_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview2_worker, pic2);
                    break;
                case 3:
                    pic1 = sImg[0];
                    pic2 = sImg[1];
                    pic3 = sImg[2];
                    holder.mine_imageview_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview_worker, pic1);
                    holder.mine_imageview2_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview2_worker, pic2);
                    holder.mine_imageview3_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview3_worker, pic3);
                    break;
                case 4:
                    pic1 = sImg[0];
                    pic2 = sImg[1];
                    pic3 = sImg[2];
                    pic4 = sImg[3];
                    holder.mine_imageview_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview_worker, pic1);
                    holder.mine_imageview2_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview2_worker, pic2);
                    holder.mine_imageview3_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview3_worker, pic3);
                    holder.mine_imageview4_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview4_worker, pic4);
                    break;
                case 5:
                    pic1 = sImg[0];
                    pic2 = sImg[1];
                    pic3 = sImg[2];
                    pic4 = sImg[3];
                    pic5 = sImg[4];
                    holder.mine_imageview_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview_worker, pic1);
                    holder.mine_imageview2_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview2_worker, pic2);
                    holder.mine_imageview3_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview3_worker, pic3);
                    holder.mine_imageview4_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview4_worker, pic4);
                    holder.mine_imageview5_worker.setVisibility(View.VISIBLE);
                    BitmapUtil.display(context, holder.mine_imageview5_worker, pic5);
                    break;
                default:
                    break;
            }
            // Each thumbnail is tagged with the row position so onClick can find this row's
            // picture string again, with the adapter as listener.
            if (pic1 != null) {
                holder.mine_imageview_worker.setTag(position);
                holder.mine_imageview_worker.setOnClickListener(this);
            }
            if (pic2 != null) {
                holder.mine_imageview2_worker.setTag(position);
                holder.mine_imageview2_worker.setOnClickListener(this);
            }
            if (pic3 != null) {
                holder.mine_imageview3_worker.setTag(position);
                holder.mine_imageview3_worker.setOnClickListener(this);
            }
            if (pic4 != null) {
                holder.mine_imageview4_worker.setTag(position);
                holder.mine_imageview4_worker.setOnClickListener(this);
            }
            if (pic5 != null) {
                holder.mine_imageview5_worker.setTag(position);
                holder.mine_imageview5_worker.setOnClickListener(this);
            }

        } 

        // The phone line is shown only when mobile is non-null and non-empty; otherwise it is
        // hidden.
        String mobile = list.get(position).mobile;
        if (mobile != null && !mobile.equals("")) {

            holder.phone_no_worker.setVisibility(View.VISIBLE);
            holder.phone_no_worker.setText(mobile);
        } else{
            holder.phone_no_worker.setVisibility(View.GONE);
        }
        
        // A null or empty company name hides the view. Because each row is freshly inflated, a
        // hidden view never carries over to another row.
        String companyName = list.get(position).companyName;
        if (companyName != null && !companyName.equals("")) {
            holder.company_tv_worker.setText(companyName);
        } else {
            holder.company_tv_worker.setVisibility(View.GONE);
        }

        String result = list.get(position).result;

        String userName= list.get(position).userName;
        // The user name follows the same rule as the company name: hidden when null or empty,
        // otherwise shown as is.
        if (userName != null && !userName.equals("")) {
            holder.username_tv_worker.setText(userName);
        } else {
            holder.username_tv_worker.setVisibility(View.GONE);
        }

        // The returned row is new on every call, and its tag holds the holder built above.
        return itemView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();

        switch (v.getId()) {

        case R.id.mine_imageview_worker:
            String picture = list.get(position).picture;
            // A fresh list on every tap, so the viewer never sees entries from an earlier tap.
            // With more than five pictures the list stays empty, matching the thumbnails getView
            // showed.
            picList = new ArrayList<String>();
            if (!"".equals(picture) && picture != null) {
                sImg = picture.split(",");
                switch (sImg.length) {
                case 1:
                    picList.add(sImg[0]);
                    break;
                case 2:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    break;
                case 3:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    break;
                case 4:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    break;
                case 5:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    picList.add(sImg[4]);
                    break;
                default:
                    break;
                }

            }
            // Index 0 opens the viewer on the first picture. For example, with three pictures the
            // viewer receives all three and starts at the first.
            ImagPagerUtil util = new ImagPagerUtil(activity, picList, 0);
            util.setContentText("");
            util.show();
            break;
        case R.id.mine_imageview2_worker:
            String picture2 = list.get(position).picture;
            // Same rebuild as for the first thumbnail; only the start index passed to the viewer
            // differs.
            picList = new ArrayList<String>();
            if (!"".equals(picture2) && picture2 != null) {
                sImg = picture2.split(",");
                switch (sImg.length) {
                case 1:
                    picList.add(sImg[0]);
                    break;
                case 2:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    break;
                case 3:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    break;
                case 4:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    break;
                case 5:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    picList.add(sImg[4]);
                    break;
                default:
                    break;
                }

            }
            // Index 1 opens the viewer on the second picture of the same rebuilt list.
            ImagPagerUtil util2 = new ImagPagerUtil(activity, picList, 1);
            util2.setContentText("");
            util2.show();
            break;
        case R.id.mine_imageview3_worker:
            String picture3 = list.get(position).picture;
            picList = new ArrayList<String>();
            if (!"".equals(picture3) && picture3 != null) {
                sImg = picture3.split(",");
                switch (sImg.length) {
                case 1:
                    picList.add(sImg[0]);
                    break;
                case 2:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    break;
                case 3:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    break;
                case 4:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    break;
                case 5:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    picList.add(sImg[4]);
                    break;
                default:
                    break;
                }

            }
            // Index 2 opens on the third picture; the thumbnail was only made visible when at
            // least three pictures exist.
            ImagPagerUtil util3 = new ImagPagerUtil(activity, picList, 2);
            util3.setContentText("");
            util3.show();
            break;

        case R.id.mine_imageview4_worker:
            String picture4 = list.get(position).picture;
            picList = new ArrayList<String>();
            if (!"".equals(picture4) && picture4 != null) {
                sImg = picture4.split(",");
                switch (sImg.length) {
                case 1:
                    picList.add(sImg[0]);
                    break;
                case 2:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    break;
                case 3:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    break;
                case 4:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    break;
                case 5:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    picList.add(sImg[4]);
                    break;
                default:
                    break;
                }

            }
            // Index 3 opens on the fourth picture, which exists when the string has four or five
            // entries.
            ImagPagerUtil util4 = new ImagPagerUtil(activity, picList, 3);
            util4.setContentText("");
            util4.show();
            break;
        case R.id.mine_imageview5_worker:
            String picture5 = list.get(position).picture;
            picList = new ArrayList<String>();
            if (!"".equals(picture5) && picture5 != null) {
                sImg = picture5.split(",");
                switch (sImg.length) {
                case 1:
                    picList.add(sImg[0]);
                    break;
                case 2:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    break;
                case 3:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    break;
                case 4:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    break;
                case 5:
                    picList.add(sImg[0]);
                    picList.add(sImg[1]);
                    picList.add(sImg[2]);
                    picList.add(sImg[3]);
                    picList.add(sImg[4]);
                    break;
                default:
                    break;
                }

            }
            // Index 4 opens on the fifth picture, reachable only when exactly five entries were
            // split.
            ImagPagerUtil util5 = new ImagPagerUtil(activity, picList, 4);
            util5.setContentText("");
            util5.show();
            break;
        default:
            break;
        }
    }

    @Override
    public void startListener() {
        if (!pdLoading.isShowing()) {
            pdLoading.setMessage(context.getString(R.string.msg));
            pdLoading.setCanceledOnTouchOutside(false);
            pdLoading.show();
        }
    }

    @Override
    public void finishListener(Response response) {
        if (response != null) {
            if ("1".equals(response.decode)) {
                CustomToast.showToast(context, response.info);
                // Passes the same list reference back in, so the rows redraw from whatever the
                // list now holds.
                refresh(list);
                notifyDataSetChanged();
            } else {
                CustomToast.showToast(context, response.info);
            }
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }
        }
    }

    @Override
    public void failedListener(Throwable e) {
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
            CustomToast.showToast(context, context.getString(R.string.error_login));
        }
    }

    @Override
    public Class<? extends Response> getReponseClass() {
        return Response.class;
    }
}
