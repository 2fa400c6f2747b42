package com.lantelin.sc.buycar;

import com.lantelin.sc.AppTest;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ScratchTest extends AppTest {
    @Test
    public void login() {
        ShadowLog.stream = System.out;
        try {
            loginAs("13800000001", "123456");
        } finally {
            ShadowLog.stream = null;
        }
    }
}
