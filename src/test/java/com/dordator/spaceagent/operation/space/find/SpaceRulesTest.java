/*
 * Checks the claim and collect rules of a space page against the server. Setup creates only the
 * agent and a second broker, and each test releases its own office. That lets
 * hisOwnSpaceIsNotClaimed make the agent the owner, while aSpaceIsCollectedAndClaimedOnce uses the
 * other broker. The second test opens two pages of one space from the same Intent and collects
 * from both, then taps claim twice on one page. Outcomes are confirmed by toast text, the claim
 * label and the count of stored claims.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The rules a space's page rests on: a broker cannot claim the space he released himself
 * (the server refuses, the page says why); a space collected already (on another page) is not
 * collected again; a space claimed once is not sent for claiming again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpaceRulesTest {

    private StandinServer server;
    private Store.Account agent;
    /**
     * A second account that is never logged in, so a listing it owns is one the agent may claim.
     */
    private Store.Account owner;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SpaceFindSupport.agent(server, "13700300091");
        owner = SpaceFindSupport.otherBroker(server, "13700300092");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Counts spaceClaim records for the logged-in agent and the given space's id. It shows that a
     * refused claim stores nothing and a repeated claim stores only one.
     */
    private int claims(JsonObject space) {
        return server.store().records("spaceClaim").list(Records.fieldIs("brokerId", agent.uid)
                .and(Records.fieldIs("spaceId", Json.text(space, "id"))), 1, 1).count;
    }

    @Test
    public void hisOwnSpaceIsNotClaimed() throws Exception {
        // The agent is passed as owner here, so the space opened through the tab is his own
        // release.
        JsonObject own = SpaceFindSupport.office(server, agent, "1001", "A", "12", "我发布的国贸办公室", "1", "260", "8.5", "1");
        SpaceDetailActivity space = SpaceFindSupport.openFirstSpace(Robolectric.buildActivity(MainActivity.class).setup().get());
        SaTestSupport.click(space.findViewById(R.id.ll_appointment_see_apartment));
        SaTestSupport.idleUntil(() -> "不能认领自己发布的房源".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After the refusal the label still reads its unclaimed text.
        assertEquals("认领该房源", ((TextView) space.findViewById(R.id.tv_claim)).getText().toString());
        // Together with the label check, a count of 0 shows that the refusal left no claim record
        // behind.
        assertEquals(0, claims(own));
    }

    @Test
    public void aSpaceIsCollectedAndClaimedOnce() throws Exception {
        JsonObject office = SpaceFindSupport.office(server, owner, "1001", "A", "15", "国贸A座收藏认领", "1", "300", "9", "1");
        SpaceDetailActivity first = SpaceFindSupport.openFirstSpace(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A second page of the same space is built from the first page's Intent without going
        // through the list. Its title is waited for so that both pages have loaded before either
        // collects.
        SpaceDetailActivity second = Robolectric.buildActivity(SpaceDetailActivity.class, first.getIntent()).setup().get();
        SaTestSupport.idleUntil(() -> ((TextView) second.findViewById(R.id.tv_space_detail_title)).getText().length() > 0);

        SaTestSupport.click(first.findViewById(R.id.iv_detail_collect));
        SaTestSupport.idleUntil(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        SaTestSupport.click(second.findViewById(R.id.iv_detail_collect));
        // Collecting from the second page must give the already-collected toast, and the store
        // must still hold one entry for the pair.
        SaTestSupport.idleUntil(() -> "您已收藏过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.store().records("agentCollect").list(Records.fieldIs("uid", agent.uid)
                .and(Records.fieldIs("id", Json.text(office, "id"))), 1, 1).count);

        SaTestSupport.click(first.findViewById(R.id.ll_appointment_see_apartment));
        SaTestSupport.idleUntil(() -> "认领成功，请等待审核".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The second tap is on the same page after it has already shown the claim succeeded.
        SaTestSupport.click(first.findViewById(R.id.ll_appointment_see_apartment));
        SaTestSupport.idleUntil(() -> "您已认领该房源".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A short pause after the toast gives any request still running time to land, so a late
        // duplicate claim would be caught by the count.
        SaTestSupport.idleFor(300);
        assertEquals(1, claims(office));
    }
}
