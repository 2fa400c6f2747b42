/*
 * Robolectric shadow enabled through AppTest's @Config; its only method answers false for every
 * context and intent, so activity launches never take the SDK-sandbox path.
 */
package com.lantelin.sc;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host shim: the tab host's LocalActivityManager launches its tabs through ActivityThread, which asks
 * whether the intent is an SDK-sandbox one; Robolectric's package manager can't answer that. No intent of
 * this app is.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
