/*
 * Checks that editing reopens published listings with the values the server keeps. A store record
 * and an industrial-space record are written straight into the server's "listing" records for the
 * logged-in agent. The matching editor is launched through ActivityLauncher, and the intent it
 * starts is built into the real form. Rows are read through ReleaseForm only after the form's load
 * has filled them. For the store a new price is typed, submitted and read back from the server;
 * the plant is only checked for what its rows show.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Editing: a published store and a published industrial space open in their forms (as my
 * listings' 编辑 opens them: id, park, audit state, clinch) with what the server keeps, and the
 * store's new price is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditFormsTest {

    /**
     * A new server is started before each test and stopped after it, so each test sees only the
     * records and accounts it creates itself.
     */
    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        // The account is created and logged in through this server, so the server has to be
        // running first.
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000234", "abc123");
        SaTestSupport.logIn(server, agent);
        // Cleared so that getTextOfLatestToast can only return a toast raised during this test.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Stores a small file under a path that contains the agent's uid and returns a one-entry
     * picarr pointing at it. A record built with this entry then refers to a file the server
     * actually holds. A new JsonArray is made on every call, so each record gets its own array.
     */
    private JsonArray onePicture() {
        String path = "/image/public/uploads/picture/20260101/edit-" + agent.uid + ".jpg";
        server.store().putFile(path, new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        JsonArray pictures = new JsonArray();
        pictures.add(Json.object("picid", "1", "picurl", path, "pictype", "1"));
        return pictures;
    }

    @Test
    public void aStoreAndAnIndustrialSpaceOpenAsPublishedAndTheStoreIsSaved() throws Exception {
        // The record is created already published (isdraft 0, state 1), with clinch 3 and
        // auditStatus 1. The launcher below is then given 1 and 3 as its last two arguments.
        JsonObject store = server.store().records("listing").create("id", Json.object("uid", agent.uid, "typeid", "15",
                "roomnumber", "S-105", "place1", "52", "place2", "501", "place3", "5012", "address", "望京街示例10号底商",
                "lat", "39.9965", "lng", "116.4702", "locations", "116.4702,39.9965", "ptyt", "101", "ptytname", "中餐",
                "yixiang", "2", "title", "望京临街餐饮旺铺转让", "area", "85", "price", "320", "iszhuche", "0", "showtel", "1",
                "zrtj", "1", "spts", "5", "iskongzhi", "0", "assignment_fee", "20", "picarr", onePicture(),
                "isdraft", "0", "state", "1", "clinch", "3", "auditStatus", "1"));
        // The id comes back from the store as text and is parsed because the launcher takes an
        // int. The launcher only starts an intent; nextStarted collects it so the form can be
        // built from that intent.
        ActivityLauncher.openReleaseStoreEditor(RuntimeEnvironment.getApplication(), false, Integer.parseInt(Json.text(store, "id")), 1, 3);
        ReleaseStoreActivity storeForm = Robolectric.buildActivity(ReleaseStoreActivity.class, SaTestSupport.nextStarted()).setup().get();
        ReleaseForm storeFields = new ReleaseForm(storeForm);
        // The form fills its rows asynchronously, so this waits until the stored address is shown.
        // Reading rows earlier could return empty text.
        SaTestSupport.idleUntil(() -> "望京街示例10号底商".equals(storeFields.shown(R.string.sa_store_place, R.id.tv_value)));
        assertEquals("中餐", storeFields.shown(R.string.sa_store_ptyt, R.id.tv_value));
        // The stored yixiang "2" is shown as 出售, so this checks that the code is mapped back to
        // its label and not shown raw.
        assertEquals("出售", storeFields.shown(R.string.sa_space_yi_xiang, R.id.tv_value));
        // Only the price changes; every other field keeps what the form loaded, so the submit
        // sends the record as stored except for 320 becoming 300.
        storeFields.type(R.string.sa_space_price, R.id.et_value, "300");
        SaTestSupport.click(storeForm.findViewById(R.id.ll_submit));
        // The form finishes only after a successful submit, so the toast and the record below are
        // read only after that has happened.
        SaTestSupport.idleUntil(storeForm::isFinishing);
        assertEquals("编辑商铺成功", ShadowToast.getTextOfLatestToast());
        // The price is read from the record with the same id, which proves the existing listing
        // was updated and that no new one was added in its place.
        assertEquals("300", Json.text(server.store().records("listing").get(Json.text(store, "id")), "price"));

        JsonObject plant = server.store().records("listing").create("id", Json.object("uid", agent.uid, "typeid", "2",
                "projectid", "1003", "pjtitle", "中关村示例园区", "place1", "52", "place2", "502", "place3", "5021",
                "address", "海淀区中关村大街示例20号", "roomnumber", "厂房一-1层", "layers", "2", "layerheight", "6.5",
                "yixiang", "1", "title", "中关村园区独栋厂房出租", "area", "1200", "price", "3.2", "iszhuche", "1", "tillkong", "1",
                "iscqz", "1", "is_electricity", "1", "most_powerful", "400", "cf_structure", "2", "showtel", "1", "picarr", onePicture(),
                "isdraft", "0", "state", "1", "clinch", "3", "auditStatus", "1"));
        // The plant goes through the launcher that takes a type and status, with 12 and the
        // project id 1003, which is the record's projectid.
        ActivityLauncher.openReleaseByTypeAndStatus(RuntimeEnvironment.getApplication(), false, 12,
                Integer.parseInt(Json.text(plant, "id")), 1003, 1, 3);
        Intent edit = SaTestSupport.nextStarted();
        // Fails here if the launcher started nothing, rather than building the form without the
        // record's id.
        assertNotNull(edit);
        ReleaseIndustryActivity plantForm = Robolectric.buildActivity(ReleaseIndustryActivity.class, edit).setup().get();
        ReleaseForm plantFields = new ReleaseForm(plantForm);
        // Waits for the park title, the value loaded from pjtitle, before any other row is read.
        SaTestSupport.idleUntil(() -> "中关村示例园区".equals(plantFields.shown(R.string.sa_industry_project, R.id.tv_value)));
        // The stored tillkong "1" shows as 1个月后空置 and cf_structure "2" as 重钢结构. iscqz "1" is not
        // shown as text but as a checked switch.
        assertEquals("1个月后空置", plantFields.shown(R.string.sa_space_kongzhi, R.id.tv_value));
        assertEquals("重钢结构", plantFields.shown(R.string.sa_industry_cfStructure, R.id.tv_value));
        assertTrue(plantForm.findItemByTitle(R.string.sa_industry_iscqz).value.isChecked());
    }
}
