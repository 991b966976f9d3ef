/*
 * Checks the home tab's space search screen against the server store: project rows limited to the
 * chosen city, keyword suggestions with the history kept in SQLite, keyword narrowing with a
 * no-match view, a promoted project with a hit counter, and the factory list. Each test takes its
 * broker and main screen from ProjectTestSupport and opens SpaceSearchActivity from it;
 * openKeywordSearch goes through the search field, so every test checks the same intent extras.
 * The keyword screen's result is returned by calling receiveResult directly, since that screen is
 * not started through ReleaseSupport.open. A record a test adds to the store, such as the bidding
 * entry, is deleted in finally so later tests do not see it.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import com.cytarex.bspace.R;
import com.cytarex.bspace.database.SearchHistoryInfoBiz;
import com.cytarex.bspace.entity.SearchHistoryInfo;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.server.Store;

/**
 * The home tab's 找空间: the city's office projects with the spaces released on them, the
 * keyword search with its suggestions from the server and its history kept in the app's SQLite
 * database, and the factory listings of the city.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceSearchTest {

    /**
     * Tapping the search field asks for SearchActivity; the extras showlist "0", sourceType "list"
     * and typeid 1 are asserted before it starts, so a change in what the list passes fails here.
     */
    private static Activity openKeywordSearch(SpaceSearchActivity search) throws Exception {
        StartSupport.click(search.findViewById(R.id.space_search_tv));
        Intent intent = StartSupport.next(search);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("showlist"));
        assertEquals("list", intent.getStringExtra("sourceType"));
        assertEquals(1, intent.getIntExtra("typeid", 0));
        return StartSupport.start(intent);
    }

    @Test
    public void theCitysProjectsListAndAPickedSuggestionOpensItsPageAndStaysInTheHistory() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001811");
        // A space is released on project 1002 first, so its row must show a nonzero space count.
        ProjectTestSupport.release(broker, 1, "1002", "B", "6", "602", 220, 4.8, 1);
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);
        // rowOf gives -1 when the name is absent, and the check is > 0, so row 0 does not count as
        // a project row.
        int row = ProjectTestSupport.rowOf(list, "望京示例中心");
        assertTrue("the city's office projects are listed", row > 0);
        assertTrue(ProjectTestSupport.shows(ProjectTestSupport.row(list, row), "朝阳 望京"));
        // Both checks look at the same row: it must show a space count, and that count must not be
        // 0.
        assertTrue("with the spaces released on them", ProjectTestSupport.shows(ProjectTestSupport.row(list, row), "个空间")
                && !ProjectTestSupport.shows(ProjectTestSupport.row(list, row), "0个空间"));
        // The list holds only the chosen city's projects, so a project elsewhere gives -1.
        assertEquals("another city's project is not", -1, ProjectTestSupport.rowOf(list, "陆家嘴示例广场"));
        StartSupport.shot(search, "bspace-search");

        Activity keyword = openKeywordSearch(search);
        ((EditText) keyword.findViewById(R.id.space_search_et)).setText("望京");
        ListView hits = (ListView) keyword.findViewById(R.id.house_search_list);
        // Setting the text alone starts the server query; the wait needs the list visible with
        // exactly one row naming the project.
        assertTrue("the server suggests the project", StartSupport.waitFor(() -> hits.getVisibility() == View.VISIBLE
                && hits.getChildCount() == 1 && ProjectTestSupport.shows(hits.getChildAt(0), "望京示例中心")));
        StartSupport.shot(keyword, "keyword");
        // The tap on the suggestion both asks for the project page and writes the history entry
        // read below.
        ProjectTestSupport.tapRow(hits, 0);

        Intent page = ProjectTestSupport.nextScreen(keyword);
        // The page class depends on the project: 1002 opens HouseDetailPinActivity, while the
        // promoted 1006 in another test opens HouseDetailTemplate2Activity.
        assertEquals("template 1 of the project", HouseDetailPinActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1002", page.getStringExtra("wyid"));
        // History is read straight from the app's database with the arguments true and "1", and
        // its first entry must be this pick with its project id.
        List<SearchHistoryInfo> history = new SearchHistoryInfoBiz(RuntimeEnvironment.getApplication())
                .querySearchHistoryInfoByType(true, "1");
        assertEquals("望京示例中心", history.get(0).getName());
        assertEquals("1002", history.get(0).getPjid());

        // A second keyword screen opened from the same list must show the stored pick in its
        // history list before anything is typed.
        Activity again = openKeywordSearch(search);
        RecyclerView kept = (RecyclerView) again.findViewById(R.id.history_search_list);
        assertTrue("the next search shows the history", StartSupport.waitFor(() -> kept.getVisibility() == View.VISIBLE
                && kept.getChildCount() > 0 && ProjectTestSupport.shows(kept.getChildAt(0), "望京示例中心")));
        StartSupport.shot(again, "history");
    }

    @Test
    public void aSubmittedKeywordNarrowsTheListToItsProjectAndAnUnknownOneShowsNoMatch() throws Exception {
        ProjectTestSupport.broker("13900001812");
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);

        Activity keyword = openKeywordSearch(search);
        EditText field = (EditText) keyword.findViewById(R.id.space_search_et);
        field.setText("国贸");
        ListView hits = (ListView) keyword.findViewById(R.id.house_search_list);
        // The suggestion must arrive first; the search action below finishes the screen at once,
        // so isFinishing needs no wait.
        assertTrue(StartSupport.waitFor(() -> hits.getChildCount() == 1));
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(keyword.isFinishing());
        // The result is handed over with a fresh intent naming SearchActivity, built here rather
        // than taken from openKeywordSearch.
        shadowOf(search).receiveResult(new Intent(search, SearchActivity.class), Activity.RESULT_OK,
                shadowOf(keyword).getResultIntent());
        assertEquals("国贸", ((TextView) search.findViewById(R.id.space_search_tv)).getText().toString());
        // The adapter holds two items with the project at index 1, so one item comes before the
        // project row.
        assertTrue("only the picked project is left", StartSupport.waitFor(() -> list.getAdapter().getCount() == 2
                && ProjectTestSupport.rowOf(list, "国贸示例大厦") == 1));

        // a keyword the server knows nothing of: no suggestion, and the list says there is no match
        keyword = openKeywordSearch(search);
        field = (EditText) keyword.findViewById(R.id.space_search_et);
        ListView unknownHits = (ListView) keyword.findViewById(R.id.house_search_list);
        // The server suggestion adapter is kept before typing, so the wait below can see it
        // replaced; a new adapter means the screen turned to the map's suggestions.
        Object serverHits = unknownHits.getAdapter();
        field.setText("不存在的楼");
        assertTrue("no server hit: the map's suggestions are asked instead",
                StartSupport.waitFor(() -> unknownHits.getAdapter() != serverHits));
        // With no server hit, the server suggestion list stays GONE.
        assertEquals(View.GONE, unknownHits.getVisibility());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(search).receiveResult(new Intent(search, SearchActivity.class), Activity.RESULT_OK,
                shadowOf(keyword).getResultIntent());
        // Submitting the unknown word makes the list show its no-match view while its adapter
        // keeps a single item.
        View noMatch = search.findViewById(R.id.include_match_nodata);
        assertTrue(StartSupport.waitFor(() -> noMatch.getVisibility() == View.VISIBLE));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aProjectTheOperatorPromotesComesFirstAndItsTapsAreCounted() throws Exception {
        ProjectTestSupport.broker("13900001814");
        // A bidding record for project 1006 with hits "0" promotes it; the created id is kept for
        // the hit check and for deletion.
        standin.server.Records bidding = StartSupport.server().store().records("bidding");
        String promoted = standin.server.Json.text(bidding.create("id",
                standin.server.Json.object("projectid", "1006", "hits", "0")), "id");
        // finally deletes the record even when an assert fails, so the promotion does not carry
        // into later tests on the same store.
        try {
            SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
            ListView list = (ListView) search.findViewById(R.id.listview);
            // The promoted project takes row 1, the first row rowOf accepts as a project in the
            // other tests.
            assertEquals(1, ProjectTestSupport.rowOf(list, "五道口示例中心"));

            ProjectTestSupport.tapRow(list, 1);
            assertEquals(HouseDetailTemplate2Activity.class.getName(),
                    ProjectTestSupport.nextScreen(search).getComponent().getClassName());
            // The tap is counted on the server asynchronously, so hits is polled until it turns
            // from "0" to "1".
            assertTrue(StartSupport.waitFor(() -> "1".equals(standin.server.Json.text(bidding.get(promoted), "hits"))));
        } finally {
            bidding.delete(promoted);
        }
    }

    @Test
    public void theFactoryListShowsTheCitysFactorySpacesWhoseProjectLinkOpensThePark() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001813");
        ProjectTestSupport.release(broker, 2, "1003", "厂房一", "2", "201", 1500, 1.8, 1);
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);

        // The first type filter opens a PopupWindow whose content's first child holds the type
        // rows; row 1 must read 厂房 and is clicked directly.
        StartSupport.click(search.findViewById(R.id.First_type_tv));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals("厂房", ((TextView) rows.getChildAt(1)).getText().toString());
        rows.getChildAt(1).performClick();
        assertTrue("the factory spaces of the city are listed", StartSupport.waitFor(() ->
                ProjectTestSupport.rowOf(list, "中关村示例园区") > 0));
        int row = ProjectTestSupport.rowOf(list, "中关村示例园区");
        // The row must show the 1500 passed to release above.
        assertTrue(ProjectTestSupport.shows(ProjectTestSupport.row(list, row), "1500"));
        StartSupport.shot(search, "factories");

        // The go-to-project link inside the row, not the row itself, must open
        // IPHouseDetailActivity for 1003.
        StartSupport.click(ProjectTestSupport.row(list, row).findViewById(R.id.itemHouIwithBtn_gotoPJ_ll));
        Intent park = ProjectTestSupport.nextScreen(search);
        assertEquals(IPHouseDetailActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("1003", park.getStringExtra("wyid"));
    }
}
