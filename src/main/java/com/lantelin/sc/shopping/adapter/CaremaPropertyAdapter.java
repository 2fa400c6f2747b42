/*
 * Shows a list of image paths as thumbnails, each with a remove icon laid over it. Tapping an
 * image reports that row to the listener with type 1. When deletion is enabled, tapping the remove
 * icon drops the path from the list passed to the constructor, reports type 3, then redraws.
 */
package com.lantelin.sc.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;
import com.lantelin.sc.util.ListItemCheckListener;

import java.util.ArrayList;
import java.util.List;

public class CaremaPropertyAdapter extends BaseAdapter {
	private Context context;
	private ListItemCheckListener listener;
	private int screenWidth;
	private List<String> listCaremaName;
	private Activity activity;
	private boolean candelete;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.media_item_carema, null);
			vh = new ViewHolder();
			vh.imageView = (ImageView) convertView
					.findViewById(R.id.caremaImage);
			vh.carema_remore = (ImageView) convertView
					.findViewById(R.id.carema_remore);
			// Lifts the remove icon above the image so it stays tappable on top of it.
			vh.carema_remore.bringToFront();
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		int sum = listCaremaName.size();
		String photo = getItem(position);

		BitmapUtil.display(context, vh.imageView, photo);

		// Click listeners are set on every bind, since a recycled view may now show a different
		// position.
		vh.imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(position, 1);
			}
		});

		// With deletion turned off, the remove icon gets no listener.
		if (candelete) {
			vh.carema_remore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The item is removed before the listener runs, so the listener sees the
					// shortened list, which is the caller's own list object.
					listCaremaName.remove(position);
					listener.onClick(position, 3);
					notifyDataSetChanged();
				}
			});
		}

		return convertView;
	}

	public CaremaPropertyAdapter(Context c, int screenwidth,
			List<String> list_rename, boolean caremaBoolean,
			ListItemCheckListener listener) {
		context = c;
		this.listener = listener;
		screenWidth = screenwidth;
		listCaremaName = list_rename;
		candelete = caremaBoolean;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
	}

	private class ViewHolder {
		ImageView imageView, carema_remore;
	}
}
