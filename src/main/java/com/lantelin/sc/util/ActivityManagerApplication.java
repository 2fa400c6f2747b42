/*
 * Keeps a static map of activities keyed by a caller-chosen name so they can be finished together
 * later: addDestoryActivity registers one, and destoryActivity finishes every activity registered
 * so far.
 */
package com.lantelin.sc.util;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActivityManagerApplication extends Application {

    private static Map<String, Activity> destoryMap = new HashMap<>();


    /**
     * 向Map中添加Activity
     *
     * @param activity activity
     * @param activityName activityName
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        // A repeated name replaces the earlier activity, which can then no longer be finished
        // through this map.
        destoryMap.put(activityName, activity);
    }

    /**
     * 销毁Map中保存的所有Activity
     *
     * @param activityName activityName
     */
    public static void destoryActivity(String activityName) {
        Set<String> keySet = destoryMap.keySet();
        for (String key : keySet) {
            destoryMap.get(key).finish();
        }
    }
}
