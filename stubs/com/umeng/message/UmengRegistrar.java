// Stand-in for the umeng push SDK (com.umeng.message): only the members this app calls.
// The push service is not rebuilt: the device never registers.
package com.umeng.message;

import android.content.Context;

/**
 * 友盟推送的设备注册.
 */
public class UmengRegistrar {

    /** Empty, as for a device that has not registered yet. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
