// Stand-in for the umeng push SDK (com.umeng.message): only the members this app calls.
// The push service is not rebuilt: the device never registers.
package com.umeng.message;

import android.content.Context;

/**
 * 友盟推送: enable() only keeps a flag; the registration id is empty, as before registering.
 */
public class PushAgent {

    private static PushAgent instance;
    private boolean enabled;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(null);
    }
}
