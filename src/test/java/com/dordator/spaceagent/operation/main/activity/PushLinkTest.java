/*
 * Feeds push links to MainActivity and checks which screen each one starts. A link arrives either
 * as the "dataString" extra at creation or through handleDataString on a running instance. The
 * path after the prefix is a class name, and the query carries tid and other extras. For auction
 * links the home screen first reads the auction's state from the server's "auction" records, so
 * those tests wait on the started intent instead of idling a fixed time.
 */
package com.dordator.spaceagent.operation.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.AuctionDetailActivity;
import com.dordator.spaceagent.operation.client.activity.ClaimDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.widgets.tabhost.DFragmentTabHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandinServer;

/**
 * A push link (bspace://funcmessage/&lt;screen&gt;?tid=..) handed to the home screen as "dataString"
 * opens the screen it names; an auction link asks the server for the auction's state first.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest {

    /**
     * Every link is this prefix followed by the target's class name.
     */
    private static final String LINK = "bspace://funcmessage/";

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
    }

    @After
    public void stop() {
        server.stop();
    }

    private MainActivity homeWithLink(String link) {
        // A null link gives a plain start, for tests that only need the home screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("dataString", link);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String auction(String state) {
        JsonObject fields = new JsonObject();
        fields.addProperty("state", state);
        // Stores an auction record with the given state and returns the wtId the store assigned.
        return server.store().records("auction").create("wtId", fields).get("wtId").getAsString();
    }

    @Test
    public void aSpaceLinkOpensTheSpaceWithItsType() throws Exception {
        MainActivity main = homeWithLink(LINK + SpaceDetailActivity.class.getName() + "?tid=12&typeid=11");
        SaTestSupport.idleFor(200);

        Intent detail = SaTestSupport.started(main, SpaceDetailActivity.class);
        // tid becomes the int extra spaceId, and typeid becomes type.
        assertEquals(12, detail.getIntExtra("spaceId", 0));
        assertEquals(11, detail.getIntExtra("type", 0));
    }

    @Test
    public void anAuctionLinkOpensTheAuctionOrTheClaimByItsState() throws Exception {
        // State "2" must open AuctionDetailActivity and state "3" ClaimDetailActivity, each
        // receiving the id as the string extra wtid.
        String bidding = auction("2");
        String claimable = auction("3");

        MainActivity main = homeWithLink(LINK + AuctionDetailActivity.class.getName() + "?tid=" + bidding);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] to = {null};
        SaTestSupport.idleUntil(() -> (to[0] = SaTestSupport.started(main, AuctionDetailActivity.class)) != null);
        assertEquals(bidding, to[0].getStringExtra("wtid"));

        main.handleDataString(LINK + AuctionDetailActivity.class.getName() + "?tid=" + claimable);
        SaTestSupport.idleUntil(() -> (to[0] = SaTestSupport.started(main, ClaimDetailActivity.class)) != null);
        assertEquals(claimable, to[0].getStringExtra("wtid"));
    }

    @Test
    public void aClosedOrUnknownAuctionOpensNothing() throws Exception {
        // Neither state "4" nor an id the store never created may start the auction screen, even
        // after 1.5 seconds.
        MainActivity main = homeWithLink(LINK + AuctionDetailActivity.class.getName() + "?tid=" + auction("4"));
        main.handleDataString(LINK + AuctionDetailActivity.class.getName() + "?tid=999");
        SaTestSupport.idleFor(1500);

        assertNull(SaTestSupport.started(main, AuctionDetailActivity.class));
    }

    @Test
    public void aClientListLinkBringsTheClientTabBack() throws Exception {
        MainActivity main = homeWithLink(null);
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(200);
        DFragmentTabHost host = (DFragmentTabHost) main.findViewById(R.id.tab_refactor_hosts_main);
        assertEquals(1, host.getCurrentTab());

        // A link naming the client list fragment switches the home screen from the space tab back
        // to tab 0.
        main.handleDataString(LINK + "com.dordator.spaceagent.operation.client.fragment.TabClientFragment");
        SaTestSupport.idleFor(200);
        assertEquals(0, host.getCurrentTab());
        assertEquals(true, main.findViewById(R.id.tv_main_tab_client).isSelected());
    }
}
