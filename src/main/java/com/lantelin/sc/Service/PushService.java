/*
 * A started service that takes no bindings: onBind returns null, so clients can start it but never
 * bind to it.
 */
package com.lantelin.sc.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务, started by WelcomeActivity. Push itself goes through the umeng PushAgent, so this
 * service only keeps the process alive and takes no bindings.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
