/*
 * Sets up what the home, search and project-page tests need before they drive the screens. broker
 * resets the process, logs in and grants location. openMain and openSearch then start the main
 * screen and the search, each waiting for its server data. To move between screens, a ListView row
 * is scrolled in and tapped, and the intent it records is caught with nextScreen. Text checks walk
 * the whole view tree and poll until the text appears. release writes a listing straight into the
 * store, so pages find spaces without going through a release form.
 */
package com.cytarex.bspace.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import standin.server.Json;
import standin.server.Store;

/**
 * What the home, search and project-page tests share: a certified broker logged in, the
 * bspace main screen on the home tab, its 找空间 entry, and spaces released on the reference
 * projects as the release job keeps them (records "listing").
 */
final class ProjectTestSupport {

    private ProjectTestSupport() {
    }

    /** A certified broker, logged in, who chose 北京 before (else the home tab first asks for a city). */
    static Store.Account broker(String mobile) throws Exception {
        // freshProcess comes first, so the login and preference below land in the new process and
        // nothing from an earlier test is left behind.
        StartSupport.freshProcess();
        Store.Account broker = StartSupport.account(mobile, "pass18", true);
        broker.truename = "赵六";
        StartSupport.logIn(broker);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        // the search entry asks for the location permission first; the user has granted it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return broker;
    }

    /** The bspace main screen, once its home tab has the city's places from the server. */
    static MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for city id 52 and a non-empty subway list, both filled from the server's answer.
        // waitFor's result is ignored here, so a timeout shows up only in the caller's later
        // checks.
        StartSupport.waitFor(() -> "52".equals(SessionPositionInfo.getInstance().getCityid())
                && !SessionPositionInfo.getSubwayInfo().isEmpty());
        return main;
    }

    /** The home tab's 找空间 entry: the office projects of the city, once listed. */
    static SpaceSearchActivity openSearch(MainActivity main) throws Exception {
        // The click only records the search's intent; next takes that intent and start runs it.
        StartSupport.click(main.findViewById(R.id.item_layout2_1));
        SpaceSearchActivity search = (SpaceSearchActivity) StartSupport.start(StartSupport.next(main));
        ListView list = (ListView) search.findViewById(R.id.listview);
        // The check is count > 1 because row 0 is the header, so a list holding only the header
        // has no projects yet.
        StartSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return search;
    }

    /** Taps a row of a list as a user does (rows count from 0, the list's own header included). */
    static void tapRow(ListView list, int position) {
        // setSelection scrolls the row into the laid-out range, and the 700 ms advance lets that
        // settle before the child is looked up.
        list.setSelection(position);
        StartSupport.advance(700);
        // getChildAt indexes only visible children, so the position is offset by the first visible
        // one: row 5 with row 3 shown first is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        StartSupport.advance(100);
    }

    /** The screen an activity asked for, once it has asked (answers arrive on Volley's threads). */
    static Intent nextScreen(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so next can still take it after the
        // wait.
        StartSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return StartSupport.next(from);
    }

    /** Whether a text view under the view (shown or not) holds the text. */
    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView) {
            // Matches on a substring, so 905 would also be found inside 1905 or inside a longer
            // text.
            return ((android.widget.TextView) view).getText().toString().contains(text);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first; the first match ends the walk.
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // A view that is neither a TextView nor a ViewGroup, such as an image, never matches.
        return false;
    }

    /** Whether the screen comes to show the text (answers arrive on Volley's threads). */
    static boolean showsSoon(Activity activity, String text) {
        return StartSupport.waitFor(() -> shows(activity.getWindow().getDecorView(), text));
    }

    /** The row of a list (shown or scrolled away) whose text holds the text, or -1. */
    static int rowOf(ListView list, String text) {
        // Each row is built fresh from the adapter without a convertView, so rows scrolled out of
        // sight are searched too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** The row of a list, scrolled into view. */
    static android.view.View row(ListView list, int position) {
        list.setSelection(position);
        StartSupport.advance(100);
        // getChildAt returns null if the row is still outside the visible range.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * A space the broker released on a project, as ListingEndpoints keeps what Kjadd/index was
     * sent (typeid 1 office, 2 factory; yixiang 1 rent, 2 sale; iskongzhi 1 vacant).
     */
    static String release(Store.Account broker, int typeid, String projectId, String block, String layer,
                          String room, double area, double price, int yixiang) throws Exception {
        // The listing copies the project's name, address and coordinates from the server's
        // reference data, so it agrees with the project it names.
        JsonObject project = StartSupport.server().data().project(projectId);
        // Fixed fields: priceunit 1, a vacant space, state 1 and an empty photo list. The park
        // page test expects priceunit 1 to read as 元/㎡/天.
        JsonObject listing = Json.object("uid", broker.uid, "mobile", broker.mobile, "typeid", typeid,
                "projectid", Integer.parseInt(projectId), "blockname", block, "layer", layer, "roomnumber", room,
                "area", area, "price", price, "priceunit", 1, "yixiang", yixiang, "iskongzhi", 1, "tillkong", 0,
                "title", "", "pjtitle", Json.text(project, "name"), "address", Json.text(project, "address"),
                "lat", Json.text(project, "lat"), "lng", Json.text(project, "lng"), "state", "1",
                "uptime", "1700000000", "picarr", new JsonArray());
        // Returns the id that the store assigned on create.
        return Json.text(StartSupport.server().store().records("listing").create("id", listing), "id");
    }
}
