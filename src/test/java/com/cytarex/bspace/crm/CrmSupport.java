/*
 * Helpers shared by the CRM tests. A test calls broker first, then openMain or openCrmTab, then
 * uses follow, choose and withText to move through screens and menus. picture and albumAnswer make
 * the album's answer, and enterprise and the server store seed data. follow keeps the last intent
 * it started in the static followed. A caller that must answer a screen has to read it before its
 * next follow.
 */
package com.cytarex.bspace.crm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.ImageEntity;
import com.cytarex.bspace.util.PreferenceUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import standin.server.Json;
import standin.server.Store;

/**
 * What the CRM tests share: a certified broker of Beijing logged in, the bspace main screen and its
 * CRM tab, the screen a tap asks for started as the system starts it, a row of the app's bottom
 * menu chosen, a picture "picked" in the album, and the operator's enterprise clients.
 */
final class CrmSupport {

    /** Beijing in the reference data. */
    static final String CITY = "52";
    /** A project of the reference data in Beijing (国贸示例大厦, 朝阳 国贸). */
    static final String PROJECT = "1001";

    /**
     * Static helpers only; never instantiated.
     */
    private CrmSupport() {
    }

    /** A fresh start of the app with this broker (certified, of Beijing) logged in and a city chosen. */
    static Store.Account broker(String mobile, String name) throws Exception {
        StartSupport.freshProcess();
        // The password is "pass" followed by the digits after the seventh, e.g. 13900002821 gives
        // pass2821.
        Store.Account broker = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        // The name and city are set before logIn, so the logged-in account carries them.
        broker.truename = name;
        broker.city = CITY;
        StartSupport.logIn(broker);
        // Stores the chosen city's name in the app's preferences.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        return broker;
    }

    /** The bspace main screen, once its home configuration has arrived. */
    static MainActivity openMain() throws Exception {
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the stored friends URL is non-empty, which marks that the home configuration
        // was saved.
        assertTrue("home configuration stored",
                StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        return main;
    }

    /** The main screen's third tab, the CRM dashboard (TabCRMFragment). */
    static MainActivity openCrmTab() throws Exception {
        MainActivity main = openMain();
        RadioGroup radios = (RadioGroup) main.findViewById(R.id.main_radiogroup);
        ((RadioButton) radios.getChildAt(2)).performClick();
        // Runs 100 ms of the looper so the tab switch takes effect before its views are looked up.
        StartSupport.advance(100);
        assertNotNull("the CRM tab shows", main.findViewById(R.id.tab_crm_broker_layout));
        return main;
    }

    /** The intent of the screen started last by follow (an answer for it goes back with it). */
    static Intent followed;

    /** Starts the screen the activity asked for last, with the intent it put together. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // StartSupport.next gives the intent the activity asked for last. It is kept in followed
        // before starting, so callers can later pass it to receiveResult.
        followed = StartSupport.next(from);
        assertNotNull("a screen was asked for", followed);
        // Unchecked cast: if the caller's T is not the started screen's class, a
        // ClassCastException is thrown at the caller's assignment.
        return (T) StartSupport.start(followed);
    }

    /** Taps the row with this text in the app's bottom menu (ShowToUpMenu) that shows over the activity. */
    static void choose(FragmentActivity activity, String text) {
        // Lets the menu fragment's dialog come up before it is looked up by tag.
        StartSupport.advance(100);
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu");
        assertNotNull("the bottom menu shows", menu);
        Dialog dialog = menu.getDialog();
        // Searches the whole dialog window, not only the fragment's content view.
        View row = withText(dialog.getWindow().getDecorView(), text);
        assertNotNull("the menu has " + text, row);
        StartSupport.click(row);
    }

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // Depth-first and pre-order: a TextView matches only on its whole text, and the first
        // match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // Returns null when nothing matches, so callers assert or would fail on use.
        return null;
    }

    /** The text of a TextView of the activity. */
    static String text(Activity activity, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small photo in the app's cache folder, as the album hands it back. */
    static ImageEntity picture(String name, int colour) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // A 64 by 40 bitmap filled with one colour, written as a JPEG at quality 90 to
        // cacheDir/<name>.jpg. The same name overwrites the earlier file.
        Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(colour);
        File f = new File(app.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageEntity e = new ImageEntity();
        e.setImagePath(f.getAbsolutePath());
        e.setDisplayName(f.getName());
        return e;
    }

    /** The album's answer: the pictures chosen, under "myEntities". */
    static Intent albumAnswer(ImageEntity... pictures) {
        ArrayList<ImageEntity> list = new ArrayList<>();
        for (ImageEntity p : pictures) {
            list.add(p);
        }
        // The album's answer is an Intent holding the list under "myEntities".
        return new Intent().putExtra("myEntities", list);
    }

    /**
     * An enterprise client as the operator keeps it: settled in 国贸示例大厦, in the 互联网 industry,
     * renting (clinch 2) at 120 元/㎡/月 for a year from now.
     */
    static String enterprise(Store.Account enteredBy, String name) throws IOException {
        // Times are in seconds. The lease ends at now plus 365 × 24 × 3600 = 31,536,000 seconds.
        long now = System.currentTimeMillis() / 1000L;
        // Returns the id the store assigned to the new enterprise.
        return Json.text(StartSupport.server().store().records("enterprise").create("id", Json.object(
                "enter_name", name, "status", "1", "clinch", "2", "projectid", PROJECT, "blockname", "A座",
                "layer", "12", "roomnumber", "1203", "area", "350", "area_unit", "㎡", "company_phone", "010-65001234",
                "industryid", "1", "business_zone", "5011", "business_zone_name", "国贸",
                "begintime_zu", String.valueOf(now), "endtime_zu", String.valueOf(now + 365L * 24 * 3600),
                "co_amount", "", "zuprice", "120", "unit", "元/㎡/月", "intro", "一家做企业软件的公司",
                "linkperson_name", "周敏", "linkperson_phone", "13911112222", "file_url", "",
                "uid", enteredBy.uid)), "id");
    }

    /** The popup window shown last (a filter, a drop-down menu). */
    static android.widget.PopupWindow popup() {
        // Lets a pending popup show before asking the application's shadow for the latest one.
        StartSupport.advance(100);
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Grants the location permission the sign-in and visit screens ask for (as the user did once). */
    static void locationAllowed() {
        // Grants both the fine and the coarse location permission.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Draws the screen into target/crm-<name>.png when the run draws real pixels (-Drobolectric.graphicsMode=NATIVE). */
    static void look(Activity activity, String name) throws IOException {
        // Without this system property set to NATIVE, the call does nothing.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            StartSupport.shot(activity, "crm-" + name);
        }
    }

    /**
     * Fill colour for the generated card pictures.
     */
    static final int BLUE = Color.rgb(60, 120, 200);
}
