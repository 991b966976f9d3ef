/*
 * Drives the space tab's find page end to end under Robolectric. Each test starts a StandinServer
 * and the app, then seeds an agent and a second broker who owns two office spaces in projects 1001
 * and 1002. It then taps through the real activities and fragments, polling with
 * SaTestSupport.idleUntil until the server's asynchronous answers have redrawn the views. Every
 * test builds its own MainActivity, so the only state shared between steps is the server, which
 * start opens and stop closes.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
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
 * The space tab's list (找房) lists the office buildings of the chosen city that have spaces
 * for rent; 出售 switches it to those with spaces for sale; a row opens the project's page with the
 * intent chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindSpacesTest {

    /**
     * Created before each test and stopped after it, so records seeded for one test never reach
     * the next.
     */
    private StandinServer server;

    @Before
    public void start() throws Exception {
        // Must run before any seeding, because the SpaceFindSupport helpers write their accounts
        // and spaces through this server.
        server = SaTestSupport.startServerAndApp();
        Store.Account agent = SpaceFindSupport.agent(server, "13700300001");
        // The spaces belong to this second broker rather than to the signed-in agent, so the list
        // shows another broker's offices.
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300002");
        // The two spaces differ in the argument after their titles, and the first test depends on
        // that: only project 1001's space appears under the starting intent, and only project
        // 1002's appears after the 出售 tab.
        SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸南向精装办公室", "1", "260", "8.5", "1");
        SpaceFindSupport.office(server, owner, "1002", "A", "9", "望京整层出售", "2", "1200", "45000", "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Reads the project name from a row's tv_space_search_name view; position is an adapter
     * position, which SaTestSupport.row turns into the row's view.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) SaTestSupport.row(list, position).findViewById(R.id.tv_space_search_name)).getText().toString();
    }

    @Test
    public void theListShowsProjectsByIntentAndOpensOne() throws Exception {
        // setup() runs create, start and resume, so the space tab and its find page exist before
        // the helpers look them up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabSpaceFragment tab = SpaceFindSupport.spaceTab(main);
        FindHousingFragment find = SpaceFindSupport.findPage(tab);
        RecyclerView list = SpaceFindSupport.list(find);
        StartSupport.shot(main, "find-spaces");

        // the list starts with offices to rent (yixiang 1)... wait for the rows of the answer
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // The count of 1 alone would not tell which project loaded, so the title pins it to the
        // rent answer.
        assertEquals("国贸示例大厦", rowTitle(list, 0));

        SaTestSupport.click(find.getView().findViewById(R.id.tv_space_search_rent));
        // The old list already has one row, so waiting on the count alone would pass before the
        // new answer arrives; the title check waits for project 1002's row.
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 && "望京示例中心".equals(rowTitle(list, 0)));
        assertEquals("望京示例中心", rowTitle(list, 0));

        // The row's click starts ProjectDetailActivity, and SaTestSupport.started returns the
        // intent it was started with.
        SaTestSupport.click(SaTestSupport.row(list, 0));
        Intent project = SaTestSupport.started(main, ProjectDetailActivity.class);
        // The default of 0 makes a missing extra fail the assertion instead of throwing.
        assertEquals(1002, project.getIntExtra("projectId", 0));
        // Only a positive intent code is required here, not a particular value.
        assertTrue(project.getIntExtra("yixiang", 0) > 0);
    }

    @Test
    public void theAreaFilterListsItsRanges() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindHousingFragment find = SpaceFindSupport.findPage(SpaceFindSupport.spaceTab(main));
        // The loop clicks the filter tab whose text matches the area label rather than a fixed
        // position; contentEquals compares the label with the tab's CharSequence directly.
        android.view.ViewGroup tabs = (android.view.ViewGroup) find.getView().findViewById(R.id.expandtab_view);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (main.getString(R.string.sa_house_detail_area).contentEquals(((TextView) tabs.getChildAt(i)).getText())) {
                SaTestSupport.click(tabs.getChildAt(i));
            }
        }
        // The ranges are shown in a popup window, so they are found through the application
        // shadow's latest popup rather than through the activity's view tree.
        android.widget.ListView ranges = (android.widget.ListView) org.robolectric.Shadows.shadowOf(main.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Waits for at least two children because the assertion reads the second one; the first is
        // not checked.
        SaTestSupport.idleUntil(() -> ranges.getChildCount() > 1);
        assertEquals("100㎡以下", ((TextView) ranges.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
