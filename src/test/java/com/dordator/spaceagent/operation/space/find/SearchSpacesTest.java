/*
 * Exercises the space tab's search screen and its effect on the find list. Setup seeds three
 * spaces across two projects: 1002 with one space, and 1001 with buildings A and B. The test waits
 * for the list to show two rows, then opens SearchActivity three times from the search bar. A hot
 * word filters the list, a building suggestion opens project 1002's page, and a business-area
 * suggestion filters the list to one project. Each time the search screen finishes, the list
 * reloads, and the test polls for the row count and title it expects.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.core.widgets.taglayout.FlowTagLayout;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SearchActivity;
import com.dordator.spaceagent.operation.space.fragment.FindHousingFragment;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * The space tab's search bar: the hot words are the city's buildings, the one with spaces
 * first; a hot word searches the list by it; typing a name suggests the building, which opens
 * its page, and the business area, which keeps the list to the projects in it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSpacesTest {

    /**
     * Opened before and closed after each test, so the search results come only from the three
     * spaces seeded here.
     */
    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        SpaceFindSupport.agent(server, "13700300051");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300052");
        SpaceFindSupport.office(server, owner, "1002", "A", "9", "望京南向办公室", "1", "180", "6.5", "1");
        SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸A座办公室", "1", "260", "8.5", "1");
        // Two spaces in project 1001 and one in 1002 yield two list rows, so the list shows one
        // row per project, not per space.
        SpaceFindSupport.office(server, owner, "1001", "B", "8", "国贸B座办公室", "1", "200", "8", "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aHotWordSearchesTheListAndASuggestionOpensTheBuilding() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabSpaceFragment tab = SpaceFindSupport.spaceTab(main);
        FindHousingFragment find = SpaceFindSupport.findPage(tab);
        RecyclerView list = SpaceFindSupport.list(find);
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2);

        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_search_bar));
        // The search bar starts SearchActivity, and next returns it as a running activity so its
        // views can be read.
        SearchActivity search = SpaceFindSupport.next(main, SearchActivity.class);
        FlowTagLayout hot = (FlowTagLayout) search.findViewById(R.id.ftl_hot_search_tag);
        SaTestSupport.idleUntil(() -> hot.getChildCount() > 0);
        // Only the first hot word is checked, and it must be project 1001's building.
        assertEquals("国贸示例大厦", ((TextView) hot.getChildAt(0).findViewById(R.id.title)).getText().toString());
        StartSupport.shot(search, "agent-search");

        SaTestSupport.click(hot.getChildAt(0));
        // Choosing a hot word finishes the search screen; the list then reloads with that word and
        // drops to one row.
        SaTestSupport.idleUntil(search::isFinishing);
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("国贸示例大厦", ((TextView) SaTestSupport.row(list, 0).findViewById(R.id.tv_space_search_name)).getText().toString());

        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_search_bar));
        SearchActivity typed = SpaceFindSupport.next(main, SearchActivity.class);
        ((TextView) typed.findViewById(R.id.space_search_et)).setText("望京");
        ListView suggestions = (ListView) typed.findViewById(R.id.lv_smart_search);
        SaTestSupport.idleUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0);
        suggestions.performItemClick(null, 0, 0);
        // Item 0 is the building suggestion, and choosing it starts project 1002's page directly
        // instead of filtering the list.
        assertEquals(1002, SaTestSupport.started(typed, ProjectDetailActivity.class).getIntExtra("projectId", 0));

        // the business area of that name: the list keeps the projects in it
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_search_bar));
        SearchActivity area = SpaceFindSupport.next(main, SearchActivity.class);
        ((TextView) area.findViewById(R.id.space_search_et)).setText("望京");
        ListView areas = (ListView) area.findViewById(R.id.lv_smart_search);
        // Exactly two suggestions are required, so that item 1, the business area, exists before
        // it is clicked.
        SaTestSupport.idleUntil(() -> areas.getVisibility() == View.VISIBLE && areas.getAdapter().getCount() == 2);
        areas.performItemClick(null, 1, 1);
        SaTestSupport.idleUntil(area::isFinishing);
        // The list already has one row from the hot-word search, so the title must also change
        // before the wait ends.
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1
                && "望京示例中心".contentEquals(((TextView) SaTestSupport.row(list, 0).findViewById(R.id.tv_space_search_name)).getText()));
    }
}
