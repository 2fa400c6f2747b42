/*
 * Shows a side-by-side comparison of two cars taken from the static list
 * BuyCarActivity.listContrast: entry 0 fills the left column (widgets ending in 1) and entry 1
 * fills the right column (widgets ending in 2). onCreate inflates the layout and sets up the title
 * bar with a "清空" action, then initView binds every widget, wires the click handlers and fills all
 * rows from the list in one pass. Each handler either opens BuyCarInfoActivity with the tapped
 * entry's carsID, or changes the shared list (clear it, or remove one entry) and then closes the
 * screen. Text rows fall back to "无", and the price is shown in units of ten thousand with two
 * decimals.
 */
package com.lantelin.sc.buycar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantelin.sc.BaseActivity;
import com.lantelin.sc.R;
import com.lantelin.sc.util.BitmapUtil;

import java.text.DecimalFormat;

/**
 * Keeps no model of its own: every value shown is read directly from BuyCarActivity.listContrast
 * when the screen is built, and every change the user makes is written back to that same static
 * list.
 */
public class BuyCarContrastTwoActivity extends BaseActivity {
	
	/**
	 * Holds the activity itself. Inside the anonymous listeners below, `this` means the listener,
	 * so dialogs, intents and image loading use this field as their Context instead.
	 */
	private Context context;
	
	/**
	 * Holds the two car pictures, which open the detail screen when tapped, and the two remove
	 * buttons. The suffix 1 is bound to list entry 0 and the suffix 2 to list entry 1.
	 */
	private ImageView 
		buycar_contrast_iv1,
		buycar_contrast_iv2,
		buycar_contrast_remore1,
		buycar_contrast_remore2;
	/**
	 * Holds one TextView per row and column; the suffix _1 always shows list entry 0 and _2 shows
	 * entry 1. For rows 0 to 20 the widget number matches the paramsN field it shows. From
	 * params21 onward the two numberings differ, as described where those rows are filled.
	 */
	private TextView 
		buycar_contrast_tv1,
		buycar_contrast_tv2,
		buycar_contrast_usertype_cacl1,
		buycar_contrast_usertype_cacl2,
		buycar_contrast_register_time1,
		buycar_contrast_register_time2,
		buycar_contrast_color1,
		buycar_contrast_color2,
		buycar_contrast_params0_1,
		buycar_contrast_params0_2,
		buycar_contrast_params1_1,
		buycar_contrast_params1_2,
		buycar_contrast_params2_1,
		buycar_contrast_params2_2,
		buycar_contrast_params3_1,
		buycar_contrast_params3_2,
		buycar_contrast_params4_1,
		buycar_contrast_params4_2,
		buycar_contrast_params5_1,
		buycar_contrast_params5_2,
		buycar_contrast_params6_1,
		buycar_contrast_params6_2,
		buycar_contrast_params7_1,
		buycar_contrast_params7_2,
		buycar_contrast_params8_1,
		buycar_contrast_params8_2,
		buycar_contrast_params9_1,
		buycar_contrast_params9_2,
		buycar_contrast_params10_1,
		buycar_contrast_params10_2,
		buycar_contrast_params11_1,
		buycar_contrast_params11_2,
		buycar_contrast_params12_1,
		buycar_contrast_params12_2,
		buycar_contrast_params13_1,
		buycar_contrast_params13_2,
		buycar_contrast_params14_1,
		buycar_contrast_params14_2,
		buycar_contrast_params15_1,
		buycar_contrast_params15_2,
		buycar_contrast_params16_1,
		buycar_contrast_params16_2,
		buycar_contrast_params17_1,
		buycar_contrast_params17_2,
		buycar_contrast_params18_1,
		buycar_contrast_params18_2,
		buycar_contrast_params19_1,
		buycar_contrast_params19_2,
		buycar_contrast_params20_1,
		buycar_contrast_params20_2,
		buycar_contrast_price1,
		buycar_contrast_price2,
		buycar_contrast_params21_1,
		buycar_contrast_params21_2,
		buycar_contrast_params22_1,
		buycar_contrast_params22_2,
		buycar_contrast_params23_1,
		buycar_contrast_params23_2,
		buycar_contrast_params24_1,
		buycar_contrast_params24_2,
		buycar_contrast_params25_1,
		buycar_contrast_params25_2,
		buycar_contrast_params26_1,
		buycar_contrast_params26_2,
		buycar_contrast_params27_1,
		buycar_contrast_params27_2,
		buycar_contrast_params28_1,
		buycar_contrast_params28_2,
		buycar_contrast_params29_1,
		buycar_contrast_params29_2,
		buycar_contrast_params30_1,
		buycar_contrast_params30_2,
		buycar_contrast_params31_1,
		buycar_contrast_params31_2,
		buycar_contrast_params32_1,
		buycar_contrast_params32_2,
		buycar_contrast_params33_1,
		buycar_contrast_params33_2,
		buycar_contrast_params34_1,
		buycar_contrast_params34_2;

