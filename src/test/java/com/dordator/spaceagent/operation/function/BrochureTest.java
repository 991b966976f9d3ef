/*
 * Drives the brochure screens end to end against a local StandinServer whose store each test seeds
 * and then reads back. start() creates a logged-in agent and one listing owned by a second
 * account, and brochuresFromTheToolsTab reaches the list through the home screen. The item, field
 * and type helpers reach into the form's nested RecyclerViews. pickProjectAndSpace fills the
 * form's second section by launching both pickers and handing their results back with
 * receiveResult. Each test then checks the store's brochure records, not only the screen, so both
 * saved writes and server refusals are asserted.
 */
package com.dordator.spaceagent.operation.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.housing.common.widgets.universalitem.EditItemView;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.function.activity.FloorBookActivity;
import com.dordator.spaceagent.operation.function.activity.HousesShowListActivity;
import com.dordator.spaceagent.operation.function.activity.SelectHousingActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.main.activity.WebViewActivity;
import com.dordator.spaceagent.operation.space.activity.SelectProjectActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * A brochure (楼书) from the tools tab: the list, a new brochure with a project searched for
 * and a space of it picked, submitted and previewed, then shared from the list; an opened brochure
 * shows what was saved and saves its changes; the form's and the server's rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrochureTest {

    private StandinServer server;
    /**
     * The logged-in account; its uid must be the uid of every brochure the form creates.
     */
    private Store.Account agent;
    /**
     * Id the store assigned to the seeded listing; tests compare it with the kjid saved in a
     * brochure's first property.
     */
    private String space;

    @Before
    public void start() throws Exception {
        // A fresh server and store for every test, torn down in stop(), so no record carries over
        // between tests.
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000031", "abc123");
        SaTestSupport.logIn(server, agent);
        // A second account owns the listing, so the space picker's row names this owner and not
        // the agent; its truename is what the row's recorder label is checked against.
        Store.Account owner = SaTestSupport.account(server, "13600000032", "abc123");
        owner.truename = "赵经纪";
        // projectid 1001 ties the listing to the project the search finds, and state "1" keeps it
        // on offer; the last test flips it to "2" to make the server refuse the save.
        space = Json.text(server.store().records("listing").create("id", Json.object("uid", owner.uid,
                "projectid", "1001", "typeid", "2", "title", "国贸示例大厦A座1201", "area", "320", "price", "8.5",
                "priceunit", "1", "yixiang", "1", "state", "1", "picarr", new JsonArray())), "id");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Robolectric records started activities without creating them, so the list screen is built
     * here from the intent the tools-tab entry produced.
     */
    private HousesShowListActivity brochuresFromTheToolsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_function));
        // Lets the tab switch settle before the screenshot and before the entry view is looked up.
        SaTestSupport.idleFor(200);
        StartSupport.shot(main, "tools-tab");
        SaTestSupport.click(main.findViewById(R.id.function_space_book_layout));
        Intent toList = SaTestSupport.started(main, HousesShowListActivity.class);
        assertNotNull(toList);
        return Robolectric.buildActivity(HousesShowListActivity.class, toList).setup().get();
    }

    /** The inner row (an item of a form section) at this place of the form's section. */
    private static View item(FloorBookActivity form, int section, int innerList, int row) {
        // Row `section` of the outer list holds an inner RecyclerView under the id innerList, and
        // the returned view is row `row` of that inner list; both lists must already be laid out.
        RecyclerView outer = (RecyclerView) form.findViewById(R.id.recycler_floor_book);
        return SaTestSupport.row((RecyclerView) SaTestSupport.row(outer, section).findViewById(innerList), row);
    }

    private static EditText field(FloorBookActivity form, int row) {
        // Rows of the basic-information section are EditItemViews. Row 1 feeds the saved cusname
        // and row 2 the saved title, as the first test's checks show.
        return ((EditItemView) item(form, 0, R.id.recycler_basic_infomation, row).findViewById(R.id.view_edit)).getEtValue();
    }

    private static void type(FloorBookActivity form, int row, String text) {
        // Sets the text directly without key events; the form reads the field's current text when
        // it saves.
        field(form, row).setText(text);
    }

    /** Picks the project by searching for it and the space of it, as the section's two rows do. */
    private void pickProjectAndSpace(FloorBookActivity form) throws Exception {
        // Section 1, row 0 is the project row; clicking it starts SelectProjectActivity with type
        // 1.
        SaTestSupport.click(item(form, 1, R.id.recycler_building, 0).findViewById(R.id.view_select_text_item));
        Intent toProject = SaTestSupport.started(form, SelectProjectActivity.class);
        assertEquals(1, toProject.getIntExtra("type", 0));
        SelectProjectActivity projects = Robolectric.buildActivity(SelectProjectActivity.class, toProject).setup().get();
        ((EditText) projects.findViewById(R.id.space_search_et)).setText("国贸");
        RecyclerView found = (RecyclerView) projects.findViewById(R.id.rv_project);
        // The query must narrow the results to the one seeded project, so the wait ends only at
        // exactly one row.
        SaTestSupport.idleUntil(() -> found.getAdapter().getItemCount() == 1);
        StartSupport.shot(projects, "brochure-select-project");
        SaTestSupport.click(SaTestSupport.row(found, 0));
        // The picker's result is passed to the form by hand. The project name then shown in the
        // row proves the form applied it.
        shadowOf(form).receiveResult(toProject, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        assertEquals("国贸示例大厦", ((TextView) item(form, 1, R.id.recycler_building, 0)
                .findViewById(R.id.tv_value)).getText().toString());

        SaTestSupport.click(item(form, 1, R.id.recycler_building, 1).findViewById(R.id.view_select_text_item));
        Intent toSpaces = SaTestSupport.started(form, SelectHousingActivity.class);
        // The space picker opens for the chosen project's id, 1001, the same projectid the listing
        // was seeded with.
        assertEquals(1001, toSpaces.getIntExtra("id", 0));
        SelectHousingActivity spaces = Robolectric.buildActivity(SelectHousingActivity.class, toSpaces).setup().get();
        RecyclerView list = (RecyclerView) spaces.findViewById(R.id.recycler_select_housing);
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = SaTestSupport.row(list, 0);
        assertEquals("国贸示例大厦A座1201", ((TextView) row.findViewById(R.id.tv_space_search_name)).getText().toString());
        // The label shows the owner's truename set in start(), not the logged-in agent's.
        assertEquals("录入人：赵经纪", ((TextView) row.findViewById(R.id.tv_truename)).getText().toString());
        SaTestSupport.click(row.findViewById(R.id.ll_select_housing));
        StartSupport.shot(spaces, "select-housing");
        // Selecting the row and then the confirm menu item produces the result that is handed back
        // to the form below.
        shadowOf(spaces).clickMenuItem(R.id.sa_menu_item_success);
        shadowOf(form).receiveResult(toSpaces, Activity.RESULT_OK, shadowOf(spaces).getResultIntent());
    }

    @Test
    public void aNewBrochureIsSubmittedPreviewedListedAndShared() throws Exception {
        HousesShowListActivity list = brochuresFromTheToolsTab();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_plain_list);
        // Nothing is seeded yet, so after half a second the list must still be empty.
        SaTestSupport.idleFor(500);
        assertEquals(0, rows.getAdapter().getItemCount());

        SaTestSupport.click(list.findViewById(R.id.tv_plain_list_action));
        Intent toForm = SaTestSupport.started(list, FloorBookActivity.class);
        FloorBookActivity form = Robolectric.buildActivity(FloorBookActivity.class, toForm).setup().get();
        // The title has 6 characters, inside the 5 to 12 range the form enforces.
        type(form, 1, "王先生");
        type(form, 2, "国贸办公优选");
        pickProjectAndSpace(form);
        // no viewing trip: the trip switch off, and confirmed
        SaTestSupport.click(SaTestSupport.row((RecyclerView) form.findViewById(R.id.recycler_floor_book), 3)
                .findViewById(R.id.switch_travel_content));
        // Confirming the dialog keeps the trip off, which the saved brochure's empty trip array
        // checks.
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        StartSupport.shot(form, "floor-book");

        SaTestSupport.click(form.findViewById(R.id.tv_submitted_and_preview));
        // The form finishes after a successful submit, so once it is finishing the record must
        // exist.
        SaTestSupport.idleUntil(form::isFinishing);
        // Exactly one brochure must be stored, owned by the agent and holding the seeded project
        // and listing.
        List<JsonObject> made = server.store().records("brochure").list(null, 1, 10).items;
        assertEquals(1, made.size());
        JsonObject brochure = made.get(0);
        assertEquals(agent.uid, Json.text(brochure, "uid"));
        assertEquals("国贸办公优选", Json.text(brochure, "title"));
        assertEquals("王先生", Json.text(brochure, "cusname"));
        // A submitted brochure carries isstate "1". The second test seeds "2", and its row hides
        // the share button.
        assertEquals("1", Json.text(brochure, "isstate"));
        JsonObject property = brochure.getAsJsonArray("properties").get(0).getAsJsonObject();
        assertEquals("1001", Json.text(property, "projectid"));
        assertEquals(space, Json.text(property, "kjid"));
        assertEquals(0, brochure.getAsJsonArray("trip").size());
        Intent preview = SaTestSupport.started(form, WebViewActivity.class);
        // The preview is the brochure's detail page, keyed by the id the server assigned.
        assertTrue(preview.getStringExtra("url").endsWith("/index/Brochure/detail/id/" + Json.text(brochure, "id")));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, preview).setup().get();
        // Fetches what the server serves at the loaded URL, so the check covers the rendered page
        // and not only the address.
        String html = SaTestSupport.page(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(html.contains("<h1>国贸办公优选</h1>") && html.contains("国贸示例大厦A座1201"));

        // A RESULT_OK back from the form makes the list fetch again; the wait ends when the new
        // row appears.
        shadowOf(list).receiveResult(toForm, Activity.RESULT_OK, null);
        SaTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = SaTestSupport.row(rows, 0);
        assertEquals("王先生", ((TextView) row.findViewById(R.id.book_list_name)).getText().toString());
        assertEquals("国贸办公优选", ((TextView) row.findViewById(R.id.book_list_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.book_list_share).getVisibility());
        // The row's hits label is expected to read 1.
        assertEquals("1", ((TextView) row.findViewById(R.id.book_list_hits)).getText().toString());
        StartSupport.shot(list, "brochures");

        SaTestSupport.click(row.findViewById(R.id.book_list_share));
        // The share dialog's WeChat entry is tapped, and the test expects the cancel toast as the
        // outcome.
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin_layout));
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOpenedBrochureShowsWhatWasSavedAndSavesItsChanges() throws Exception {
        JsonArray properties = new JsonArray();
        // One property links the brochure to the seeded listing.
        properties.add(Json.object("projectid", "1001", "kjid", space, "reason", "近地铁"));
        // isstate "2" must still open in the form, but its list row hides sharing.
        String id = Json.text(server.store().records("brochure").create("id", Json.object("uid", agent.uid,
                "cusname", "王先生", "title", "国贸办公优选", "subtitle", "", "content", "", "properties", properties,
                "trip", new JsonArray(), "isstate", "2", "hits", "0")), "id");
        HousesShowListActivity list = brochuresFromTheToolsTab();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_plain_list);
        SaTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, SaTestSupport.row(rows, 0).findViewById(R.id.book_list_share).getVisibility());

        SaTestSupport.click(SaTestSupport.row(rows, 0));
        Intent toForm = SaTestSupport.started(list, FloorBookActivity.class);
        // The row opens the form with the brochure's numeric id. The store hands ids back as
        // strings, hence parseInt.
        assertEquals(Integer.parseInt(id), toForm.getIntExtra("id", 0));
        FloorBookActivity form = Robolectric.buildActivity(FloorBookActivity.class, toForm).setup().get();
        // the form has four sections before the brochure's answer too: wait for its title (the answer binds the rows afresh)
        SaTestSupport.idleUntil(() -> "国贸办公优选".contentEquals(field(form, 2).getText()));
        EditText title = field(form, 2);
        assertEquals(4, ((RecyclerView) form.findViewById(R.id.recycler_floor_book)).getAdapter().getItemCount());
        assertEquals("国贸办公优选", title.getText().toString());
        // The project row shows the project's name, resolved from projectid 1001 of the saved
        // property.
        assertEquals("国贸示例大厦", ((TextView) item(form, 1, R.id.recycler_building, 0)
                .findViewById(R.id.tv_value)).getText().toString());

        // Two more seconds on the main looper let delayed work settle before the screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StartSupport.shot(form, "floor-book-opened");
        // The new title has 8 characters, still inside the 5 to 12 range.
        title.setText("国贸办公精选推荐");
        SaTestSupport.click(form.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(form::isFinishing);
        // Saving an opened brochure updates the same id; the property's kjid must survive
        // unchanged.
        JsonObject saved = server.store().records("brochure").get(id);
        assertEquals("国贸办公精选推荐", Json.text(saved, "title"));
        assertEquals(space, Json.text(saved.getAsJsonArray("properties").get(0).getAsJsonObject(), "kjid"));
    }

    @Test
    public void aShortTitleIsNotSentAndASpaceTakenDownMeanwhileIsRefused() throws Exception {
        // Built with no intent extras, so the form starts as a new brochure.
        FloorBookActivity form = Robolectric.buildActivity(FloorBookActivity.class).setup().get();
        // Two characters is below the minimum of 5, so saving stops at the form with a toast.
        type(form, 2, "国贸");
        SaTestSupport.click(form.findViewById(R.id.tv_save));
        assertEquals("主标题请输入5~12个字", ShadowToast.getTextOfLatestToast());

        type(form, 2, "国贸办公优选");
        pickProjectAndSpace(form);
        SaTestSupport.click(SaTestSupport.row((RecyclerView) form.findViewById(R.id.recycler_floor_book), 3)
                .findViewById(R.id.switch_travel_content));
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
        // The listing is taken down after it was picked but before saving, so only the server can
        // notice; it answers with the not-found-or-taken-down message.
        server.store().records("listing").update(space, Json.object("state", "2"));
        SaTestSupport.click(form.findViewById(R.id.tv_save));
        SaTestSupport.idleUntil(() -> "房源不存在或已下架".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("房源不存在或已下架", ShadowToast.getTextOfLatestToast());
        // No brochure is stored and the form stays open, so another space can still be chosen.
        assertEquals(0, server.store().records("brochure").list(null, 1, 10).count);
        assertTrue(!form.isFinishing());
    }
}
