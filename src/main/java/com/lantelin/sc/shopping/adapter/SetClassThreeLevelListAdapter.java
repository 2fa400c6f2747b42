/*
 * Shows one second-level category's third-level categories as CheckBoxes and reports each toggle
 * to the listener through onChecks, along with the row position and the second-level position
 * twoPos. A box starts from its ShopCate's isSelectItem value, and while refresh is 0 any row
 * whose name matches an entry in list3 is checked as well. Calling refresh(map) sets refresh to 1
 * and redraws, after which isSelectItem alone decides each box.
 */
package com.lantelin.sc.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lantelin.sc.R;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.CommodityAttribute;
import com.lantelin.sc.vo.ShopCate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级适配器, 勾选三级数据时通过listener.onChecks回调
 */
public class SetClassThreeLevelListAdapter extends BaseAdapter implements View.OnClickListener  {
	private Context context;
	private List<ShopCate> mList;
	private LayoutInflater mInflater;
	private ListItemCheckListener listener;
	//判断是否选中
	private boolean isCheck;
	//二级位置
	private int twoPos;
	//二级ID
	private String twoCateId = null;
	//对应的位置
	private int index;
	private boolean cateBoolean;
	//已选中的三级分类，名称相同的项默认勾选
	private List<CommodityAttribute> list3 = new ArrayList<CommodityAttribute>();
	private List<String> cateName = new ArrayList<String>();
	//刷新时传入的三级选中状态
	private Map<String , Boolean> threeMap = new HashMap<String, Boolean>();
	//为0时按list3勾选，刷新后为1
	private int refresh = 0;

	public SetClassThreeLevelListAdapter(Context context, List<ShopCate> mList, List<CommodityAttribute> list3, ListItemCheckListener listener, int twoPos, int refresh) {
		this.context = context;
		this.mList = mList;
		this.list3 = list3;
		this.listener = listener;
		this.twoPos = twoPos;
		this.refresh = refresh;
		//二级ID取第一个三级分类的parentId
		if(null != mList.get(0)){
			twoCateId = mList.get(0).parentId;
		}
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {return mList.size(); }

	public Object getItem(int position) {return mList.get(position); }

	public long getItemId(int position) {return position; }
 
	/**
	 * 刷新widget
	 * @param map
	 */
	public void refresh(Map<String , Boolean> map){
		// Once this is 1, getView skips the list3 name match; none of the shown code sets it back
		// to 0.
		refresh = 1;
		threeMap = map;
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_setclass_three, null);
			holder. item_setclass_three = (CheckBox)convertView.findViewById(R.id.item_setclass_three);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The old listener on a recycled view is detached before the checked state is set,
		// so it does not fire with this position's state.
		holder.item_setclass_three.setOnCheckedChangeListener(null);
		holder.item_setclass_three.setChecked(mList.get(position).isSelectItem());
		holder. item_setclass_three.setText(mList.get(position).cateName);
		// The ShopCate captured here belongs to this bind's position; the listener writes that
		// item's cateId and parentId onto it as its three ids before reporting.
		final ShopCate shopCate = mList.get(position);
		holder.item_setclass_three.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				shopCate.setThreeId(mList.get(position).cateId);
				shopCate.setThreePId(mList.get(position).parentId);
				// The listener gets the new state, this row's position and the twoPos fixed at
				// construction, so it can find the item as third-level position under second-level
				// twoPos.
				listener.onChecks(isChecked, position, twoPos);
			}
		});
		// This runs after the listener is attached, so checking a box that was unchecked fires
		// onCheckedChanged during binding. For example, if list3 holds "Red" and row 2 is "Red"
		// with isSelectItem false, the box turns on and onChecks(true, 2, twoPos) is sent.
		if(refresh == 0){
			for(int i = 0; i < list3.size(); i++){
				// The match uses exact, case-sensitive equals on the name; several list3 entries
				// with the same name only set true again.
				if(list3.get(i).cateName.equals(mList.get(position).cateName)){
					holder. item_setclass_three.setChecked(true);
				}	
			}
			
		}
		return convertView;
	}

	public static class ViewHolder {
		public CheckBox item_setclass_three;
	}

	@Override
	public void onClick(View v) {

	}
}
