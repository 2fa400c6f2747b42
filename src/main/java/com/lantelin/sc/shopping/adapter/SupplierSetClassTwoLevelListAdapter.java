/*
 * Shows the second-level categories of a category picker as rows, each with a checkbox for the
 * category and a grid of its third-level categories driven by a SetClassThreeLevelListAdapter that
 * receives this adapter as its listener. Ticking a row's checkbox copies its selection onto all of
 * that row's third-level children, tells the outside listener through onCheckTwoList and redraws.
 * Third-level picks are handled in onChecks, which turns the pick into a three-id path and a
 * matching parent path and adds them to, or removes them from, the comma-separated id strings kept
 * by PreManager. The refresh flag decides whether rows are first checked from listCa2 by name or
 * only from each item's own selection.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.util.PreManager;
import com.lantelin.sc.vo.CommodityAttribute;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置类型的第二级列表的适配器
 */
public class SupplierSetClassTwoLevelListAdapter extends BaseAdapter implements
        View.OnClickListener, ListItemCheckListener {
    private Context context;
    private List<ShopCate> mList;
    private LayoutInflater mInflater;
    private SetClassThreeLevelListAdapter adapter;
    /**
     * Handed unchanged to every third-level adapter built in getView.
     */
    private List<CommodityAttribute> list3 = new ArrayList<CommodityAttribute>();
    /**
     * Categories already chosen; while refresh is 0, a row whose cateName equals one of these is
     * shown checked.
     */
    private List<CommodityAttribute> listCa2 = new ArrayList<CommodityAttribute>();
    private ListItemCheckListener listener;
    /**
     * Comma-separated ids collected in onChecks, kept in step with oldPId; empty until the first
     * call, which seeds them from PreManager.getCID and getPID.
     */
    private String oldId = "";
    /**
     * 0 until refresh() or a row checkbox click sets it to 1; it is also passed to each
     * third-level adapter, and once it is 1 getView stops checking rows from listCa2.
     */
    private int refresh = 0;
    /**
     * Keyed by third-level position, holding the grandparent id and parent id last recorded there;
     * onChecks looks at their values to decide how much of a path oldId still needs.
     */
    private Map<Integer, String> oneMap = new HashMap<Integer, String>();
    private Map<Integer, String> twoMap = new HashMap<Integer, String>();
    private String oldPId = "";
    private Map<Integer, String> onePMap = new HashMap<Integer, String>();
    private Map<Integer, String> twoPMap = new HashMap<Integer, String>();
    private Map<Integer, Boolean> threeMap = new HashMap<Integer, Boolean>();
    private List<SetClassThreeLevelListAdapter> threeAdpaterList = new ArrayList<SetClassThreeLevelListAdapter>();
    /**
     * The last id and parent-id strings written to PreManager by onChecks, and below them the last
     * path pair built there.
     */
    private String CateId = "";
    private String Pid = "";
    private String cateIdPath = "";
    private String parentIdPath = "";

    /**
     * The lists are stored by reference, so the caller's ShopCate items receive the selection
     * flags set here.
     */
    public SupplierSetClassTwoLevelListAdapter(Context context,
                                               List<ShopCate> mList, List<CommodityAttribute> listCa2,
                                               List<CommodityAttribute> list3, ListItemCheckListener listener) {
        this.context = context;
        this.mList = mList;
        this.listCa2 = listCa2;
        this.list3 = list3;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 刷新页面 刷新列表数据
     */
    public void refresh(List<ShopCate> mList) {
        // Setting refresh to 1 ends the listCa2 name match in getView, so rows show only the
        // items' own flags from now on.
        refresh = 1;
        this.mList = mList;
        // Each second-level flag is pushed onto every one of its third-level children, e.g. a
        // selected row with three children ends with all three selected.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelectItem()) {
                for (int j = 0; j < mList.get(i).threeCate
                        .size(); j++) {
                    mList.get(i).threeCate.get(j)
                            .setSelectItem(true);
                }
            } else {
                for (int j = 0; j < mList.get(i).threeCate
                        .size(); j++) {
                    mList.get(i).threeCate.get(j)
                            .setSelectItem(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_setclass_twolevel,
                    null);
            holder.item_setclass_twolevel_cb = (CheckBox) convertView
                    .findViewById(R.id.item_setclass_twolevel_cb);
            holder.item_setclass_gv = (GridView) convertView
                    .findViewById(R.id.item_setclass_gv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_setclass_twolevel_cb.setText(mList.get(position).cateName);
        // A new third-level adapter is built on every bind, given this row's position and the
        // current refresh flag.
        adapter = new SetClassThreeLevelListAdapter(context, mList.get(position).threeCate, list3, this, position, refresh);
        holder.item_setclass_gv.setAdapter(adapter);
        // The checkbox is reused across rows, so its tag is reset to this position on every bind;
        // onClick reads it back.
        holder.item_setclass_twolevel_cb.setTag(position);
        holder.item_setclass_twolevel_cb.setOnClickListener(this);
        if (mList.get(position).isSelectItem()) {
            holder.item_setclass_twolevel_cb.setChecked(true);
        } else {
            holder.item_setclass_twolevel_cb.setChecked(false);
        }
        // The name match can turn a checkbox on but never off, so before any refresh a row is
        // checked if its item is selected or its name appears in listCa2.
        if (refresh == 0) {
            for (int i = 0; i < listCa2.size(); i++) {
                if (listCa2.get(i).cateName.equals(mList.get(position).cateName)) {
                    holder.item_setclass_twolevel_cb.setChecked(true);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public CheckBox item_setclass_twolevel_cb;
        public GridView item_setclass_gv;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.item_setclass_twolevel_cb:
                refresh = 1;
                CheckBox cb = (CheckBox) v;
                ShopCate bean = mList.get(position);
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state.
                if (cb.isChecked()) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(position).setSelectItem(true);
                    }
                    for (int i = 0; i < mList.get(position).threeCate.size(); i++) {
                        mList.get(position).threeCate.get(i).setSelectItem(true);
                    }
                    // Only on check are the row's own cateId and parentId copied into twoId and
                    // twoPId; unchecking leaves them as they were.
                    bean.setTwoId(mList.get(position).cateId);
                    bean.setTwoPId(mList.get(position).parentId);

                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(position).setSelectItem(false);
                    }
                    for (int i = 0; i < mList.get(position).threeCate.size(); i++) {
                        mList.get(position).threeCate.get(i).setSelectItem(false);
                    }
                }
                // The listener gets the new state and the whole list before the rows are redrawn.
                listener.onCheckTwoList(cb.isChecked(), position, mList);
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 第三级设置类型的ListView
     */
    @Override
    public void onChecks(boolean type, int position, int parentPos) {
        // type is the new checked state of the third-level item at position inside row parentPos;
        // both branches extend oldId the same way and differ only in adding the path to or
        // removing it from the stored user ids.
        if (type) {
            String pid1 = mList.get(parentPos).parentId;
            String cid1 = mList.get(parentPos).cateId;
            String cid2 = mList.get(parentPos).threeCate.get(position).cateId;
            String pid2 = mList.get(parentPos).parentId;
            String cid3 = mList.get(parentPos).cateId;
            if (!"".equals(oldId)) {
                if (oldId.indexOf(cid2) == -1) {
                    // If the grandparent id was recorded but not the parent id, parent and child
                    // are appended; if both were, only the child; otherwise all three. E.g. oldId
                    // "5,12,30" with 5 and 12 recorded and child 31 becomes "5,12,30,31".
                    if (oneMap.containsValue(pid1) && !twoMap.containsValue(cid1)) {
                        oldId = oldId + "," + cid1 + "," + cid2;
                        oldPId = oldPId + "," + pid2 + "," + cid3;
                    } else {
                        if (oneMap.containsValue(pid1) && twoMap.containsValue(cid1)) {
                            oldId = oldId + "," + cid2;
                            oldPId = oldPId + "," + cid3;
                        } else {
                            oldId = oldId + "," + pid1 + "," + cid1 + "," + cid2;
                            oldPId = oldPId + "," + "0" + "," + pid2 + "," + cid3;
                        }

                    }

                }
            } else {
                // On the first call the stored CID and PID strings are kept in front, joined by a
                // comma only when they are not empty.
                String CIDS = PreManager.instance(context)
                        .getCID();
                String PIDS = PreManager.instance(context)
                        .getPID();
                if ("".equals(CIDS)) {
                    oldId = pid1 + "," + cid1 + "," + cid2;
                    oldPId = "0" + "," + pid2 + "," + cid3;
                } else {
                    oldId = CIDS + "," + pid1 + "," + cid1 + "," + cid2;
                    oldPId = PIDS + "," + "0" + "," + pid2 + "," + cid3;
                }
            }
            // Recorded after the append so the next call sees this row's ids.
            oneMap.put(position, pid1);
            twoMap.put(position, cid1);
            onePMap.put(position, "0");
            twoPMap.put(position, pid2);

            // pid2 and cid3 read the same fields as pid1 and cid1, so the parent path gives each
            // id's parent: parentId 5, cateId 12 and child 30 yield "5,12,30" and "0,5,12".
            cateIdPath = pid1 + "," + cid1 + "," + cid2;
            parentIdPath = "0" + "," + pid2 + "," + cid3;
            // Read with getUserCID and getUserPID, then written with saveCID and savePID.
            CateId = PreManager.instance(context).getUserCID();
            Pid = PreManager.instance(context).getUserPID();
            // Both outcomes append the path, with a separating comma whenever the stored string is
            // not empty.
            if (CateId.indexOf(cateIdPath) != -1) {
                CateId = CateId + "," + cateIdPath;
                Pid = Pid + "," + parentIdPath;
            } else {
                if ("".equals(CateId)) {
                    CateId = CateId + cateIdPath;
                    Pid = Pid + parentIdPath;
                } else {
                    CateId = CateId + "," + cateIdPath;
                    Pid = Pid + "," + parentIdPath;
                }

            }
            PreManager.instance(context).saveCID(CateId);
            PreManager.instance(context).savePID(Pid);
        } else {
            // Unchecking runs the same oldId bookkeeping as checking before the path is taken out
            // of the stored ids.
            String pid1 = mList.get(parentPos).parentId;
            String cid1 = mList.get(parentPos).cateId;
            String cid2 = mList.get(parentPos).threeCate.get(position).cateId;
            String pid2 = mList.get(parentPos).parentId;
            String cid3 = mList.get(parentPos).cateId;
            if (!"".equals(oldId)) {
                if (oldId.indexOf(cid2) == -1) {
                    if (oneMap.containsValue(pid1) && !twoMap.containsValue(cid1)) {
                        oldId = oldId + "," + cid1 + "," + cid2;
                        oldPId = oldPId + "," + pid2 + "," + cid3;
                    } else {
                        if (oneMap.containsValue(pid1) && twoMap.containsValue(cid1)) {
                            oldId = oldId + "," + cid2;
                            oldPId = oldPId + "," + cid3;
                        } else {
                            oldId = oldId + "," + pid1 + "," + cid1 + "," + cid2;
                            oldPId = oldPId + "," + "0" + "," + pid2 + "," + cid3;
                        }

                    }

                }
            } else {
                String CIDS = PreManager.instance(context)
                        .getCID();
                String PIDS = PreManager.instance(context)
                        .getPID();
                if ("".equals(CIDS)) {
                    oldId = pid1 + "," + cid1 + "," + cid2;
                    oldPId = "0" + "," + pid2 + "," + cid3;
                } else {
                    oldId = CIDS + "," + pid1 + "," + cid1 + "," + cid2;
                    oldPId = PIDS + "," + "0" + "," + pid2 + "," + cid3;
                }
            }
            oneMap.put(position, pid1);
            twoMap.put(position, cid1);
            onePMap.put(position, "0");
            twoPMap.put(position, pid2);

            cateIdPath = pid1 + "," + cid1 + "," + cid2;
            parentIdPath = "0" + "," + pid2 + "," + cid3;
            CateId = PreManager.instance(context).getUserCID();
            Pid = PreManager.instance(context).getUserPID();
            // The path is removed only when its text occurs in CateId; otherwise the strings are
            // just tidied below.
            if (CateId.indexOf(cateIdPath) != -1) {
                // Removal drops each whole three-id entry equal to the path, and the parent ids
                // at the same place. For example "5,12,30,5,12,31" minus "5,12,30" gives
                // "5,12,31".
                String[] kept = removePath(CateId, Pid, cateIdPath);
                CateId = kept[0];
                Pid = kept[1];
            }
            // Collapses doubled commas in both strings, e.g. "5,12,31,,7,8,9" becomes
            // "5,12,31,7,8,9".
            if (CateId.indexOf(",,") != -1) {
                CateId = CateId.replace(",,", ",");
                Pid = Pid.replace(",,", ",");
            }
            // A leading or trailing comma is cut from CateId and one character from the same end
            // of Pid so both keep the same shape; an empty CateId skips this, as subSequence(0, 1)
            // would throw on it.
            if (!"".equals(CateId)) {
                if (",".equals(CateId.subSequence(0, 1))) {
                    CateId = CateId.substring(1);
                    Pid = Pid.substring(1);
                }
                if (",".equals(CateId.substring(CateId.length() - 1))) {
                    CateId = CateId.substring(0, CateId.length() - 1);
                    Pid = Pid.substring(0, Pid.length() - 1);
                }
            }
            PreManager.instance(context).saveCID(CateId);
            PreManager.instance(context).savePID(Pid);
        }
    }

    /**
     * These callbacks have empty bodies, so calling them on this adapter changes nothing.
     */
    @Override
    public void onClick(int position, int type) {

    }

    @Override
    public void onCheck(boolean type, int position) {

    }

    @Override
    public void onCheckTwoList(boolean flag, int position, List<ShopCate> objectList) {

    }

    @Override
    public void onCheckProPertyList(String option, String value) {

    }

    @Override
    public void onClicks(int position, int type, View v) {
    }

    /**
     * Returns the ids with every whole-token run equal to path removed, and the parent ids with
     * the same runs removed, as a two-element array.
     */
    private String[] removePath(String ids, String pids, String path) {
        // The -1 limit keeps empty fields, so positions in the two lists stay aligned around
        // doubled or trailing commas.
        List<String> idList = new ArrayList<String>(Arrays.asList(ids.split(",", -1)));
        List<String> pidList = new ArrayList<String>(Arrays.asList(pids.split(",", -1)));
        List<String> target = Arrays.asList(path.split(","));
        int n = target.size();
        int i = 0;
        // After a match i stays put, so a repeat right after is caught too: ids "5,12,30,5,12,30"
        // minus "5,12,30" end as an empty string.
        while (i + n <= idList.size()) {
            if (idList.subList(i, i + n).equals(target)) {
                idList.subList(i, i + n).clear();
                // The parent-id run is cut off at that list's end, so a shorter parent list does
                // not throw.
                if (i < pidList.size()) {
                    pidList.subList(i, Math.min(i + n, pidList.size())).clear();
                }
            } else {
                i++;
            }
        }
        return new String[]{TextUtils.join(",", idList), TextUtils.join(",", pidList)};
    }
}