	/**
	 * Builds the screen in a fixed order: the layout, then the title bar, then initView. The later
	 * steps look up views, so they depend on the layout being set first.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initTitle and initView, because findViewById can only find views once
		// this layout has been inflated into the activity.
		setContentView( R.layout.activity_buycar_contrast_two );
		context = this;
		// initTitle and the title-bar fields imgTitleBack and title_right_tv are inherited. Both
		// views are made visible here, and the right-hand one is labelled "清空" so it can serve as
		// the clear action wired in initView.
		initTitle( context, "车辆对比");
		imgTitleBack.setVisibility(View.VISIBLE);
		title_right_tv.setVisibility(View.VISIBLE);
		title_right_tv.setText("清空");
		// Every view binding and all data filling happen in this single call, so the screen
		// reflects the list's contents at creation time only.
		initView();
	}
	/**
	 * Binds views, attaches the listeners, and then copies values from listContrast into the
	 * TextViews. The listeners read the list when they are tapped, not when they are attached, so
	 * they see whatever the list holds at that later moment.
	 */
	private void initView(){
		// The "清空" action empties the whole shared comparison list, not just this view, and then
		// closes the screen. Any other screen that reads BuyCarActivity.listContrast afterwards
		// sees it empty.
		title_right_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the static list in place, so all holders of that list see the change.
				BuyCarActivity.listContrast.clear();
				// Closes the screen straight after the clear, so the columns are never left
				// showing cars that are no longer in the list.
				finish();
			}
		});
		
		// Picture and model-name views for both columns. The list size checks further down decide
		// whether these get a picture and text.
		buycar_contrast_iv1 = (ImageView) findViewById(R.id.buycar_contrast_iv1);
		buycar_contrast_tv1 = (TextView) findViewById(R.id.buycar_contrast_tv1);
		buycar_contrast_iv2 = (ImageView) findViewById(R.id.buycar_contrast_iv2);
		buycar_contrast_tv2 = (TextView) findViewById(R.id.buycar_contrast_tv2);
		// Tapping the left picture opens the detail screen for list entry 0. The index is read at
		// tap time, so entry 0 must still exist when the user taps.
		buycar_contrast_iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the car's identifier under the extra key "carsID". BuyCarInfoActivity
				// must read the same key to find the car.
				startActivity(new Intent(context ,BuyCarInfoActivity.class)
					.putExtra("carsID", BuyCarActivity.listContrast.get( 0 ).carsID));
			}
		});
		// Same as the left picture, but for list entry 1 in the right column.
		buycar_contrast_iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context ,BuyCarInfoActivity.class)
				.putExtra("carsID", BuyCarActivity.listContrast.get( 1 ).carsID));
			}
		});
		// The remove buttons. Each one asks for confirmation before it changes the shared list.
		buycar_contrast_remore1 = (ImageView) findViewById(R.id.buycar_contrast_remore1);
		buycar_contrast_remore2 = (ImageView) findViewById(R.id.buycar_contrast_remore2);
		// Shows a confirm dialog titled "提示". Only the positive button "确认" removes anything; the
		// negative button "取消" has a null listener, so it only dismisses the dialog.
		buycar_contrast_remore1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built with the activity Context held in the context field. Passing the listener
				// object instead would not compile, because the builder needs a Context.
				new AlertDialog.Builder(context)
					.setTitle("提示")
					.setMessage("确认删除吗？")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removing index 0 shifts the former second car down to index 0. The
							// screen closes right away instead of redrawing, so its fixed
							// left/right layout is never shown against the shortened list.
							BuyCarActivity.listContrast.remove(0);
							finish();
						}
					}).setNegativeButton("取消", null).show();
				
			}
		});
		// Right-column counterpart of the handler above; it confirms, then removes list entry 1.
		buycar_contrast_remore2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("确认删除吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the second car. Entry 0 keeps its place, and finish() again
						// closes the screen rather than redrawing it.
						BuyCarActivity.listContrast.remove(1);
						finish();
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		// These six rows (user type, registration time, colour) use a null check. A null field
		// shows "无", while an empty string is shown as it is.
		buycar_contrast_usertype_cacl1 = (TextView) findViewById(R.id.buycar_contrast_usertype_cacl1);
		buycar_contrast_usertype_cacl2 = (TextView) findViewById(R.id.buycar_contrast_usertype_cacl2);
		buycar_contrast_register_time1 = (TextView) findViewById(R.id.buycar_contrast_register_time1);
		buycar_contrast_register_time2 = (TextView) findViewById(R.id.buycar_contrast_register_time2);
		buycar_contrast_color1 = (TextView) findViewById(R.id.buycar_contrast_color1);
		buycar_contrast_color2 = (TextView) findViewById(R.id.buycar_contrast_color2);
		// Binds the 35 parameter rows in both columns. Their content is filled further down, and
		// from params21 onward a row's widget number is not the number of the field it displays.
		buycar_contrast_params0_1 = (TextView) findViewById(R.id.buycar_contrast_params0_1);
		buycar_contrast_params0_2 = (TextView) findViewById(R.id.buycar_contrast_params0_2);
		buycar_contrast_params1_1 = (TextView) findViewById(R.id.buycar_contrast_params1_1);
		buycar_contrast_params1_2 = (TextView) findViewById(R.id.buycar_contrast_params1_2);
		buycar_contrast_params2_1 = (TextView) findViewById(R.id.buycar_contrast_params2_1);
		buycar_contrast_params2_2 = (TextView) findViewById(R.id.buycar_contrast_params2_2);
		buycar_contrast_params3_1 = (TextView) findViewById(R.id.buycar_contrast_params3_1);
		buycar_contrast_params3_2 = (TextView) findViewById(R.id.buycar_contrast_params3_2);
		buycar_contrast_params4_1 = (TextView) findViewById(R.id.buycar_contrast_params4_1);
		buycar_contrast_params4_2 = (TextView) findViewById(R.id.buycar_contrast_params4_2);
		buycar_contrast_params5_1 = (TextView) findViewById(R.id.buycar_contrast_params5_1);
		buycar_contrast_params5_2 = (TextView) findViewById(R.id.buycar_contrast_params5_2);
		buycar_contrast_params6_1 = (TextView) findViewById(R.id.buycar_contrast_params6_1);
		buycar_contrast_params6_2 = (TextView) findViewById(R.id.buycar_contrast_params6_2);
		buycar_contrast_params7_1 = (TextView) findViewById(R.id.buycar_contrast_params7_1);
		buycar_contrast_params7_2 = (TextView) findViewById(R.id.buycar_contrast_params7_2);
		buycar_contrast_params8_1 = (TextView) findViewById(R.id.buycar_contrast_params8_1);
		buycar_contrast_params8_2 = (TextView) findViewById(R.id.buycar_contrast_params8_2);
		buycar_contrast_params9_1 = (TextView) findViewById(R.id.buycar_contrast_params9_1);
		buycar_contrast_params9_2 = (TextView) findViewById(R.id.buycar_contrast_params9_2);
		buycar_contrast_params10_1 = (TextView) findViewById(R.id.buycar_contrast_params10_1);
		buycar_contrast_params10_2 = (TextView) findViewById(R.id.buycar_contrast_params10_2);
		buycar_contrast_params11_1 = (TextView) findViewById(R.id.buycar_contrast_params11_1);
		buycar_contrast_params11_2 = (TextView) findViewById(R.id.buycar_contrast_params11_2);
		buycar_contrast_params12_1 = (TextView) findViewById(R.id.buycar_contrast_params12_1);
		buycar_contrast_params12_2 = (TextView) findViewById(R.id.buycar_contrast_params12_2);
		buycar_contrast_params13_1 = (TextView) findViewById(R.id.buycar_contrast_params13_1);
		buycar_contrast_params13_2 = (TextView) findViewById(R.id.buycar_contrast_params13_2);
		buycar_contrast_params14_1 = (TextView) findViewById(R.id.buycar_contrast_params14_1);
		buycar_contrast_params14_2 = (TextView) findViewById(R.id.buycar_contrast_params14_2);
		buycar_contrast_params15_1 = (TextView) findViewById(R.id.buycar_contrast_params15_1);
		buycar_contrast_params15_2 = (TextView) findViewById(R.id.buycar_contrast_params15_2);
		buycar_contrast_params16_1 = (TextView) findViewById(R.id.buycar_contrast_params16_1);
		buycar_contrast_params16_2 = (TextView) findViewById(R.id.buycar_contrast_params16_2);
		buycar_contrast_params17_1 = (TextView) findViewById(R.id.buycar_contrast_params17_1);
		buycar_contrast_params17_2 = (TextView) findViewById(R.id.buycar_contrast_params17_2);
		buycar_contrast_params18_1 = (TextView) findViewById(R.id.buycar_contrast_params18_1);
		buycar_contrast_params18_2 = (TextView) findViewById(R.id.buycar_contrast_params18_2);
		buycar_contrast_params19_1 = (TextView) findViewById(R.id.buycar_contrast_params19_1);
		buycar_contrast_params19_2 = (TextView) findViewById(R.id.buycar_contrast_params19_2);
		buycar_contrast_params20_1 = (TextView) findViewById(R.id.buycar_contrast_params20_1);
		buycar_contrast_params20_2 = (TextView) findViewById(R.id.buycar_contrast_params20_2);
		buycar_contrast_params21_1 = (TextView) findViewById(R.id.buycar_contrast_params21_1);
		buycar_contrast_params21_2 = (TextView) findViewById(R.id.buycar_contrast_params21_2);
		buycar_contrast_params22_1 = (TextView) findViewById(R.id.buycar_contrast_params22_1);
		buycar_contrast_params22_2 = (TextView) findViewById(R.id.buycar_contrast_params22_2);
		buycar_contrast_params23_1 = (TextView) findViewById(R.id.buycar_contrast_params23_1);
		buycar_contrast_params23_2 = (TextView) findViewById(R.id.buycar_contrast_params23_2);
		buycar_contrast_params24_1 = (TextView) findViewById(R.id.buycar_contrast_params24_1);
		buycar_contrast_params24_2 = (TextView) findViewById(R.id.buycar_contrast_params24_2);
		buycar_contrast_params25_1 = (TextView) findViewById(R.id.buycar_contrast_params25_1);
		buycar_contrast_params25_2 = (TextView) findViewById(R.id.buycar_contrast_params25_2);
		buycar_contrast_params26_1 = (TextView) findViewById(R.id.buycar_contrast_params26_1);
		buycar_contrast_params26_2 = (TextView) findViewById(R.id.buycar_contrast_params26_2);
		buycar_contrast_params27_1 = (TextView) findViewById(R.id.buycar_contrast_params27_1);
		buycar_contrast_params27_2 = (TextView) findViewById(R.id.buycar_contrast_params27_2);
		buycar_contrast_params28_1 = (TextView) findViewById(R.id.buycar_contrast_params28_1);
		buycar_contrast_params28_2 = (TextView) findViewById(R.id.buycar_contrast_params28_2);
		buycar_contrast_params29_1 = (TextView) findViewById(R.id.buycar_contrast_params29_1);
		buycar_contrast_params29_2 = (TextView) findViewById(R.id.buycar_contrast_params29_2);
		buycar_contrast_params30_1 = (TextView) findViewById(R.id.buycar_contrast_params30_1);
		buycar_contrast_params30_2 = (TextView) findViewById(R.id.buycar_contrast_params30_2);
		buycar_contrast_params31_1 = (TextView) findViewById(R.id.buycar_contrast_params31_1);
		buycar_contrast_params31_2 = (TextView) findViewById(R.id.buycar_contrast_params31_2);
		buycar_contrast_params32_1 = (TextView) findViewById(R.id.buycar_contrast_params32_1);
		buycar_contrast_params32_2 = (TextView) findViewById(R.id.buycar_contrast_params32_2);
		buycar_contrast_params33_1 = (TextView) findViewById(R.id.buycar_contrast_params33_1);
		buycar_contrast_params33_2 = (TextView) findViewById(R.id.buycar_contrast_params33_2);
		buycar_contrast_params34_1 = (TextView) findViewById(R.id.buycar_contrast_params34_1);
		buycar_contrast_params34_2 = (TextView) findViewById(R.id.buycar_contrast_params34_2);
		
		// The price rows are bound last and filled at the very end, after the string rows.
		buycar_contrast_price1 = (TextView) findViewById(R.id.buycar_contrast_price1);
		buycar_contrast_price2 = (TextView) findViewById(R.id.buycar_contrast_price2);
		
		// The picture and model name for the left column are set only when the list holds at least
		// one car. With an empty list this block is skipped.
		if(BuyCarActivity.listContrast.size() > 0 ){
			// Checks for an empty string first and then for null. "".equals(null) returns false,
			// so that first test is safe on null. The null test then keeps split from being called
			// on null.
			if( !"".equals( BuyCarActivity.listContrast.get(0).mainImage ) 
					&& BuyCarActivity.listContrast.get(0).mainImage != null ){
				// mainImage can hold several image addresses separated by commas, and only the
				// first one is shown. For example, "a.jpg,b.jpg" splits into ["a.jpg","b.jpg"],
				// and "a.jpg" is displayed.
				String[] imgs = BuyCarActivity.listContrast.get(0).mainImage.split(",");
				// split drops trailing empty strings. A value made only of commas, such as ",,",
				// gives an array of length 0, so this check is what keeps imgs[0] from throwing.
				if( imgs.length > 0 ){
					// Loading the image into the view is delegated to BitmapUtil.display, using
					// the activity context.
					BitmapUtil.display(context, buycar_contrast_iv1, imgs[0]);
				}
			}
			// The model name is set even when there is no image, because it sits outside the image
			// check.
			buycar_contrast_tv1.setText( BuyCarActivity.listContrast.get(0).model );
		}
		// Same as the left column, but applied to list entry 1 and only when the list holds at
		// least two cars.
		if(BuyCarActivity.listContrast.size() > 1  ){
			if( !"".equals( BuyCarActivity.listContrast.get(1).mainImage ) 
					&& BuyCarActivity.listContrast.get(1).mainImage != null ){
				String[] imgs = BuyCarActivity.listContrast.get(1).mainImage.split(",");
				if( imgs.length > 0 ){
					BitmapUtil.display(context, buycar_contrast_iv2, imgs[0]);
				}
			}
			buycar_contrast_tv2.setText( BuyCarActivity.listContrast.get(1).model );
		}
		// From here to the end of the method, get(0) and get(1) are called without a size check,
		// so this code needs the list to hold at least two cars. With fewer, get throws
		// IndexOutOfBoundsException while the screen is being created.
		buycar_contrast_usertype_cacl1.setText( BuyCarActivity.listContrast.get(0).userType_cacl != null?
				BuyCarActivity.listContrast.get(0).userType_cacl:"无");
		buycar_contrast_usertype_cacl2.setText( BuyCarActivity.listContrast.get(1).userType_cacl != null?
				BuyCarActivity.listContrast.get(1).userType_cacl:"无");
		// Registration time is shown as the stored string, with no parsing or formatting.
		buycar_contrast_register_time1.setText( BuyCarActivity.listContrast.get(0).register_time != null?
				BuyCarActivity.listContrast.get(0).register_time:"无");
		buycar_contrast_register_time2.setText( BuyCarActivity.listContrast.get(1).register_time != null?
				BuyCarActivity.listContrast.get(1).register_time:"无");
		
		// Colour uses the same null-to-"无" fallback as the two rows above.
		buycar_contrast_color1.setText( BuyCarActivity.listContrast.get(0).vehicle_color_cacl != null?
				BuyCarActivity.listContrast.get(0).vehicle_color_cacl:"无");
		buycar_contrast_color2.setText( BuyCarActivity.listContrast.get(1).vehicle_color_cacl != null?
				BuyCarActivity.listContrast.get(1).vehicle_color_cacl:"无");
		
		// The parameter rows test only for the empty string: "" becomes "无". A null value passes
		// the !"".equals test (because "".equals(null) is false) and is passed to setText
		// unchanged.
		buycar_contrast_params0_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params0 )?
				BuyCarActivity.listContrast.get(0).params0:"无");
		buycar_contrast_params0_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params0 )?
				BuyCarActivity.listContrast.get(1).params0:"无");
		
		buycar_contrast_params1_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params1 )?
				BuyCarActivity.listContrast.get(0).params1:"无");
		buycar_contrast_params1_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params1 )?
				BuyCarActivity.listContrast.get(1).params1:"无");
		
		buycar_contrast_params2_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params2 )?
				BuyCarActivity.listContrast.get(0).params2:"无");
		buycar_contrast_params2_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params2 )?
				BuyCarActivity.listContrast.get(1).params2:"无");
		
		buycar_contrast_params3_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params3 )?
				BuyCarActivity.listContrast.get(0).params3:"无");
		buycar_contrast_params3_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params3 )?
				BuyCarActivity.listContrast.get(1).params3:"无");
		
		buycar_contrast_params4_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params4 )?
				BuyCarActivity.listContrast.get(0).params4:"无");
		buycar_contrast_params4_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params4 )?
				BuyCarActivity.listContrast.get(1).params4:"无");
		
		buycar_contrast_params5_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params5 )?
				BuyCarActivity.listContrast.get(0).params5:"无");
		buycar_contrast_params5_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params5 )?
				BuyCarActivity.listContrast.get(1).params5:"无");
		
		buycar_contrast_params6_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params6 )?
				BuyCarActivity.listContrast.get(0).params6:"无");
		buycar_contrast_params6_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params6 )?
				BuyCarActivity.listContrast.get(1).params6:"无");
		
		buycar_contrast_params7_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params7 )?
				BuyCarActivity.listContrast.get(0).params7:"无");
		buycar_contrast_params7_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params7 )?
				BuyCarActivity.listContrast.get(1).params7:"无");
		
		buycar_contrast_params8_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params8 )?
				BuyCarActivity.listContrast.get(0).params8:"无");
		buycar_contrast_params8_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params8 )?
				BuyCarActivity.listContrast.get(1).params8:"无");
		
		buycar_contrast_params9_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params9 )?
				BuyCarActivity.listContrast.get(0).params9:"无");
		buycar_contrast_params9_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params9 )?
				BuyCarActivity.listContrast.get(1).params9:"无");
		
		buycar_contrast_params10_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params10 )?
				BuyCarActivity.listContrast.get(0).params10:"无");
		buycar_contrast_params10_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params10 )?
				BuyCarActivity.listContrast.get(1).params10:"无");
		
		buycar_contrast_params11_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params11 )?
				BuyCarActivity.listContrast.get(0).params11:"无");
		buycar_contrast_params11_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params11 )?
				BuyCarActivity.listContrast.get(1).params11:"无");
		
		buycar_contrast_params12_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params12 )?
				BuyCarActivity.listContrast.get(0).params12:"无");
		buycar_contrast_params12_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params12 )?
				BuyCarActivity.listContrast.get(1).params12:"无");
		
		buycar_contrast_params13_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params13 )?
				BuyCarActivity.listContrast.get(0).params13:"无");
		buycar_contrast_params13_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params13 )?
				BuyCarActivity.listContrast.get(1).params13:"无");
		
		buycar_contrast_params14_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params14 )?
				BuyCarActivity.listContrast.get(0).params14:"无");
		buycar_contrast_params14_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params14 )?
				BuyCarActivity.listContrast.get(1).params14:"无");
		
		buycar_contrast_params15_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params15 )?
				BuyCarActivity.listContrast.get(0).params15:"无");
		buycar_contrast_params15_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params15 )?
				BuyCarActivity.listContrast.get(1).params15:"无");
		
		buycar_contrast_params16_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params16 )?
				BuyCarActivity.listContrast.get(0).params16:"无");
		buycar_contrast_params16_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params16 )?
				BuyCarActivity.listContrast.get(1).params16:"无");
		
		buycar_contrast_params17_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params17 )?
				BuyCarActivity.listContrast.get(0).params17:"无");
		buycar_contrast_params17_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params17 )?
				BuyCarActivity.listContrast.get(1).params17:"无");
		
		buycar_contrast_params18_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params18 )?
				BuyCarActivity.listContrast.get(0).params18:"无");
		buycar_contrast_params18_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params18 )?
				BuyCarActivity.listContrast.get(1).params18:"无");
		
		buycar_contrast_params19_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params19 )?
				BuyCarActivity.listContrast.get(0).params19:"无");
		buycar_contrast_params19_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params19 )?
				BuyCarActivity.listContrast.get(1).params19:"无");
		
		buycar_contrast_params20_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params20 )?
				BuyCarActivity.listContrast.get(0).params20:"无");
		buycar_contrast_params20_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params20 )?
				BuyCarActivity.listContrast.get(1).params20:"无");
		
		// The numbering shifts here. Field params21 fills the params33 row and params22 fills the
		// params34 row. To change which value appears in which row, follow the field name in these
		// lines, not the widget name.
		buycar_contrast_params33_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params21 )?
				BuyCarActivity.listContrast.get(0).params21:"无");
		buycar_contrast_params33_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params21 )?
				BuyCarActivity.listContrast.get(1).params21:"无");
		
		buycar_contrast_params34_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params22 )?
				BuyCarActivity.listContrast.get(0).params22:"无");
		buycar_contrast_params34_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params22 )?
				BuyCarActivity.listContrast.get(1).params22:"无");
		
		// From here, field paramsN fills widget row N-2: params23 goes to row 21, and so on up to
		// params34 in row 32. Rows 33 and 34 were already filled above.
		buycar_contrast_params21_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params23 )?
				BuyCarActivity.listContrast.get(0).params23:"无");
		buycar_contrast_params21_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params23 )?
				BuyCarActivity.listContrast.get(1).params23:"无");
		
		buycar_contrast_params22_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params24 )?
				BuyCarActivity.listContrast.get(0).params24:"无");
		buycar_contrast_params22_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params24 )?
				BuyCarActivity.listContrast.get(1).params24:"无");
		
		buycar_contrast_params23_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params25 )?
				BuyCarActivity.listContrast.get(0).params25:"无");
		buycar_contrast_params23_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params25 )?
				BuyCarActivity.listContrast.get(1).params25:"无");
		
		buycar_contrast_params24_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params26 )?
				BuyCarActivity.listContrast.get(0).params26:"无");
		buycar_contrast_params24_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params26 )?
				BuyCarActivity.listContrast.get(1).params26:"无");
		
		buycar_contrast_params25_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params27 )?
				BuyCarActivity.listContrast.get(0).params27:"无");
		buycar_contrast_params25_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params27 )?
				BuyCarActivity.listContrast.get(1).params27:"无");
		
		buycar_contrast_params26_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params28 )?
				BuyCarActivity.listContrast.get(0).params28:"无");
		buycar_contrast_params26_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params28 )?
				BuyCarActivity.listContrast.get(1).params28:"无");
		
		buycar_contrast_params27_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params29 )?
				BuyCarActivity.listContrast.get(0).params29:"无");
		buycar_contrast_params27_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params29 )?
				BuyCarActivity.listContrast.get(1).params29:"无");
		
		buycar_contrast_params28_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params30 )?
				BuyCarActivity.listContrast.get(0).params30:"无");
		buycar_contrast_params28_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params30 )?
				BuyCarActivity.listContrast.get(1).params30:"无");
		
		buycar_contrast_params29_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params31 )?
				BuyCarActivity.listContrast.get(0).params31:"无");
		buycar_contrast_params29_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params31 )?
				BuyCarActivity.listContrast.get(1).params31:"无");
		
		buycar_contrast_params30_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params32 )?
				BuyCarActivity.listContrast.get(0).params32:"无");
		buycar_contrast_params30_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params32 )?
				BuyCarActivity.listContrast.get(1).params32:"无");
		
		buycar_contrast_params31_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params33 )?
				BuyCarActivity.listContrast.get(0).params33:"无");
		buycar_contrast_params31_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params33 )?
				BuyCarActivity.listContrast.get(1).params33:"无");
		
		// This is the last parameter pair: field params34 goes into row 32, following the N-2
		// mapping.
		buycar_contrast_params32_1.setText( !"".equals( BuyCarActivity.listContrast.get(0).params34 )?
				BuyCarActivity.listContrast.get(0).params34:"无");
		buycar_contrast_params32_2.setText( !"".equals( BuyCarActivity.listContrast.get(1).params34 )?
				BuyCarActivity.listContrast.get(1).params34:"无");
		
		// The pattern "0.00" always shows two decimal places. DecimalFormat rounds half-even by
		// default, so 12.3456 is shown as "12.35".
		DecimalFormat df = new DecimalFormat("0.00");
		// Converts the asking price to units of ten thousand. For example, "125000" parses to
		// 125000.0, and dividing by 10000 gives 12.5. A null presell_price makes parseDouble throw
		// NullPointerException, and a non-numeric one makes it throw NumberFormatException;
		// neither is caught here.
		double price1 = Double.parseDouble(BuyCarActivity.listContrast.get(0).presell_price)/10000 ;
		double price2 = Double.parseDouble(BuyCarActivity.listContrast.get(1).presell_price)/10000 ;
		// Appends the ten-thousand unit "万" to the formatted number. The example above is shown as
		// "12.50万".
		buycar_contrast_price1.setText( df.format( price1 ) + "万" );
		buycar_contrast_price2.setText( df.format( price2 ) + "万" );
		
		
	}
	
}
