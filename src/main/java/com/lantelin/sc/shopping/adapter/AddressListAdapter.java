/*
 * Binds delivery addresses to list rows and handles each row's edit and delete icons. Edit is
 * passed straight to the host's ListItemCheckListener. Delete asks for confirmation, then posts a
 * delete request through the adapter's own AsyncHttp, and on success reports type 2 through the
 * same listener. A loading dialog is shown while the request runs and is dismissed when a response
 * arrives.
 */
package com.lantelin.sc.shopping.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.R;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.AsyncHttp.AsyncHttpListener;
import com.lantelin.sc.net.request.DeleteDeliveryAddressRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.util.CustomProgressDialog;
import com.lantelin.sc.util.CustomToast;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.Address;

import java.util.List;

public class AddressListAdapter extends BaseAdapter implements OnClickListener,
		AsyncHttpListener {
	private LayoutInflater mInflater;
	private List<Address> list;
	private Context context;
	/**
	 * When this is "1", the delete icon is hidden on every row.
	 */
	private String order;
	private ListItemCheckListener listener;
	private CustomProgressDialog pdLoading;
	private AsyncHttp mAsyncHttp;

	/**
	 * Keeps the list reference passed in. The adapter registers itself as the listener of its own
	 * AsyncHttp, so delete results come back to finishListener here.
	 */
	public AddressListAdapter(final Context c, List<Address> l,
			String order_out, ListItemCheckListener listen) {
		context = c;
		list = l;
		order = order_out;
		listener = listen;
		mInflater = LayoutInflater.from(context);
		mAsyncHttp = new AsyncHttp(context, this);
		pdLoading = CustomProgressDialog.createDialog(context);
		pdLoading.setMessage(context.getString(R.string.msg));
		pdLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				mAsyncHttp.cancelPost();
			}
		});
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Swaps in a new list object and redraws; later changes to the old list no longer reach the
	 * adapter.
	 */
	public void refresh(List<Address> l) {
		list = l;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		// The icons are inflated and wired once per new row; a recycled row reuses the holder
		// stored in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_my_address_list, null);
			holder.my_address_name = (TextView) view
					.findViewById(R.id.my_address_name);
			holder.item_my_address_phone = (TextView) view
					.findViewById(R.id.item_my_address_phone);
			holder.item_my_address_flag = (TextView) view
					.findViewById(R.id.item_my_address_flag);
			holder.item_my_address_tv = (TextView) view
					.findViewById(R.id.item_my_address_tv);
			holder.item_address_update = (ImageView) view
					.findViewById(R.id.item_address_update);
			holder.item_address_delete = (ImageView) view
					.findViewById(R.id.item_address_delete);

			// One listener serves both icons; onClick tells them apart by view id and finds the
			// row through the tag.
			holder.item_address_update.setOnClickListener(this);
			holder.item_address_delete.setOnClickListener(this);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// recycled rows must carry the position they now show
		holder.item_address_update.setTag(position);
		holder.item_address_delete.setTag(position);
		// order is set only in the constructor, so every row of one adapter gets the same choice.
		if("1".equals(order)){
			holder.item_address_delete.setVisibility(View.INVISIBLE);
		}
		holder.my_address_name.setText(list.get(position).contact);
		holder.item_my_address_phone.setText(list.get(position).contactTel);
		holder.item_my_address_tv.setText(list.get(position).provinceName + " "
				+ list.get(position).cityName + " "
				+ list.get(position).address);

		// A defaultFlag of "1" marks the default address; other rows hide the badge with GONE so
		// it takes no space.
		if ("1".equals(list.get(position).defaultFlag)) {
			holder.item_my_address_flag
					.setVisibility(View.VISIBLE);
		} else {
			holder.item_my_address_flag.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the int set in getView; toString and parseInt read it back.
		final int position = Integer.parseInt(v.getTag().toString());
		switch (v.getId()) {
		case R.id.item_address_update:
			listener.onClick(position, 1);
			break;
		case R.id.item_address_delete:
			// The position is read when the icon is tapped and used when the user confirms.
			new AlertDialog.Builder(context)
					.setTitle("警告")
					.setMessage("是否删除该地址吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									DeleteDeliveryAddressRequest request = new DeleteDeliveryAddressRequest(
											context);
									request.adderssid = list.get(position).addressId;
									mAsyncHttp.postData(request);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
			break;
		}
	}

	@Override
	public void startListener() {
		// Guards against showing the dialog twice; touches outside it do not dismiss it.
		if (!pdLoading.isShowing()) {
			pdLoading.setMessage(context.getString(R.string.msg));
			pdLoading.setCanceledOnTouchOutside(false);
			pdLoading.show();
		}
	}

	@Override
	public void finishListener(Response response) {
		if (null != response) {
			if ("1".equals(response.decode)) {
				CustomToast.showToast(context, response.info);
				// Type 2 reports a successful delete; the position argument is a fixed 1, not the
				// deleted row.
				listener.onClick(1, 2);
			} else {
				CustomToast.showToast(context, response.info);
			}
			// The dialog is dismissed for both success and failure codes; a null response leaves
			// it up.
			if (pdLoading.isShowing()) {
				pdLoading.dismiss();
			}
		}
	}

	@Override
	public void failedListener(Throwable exception) {
		// The error toast appears only when the dialog was showing.
		if (pdLoading.isShowing()) {
			pdLoading.dismiss();
			CustomToast.showToast(context, context.getString(R.string.error_login));
		}
	}

	@Override
	public Class<? extends Response> getReponseClass() {
		return Response.class;
	}

	/**
	 * Shared field reused across getView calls; it holds whichever row was bound last.
	 */
	ViewHolder holder;

	public static class ViewHolder {
		public TextView my_address_name;
		public TextView item_my_address_phone;
		public TextView item_my_address_flag;
		public TextView item_my_address_tv;
		public ImageView item_address_update;
		public ImageView item_address_delete;
	}
}
