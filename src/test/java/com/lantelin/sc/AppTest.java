/*
 * Abstract base that every app test extends. Its constructor resets the preferences singleton per
 * test and, only on first use, starts StubServer and publishes its URL and the SAX factory through
 * system properties. The static helpers drive screens like a user: launch and next start
 * activities, click and type act on views, and waitFor, quiet and click keep the main looper
 * turning while replies come back on network threads.
 */
package com.lantelin.sc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantelin.sc.start.LoginActivity;
import com.lantelin.sc.util.PreManager;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Base of the job tests: the app runs under Robolectric against the stand-in server in stubs/server,
 * started once per sandbox on a free loopback port and named to the app through the sc.server setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public abstract class AppTest {

    /**
     * Static, so one server and its db serve every test in the run and data inserted by one test
     * remains for later ones.
     */
    protected static StubServer server;

    protected AppTest() {
        // Each test has a fresh application, so the process-wide preferences wrapper starts again too.
        ReflectionHelpers.setStaticField(PreManager.class, "preManager", null);
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port; url() then reports the one actually bound.
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // Set inside the null check, so only once, before any app code reads it.
            System.setProperty("sc.server", server.url());
            // Read by SAXParserFactory.newInstance, so later parsers come from
            // AndroidSaxParserFactory.
            System.setProperty("javax.xml.parsers.SAXParserFactory", AndroidSaxParserFactory.class.getName());
            // Running with -Dsc.log=true sends android.util.Log output to standard out.
            if (Boolean.getBoolean("sc.log")) {
                org.robolectric.shadows.ShadowLog.stream = System.out;
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; the replies arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Hard deadline of 15 s, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock by 50 ms so delayed posts run, then sleeps briefly to let
            // network threads deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs whatever was posted as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component; one without a component fails here with
            // a NullPointerException.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity that a screen started, launched for real. */
    public static <T extends Activity> T next(Activity from) {
        // Takes the intent off the shadow's queue, so a second call returns the following start,
        // not the same one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return launch(intent);
    }

    /** Logs in through the real login screen, as a user would; it ends in the tab host. */
    public static HomePageActivity loginAs(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.username_edt, mobile);
        type(login, R.id.password_edt, password);
        click(login, R.id.login_btn);
        // Login counts as done when the login screen finishes; the tab host is then launched
        // directly rather than through the intent the login screen started.
        waitFor(() -> login.isFinishing());
        return launch(HomePageActivity.class);
    }

    /** Taps a tab of the tab host and returns the screen that it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(HomePageActivity host, int tabId) {
        click(host, tabId);
        // The tab click has already idled the looper, so the local activity manager's current
        // activity is the tab just shown.
        return (T) host.getLocalActivityManager().getCurrentActivity();
    }

    /** The text of the latest CustomToast. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the custom toast's title view, so a toast without tvTitleToast would fail here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvTitleToast)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits, as a user would, until the screen's requests are answered and handled. */
    public static void quiet() {
        long start = System.currentTimeMillis();
        // Waits at least 100 ms and then until server.quietFor(150) holds.
        waitFor(() -> System.currentTimeMillis() - start > 100 && server.quietFor(150));
    }

    public static void click(Activity a, int id) {
        // Lets earlier requests settle first, so a click never lands while a screen is still
        // loading.
        quiet();
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener, which fails the test
        // with the view id.
        assertTrue("not clickable: " + id, v.performClick());
        // Runs what the click handler posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
