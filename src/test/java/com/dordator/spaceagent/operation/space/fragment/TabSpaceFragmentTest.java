/*
 * Opens the space tab of a Robolectric-built MainActivity that runs against a fresh StandinServer,
 * then checks how the tab reacts to OkBus events and clicks. Setup starts the server and app,
 * builds the activity, clicks the tab button and only then looks up the fragment. Each test posts
 * an OkBus event with a numeric key, idles the main looper so the handler runs, and reads views or
 * the fragment's TabHost. It then clicks and reads back the intent the activity started. The OkBus
 * singleton is shared across tests, so each test posts its own event before reading.
 */
package com.dordator.spaceagent.operation.space.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dordator.bus.OkBus;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.LoginActivity;
import com.dordator.spaceagent.operation.space.activity.SearchActivity;
import com.dordator.spaceagent.operation.space.pojo.FindHousingInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandinServer;

/**
 * The space tab (TabSpaceFragment): its search bar follows the type the list page chose (bus
 * 180), a changed listing brings "my listings" forward (bus 160), and publishing asks a logged-out
 * agent to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSpaceFragmentTest {

    private StandinServer server;
    private MainActivity main;
    private TabSpaceFragment tab;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        // The tab switch is applied through the looper, so idling comes before the fragment
        // lookup.
        SaTestSupport.idleFor(300);
        tab = SaTestSupport.fragment(main, TabSpaceFragment.class);
    }

    @After
    public void stop() {
        // Each test starts its own server, so stopping it here frees its port and threads for the
        // next test.
        server.stop();
    }

    @Test
    public void theSearchBarSearchesTheTypeTheListChose() throws Exception {
        FindHousingInfo stores = new FindHousingInfo();
        // Type 15 is the value both checks below look for: once in the bar text and once in the
        // search intent.
        stores.setTypeId(15);
        // OkBus delivers this to the tab's handler, and the 100 ms idle lets that handler run
        // before the bar is read.
        OkBus.getInstance().onStickyEvent(180, stores);
        SaTestSupport.idleFor(100);
        TextView bar = (TextView) tab.getView().findViewById(R.id.tv_space_search_bar);
        // The bar text is passed as the assertion message, so a failure shows what the bar
        // actually says.
        assertTrue(bar.getText().toString(), bar.getText().toString().startsWith("搜索"));
        assertTrue(bar.getText().toString(), bar.getText().toString().contains("商铺"));

        // The click must hand the same FindHousingInfo to SearchActivity under the extra key
        // "FindHousingInfo", so type 15 survives serialization into the intent.
        SaTestSupport.click(bar);
        Intent search = SaTestSupport.started(main, SearchActivity.class);
        assertNotNull(search);
        assertEquals(15, ((FindHousingInfo) search.getSerializableExtra("FindHousingInfo")).getTypeId());
    }

    @Test
    public void aChangedListingShowsMyListingsAndPublishingAsksForALogin() throws Exception {
        // Key 160 carries no payload. The tab must both mark the mine label selected and move its
        // TabHost to PAGE_MINE, two separate pieces of state that are checked separately.
        OkBus.getInstance().onStickyEvent(160);
        SaTestSupport.idleFor(100);
        assertTrue(tab.getView().findViewById(R.id.tv_space_page_mine).isSelected());
        assertEquals(TabSpaceFragment.PAGE_MINE, tab.tabHostSpace.getCurrentTab());

        // No login happens in this test, so the publish click is expected to start LoginActivity.
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_publish));
        Intent login = SaTestSupport.started(main, LoginActivity.class);
        assertNotNull(login);
    }
}
