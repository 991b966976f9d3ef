/*
 * Helpers shared by the client-tab tests. They seed the server's space-coin ledger and set the
 * working city in CityPrefs before MainActivity is built. They also locate the tab's visible list
 * and its rows by title, read TextView text and draw screens or dialogs to PNG files. The list
 * lookups return null until the views exist, so callers poll them with SaTestSupport.idleUntil.
 */
package com.dordator.spaceagent.operation.client;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.fragment.TabClientFragment;
import com.dordator.spaceagent.operation.main.activity.MainActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/** What the client-tab tests share: the working city, coins, and the tab's two lists as the agent sees them. */
final class ClientLeadsSupport {

    private ClientLeadsSupport() {
    }

    /** Beijing as the working city, as the city picker leaves it. */
    static void workInBeijing() {
        // The selected flag, id and name are all written, so the tab loads Beijing's leads instead
        // of asking for a city.
        CityPrefs.setSelectedCity(true);
        CityPrefs.setSelectedCityId(52);
        CityPrefs.setSelectedCityName("北京");
    }

    /** Coins the agent bought (a status-1 entry of the space-coin ledger). */
    static void coins(StandinServer server, Store.Account agent, int coins) {
        // Status "1" is the sign ClaimLeadsTest.agentCoins counts as a credit, so this raises the
        // balance by coins.
        server.store().records("spaceCoin").create("id", Json.object("uid", agent.uid, "space_coin", coins,
                "status", "1", "action", "购买空间币", "f_type", 1, "create_time", "2024-05-01 09:00"));
    }

    /** The agent main screen, on its client tab (the first), once the shown list has rows. */
    static MainActivity clientTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the first sub-tab has fetched and shown at least one row, so callers can
        // read rows right away.
        SaTestSupport.idleUntil(() -> shownList(main) != null && shownList(main).getAdapter().getItemCount() > 0);
        return main;
    }

    /** The list of the client tab's sub-tab on show (claims or auctions). */
    static RecyclerView shownList(MainActivity main) {
        TabClientFragment tab = SaTestSupport.fragment(main, TabClientFragment.class);
        // Null until the tab fragment is attached, which lets clientTab poll through start-up.
        if (tab == null || !tab.isAdded()) {
            return null;
        }
        // Both sub-tabs use the same auction_rec id, so the visible child fragment decides which
        // list is returned.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.auction_rec);
            }
        }
        return null;
    }

    /** The row of the list whose title is this (scrolled to), or null. */
    static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that cannot be produced comes back as null and is skipped instead of failing
            // the search.
            View row = SaTestSupport.row(list, i);
            TextView t = row == null ? null : (TextView) row.findViewById(R.id.acution_title);
            // contentEquals compares with the CharSequence directly, so styled title text still
            // matches.
            if (t != null && title.contentEquals(t.getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The screen drawn into target/<name>.png (StartSupport.shot) as a frame shows it: laid out,
     * then told it is about to be drawn (text views scroll their text into place then), drawn.
     */
    static void shot(Activity screen, String name) throws IOException {
        // Drawn once to lay out, then told about the coming draw, then drawn again; the second PNG
        // overwrites the first.
        StartSupport.shot(screen, name);
        screen.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        StartSupport.shot(screen, name);
    }

    /** A dialog's window drawn into target/<name>.png at phone width (as StartSupport.shot draws a screen). */
    static void shot(Dialog dialog, String name) throws IOException {
        View root = dialog.getWindow().getDecorView();
        // Exactly 720 wide and at most 1280 tall, so a short dialog gives a short image.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        // At least 1 pixel tall, because createBitmap rejects a zero height from a dialog measured
        // as empty.
        Bitmap b = Bitmap.createBitmap(720, Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // Gray fills whatever the dialog leaves transparent, so its edges show in the image.
        b.eraseColor(Color.GRAY);
        root.draw(new Canvas(b));
        // Written under the working directory's target folder, which must already exist.
        try (FileOutputStream o = new FileOutputStream(new File("target", name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static String text(View parent, int id) {
        // The view must exist and be a TextView; otherwise this throws rather than returning null.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches the whole window, toolbar included, which is how the toolbar title is read.
        return text(screen.getWindow().getDecorView(), id);
    }
}
