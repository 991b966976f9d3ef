/*
 * Drives the app's start path from end to end and prints what it reaches. run() resets the process
 * state through StartSupport, launches the launcher activity, lets its delays elapse, and follows
 * each intent it fires to the next screen. Both launch and follow hand every screen to shoot,
 * which numbers the pictures with the shared shots counter so the files sort in the order the
 * screens appeared. Each of the three starts begins with StartSupport.freshProcess, because
 * screens, queued intents and user stores from the previous start would otherwise carry into the
 * next.
 */
package com.cytarex.bspace.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.LancherActivity;
import com.cytarex.bspace.data.PreferUserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * The program's start, run by hand (README): the stand-in server on loopback beside the app, then
 * the launcher under Robolectric three times - the first run (splash, guide, the main screen its
 * last page opens), a second start without a login, and a start after a broker with a certified
 * account logged in (the bspace main screen, which fetches its home configuration from the
 * stand-in). Each screen reached is printed and drawn into target/start-*.png.
 *
 * Not a test that surefire picks up by itself (its name does not end in Test): run it with
 * mvn -B -o test -Dtest=RunLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLauncher {

    /**
     * Running count of pictures for the whole run. shoot increments it before use, so the first
     * file is start-1-…, and it is never reset between the three starts.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        // Runs before the server call, so the first start sees no leftover screens or user stores.
        // server() then points the app's base addresses at the loopback server.
        StartSupport.freshProcess();
        StandinServer server = StartSupport.server();
        say("stand-in server listening on " + server.baseUrl() + " (app.server points the app there)");

        say("== first run");
        Activity guide = launch();
        // Only the welcome guide gets the paging walk. If the launcher went elsewhere, or started
        // nothing (follow returned null), this branch is skipped.
        if (guide != null && guide.getClass().getSimpleName().equals("WelcomeActivity")) {
            ViewPager pager = (ViewPager) guide.findViewById(R.id.space_viewpager);
            // Jumps to page index 2 without smooth scrolling. The 500 ms of looper clock that
            // follows lets pending posts run before the page is drawn.
            pager.setCurrentItem(2, false);
            StartSupport.advance(500);
            shoot(guide);
            // Clicks the next layout of every page the pager currently holds as a child, not only
            // the visible one. Any screen those clicks start is left as an intent for follow to
            // pick up.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View next = pager.getChildAt(i).findViewById(R.id.welcome_next_layout);
                next.performClick();
            }
            StartSupport.advance(500);
            // The screen the guide opened is printed and drawn, but it is not carried further,
            // because the later starts each begin from a fresh process.
            follow(guide);
        }

        say("== second start, nobody logged in");
        StartSupport.freshProcess();
        launch();

        say("== start after a certified broker logged in");
        StartSupport.freshProcess();
        // Reuses or registers the account, and true sets its isofficial to "1". logIn then saves
        // the session in the app's user store, so the launcher finds a logged-in user.
        Store.Account broker = StartSupport.account("13900000088", "secret88", true);
        StartSupport.logIn(broker);
        say("logged in: uid " + broker.uid + ", token " + PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).getToken());
        Activity main = launch();
        if (main != null) {
            // The main screen's home configuration arrives on Volley's threads. Waiting until the
            // invite link is stored (up to about 30 s of looper runs) keeps the print and the
            // picture from racing the answer. The boolean from waitFor is not checked, so a
            // timeout prints an empty link and the run goes on.
            StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty());
            say("home configuration stored: invite link " + PreferUserUtils.getInstance(main).getFriendsUrl());
            follow(main);
            shoot(main);
        }
        say("stand-in server log:");
        // Prints every request the server recorded during all three starts, because nothing in
        // this run clears the log.
        for (String line : server.log().lines()) {
            say("  " + line);
        }
    }

    /** Starts the launcher as the system launcher does and follows it through its delay. */
    private Activity launch() throws Exception {
        // The action and category match a launch from the home screen. setClass names
        // LancherActivity, so StartSupport.start can load the class from the intent's component.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LancherActivity.class);
        Activity launcher = StartSupport.start(intent);
        say("screen: " + launcher.getClass().getName());
        shoot(launcher);
        // Runs 5 s of main-looper clock in two steps, 3000 ms and then 2000 ms. A delayed message
        // posted while the first step runs still gets up to 2000 ms to fire before follow looks
        // for a started intent.
        StartSupport.advance(3000);
        StartSupport.advance(2000);
        return follow(launcher);
    }

    /** Starts the screen the activity asked for, prints and draws it. */
    private Activity follow(Activity from) throws Exception {
        // Takes the oldest intent the activity started and removes it from the shadow's queue.
        // Null means no navigation happened, and callers must handle the null return.
        Intent next = StartSupport.next(from);
        if (next == null) {
            say("  (" + from.getClass().getSimpleName() + " started no screen)");
            return null;
        }
        Activity a = StartSupport.start(next);
        // The extras keys go through a TreeSet, so they print in sorted order and the output of
        // different runs can be compared line by line.
        say("screen: " + a.getClass().getName() + (next.getExtras() != null ? "  extras " + new java.util.TreeSet<>(next.getExtras().keySet()) : ""));
        shoot(a);
        return a;
    }

    private void shoot(Activity a) {
        // Any failure while drawing, including errors that are not exceptions, is printed instead
        // of ending the run. The next screens are still followed and drawn.
        try {
            say("  drawn: " + StartSupport.shot(a, "start-" + (++shots) + "-" + a.getClass().getSimpleName()));
        } catch (Throwable t) {
            say("  (not drawn: " + t + ")");
        }
    }

    private static void say(String s) {
        System.out.println("[start] " + s);
    }
}
