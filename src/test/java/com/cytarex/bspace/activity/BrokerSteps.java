/*
 * Shared helpers for the broker-side screen tests. They make and log in a certified broker, put
 * coin ledger entries and stamps straight into the server's store, and follow a screen's requests
 * by waiting for the intent it asked for and starting it. The list and menu helpers wait for
 * asynchronous answers before searching the view tree, and fail with a message when the expected
 * row or item never shows. Every method is static and leans on StartSupport for the server, the
 * clicks and the waiting.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import standin.server.Json;
import standin.server.Store;

/**
 * What the auction, cooperation and contract tests share: a certified broker logged in on the
 * bspace main screen, what the platform's operator gives a broker (space coins, a stamp), and
 * following the screens a tap asks for.
 */
final class BrokerSteps {

    /**
     * Never instantiated; it only holds static helpers.
     */
    private BrokerSteps() {
    }

    /** A certified broker with a name, logged in, Beijing chosen before. */
    static Store.Account broker(String mobile, String name) throws Exception {
        // The password is "pass" plus the mobile from index 7 on. For example, 13900002521 gives
        // pass2521, the same scheme ContractJobsTest uses when it makes accounts by hand.
        Store.Account a = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        a.truename = name;
        StartSupport.logIn(a);
        // the login answer's state (1: a broker's account), stored as the login screen stores it
        PreferUserUtils.getInstance(RuntimeEnvironment.getApplication()).setBroker(1);
        // Beijing is stored as the default city before any screen asks for a city.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        return a;
    }

    /** The bspace main screen, its home configuration stored. */
    static MainActivity openMain() throws Exception {
        // The main screen counts as ready once the friends URL preference is non-empty. That is
        // taken as the sign that its home configuration was stored, so callers can click its
        // entries.
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue("home configuration stored",
                StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /** Space coins the operator grants the broker (an entry into the account's coin ledger). */
    static void grantCoins(Store.Account a, int coins) throws Exception {
        // Status "1" marks an entry that adds coins; coins() sums such entries as positive.
        StartSupport.server().store().records("spaceCoin").create("id",
                Json.object("uid", a.uid, "space_coin", coins, "status", "1", "action", "运营赠送", "create_time", "2024-05-01 09:00"));
    }

    /** The broker's space coins as the server counts them: what the ledger took in less what it spent. */
    static long coins(Store.Account a) throws Exception {
        // Every ledger entry of the account is summed: status "1" adds and any other status
        // subtracts. For example, a grant of 30 and a spend of 10 give 20, which the contract test
        // expects after creating a contract.
        long sum = 0;
        for (com.google.gson.JsonObject r : StartSupport.server().store().records("spaceCoin").list(
                standin.server.Records.fieldIs("uid", a.uid), 1, Integer.MAX_VALUE).items) {
            sum += "1".equals(Json.text(r, "status")) ? Json.longOf(r, "space_coin") : -Json.longOf(r, "space_coin");
        }
        return sum;
    }

    /** A stamp the platform issued to the broker. */
    static String giveStamp(Store.Account a) throws Exception {
        // Creates the signet record keyed by stamp_id and returns that id, which the signing tests
        // compare with the stamp id the contract records.
        return Json.text(StartSupport.server().store().records("signet").create("stamp_id",
                Json.object("uid", a.uid, "url", "/image/public/uploads/signet/" + a.uid + ".png", "signet_type", "5")),
                "stamp_id");
    }

    /** The screen the activity asked for, waited for (answers come from the server's thread), of this class. */
    static Intent nextScreen(Activity from, Class<?> expected) {
        // The wait only peeks, which leaves the intent queued for next() to take. The class-name
        // check then fails clearly when a different screen was asked for.
        assertTrue("asks for " + expected.getSimpleName(),
                StartSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = StartSupport.next(from);
        assertNotNull(next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the activity asked for (with the extras its caller put). */
    static Activity follow(Activity from, Class<?> expected) throws Exception {
        // The asked-for intent is started as it is, so the extras its caller put reach the new
        // screen.
        return StartSupport.start(nextScreen(from, expected));
    }

    /** Waits until the list shows at least n rows. */
    static void waitForRows(RecyclerView list, int n) {
        // Each poll measures the list at 720 wide, up to 4000 high, and lays it out. A
        // RecyclerView only creates its child rows during layout, so without this getChildCount
        // would stay 0 even when the adapter holds items.
        assertTrue("list shows " + n + " rows", StartSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
            // Both the adapter count and the laid-out children must reach n, so callers can use
            // getChildAt from 0 to n-1 straight away.
            return list.getAdapter() != null && list.getAdapter().getItemCount() >= n && list.getChildCount() >= n;
        }));
    }

    /** The row of the list that shows this text in the view with this id. */
    static View row(RecyclerView list, int id, String text) {
        // the rows may still be filling from an answer
        View[] found = new View[1];
        // A one-element array lets the lambda hand the match out. The wait's result is ignored,
        // and the null check below reports which text was missing.
        StartSupport.waitFor(() -> {
            // The scan stops at the first match, so when several rows show the same text, the
            // topmost laid-out row is returned.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                TextView t = (TextView) list.getChildAt(i).findViewById(id);
                if (t != null && text.equals(t.getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("no row shows " + text);
        }
        return found[0];
    }

    /** Taps the item of the bottom menu (ShowToUpMenu) the screen shows, once it shows. */
    static void pickMenuItem(Activity a, String item) {
        // The menu is a support DialogFragment found by the tag ShowToUpMenu, so the activity must
        // be a support FragmentActivity or the cast fails.
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager();
        View[] found = new View[1];
        assertTrue("the menu offers " + item, StartSupport.waitFor(() -> {
            android.support.v4.app.DialogFragment menu = (android.support.v4.app.DialogFragment) fm.findFragmentByTag("ShowToUpMenu");
            // Stays null until the fragment exists and its dialog is created; after that, the
            // dialog's whole view tree is searched for the item's text.
            found[0] = menu == null || menu.getDialog() == null ? null : withText(menu.getDialog().getWindow().getDecorView(), item);
            return found[0] != null;
        }));
        StartSupport.click(found[0]);
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given text
     * exactly. The view itself is tested first, then its children in order, and the result is null
     * when nothing matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        // null while the screen has not laid out that part yet
        TextView v = (TextView) a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }
}
