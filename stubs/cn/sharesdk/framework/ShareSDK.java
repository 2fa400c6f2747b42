// Stand-in for the ShareSDK library (cn.sharesdk): only the members this app calls.
// The share platforms are not rebuilt; OnekeyShare hands the text to the system share sheet.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * ShareSDK 初始化: nothing to set up here.
 */
public class ShareSDK {

    /**
     * Empty here, unlike ShareSDK, whose initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }
}
