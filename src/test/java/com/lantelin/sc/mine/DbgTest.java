package com.lantelin.sc.mine;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.lantelin.sc.AppTest;
import com.lantelin.sc.net.AsyncHttp;
import com.lantelin.sc.net.request.UserInfoRequest;
import com.lantelin.sc.net.response.Response;
import com.lantelin.sc.net.response.UserInfoResponse;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DbgTest extends AppTest {
    @Test
    public void dbg() throws Exception {
        final Object[] got = new Object[1];
        AsyncHttp h = new AsyncHttp(RuntimeEnvironment.getApplication(), new AsyncHttp.AsyncHttpListener() {
            public Class<? extends Response> getReponseClass() { return UserInfoResponse.class; }
            public void startListener() { System.out.println("START"); }
            public void finishListener(Response res) { got[0] = res; System.out.println("FINISH " + res); }
            public void failedListener(Throwable error) { got[0] = error; System.out.println("FAIL " + error); error.printStackTrace(System.out); }
        });
        UserInfoRequest r = new UserInfoRequest(RuntimeEnvironment.getApplication());
        r.userid = "1";
        org.robolectric.shadows.ShadowLog.stream = System.out;
        com.lantelin.sc.start.LoginActivity login = launch(com.lantelin.sc.start.LoginActivity.class);
        type(login, com.lantelin.sc.R.id.username_edt, "13800000001");
        type(login, com.lantelin.sc.R.id.password_edt, "123456");
        click(login, com.lantelin.sc.R.id.login_btn);
        for (int i = 0; i < 60 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(100);
        }
        System.out.println("TOAST " + lastToast() + " fin " + login.isFinishing() + " next " + shadowOf(login).peekNextStartedActivity());
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().contains("pool") || t.getName().contains("Async")) {
                System.out.println("THREAD " + t.getName() + " " + t.getState());
                for (StackTraceElement e : t.getStackTrace()) System.out.println("   " + e);
            }
        }
    }
}
