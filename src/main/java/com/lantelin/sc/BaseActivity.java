/*
 * Base for the app's screens. It locks portrait orientation, wires a shared title bar, and makes
 * the back key close the screen. It also gives empty versions of every ListItemCheckListener
 * callback, so subclasses override only the ones they need.
 */
package com.lantelin.sc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantelin.sc.util.BtnOnTouch;
import com.lantelin.sc.util.ListItemCheckListener;
import com.lantelin.sc.vo.ShopCate;

import java.util.List;

@SuppressLint("NewApi")
public class BaseActivity extends Activity implements ListItemCheckListener {

    protected ImageButton imgTitleBack, imgTitleMenu, imgTitleCode;
    protected Context context;
    protected TextView tvTitleBar,title_right_tv;
    protected ImageButton title_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested before any layout is set, so subclasses start in portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Call this only after setContentView, with a layout that holds these title ids; if tvTitleBar
     * is missing, setText throws. The context passed in is saved for subclasses to use.
     */
    protected void initTitle(Context context,String title){
        this.context = context;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imgTitleBack = (ImageButton) findViewById(R.id.title_back);
        imgTitleMenu = (ImageButton) findViewById(R.id.title_back2);
        tvTitleBar = (TextView) findViewById(R.id.title_bar);
        title_list = (ImageButton) findViewById(R.id.title_list);
        imgTitleCode = (ImageButton) findViewById(R.id.title_back3);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        // Adding an empty string turns a null title into the text "null" instead of throwing.
        tvTitleBar.setText(title+"");

        // The back button starts hidden, and a subclass must make it visible before it can be
        // tapped.
        imgTitleBack.setVisibility(View.GONE);
        imgTitleBack.setOnTouchListener(BtnOnTouch.getOntouchByImageBtn(
                R.drawable.nav_return, R.drawable.nav_return));
        imgTitleMenu.setVisibility(View.GONE);

        imgTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of zero means a held key finishes the screen only once.
        // Returning true consumes the event.
        if(keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the callbacks below do nothing here; subclasses override the ones they need.
     */
    @Override
    public void onCheck(boolean isChecked, int position) {

    }

    @Override
    public void onChecks(boolean isChecked, int position1, int position2) {

    }

    @Override
    public void onClick(int position1, int position2) {

    }

    @Override
    public void onClicks(int position1, int position2, View view) {

    }

    @Override
    public void onCheckTwoList(boolean isChecked, int position, List<ShopCate> mDetailCategorys) {

    }

    @Override
    public void onCheckProPertyList(String brandName, String brandId) {

    }

}
