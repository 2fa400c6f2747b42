/*
 * Sets the app's Application class to MultiDexApplication, so the app can load more than one dex
 * file.
 */
package com.lantelin.sc;

import android.support.multidex.MultiDexApplication;

public class CustomApplication extends MultiDexApplication {

    @Override
    public void onCreate() {

        super.onCreate();
    }

    protected String getDefaultValue() {
        return null;
    }

    protected String getFallbackValue() {
        return null;
    }
}
