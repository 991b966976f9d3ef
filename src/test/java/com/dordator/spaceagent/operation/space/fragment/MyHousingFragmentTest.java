/*
 * Exercises the agent's own listings page against the server store. Setup logs the agent in and
 * writes a published office he owns, and openMyListings reaches the listings page through the
 * space tab. The first test refreshes, edits and closes that office in turn, checking each step by
 * a toast and by the stored listing. Each step re-reads the first row, because the list reloads.
 * The second test marks the office refreshed today before the screen opens, so refresh asks for a
 * paid one. With no coins the flow ends on SpaceMoneyActivity and refresh_count stays unset or
 * "0".
 */
package com.dordator.spaceagent.operation.space.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.SpaceMoneyActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseForm;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * An agent's listings (space tab → 我的房源): the office published earlier is listed; 刷新
 * refreshes it (free once a day), 编辑 opens it in the office form filled from the server (its new
 * price is saved), and the form's 修改状态 closes it as 无效 — the list then shows it so. A paid refresh without space coins offers
 * the recharge screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyHousingFragmentTest {

    private StandinServer server;
    private Store.Account agent;
    /**
     * The record written in setup; tests take its generated id from it to fetch the current stored
     * listing.
     */
    private JsonObject office;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000261", "abc123");
        SaTestSupport.logIn(server, agent);
        office = publishedOffice(server, agent, "国贸南向精装办公室出租");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** An office as the office form's release (addKjs) leaves it on the server. */
    static JsonObject publishedOffice(StandinServer server, Store.Account owner, String title) {
        return server.store().records("listing").create("id", Json.object("uid", owner.uid, "typeid", "1",
                "projectid", "1001", "pjtitle", "国贸示例大厦", "address", "朝阳区建国门外大街示例1号",
                "lat", "39.909000", "lng", "116.459000", "place1", "52", "place2", "501", "place3", "5011",
                "blockname", "A", "layer", "12", "roomnumber", "1208", "yixiang", "1", "title", title, "area", "260",
                "price", "8.5", "iszhuche", "1", "dec_state", "2", "tillkong", "0", "showtel", "1", "picarr", pictureOf(server, title),
                "isdraft", "0", "state", "1", "clinch", "3", "auditStatus", "1", "senddate", Store.now(), "uptime", Store.now()));
    }

    /** One picture uploaded to the server for the listing, as picarr holds it. */
    private static JsonArray pictureOf(StandinServer server, String title) {
        // Uses the same path rule as the find tests, the first 16 characters of Store.md5 of the
        // title, so one title maps to one picture file.
        String path = "/image/public/uploads/picture/20260101/" + Store.md5(title).substring(0, 16) + ".jpg";
        server.store().putFile(path, new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        JsonArray pictures = new JsonArray();
        pictures.add(Json.object("picid", "1", "picurl", path, "pictype", "1"));
        return pictures;
    }

    /** The 我的房源 page of the space tab, once its list has come. */
    static MyHousingFragment openMyListings(MainActivity main) throws Exception {
        // There is no pause before this click; both tests idle 300 ms after building MainActivity
        // before calling this.
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(300);
        TabSpaceFragment tab = SaTestSupport.fragment(main, TabSpaceFragment.class);
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_page_mine));
        SaTestSupport.idleFor(300);
        // The page is looked up in the tab's child manager by its class's simple name as tag, as
        // the find page is.
        MyHousingFragment mine = (MyHousingFragment) tab.getChildFragmentManager().findFragmentByTag(MyHousingFragment.class.getSimpleName());
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.recycler_my_housing);
        // Waits on laid-out child views rather than the adapter count, because firstRow reads
        // getChildAt(0), which is null until a row is laid out.
        SaTestSupport.idleUntil(() -> list.getChildCount() > 0);
        return mine;
    }

    /** The dialog showing this text, once it shows (a "请稍等..." one shows while the request runs). */
    private static Dialog dialogSaying(String text) throws Exception {
        // Being the latest dialog and showing is not enough on its own; the wait also needs the
        // text to be found in that dialog's decor view.
        SaTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ReleaseForm.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text doubles as the assertion message, so a failure names the dialog text that was
        // missing.
        assertNotNull(text, ReleaseForm.find(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /**
     * Reads whatever child is laid out first at call time, so callers call it again after each
     * reload rather than keep the view.
     */
    private static View firstRow(MyHousingFragment mine) {
        return ((RecyclerView) mine.getView().findViewById(R.id.recycler_my_housing)).getChildAt(0);
    }

    @Test
    public void aListingIsRefreshedEditedAndClosed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.idleFor(300);
        MyHousingFragment mine = openMyListings(main);
        assertEquals("国贸南向精装办公室出租", ((TextView) firstRow(mine).findViewById(R.id.tv_space_search_name)).getText().toString());
        assertEquals("朝阳-国贸", ((TextView) firstRow(mine).findViewById(R.id.tv_district)).getText().toString());
        StartSupport.shot(main, "my-listings");

        SaTestSupport.click(firstRow(mine).findViewById(R.id.tv_my_housing_refresh));
        SaTestSupport.idleUntil(() -> "刷新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());
        // The first free refresh on a record with no refresh_count leaves it at "1".
        assertEquals("1", Json.text(server.store().records("listing").get(Json.text(office, "id")), "refresh_count"));

        SaTestSupport.click(firstRow(mine).findViewById(R.id.tv_my_housing_edit));
        // started returns the Intent that MainActivity launched for the form; the form is built
        // from it so it loads this listing.
        Intent edit = SaTestSupport.started(main, ReleaseSpaceActivity.class);
        assertNotNull(edit);
        ReleaseSpaceActivity form = Robolectric.buildActivity(ReleaseSpaceActivity.class, edit).setup().get();
        ReleaseForm fields = new ReleaseForm(form);
        // The project field fills only once the form has loaded the listing, so it is waited for
        // before other fields are read.
        SaTestSupport.idleUntil(() -> "国贸示例大厦".equals(fields.shown(R.string.sa_space_project, R.id.tv_value)));
        assertEquals("12", fields.shown(R.string.sa_space_layer, R.id.tv_value));
        // The record's dec_state "2" is expected to show as "精装" on the form.
        assertEquals("精装", fields.shown(R.string.sa_space_dec_state, R.id.tv_value));
        StartSupport.shot(form, "edit-office");
        // Only the price changes, from "8.5" to "9"; the picarr size check that follows shows the
        // edit keeps the single stored picture.
        fields.type(R.string.sa_space_price, R.id.et_value, "9");
        SaTestSupport.click(form.findViewById(R.id.ll_submit));
        // The form finishes itself after a successful submit, so isFinishing marks the edit
        // request as answered.
        SaTestSupport.idleUntil(form::isFinishing);
        assertEquals("编辑写字楼成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", Json.text(server.store().records("listing").get(Json.text(office, "id")), "price"));
        assertEquals(1, server.store().records("listing").get(Json.text(office, "id")).getAsJsonArray("picarr").size());

        // The row's price reading "9" shows that the list has reloaded with the edited record.
        SaTestSupport.idleUntil(() -> "9".contentEquals(((TextView) firstRow(mine).findViewById(R.id.tv_space_search_price)).getText()));
        // the list reloads after the edit (once per screen listening): tap the row that stands once it has
        Intent reopen = null;
        // Up to 20 tries with 200 ms idles, about 4 seconds in all: a tap that started nothing is
        // repeated until an Intent for the form appears.
        for (int i = 0; i < 20 && reopen == null; i++) {
            SaTestSupport.idleFor(200);
            SaTestSupport.click(firstRow(mine).findViewById(R.id.tv_my_housing_edit));
            reopen = SaTestSupport.started(main, ReleaseSpaceActivity.class);
        }
        assertNotNull(reopen);
        form = Robolectric.buildActivity(ReleaseSpaceActivity.class, reopen).setup().get();
        ReleaseForm again = new ReleaseForm(form);
        SaTestSupport.idleUntil(() -> "国贸示例大厦".equals(again.shown(R.string.sa_space_project, R.id.tv_value)));
        // An effectively final copy of form is needed because the lambda below cannot capture
        // form, which has been reassigned.
        ReleaseSpaceActivity closing = form;
        SaTestSupport.click(form.findViewById(R.id.ll_channge_state));
        // dialogSaying waits for the dialog that actually holds the "无效" option before that option
        // is tapped by its text.
        ReleaseForm.tapText(dialogSaying("无效").getWindow().getDecorView(), "无效");
        SaTestSupport.idleUntil(closing::isFinishing);
        assertEquals("修改状态成功", ShadowToast.getTextOfLatestToast());
        // Choosing "无效" changes the stored clinch from the "3" it was created with to "4".
        assertEquals("4", Json.text(server.store().records("listing").get(Json.text(office, "id")), "clinch"));

        // Waits for the reloaded row to show its clinch label before reading the label's text.
        SaTestSupport.idleUntil(() -> ((TextView) firstRow(mine).findViewById(R.id.tv_clinch)).getVisibility() == View.VISIBLE);
        assertEquals("无效", ((TextView) firstRow(mine).findViewById(R.id.tv_clinch)).getText().toString());
    }

    @Test
    public void aPaidRefreshWithoutSpaceCoinsOffersToBuySome() throws Exception {
        // Setting refresh_time to now marks today's free refresh as used, which is what makes the
        // next refresh ask for payment.
        server.store().records("listing").update(Json.text(office, "id"), Json.object("refresh_time", Store.now()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.idleFor(300);
        MyHousingFragment mine = openMyListings(main);

        SaTestSupport.click(firstRow(mine).findViewById(R.id.tv_my_housing_refresh));
        // The expected text is the confirm-a-paid-refresh prompt, including its line breaks, so a
        // change in wording fails here.
        Dialog pay = dialogSaying("今日免费刷新已用完\n本次刷新将扣除1空间币\n确定刷新吗？");
        // The OK button id comes from a shared module's R, not from the app's own R.
        pay.findViewById(com.dordator.housing.common.R.id.button_ok).performClick();
        Dialog recharge = dialogSaying("您的空间币余额不足，请充值");
        recharge.findViewById(com.dordator.housing.common.R.id.button_ok).performClick();
        // A short idle lets the start of the recharge screen be recorded before it is looked up.
        SaTestSupport.idleFor(100);

        assertNotNull(SaTestSupport.started(main, SpaceMoneyActivity.class));
        // An empty refresh_count is read as "0", so the check fails only if the refused paid
        // refresh stored a count.
        assertEquals("0", Json.text(server.store().records("listing").get(Json.text(office, "id")), "refresh_count").isEmpty() ? "0"
                : Json.text(server.store().records("listing").get(Json.text(office, "id")), "refresh_count"));
    }
}
