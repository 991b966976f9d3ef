/*
 * Walks the broker's brochure screens under Robolectric with native graphics on a fixed 360×640dp
 * xhdpi screen; StartSupport.shot captures several of them. Tests seed listing and brochure
 * records in the test server's store and open screens from the home tile through
 * ReleaseSupport.open. They fill the forms, then read results back from both the store and the
 * views. Child screens return with ReleaseSupport.back, and closed hands a finished form's result
 * to the list so it reloads. The last test walks the form's own checks in order (title length,
 * project, space) before the server refuses a withdrawn space.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

import com.google.gson.JsonObject;

/**
 * The broker's brochures (楼书) from the home tab: a new one with a project, its spaces, a
 * reason and an invited viewing is published and its page opened; the list shows it and shares
 * it (the share panel answers cancelled); it is edited and saved, then deleted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BrochureTest {

    /** A space another broker published on 国贸示例大厦 (ListingEndpoints' record, as Kjadd/index keeps it). */
    private static JsonObject publishedSpace(String title) throws Exception {
        // The listing belongs to another uid on project 1001 and starts with state 1. The search
        // and select screens find it under that project, shown as 国贸示例大厦, and the last test sets
        // state 2 so the server refuses it.
        return StartSupport.server().store().records("listing").create("id", Json.object("uid", "10999",
                "projectid", "1001", "state", "1", "typeid", "1", "yixiang", "1", "title", title, "area", "300",
                "price", "6.5", "priceunit", "1", "blockname", "A", "layer", "12", "roomnumber", "1202"));
    }

    private static List<JsonObject> brochures(Store.Account broker) throws Exception {
        // Reads the broker's brochures straight from the store by uid, independent of what the
        // list screen shows.
        return StartSupport.server().store().records("brochure").list(Records.fieldIs("uid", broker.uid), 1, 10).items;
    }

    /** The home tab's 我的楼书 tile: the list of the broker's brochures. */
    private static Activity myBrochures() throws Exception {
        // Starts the main screen directly and waits until the 我的楼书 tile is not only present but
        // shown before clicking it.
        MainActivity main = (MainActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(StartSupport.waitFor(() -> main.findViewById(R.id.item_layout2_4) != null
                && main.findViewById(R.id.item_layout2_4).isShown()));
        return ReleaseSupport.open(main, main.findViewById(R.id.item_layout2_4), MySpaceBookActivity.class.getName());
    }

    private static RecyclerView listOf(Activity books, int rows) {
        RecyclerView list = (RecyclerView) books.findViewById(R.id.my_spacebook_list);
        // Waits for both counts, because the adapter can know its rows before the RecyclerView has
        // laid out children, and callers use getChildAt right after.
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows));
        return list;
    }

    /** Hands the result of the closed screen back to the list that opened it. */
    private static void closed(Activity books, Activity form) {
        // Robolectric does not deliver a finished activity's result on its own. receiveResult
        // hands the form's result code and data to the list, matched by the intent that started
        // the form, and the short advance lets the list act on it.
        assertTrue(form.isFinishing());
        shadowOf(books).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartSupport.advance(100);
    }

    /** The row of the list that shows this text. */
    private static View rowOf(RecyclerView list, String text) {
        // Climbs from the view showing the text up to the list's direct child, which is the row
        // clicked as a whole; the text must be shown somewhere in the list.
        View v = ReleaseSupport.find(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aBrochureIsMadeWithAProjectSpacesAndAViewingPublishedAndShared() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002741");
        JsonObject space = publishedSpace("国贸A座1202精装整层");
        Activity books = myBrochures();
        // A new broker has no brochures, so the empty-state text shows first.
        assertTrue(StartSupport.waitFor(() -> books.findViewById(R.id.mycollect_no_item_tv).isShown()));

        // The right icon of the list's title bar opens a new brochure form.
        Activity form = ReleaseSupport.open(books, books.findViewById(R.id.common_right_iv), ReleaseBrochureActivity.class.getName());
        ReleaseSupport.type(form, R.id.et_customer_name, "张先生");
        ReleaseSupport.type(form, R.id.et_main_title, "国贸写字楼精选推荐");
        ReleaseSupport.type(form, R.id.et_sub_title, "精装修近地铁的好房源");

        // the project, found by name
        RecyclerView projects = (RecyclerView) form.findViewById(R.id.brochure_project_container);
        // The form starts with exactly one empty project row.
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() == 1));
        Activity search = ReleaseSupport.open(form, projects.getChildAt(0).findViewById(R.id.tv_select_project),
                SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        // Advances the clock 900 ms after typing before the results are read.
        StartSupport.advance(900);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> found.getChildCount() > 0));
        StartSupport.click(found.getChildAt(0));
        ReleaseSupport.back(form, search);
        // Picking the first result and returning fills the project row's name.
        assertEquals("国贸示例大厦", text(projects.getChildAt(0), R.id.tv_project_name));

        // its spaces
        Activity spaces = ReleaseSupport.open(form, projects.getChildAt(0).findViewById(R.id.tv_select_space),
                SelectSpaceActivity.class.getName());
        RecyclerView spaceList = (RecyclerView) spaces.findViewById(R.id.selectspace_rec);
        // The space list shows each listing's id, so the seeded space is found and clicked by its
        // id text.
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(spaceList, Json.text(space, "id")) != null));
        StartSupport.click(rowOf(spaceList, Json.text(space, "id")));
        // The title counts the chosen spaces; one picked gives （1）.
        assertEquals("国贸示例大厦（1）", ((TextView) spaces.findViewById(R.id.common_text_tv)).getText().toString());
        StartSupport.shot(spaces, "select-space");
        StartSupport.click(spaces.findViewById(R.id.common_right_iv));
        ReleaseSupport.back(form, spaces);
        // Once back on the form, the project row lists the chosen space's id.
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(projects.getChildAt(0), Json.text(space, "id")) != null));
        ((EditText) projects.getChildAt(0).findViewById(R.id.et_reason)).setText("地铁直达，交通便利");

        // an invited viewing: the date, one trip's time, place and what is seen there
        ReleaseSupport.slide(form.findViewById(R.id.office_switch), 0.9f);
        // The switch slid above turns on the invited viewing. Setting a date here is what adds the
        // first trip row waited for below.
        StartSupport.click(form.findViewById(R.id.trip_diakantime));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is stored as month 5 in the trip's date,
        // written without zero padding.
        date.updateDate(2030, 4, 20);
        StartSupport.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView trips = (RecyclerView) form.findViewById(R.id.trip_recycler);
        assertTrue(StartSupport.waitFor(() -> trips.getChildCount() == 1));
        StartSupport.click(trips.getChildAt(0).findViewById(R.id.trip_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 10 and minute 30 are stored as 10:30.
        time.updateTime(10, 30);
        StartSupport.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity map = ReleaseSupport.open(form, trips.getChildAt(0).findViewById(R.id.trip_address),
                PlaceMarkInMapActivity.class.getName());
        // The place is picked from the city, district and trade-area dropdowns plus a map click.
        // The title bar's right text then confirms it and finishes the map screen.
        ReleaseSupport.dropPick(map.findViewById(R.id.select_city_tv), "北京");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_distric_tv), "朝阳");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_trade_tv), "国贸");
        ((TextureMapView) map.findViewById(R.id.marker_bmapView)).getMap().performMapClick(new LatLng(39.9087, 116.4602));
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(map::isFinishing));
        ReleaseSupport.back(form, map);
        ((EditText) trips.getChildAt(0).findViewById(R.id.trip_trip)).setText("参观国贸A座12层");
        StartSupport.shot(form, "release-brochure");

        // Publishing finishes the form and leaves exactly one brochure for the broker with isstate
        // 1. Its first project points at the chosen space with the typed reason, and its first
        // trip holds the viewing.
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("published, the form closes", StartSupport.waitFor(form::isFinishing));
        List<JsonObject> mine = brochures(broker);
        assertEquals(1, mine.size());
        JsonObject b = mine.get(0);
        assertEquals("国贸写字楼精选推荐", Json.text(b, "title"));
        assertEquals("1", Json.text(b, "isstate"));
        JsonObject project = b.getAsJsonArray("properties").get(0).getAsJsonObject();
        assertEquals("1001", Json.text(project, "projectid"));
        assertEquals(Json.text(space, "id"), Json.text(project, "kjid"));
        assertEquals("地铁直达，交通便利", Json.text(project, "reason"));
        JsonObject trip = b.getAsJsonArray("trip").get(0).getAsJsonObject();
        assertEquals("2030-5-20", Json.text(trip, "date"));
        assertEquals("10:30", Json.text(trip, "time"));
        assertEquals("参观国贸A座12层", Json.text(trip, "content"));
        assertEquals("5011", Json.text(trip, "place3"));

        // its page opens in the browser
        Intent page = StartSupport.next(form);
        // After publishing, the form starts the browser on the brochure's page: the server's base
        // URL, the detail path and the new record's id.
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = StartSupport.server().baseUrl() + "/index/Brochure/detail/id/" + Json.text(b, "id");
        assertEquals(url, page.getStringExtra("linkurl"));
        Activity browser = StartSupport.start(page);
        assertEquals(url, shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetches the same URL directly to check that the server renders the page from the stored
        // brochure, with its title, the space's title and the trip's content.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            String html = r.body().string();
            assertTrue(html, html.contains("国贸写字楼精选推荐") && html.contains("国贸A座1202精装整层") && html.contains("参观国贸A座12层"));
        }

        // the list shows it, and shares it
        closed(books, form);
        // After the result is handed back, the list reloads and shows the new brochure's title and
        // customer name.
        RecyclerView list = listOf(books, 1);
        View row = list.getChildAt(0);
        assertEquals("国贸写字楼精选推荐", text(row, R.id.my_spacebook_miantitle));
        assertEquals("张先生", text(row, R.id.my_spacebook_name));
        StartSupport.shot(books, "my-brochures");
        // Sharing a published brochure opens the share panel, which answers cancelled and shows
        // the 分享取消了 toast.
        StartSupport.click(row.findViewById(R.id.my_spacebook_share));
        assertTrue(StartSupport.waitFor(() -> "分享取消了".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A brochure the broker published before (as either half of the app keeps it). */
    private static JsonObject published(Store.Account broker, JsonObject space) throws Exception {
        // Two reasons are stored as one string joined by ##. The edit screen splits them into two
        // reason views, and saving writes the joined form back unchanged.
        JsonObject properties = Json.object("projectid", "1001", "kjid", Json.text(space, "id"), "reason", "采光通透视野好##步行五分钟到地铁");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        list.add(properties);
        // Seeded with isstate 1, like a published brochure, and with hits 3, which the list shows
        // as its browse count.
        return StartSupport.server().store().records("brochure").create("id", Json.object("uid", broker.uid,
                "cusname", "李女士", "title", "望京国贸双盘推荐", "subtitle", "", "content", "", "properties", list,
                "trip", new com.google.gson.JsonArray(), "isstroke", "0", "isstate", "1", "wtyxid", "", "hits", "3"));
    }

    @Test
    public void aBrochureIsEditedAndSavedThenSharingAsksForItsPageAndALongPressDeletesIt() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002742");
        JsonObject b = published(broker, publishedSpace("国贸A座1203"));
        Activity books = myBrochures();
        RecyclerView list = listOf(books, 1);
        assertEquals("3", text(list.getChildAt(0), R.id.browse_count));

        // The row's edit button opens the edit screen. The title is waited for because the record
        // loads after the screen starts.
        Activity edit = ReleaseSupport.open(books, list.getChildAt(0).findViewById(R.id.my_spacebook_edit),
                EditBrochureActivity.class.getName());
        assertTrue(StartSupport.waitFor(() -> "望京国贸双盘推荐".equals(
                ((TextView) edit.findViewById(R.id.et_main_title)).getText().toString())));
        RecyclerView projects = (RecyclerView) edit.findViewById(R.id.brochure_project_container);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() == 1));
        assertEquals("国贸示例大厦", text(projects.getChildAt(0), R.id.tv_project_name));
        // Two children in the reasons container, one per ##-separated reason.
        assertEquals(2, ((android.view.ViewGroup) projects.getChildAt(0).findViewById(R.id.ll_reasons_container)).getChildCount());
        StartSupport.shot(edit, "edit-brochure");
        ReleaseSupport.type(edit, R.id.et_main_title, "望京国贸双盘推荐（修订）");
        // Saving keeps the record id, changes the title and sets isstate to 2, while the joined
        // reason string comes back as it was.
        StartSupport.click(edit.findViewById(R.id.tv_save_brochure));
        assertTrue("saved, the form closes: " + ShadowToast.getTextOfLatestToast(), StartSupport.waitFor(edit::isFinishing));
        JsonObject saved = StartSupport.server().store().records("brochure").get(Json.text(b, "id"));
        assertEquals("望京国贸双盘推荐（修订）", Json.text(saved, "title"));
        assertEquals("2", Json.text(saved, "isstate"));
        assertEquals("采光通透视野好##步行五分钟到地铁", Json.text(saved.getAsJsonArray("properties").get(0).getAsJsonObject(), "reason"));

        closed(books, edit);
        // Once the result is handed back, the list redraws the row with the new title.
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == 1
                && "望京国贸双盘推荐（修订）".equals(text(list.getChildAt(0), R.id.my_spacebook_miantitle))));
        // saved, it has no page to share yet
        StartSupport.click(list.getChildAt(0).findViewById(R.id.my_spacebook_share));
        // A saved brochure with isstate 2 has no page yet, so share prompts to create the page in
        // edit mode instead of opening the panel.
        assertTrue(StartSupport.waitFor(() -> "请先到编辑模式生成楼书界面".equals(ShadowToast.getTextOfLatestToast())));

        // A long press asks for confirmation; confirming deletes the record from the store, and
        // the list falls back to its empty state.
        list.getChildAt(0).performLongClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        StartSupport.click(ask.findViewById(R.id.ok));
        assertTrue(StartSupport.waitFor(() -> books.findViewById(R.id.mycollect_no_item_tv).isShown()));
        assertEquals(0, brochures(broker).size());
    }

    @Test
    public void theFormsChecksAndTheServersRefusalsShow() throws Exception {
        // The broker is created only so the screens run as a logged-in user; nothing is read back
        // for it.
        ReleaseSupport.broker("13900002743");
        JsonObject space = publishedSpace("国贸A座1205");
        Activity books = myBrochures();
        Activity form = ReleaseSupport.open(books, books.findViewById(R.id.common_right_iv), ReleaseBrochureActivity.class.getName());

        // A two-character title fails the form's length check. These local checks show their toast
        // at once, so it is read straight after the click, unlike the server's refusal further
        // down.
        ReleaseSupport.type(form, R.id.et_main_title, "国贸");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.hint_main_length), ShadowToast.getTextOfLatestToast());
        ReleaseSupport.type(form, R.id.et_main_title, "国贸写字楼推荐");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        // With a valid title, the next failing check names project 1's missing project.
        assertEquals("请选择项目1的项目", ShadowToast.getTextOfLatestToast());

        // a space chosen, then taken off the market before the brochure is published
        RecyclerView projects = (RecyclerView) form.findViewById(R.id.brochure_project_container);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() == 1));
        Activity search = ReleaseSupport.open(form, projects.getChildAt(0).findViewById(R.id.tv_select_project),
                SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        StartSupport.advance(900);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> found.getChildCount() > 0));
        StartSupport.click(found.getChildAt(0));
        ReleaseSupport.back(form, search);
        StartSupport.click(form.findViewById(R.id.btn_submit));
        // With a project but no space, the check after that names project 1's missing space.
        assertEquals("请选择项目1的空间", ShadowToast.getTextOfLatestToast());
        Activity spaces = ReleaseSupport.open(form, projects.getChildAt(0).findViewById(R.id.tv_select_space),
                SelectSpaceActivity.class.getName());
        RecyclerView spaceList = (RecyclerView) spaces.findViewById(R.id.selectspace_rec);
        assertTrue(StartSupport.waitFor(() -> ReleaseSupport.find(spaceList, Json.text(space, "id")) != null));
        StartSupport.click(rowOf(spaceList, Json.text(space, "id")));
        StartSupport.click(spaces.findViewById(R.id.common_right_iv));
        ReleaseSupport.back(form, spaces);
        // The listing is switched to state 2 in the store after it was chosen, so the form passes
        // its own checks and the server rejects the submit.
        StartSupport.server().store().records("listing").update(Json.text(space, "id"), Json.object("state", "2"));

        StartSupport.click(form.findViewById(R.id.btn_submit));
        // The server's refusal toast is waited for, and the form stays open instead of finishing
        // as it does on success.
        assertTrue(StartSupport.waitFor(() -> "空间不存在或已下架".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!form.isFinishing());
    }
}
