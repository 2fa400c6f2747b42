/*
 * Full-screen image viewer built entirely in code. The constructor puts a ViewPager and a bottom
 * caption into a black FrameLayout inside a full-screen dialog; the pager makes one ImageView per
 * page on demand and loads its url through BitmapUtil.display. The dialog stays hidden until show,
 * and setContentText can be called before or after it.
 */
package com.lantelin.sc.util.image;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.util.BitmapUtil;

import java.util.List;

/**
 * 图片浏览: a full-screen dialog that pages through the images from the given index, with a
 * line of text at the bottom. A tap on an image closes it.
 */
public class ImagPagerUtil {

	private final Dialog dialog;
	private final TextView contentText;

	public ImagPagerUtil(final Activity activity, final List<String> imgUrls, int index) {
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		FrameLayout root = new FrameLayout(activity);
		root.setBackgroundColor(Color.BLACK);
		ViewPager pager = new ViewPager(activity);
		// Pages are created fresh and removed on destroy, so only the pages the pager currently
		// keeps hold views.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgUrls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// FIT_CENTER shows the whole picture without cropping.
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				BitmapUtil.display(activity, image, imgUrls.get(position));
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Must follow setAdapter, since ViewPager ignores the index without an adapter; an
		// out-of-range index is clamped to the valid pages.
		pager.setCurrentItem(index);
		root.addView(pager);
		// Added after the pager, so the FrameLayout draws the caption on top of the images.
		contentText = new TextView(activity);
		contentText.setTextColor(Color.WHITE);
		// The padding is in raw pixels, not dp.
		contentText.setPadding(20, 20, 20, 20);
		root.addView(contentText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		dialog.setContentView(root);
	}

	public void setContentText(String text) {
		contentText.setText(text);
	}

	public void show() {
		dialog.show();
	}
}
