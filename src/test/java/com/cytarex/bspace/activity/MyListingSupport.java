/*
 * Seeds the broker's listings straight into the server store and opens the screens that list them.
 * Each seeding method builds the fields one release form would send and hands them to save. save
 * stores a one-colour JPEG, records it as a photo, links it into the listing's picarr and stamps
 * uptime. The listing id that save returns is what tests pass to detail and message screens. The
 * screen helpers start from the main screen's me tab and wait on lists until their rows are laid
 * out.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * What the my-listings, edit and favourites tests share: listings as the release
 * forms save them (records "listing", with a photo on the server), the bspace main screen's me tab
 * and its entries, and the rows of a list.
 */
final class MyListingSupport {

    private MyListingSupport() {
    }

    /** An office listing on room 1202 of 国贸示例大厦 as the office release form saves it, with one photo. */
    static String office(Store.Account broker, String title, double price) throws Exception {
        // With priceunit 1, the price of 6.5 used by the my-listings test shows there as 6.5元/㎡/天.
        return save(Json.object("uid", broker.uid, "typeid", 1, "projectid", 1001, "pjtitle", "国贸示例大厦",
                "address", "朝阳区建国门外大街示例1号", "blockname", "A", "layer", "12", "roomnumber", "1202",
                "xkid", "100101-1202", "title", title, "yixiang", 1, "area", 300.0, "price", price, "priceunit", 1,
                "dec_state", 2, "function", "2", "inccosts", "1,2", "kjpt", "", "iskongzhi", 1, "tillkong", 0,
                "commission", 1, "linkman", "", "mobile", "", "content", "", "showbktel", "1", "showyztel", "0",
                "videoid", "", "state", "1"));
    }

    /** An industrial listing in 中关村示例园区 as the factory release form saves it, with one photo. */
    static String factory(Store.Account broker, String title, String state) throws Exception {
        // state is written as given; the tests pass "1".
        return save(Json.object("uid", broker.uid, "typeid", 2, "projectid", 1003, "pjtitle", "中关村示例园区",
                "address", "海淀区中关村大街示例20号", "roomnumber", "3", "layers", 1, "layerheight", 8.5, "title", title,
                "yixiang", 1, "area", 2000.0, "price", 1.5, "priceunit", 1, "cf_structure", 1, "function", "5",
                "iskongzhi", 1, "tillkong", 0, "iscqz", 1, "is_electricity", 1, "most_powerful", 400,
                "linkman", "", "mobile", "", "content", "", "showbktel", "1", "showyztel", "0", "videoid", "",
                "state", state));
    }

    /** A store in building A of 国贸示例大厦 as the store release form saves it, with one photo. */
    static String store(Store.Account broker, String title, String state) throws Exception {
        // Here typeid is a string and the price goes in trueprice with priceunit 2, which the list
        // shows as 20元/㎡/月 for 20.0.
        return save(Json.object("uid", broker.uid, "typeid", "15", "projectid", 1001, "pjtitle", "国贸示例大厦",
                "address", "朝阳区建国门外大街示例1号", "blockname", "A", "layer", "1", "roomnumber", "101",
                "xkid", "", "title", title, "yixiang", 1, "area", 80.0, "trueprice", 20.0, "priceunit", 2,
                "lsjy", "101", "spts", "2,5", "zrtj", "", "iskongzhi", 1, "linkman", "", "mobile", "", "content", "",
                "showbktel", "1", "showyztel", "0", "videoid", "", "state", state));
    }

    private static String save(JsonObject fields) throws Exception {
        Store store = StartSupport.server().store();
        // The file name is the MD5 of the fields, so listings with different fields get different
        // photo paths, while identical fields reuse one path.
        String path = "/image/public/uploads/kj/test/" + Store.md5(fields.toString()) + ".jpg";
        store.putFile(path, jpeg(0xFF6699CC));
        // The photo record is created first because its id goes into the listing's picarr entry.
        JsonObject photo = store.records("listingPhoto").create("id", Json.object("picurl", path));
        JsonArray pics = new JsonArray();
        pics.add(Json.object("picid", Json.text(photo, "id"), "picurl", path));
        fields.add("picarr", pics);
        // uptime is stamped at save time; the refresh test compares the listing's later uptime
        // against it.
        fields.addProperty("uptime", Store.now());
        // Returns the id the store assigned on create.
        return Json.text(store.records("listing").create("id", fields), "id");
    }

    /** A small photo of one colour, as a JPEG file holds it. */
    static byte[] jpeg(int colour) {
        // An 80×60 bitmap filled with one colour and compressed at quality 90.
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The listing as the server keeps it. */
    static JsonObject listing(String kjid) throws Exception {
        // The record under this id in the listing records.
        return StartSupport.server().store().records("listing").get(kjid);
    }

    /** The broker's listings on the server, newest first. */
    static java.util.List<JsonObject> listingsOf(Store.Account broker) throws Exception {
        // Only the first page, of up to 100 records, whose uid matches.
        return StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 100).items;
    }

    /** The bspace main screen on its me tab, once the tab shows the broker. */
    static MainActivity meTab() throws Exception {
        // Starts the main screen and waits until its profile load has filled the friends address
        // before any tab is touched.
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(StartSupport.waitFor(() -> !PreferUserUtils.getInstance(main).getFriendsUrl().isEmpty()));
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        // Clicking the fifth tab and advancing 100 ms lets the me tab attach and load before the
        // caller clicks its entries.
        StartSupport.advance(100);
        return main;
    }

    /** The screen an entry of the me tab opens, started with the extras the tab puts. */
    static Activity fromMeTab(MainActivity main, int entry, Class<? extends Activity> screen) throws Exception {
        StartSupport.click(main.findViewById(entry));
        // Returns the started activity of this class, failing if the click started something else.
        return ReleaseSupport.opened(main, screen.getName());
    }

    /** Waits until the list shows this many rows; true if it does. */
    static boolean rows(RecyclerView list, int count) {
        // Both the adapter count and the laid-out children must match, so a list that has its data
        // but has not laid out its rows yet keeps the wait going.
        return StartSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.getChildCount() == count);
    }

    /** The row of the list whose view with this id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        // Only laid-out children are searched, so rows that have not been laid out are not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list, i, id))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Draws the dialog's window at its size into target/<name>.png (GraphicsMode NATIVE only). */
    static void shot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a window not yet laid out still
        // gets a 1×1 bitmap.
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text of the view with this id in the list's row. */
    static String text(RecyclerView list, int row, int id) {
        // Throws if the row is not laid out or the view is not a TextView.
        View v = list.getChildAt(row).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
