/*
 * Checks that a release form is not sent when required values are missing, and that the editor
 * refuses another agent's listing. The first test submits an empty office form and then a store
 * form with only its room number, reading the toast after each submit and the server's log. The
 * second test creates a listing owned by a second account and opens the store editor on it as the
 * logged-in agent.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.tools.ActivityLauncher;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The rules the release forms rest on: a form missing what it needs is not sent (the first
 * missing field is named), and the server opens for editing only the agent's own spaces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseFormRulesTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000291", "abc123");
        SaTestSupport.logIn(server, agent);
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFormMissingItsBuildingOrTitleIsNotSent() throws Exception {
        ReleaseBaseActivity office = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_space_ll, ReleaseSpaceActivity.class);
        // Nothing is filled, so the toast names the building, the first field that is missing.
        SaTestSupport.click(office.findViewById(R.id.ll_submit));
        SaTestSupport.idleFor(200);
        assertEquals("请选择楼盘", ShadowToast.getTextOfLatestToast());
        // The form stays open when the submit is refused.
        assertFalse(office.isFinishing());

        ReleaseBaseActivity store = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_store_ll, ReleaseStoreActivity.class);
        ReleaseForm form = new ReleaseForm(store);
        // With the room number filled, the toast names the place as the missing field.
        form.type(R.string.sa_space_room_number, R.id.et_value, "S-1");
        SaTestSupport.click(store.findViewById(R.id.ll_submit));
        SaTestSupport.idleFor(200);
        assertEquals("请选择所在位置", ShadowToast.getTextOfLatestToast());
        // The server's logged requests are checked for both publish calls, which proves neither
        // form reached the server.
        assertFalse(server.log().lines().toString().contains("addKjs"));
        assertFalse(server.log().lines().toString().contains("addTrade"));
    }

    @Test
    public void anotherAgentsSpaceIsNotOpenedForEditing() throws Exception {
        // A second account is created, but the session stays that of the agent logged in during
        // setup.
        Store.Account other = SaTestSupport.account(server, "13800000292", "abc123");
        // The record holds only the owner, type, title and status fields, since the editor must
        // refuse it before any other field would be shown.
        JsonObject theirs = server.store().records("listing").create("id", Json.object("uid", other.uid, "typeid", "15",
                "title", "别人的商铺", "state", "1", "clinch", "3", "auditStatus", "1"));
        ActivityLauncher.openReleaseStoreEditor(RuntimeEnvironment.getApplication(), false, Integer.parseInt(Json.text(theirs, "id")), 1, 3);
        Intent edit = SaTestSupport.nextStarted();
        assertNotNull(edit);
        ReleaseStoreActivity form = Robolectric.buildActivity(ReleaseStoreActivity.class, edit).setup().get();
        // The refusal is shown as text inside flContainer once the server answers, so this waits
        // until that text can be found.
        SaTestSupport.idleUntil(() -> ReleaseForm.find(form.findViewById(R.id.flContainer), "该商铺不存在") != null);
        assertNotNull(ReleaseForm.find(form.findViewById(R.id.flContainer), "该商铺不存在"));
        StartSupport.shot(form, "edit-refused");
    }
}
