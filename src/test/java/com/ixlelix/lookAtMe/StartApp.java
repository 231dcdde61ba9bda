/*
 * Drives the app like a user, starting from the launcher intent. run shows the launch activity and
 * then repeats a step: it idles the main looper one second at a time for up to ten seconds,
 * collects every activity started meanwhile and shows each in turn. When nothing new starts, it
 * taps the onboarding Next button if it is visible; otherwise the run ends. show builds and idles
 * an activity, and print dumps the activity's title and its on-screen texts through the recursive
 * texts walk. The replacement server is started and pointed at before the first run and stopped
 * after the last.
 */
package com.ixlelix.lookAtMe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServer;

/**
 * The start command (README, "Start"), not a test: starts the replacement server, launches the launcher under
 * Robolectric, follows each activity the app starts (as a device would) and prints each screen. While a screen
 * waits for the user, it presses the onboarding's Next button. -Dsecond=true then starts the app a second time.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsecond=true]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The server is started and pointed at before any activity is built, so the app's first
        // requests already go to it.
        ReplacementServer server = ReplacementServer.start(0);
        server.pointAppHere();
        try {
            run("first start");
            // Boolean.getBoolean reads the system property named second and is true only for the
            // text "true", ignoring case. The second run happens in the same test, so whatever the
            // first run stored is still in place.
            if (Boolean.getBoolean("second")) {
                run("second start");
            }
        } finally {
            // Stopped in finally, so an exception in either run does not leave the server running.
            server.stop();
        }
    }

    private void run(String name) {
        System.out.println("=== " + name + " ===");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity top = show(launcher);
        // At most 30 steps, each either following newly started screens or making one tap, so a
        // screen that keeps restarting itself cannot loop forever.
        for (int step = 0; step < 30; step++) {
            List<Intent> started = new ArrayList<>();
            // Waits through up to ten one-second idles for anything to start, and stops waiting
            // after the first second in which something did.
            for (int second = 0; second < 10 && started.isEmpty(); second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // newest first: startActivities(a, b) gives b, then a; a device stacks b over a
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    // Inserting at index 0 reverses the queue's order, so the activity a device
                    // would put in front is shown last and becomes top.
                    started.add(0, i);
                }
            }
            for (Intent intent : started) {
                top = show(intent);
            }
            // New screens restart the step without a tap, so a tap only ever happens on a screen
            // that has stopped starting others.
            if (!started.isEmpty()) {
                continue;
            }
            // A finishing activity counts as having no button, which ends the run unless something
            // else has started.
            View nextButton = top.isFinishing() ? null : top.findViewById(R.id.onboardingNextBtn);
            if (nextButton == null || !nextButton.isShown()) {
                // No visible Next button means the screen waits for input this loop cannot give,
                // so the run ends here.
                return;
            }
            System.out.println("  (the user taps \"" + ((TextView) nextButton).getText() + "\")");
            nextButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // If the tap started another activity, the next step shows it; otherwise the same
            // activity changed in place and is printed again.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                print(top);
            }
        }
    }

    private Activity show(Intent intent) {
        Class<? extends Activity> type;
        try {
            // Only explicit intents can be followed: the component's class name decides which
            // activity type is built, and a missing class fails the run.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup takes the activity through create, start and resume, and the following idle runs
        // the work it posted before its texts are read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        System.out.println("--- " + activity.getClass().getSimpleName() + " | title: " + activity.getTitle()
                + (activity.isFinishing() ? " | finishing" : ""));
        StringBuilder texts = new StringBuilder();
        // The walk starts at the decor view, so texts in the window's own decoration are listed
        // along with the content.
        texts(activity.getWindow().getDecorView(), texts);
        System.out.print(texts);
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // on screen only: a pager's neighbouring pages are laid out beside it
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            // The text is trimmed, and each inner line break gets the same four-space indent, so
            // multi-line texts stay aligned under the screen header.
            out.append("    ").append(((TextView) view).getText().toString().trim().replace("\n", "\n    ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
