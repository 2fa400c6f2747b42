/*
 * Hosts child activities inside one container view and swaps them when tab views are clicked.
 * Subclasses set their layout before calling super.onCreate, register clickable views through
 * initRadioBtn, and call setContainerView with an id and activity class. The activity manager and
 * container are cached on first use, and each child starts once per id and is reused after that.
 */
package com.lantelin.sc;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class AbstractTabHost extends ActivityGroup implements
        View.OnClickListener {

    private ViewGroup container;
    private LocalActivityManager localActivityManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs inside onCreate, so a subclass must set its content view before calling
        // super.onCreate, or findViewById returns null here.
        initRadioBtns();
    }

    protected void initRadioBtn(int resId){
        findViewById(resId).setOnClickListener(this);
    }

    protected abstract void initRadioBtns();

    protected abstract ViewGroup getContainer();

    protected Intent initIntent(Class<?> cls){
        return new Intent(this,cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }


    protected void setContainerView(String id,Class<?> cls){
        if(localActivityManager == null) localActivityManager = getLocalActivityManager();
        localActivityManager.dispatchResume();
        if(container == null) container = getContainer();
        // Clearing first keeps exactly one child decor view in the container.
        container.removeAllViews();
        // A child is started only the first time its id is seen; later calls show the same
        // instance with its state kept.
        if(localActivityManager.getActivity(id) == null)
            localActivityManager.startActivity(id, initIntent(cls));
        container.addView(
                localActivityManager.getActivity(id).getWindow().getDecorView(),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

}
