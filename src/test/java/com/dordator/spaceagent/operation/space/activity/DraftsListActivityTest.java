/*
 * Exercises the space tab's drafts list and claims list against records placed directly in
 * StandinServer's store. start opens MainActivity, switches to the space tab and keeps its
 * TabSpaceFragment, so the test can click the tab's buttons. Each list screen is then built from
 * the intent the tab started. Drafts come from officeDraft, while a claim needs a listing plus a
 * spaceClaim record whose brokerId is the agent's uid.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The space tab's 草稿箱 lists the agent's drafts (a tap goes on with one in its release form,
 * the delete button deletes one) and 我的认领 the spaces the agent asked to claim.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DraftsListActivityTest {

    private StandinServer server;
    private Store.Account agent;
    private MainActivity main;
    private TabSpaceFragment tab;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000271", "abc123");
        SaTestSupport.logIn(server, agent);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fixed idle periods let the main screen and then the space tab settle before the fragment
        // is looked up.
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(300);
        tab = SaTestSupport.fragment(main, TabSpaceFragment.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A draft as the office form's 保存草稿 (addKjs, isdraft 1) leaves it on the server. */
    private JsonObject officeDraft(String title) {
        // The returned object carries the id the store assigned, which the test later reads back
        // to check deletion and the form's spaceId; picarr is empty, so the draft has no pictures.
        return server.store().records("listing").create("id", Json.object("uid", agent.uid, "typeid", "1",
                "projectid", "1002", "pjtitle", "望京示例中心", "place1", "52", "place2", "501", "place3", "5012",
                "blockname", "B", "layer", "6", "roomnumber", "602", "title", title, "area", "120",
                "picarr", new com.google.gson.JsonArray(), "isdraft", "1", "state", "0", "clinch", "3", "uptime", Store.now()));
    }

    @Test
    public void aDraftGoesOnInItsFormAnotherIsDeletedAndTheClaimsAreListed() throws Exception {
        JsonObject kept = officeDraft("望京B座六层草稿");
        JsonObject dropped = officeDraft("不要的草稿");
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_drafts));
        Intent opened = SaTestSupport.started(main, DraftsListActivity.class);
        DraftsListActivity drafts = Robolectric.buildActivity(DraftsListActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) drafts.findViewById(R.id.recycler_plain_list);
        // Both drafts must be listed before anything is clicked.
        SaTestSupport.idleUntil(() -> list.getChildCount() == 2);
        StartSupport.shot(drafts, "drafts");

        // Deletes the first row; the checks below show this was the draft created second, so the
        // list puts the newer draft first.
        SaTestSupport.click(list.getChildAt(0).findViewById(R.id.img_draft_del));
        SaTestSupport.idleUntil(() -> list.getChildCount() == 1);
        // The record itself must be gone from the store, not only its row from the list.
        assertNull(server.store().records("listing").get(Json.text(dropped, "id")));
        assertEquals("望京B座六层草稿", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        SaTestSupport.click(list.getChildAt(0));
        Intent goOn = SaTestSupport.started(drafts, ReleaseSpaceActivity.class);
        assertTrue(goOn.getBooleanExtra("is_from_draft", false));
        // The store keeps ids as text, while the form receives spaceId as an int, hence parseInt.
        assertEquals(Integer.parseInt(Json.text(kept, "id")), goOn.getIntExtra("spaceId", 0));
        ReleaseSpaceActivity form = Robolectric.buildActivity(ReleaseSpaceActivity.class, goOn).setup().get();
        ReleaseForm fields = new ReleaseForm(form);
        // The form loads the draft itself; the shown project name signals the load is done, after
        // which the block name must match the stored "B".
        SaTestSupport.idleUntil(() -> "望京示例中心".equals(fields.shown(R.string.sa_space_project, R.id.tv_value)));
        assertEquals("B", fields.shown(R.string.sa_space_block_name, R.id.tv_value));

        // The claimed space belongs to another uid; only the spaceClaim record below ties it to
        // this agent.
        JsonObject claimed = server.store().records("listing").create("id", Json.object("uid", "20001", "typeid", "15",
                "title", "三里屯临街商铺", "address", "朝阳区示例路3号", "lat", "39.933900", "lng", "116.455000",
                "place1", "52", "place2", "501", "place3", "5011", "yixiang", "1", "area", "60", "price", "12", "state", "1",
                "picarr", new com.google.gson.JsonArray()));
        server.store().records("spaceClaim").create("id", Json.object("spaceId", Json.text(claimed, "id"),
                "brokerId", agent.uid, "claimReason", ""));
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_my_claim));
        Intent claims = SaTestSupport.started(main, MyClaimSpaceListActivity.class);
        assertNotNull(claims);
        MyClaimSpaceListActivity mine = Robolectric.buildActivity(MyClaimSpaceListActivity.class, claims).setup().get();
        RecyclerView claimList = (RecyclerView) mine.findViewById(R.id.recycler_plain_list);
        SaTestSupport.idleUntil(() -> claimList.getChildCount() == 1);
        assertEquals("三里屯临街商铺", ((TextView) claimList.getChildAt(0).findViewById(R.id.tv_space_search_name)).getText().toString());
        // The record above has no subway field, so this text is derived from its other fields.
        assertEquals("10号线团结湖", ((TextView) claimList.getChildAt(0).findViewById(R.id.tv_space_search_subway)).getText().toString());
        StartSupport.shot(mine, "my-claims");
    }
}
