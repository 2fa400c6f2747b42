// Stand-in for the umeng analytics SDK (com.umeng.analytics): only the members this app calls.
// The analytics service is not rebuilt, so nothing is recorded.
package com.umeng.analytics;

import android.content.Context;

/**
 * 友盟统计: page start and end, both no-ops here.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
