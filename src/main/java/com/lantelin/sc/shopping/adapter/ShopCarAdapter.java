/*
 * Binds shopping-cart commodities to list rows and keeps their quantities in step with the server.
 * Each row shows a selection checkbox, an image, the name, an integer price, a shipping note, an
 * optional spec line and a quantity with minus and plus buttons. A quantity tap changes the
 * Commodity and the row text at once and tells the ListItemCheckListener (action 0 for minus, 1
 * for plus). It then records the row and direction in undoPosition/undoAction and posts an
 * UpdateCartNumRequest through AsyncHttp, which reports back to this adapter. A reply whose decode
 * is not "1", a failed request or a cancelled progress dialog calls undoNumber, which reverses the
 * recorded step; only the latest step is recorded.
 */
package com.lantelin.sc.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.service.impl.ImageCache;
import cn.trinea.android.common.util.CacheManager;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.UpdateCartNumRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Commodity;

import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends BaseAdapter implements OnClickListener,
	AsyncHttpListener {
	/**
	 * Created with this adapter as its listener, so startListener, finishListener and
	 * failedListener receive the outcome of every post made by requestData.
	 */
	private AsyncHttp mAsyncHttp;
	private LayoutInflater mInflater;
	private Context context;
	private List<Commodity> list;
	/**
	 * One dialog shared by all rows: startListener shows it, finishListener and failedListener
	 * dismiss it, and cancelling it triggers an undo.
	 */
	private CustomProgressDialog pdLoading;
	/**
	 * Receives onCheck from the checkbox and onClick(position, action), where action 0 is a
	 * decrease, 1 an increase and 2 a tap on the info area.
	 */
	private ListItemCheckListener listener;
	// 等待服务器确认的数量修改：所在行和方向（0减少，1增加）
	private int undoPosition, undoAction;
	public static final ImageCache IMAGE_CACHE = CacheManager.getImageCache();

	/**
	 * The list reference is kept, so setNumber and setSelected calls in the row handlers change
	 * the same Commodity objects the caller holds.
	 */
	public ShopCarAdapter(Context context, List<Commodity> list,
		ListItemCheckListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
		mInflater = LayoutInflater.from(this.context);
		mAsyncHttp = new AsyncHttp(context, this);
		pdLoading = CustomProgressDialog.createDialog(context);
		pdLoading.setMessage(context.getString(R.string.msg));
		// cancel异步任务
		pdLoading.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the progress dialog also cancels the pending cart update post, and
				// the quantity goes back.
				mAsyncHttp.cancelPost();
				undoNumber();
			}
		});
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are simply positions.
		return index;
	}
	
	/**
	 * Swaps the backing list and redraws every row; undoPosition still indexes whichever list is
	 * current when an undo runs.
	 */
	public void refresh(List<Commodity> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		CheckBox item_shopcar_cb;
		ImageView item_shopcar_img;
		TextView item_shopcar_name; // 商品名
		TextView item_shopcar_price; // 价格
		TextView item_shopcar_log_tv; // 物流信息
		ImageView item_shopcar_reduce_img; // 减少数量
		ImageView item_shopcar_add_img; // 增加数量
		LinearLayout item_shopcar_info; // 选择商品
		TextView item_shopcar_property_tv; // 属性信息
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder and a newly inflated row on every call, so tags and listeners are always
		// bound to the current position.
		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.item_shopcar, null);
		/** 左侧选择框 **/
		holder.item_shopcar_cb = (CheckBox) convertView
			.findViewById(R.id.item_shopcar_cb);
		// The position is stored as an Integer tag; onClick(View) casts it back to find the
		// Commodity.
		holder.item_shopcar_cb.setTag(position);
		holder.item_shopcar_cb.setOnClickListener(this);
		// 商品图片
		holder.item_shopcar_img = (ImageView) convertView
			.findViewById(R.id.item_shopcar_img);
		// 商品名称
		holder.item_shopcar_name = (TextView) convertView
			.findViewById(R.id.item_shopcar_name);
		// 商品价格
		holder.item_shopcar_price = (TextView) convertView
			.findViewById(R.id.item_shopcar_price);
		// 物流信息
		holder.item_shopcar_log_tv = (TextView) convertView
			.findViewById(R.id.item_shopcar_log_tv);
		// 加减按钮
		holder.item_shopcar_reduce_img = (ImageView) convertView
			.findViewById(R.id.item_shopcar_reduce_img);
		holder.item_shopcar_add_img = (ImageView) convertView
			.findViewById(R.id.item_shopcar_add_img);
		// 选择商品info
		holder.item_shopcar_info = (LinearLayout) convertView
			.findViewById(R.id.item_shopcar_info);
		holder.item_shopcar_info.setTag(position);
		holder.item_shopcar_info.setOnClickListener(this);
		// 设置加减按钮的tag
		holder.item_shopcar_reduce_img.setTag(position);
		holder.item_shopcar_add_img.setTag(position);
		holder.item_shopcar_property_tv = (TextView) convertView
			.findViewById(R.id.item_shopcar_property_tv);
		convertView.setTag(holder);
		// 没有属性时候
		if (list.get(position).propertyValue != null) {
			holder.item_shopcar_property_tv.setText("规格：" +
			list.get(position).propertyValue);
		} else {
			holder.item_shopcar_property_tv.setVisibility(View.INVISIBLE);
		}
		holder.item_shopcar_name.setText(list.get(position).productName);
		// unitPrice is parsed as a double and truncated toward zero, e.g. "12.80" is shown as
		// "12"; a non-numeric value throws NumberFormatException.
		int price = (int) Double.parseDouble(list.get(position).unitPrice);
		holder.item_shopcar_price.setText(price + "");
		// An image is requested only for a non-empty, non-null pictureUrl; otherwise the view
		// keeps whatever the layout gives it.
		if (!"".equals(list.get(position).pictureUrl)) {
			if (list.get(position).pictureUrl != null) {
				BitmapUtil.display(context, holder.item_shopcar_img,
					list.get(position).pictureUrl);
			}
		}
		// Only a deliveryFlag of "1" shows the free-shipping text; any other value, null included,
		// shows the other text.
		if ("1".equals(list.get(position).deliveryFlag)) {
			holder.item_shopcar_log_tv.setText("包邮");
		} else {
			holder.item_shopcar_log_tv.setText("不包邮");
		}
		final Commodity commodity = list.get(position);
		holder.item_shopcar_cb.setChecked(commodity.isSelected());
		final TextView item_shopcar_num_tv = (TextView) convertView
			.findViewById(R.id.item_shopcar_num_tv);
		// The shown text is the source the minus and plus handlers parse, so it must hold a plain
		// integer.
		item_shopcar_num_tv.setText(list.get(position).number);
		final Commodity commoditys = list.get(position);
		final CheckBox item_shopcar_cb = (CheckBox) convertView
			.findViewById(R.id.item_shopcar_cb);
		holder.item_shopcar_reduce_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				// The box is only checked on screen here; the Commodity's selected flag is left
				// unchanged.
				item_shopcar_cb.setChecked(true);
				int nums = Integer
					.parseInt(item_shopcar_num_tv.getText().toString());
				// A quantity of 1 is the floor: a toast is shown and the method returns before any
				// request, leaving the undo state untouched.
				if (nums == 1) {
					Toast.makeText(context, "不能再减少啦", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				// E.g. "3" becomes 2: the Commodity and the text show "2", the listener gets
				// action 0, and the request carries "2".
				nums--;
				commoditys.setNumber(nums + "");
				item_shopcar_num_tv.setText(commoditys.getNumber() + "");
				ShopCarAdapter.this.listener.onClick(position, 0);
				// Recorded before the post so a failure or a cancel can reverse this step.
				undoPosition = position;
				undoAction = 0;
				requestData(list.get(position).cartId, nums + "");
			}
		});
		holder.item_shopcar_add_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View clicked) {
				item_shopcar_cb.setChecked(true);
				int nums = Integer
					.parseInt(item_shopcar_num_tv.getText().toString());
				// The commodity's code field is parsed as the maximum count; e.g. with code "5"
				// and quantity 5 only the limit toast appears and nothing is posted.
				int maxnum = Integer.parseInt(list.get(position).code);
				if (nums == maxnum) {
					Toast.makeText(context, "最多购买" + maxnum + "件商品",
						Toast.LENGTH_SHORT).show();
				} else {
					nums++;
					commoditys.setNumber(nums + "");
					item_shopcar_num_tv.setText(commoditys.getNumber() + "");
					ShopCarAdapter.this.listener.onClick(position, 1);
					undoPosition = position;
					undoAction = 1;
					requestData(list.get(position).cartId, nums +"");
				}
			}
		});
		return convertView;
	}

	/** 发送服务器请求 **/
	private void requestData(String cartid, String number) {
		UpdateCartNumRequest request = new UpdateCartNumRequest(context);
		request.cartid = cartid;
		request.number = number;
		mAsyncHttp.postData(request);
	}

	@Override
	public void onClick(View view) {
		// Both the checkbox and the info layout carry their position as a tag, so this works for
		// either view.
		int position = (Integer) view.getTag();
		Commodity orders = list.get(position);
		switch (view.getId()) {
		case R.id.item_shopcar_cb:
			CheckBox checkbox = (CheckBox) view;
			int selposition = Integer.parseInt(checkbox.getTag().toString());
			if (checkbox.isChecked()) {
				orders.setSelected(true);
				listener.onCheck(true, selposition);
				// Checking replaces order with a new list holding only this commodity; unchecking
				// removes it from that list.
				orders.order = new ArrayList<Commodity>();
				orders.order.add(list.get(selposition));
			} else {
				orders.setSelected(false);
				listener.onCheck(false, selposition);
				orders.order.remove(list.get(selposition));
			}
			break;
		case R.id.item_shopcar_info:
			// Action 2 reports a tap on the info area, apart from the 0/1 quantity actions.
			listener.onClick(position, 2);
			break;
		}
	}

	@Override
	public void startListener() {
		// 在请求或者执行步骤之前，最先执行的确定调用
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(context.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		// 当请求之后并且数据处理完之后需要调用的接口
		if (response != null) {
			// A decode of "1" means the change was accepted; anything else shows the server's info
			// text and reverses the local change.
			if (!"1".equals(response.decode)) {
				CustomToast.showToast(context, response.info);
				undoNumber();
			}
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable error) {
		// 当请求失败后调用的接口
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, context.getString(R.string.error));
		}
		undoNumber();
	}

	/** 服务器没有接受数量修改时，本地数量和合计退回原值 */
	private void undoNumber() {
		// Reverses the recorded step: e.g. with undoAction 1 and number "4" the count becomes "3",
		// and the listener gets action 0 so its totals go back too.
		Commodity commodity = list.get(undoPosition);
		int nums = Integer.parseInt(commodity.getNumber());
		commodity.setNumber((undoAction == 0 ? nums + 1 : nums - 1) + "");
		listener.onClick(undoPosition, 1 - undoAction);
		// Redraws the rows so the restored number appears in the quantity text.
		notifyDataSetChanged();
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		// Replies are parsed as the plain Response type, which carries decode and info.
		return Response.class;
	}
}
