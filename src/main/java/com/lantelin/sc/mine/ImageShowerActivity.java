/*
 * Loads the picture named by the img extra into the single image view through BitmapUtil. Tapping
 * the picture closes the screen and returns to the caller.
 */
package com.lantelin.sc.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;

/**
 * 查看大图: shows the one picture named by the "img" extra full screen; a tap closes it.
 */
public class ImageShowerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_shower);
		ImageView image_shower_img = (ImageView) findViewById(R.id.image_shower_img);
		BitmapUtil.display(this, image_shower_img, getIntent().getStringExtra("img"));
		image_shower_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
