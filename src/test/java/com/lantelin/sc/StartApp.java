/*
 * Runs the app without a device by executing the nested Run class under JUnit, which brings in
 * AppTest's Robolectric runner and StubServer. The test launches the launcher activity, waits for
 * it to finish, follows the activity it started and prints the tab labels and current tab.
 * Failures are printed and turned into the exit status.
 */
package com.lantelin.sc;

import android.content.Intent;
import android.widget.TextView;

import com.lantelin.sc.start.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: Robolectric is the app's host here. It starts the stand-in server, launches the app
 * from its launcher intent and runs it into the tab host, then prints what the tab bar shows.
 */
public class StartApp {

    public static void main(String[] args) {
        // Going through JUnitCore, not calling the test directly, is what makes
        // RobolectricTestRunner set up the Android environment.
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit status 0 on success and 1 on any failure, so scripts can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Run extends AppTest {

        @Test
        public void start() {
            System.out.println("[app] stand-in server at " + server.url());
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.lantelin.sc");
            WelcomeActivity welcome = launch(launcher);
            System.out.println("[app] " + welcome.getClass().getSimpleName() + " checks the version");
            // The welcome screen finishes once its startup work is done; next then launches what
            // it started, which must be HomePageActivity or the cast fails.
            waitFor(welcome::isFinishing);
            HomePageActivity host = next(welcome);
            StringBuilder tabs = new StringBuilder();
            // Ids of the five tab labels, read in order into one line.
            int[] ids = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};
            for (int id : ids) {
                tabs.append(' ').append(((TextView) host.findViewById(id)).getText());
            }
            System.out.println("[app] " + host.getClass().getSimpleName() + " shows the tabs:" + tabs
                    + "; current: " + host.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
        }
    }
}
