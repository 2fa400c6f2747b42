/*
 * Builds one carousel page by inflating the car banner layout as an ImageView and asking Universal
 * Image Loader to fill it from the URL.
 */
package com.lantelin.sc.util.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lantelin.sc.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Description: 图片轮播视图工厂
 */

public class ViewFactoryCar {

	/**
	 * 获取ImageView视图的同时加载显示url
	 */
	public static ImageView getImageView(Context context, String url) {

		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner_car, null);

		// displayImage returns before the download finishes, so the caller may get an empty view.
		ImageLoader.getInstance().displayImage(url, imageView);

		return imageView;
	}

}
