/*
 * Adapts Picasso to the banner library's ImageLoader so each slide loads from its path. The path
 * must be a String, since it is cast without a check.
 */
package com.lantelin.sc.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Picasso 加载图片
        Picasso.with(context).load((String) path).into(imageView);
    }

}
