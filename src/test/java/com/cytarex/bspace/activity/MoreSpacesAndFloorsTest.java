/*
 * Robolectric scenarios for a project's list of spaces and its floor plan. openSpaces goes from
 * the home search to project 1001's page and checks the extras handed to the list; openFloors goes
 * from the list's switch button to the floor plan and waits for its two buildings. cell finds a
 * room on a floor by its area text, and areas reads the areas of the visible rows. Listings are
 * seeded with ProjectTestSupport.release before the screens open, so what the screens load
 * reflects them.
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A project's spaces (from its page's 查看全部空间) sorted as the user picks, and the floor
 * plan of its buildings (楼盘图), whose vacant rooms list the spaces released on that floor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreSpacesAndFloorsTest {

    /** From the home tab's search to the 国贸示例大厦 page (template 0) and its list of spaces. */
    private static Activity openSpaces() throws Exception {
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView projects = (ListView) search.findViewById(R.id.listview);
        ProjectTestSupport.tapRow(projects, ProjectTestSupport.rowOf(projects, "国贸示例大厦"));
        Activity page = StartSupport.start(ProjectTestSupport.nextScreen(search));
        // The footer appears once the page's answer is bound; clicking earlier would find no view.
        assertTrue(StartSupport.waitFor(() -> page.findViewById(R.id.space_list_foot) != null));
        StartSupport.click(page.findViewById(R.id.space_list_foot));
        Intent spaces = StartSupport.next(page);
        assertEquals(MoreSpaceListActivity.class.getName(), spaces.getComponent().getClassName());
        // The list gets the project id as the int 1001, while the floor plan later gets it as the
        // string "1001".
        assertEquals(1001, spaces.getIntExtra("wyid", 0));
        assertEquals("国贸示例大厦", spaces.getStringExtra("projectName"));
        assertTrue(spaces.getBooleanExtra("showChange", false));
        Activity list = StartSupport.start(spaces);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.more_space_list);
        // The wait covers both the adapter count and laid-out children, because areas reads child
        // views only.
        assertTrue(StartSupport.waitFor(() -> rows.getAdapter().getItemCount() >= 2 && rows.getChildCount() >= 2));
        return list;
    }

    /** The floor plan the list's 楼盘图 opens, once its buildings are drawn. */
    private static Activity openFloors(Activity spaces) throws Exception {
        StartSupport.click(spaces.findViewById(R.id.view_change_btn));
        Intent intent = StartSupport.next(spaces);
        assertEquals(FloorDetailActivityNew.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("pjid"));
        Activity floors = StartSupport.start(intent);
        RadioGroup buildings = (RadioGroup) floors.findViewById(R.id.rgs);
        assertTrue(StartSupport.waitFor(() -> buildings.getChildCount() == 2));
        assertEquals("A座", ((TextView) buildings.getChildAt(0)).getText().toString());
        return floors;
    }

    /** The cell of the floor's row whose text holds the area, in the chosen building. */
    private static View cell(Activity floors, int floor, String area) {
        // Scans each floor row of the shown building for a matching floor_num, then each cell for
        // trimmed text equal to the area plus ㎡. For floor 16 and "350", that is the cell reading
        // "350㎡".
        ViewGroup building = (ViewGroup) floors.findViewById(R.id.building_layout);
        for (int i = 0; i < building.getChildCount(); i++) {
            View row = building.getChildAt(i);
            if (String.valueOf(floor).equals(((TextView) row.findViewById(R.id.floor_num)).getText().toString())) {
                ViewGroup body = (ViewGroup) row.findViewById(R.id.body_layout);
                for (int j = 0; j < body.getChildCount(); j++) {
                    if (((TextView) body.getChildAt(j)).getText().toString().trim().equals(area + "㎡")) {
                        return body.getChildAt(j);
                    }
                }
            }
        }
        // A missing cell fails with the floor and area named, rather than returning null to the
        // click.
        throw new AssertionError("no " + area + "㎡ on floor " + floor);
    }

    private static List<Double> areas(RecyclerView rows) {
        List<Double> areas = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Only laid-out children are read, so the sort check covers the visible rows. The text
            // must be numeric, or parseDouble throws.
            areas.add(Double.parseDouble(((TextView) rows.getChildAt(i).findViewById(R.id.more_space_area)).getText().toString()));
        }
        return areas;
    }

    @Test
    public void theProjectsSpacesSortByAreaAndAVacantRoomOfTheFloorPlanListsItsSpaces() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001831");
        // the project's spaces are this test's: none that earlier classes released on the shared server
        Records listings = StartSupport.server().store().records("listing");
        // A page size of Integer.MAX_VALUE fetches every listing of 1001 in one page, and the
        // deletes work through that fetched list.
        for (JsonObject l : listings.list(Records.fieldIs("projectid", "1001"), 1, Integer.MAX_VALUE).items) {
            listings.delete(Json.text(l, "id"));
        }
        // the small one first: the list's own order (newest first) puts it last until the sort
        String small = ProjectTestSupport.release(broker, 1, "1001", "A", "16", "1606", 90, 6.5, 1);
        ProjectTestSupport.release(broker, 1, "1001", "A", "16", "1605", 260, 7.2, 1);
        Activity spaces = openSpaces();
        RecyclerView rows = (RecyclerView) spaces.findViewById(R.id.more_space_list);
        assertTrue(ProjectTestSupport.shows(spaces.findViewById(R.id.tv_space_num), rows.getAdapter().getItemCount() + "个空间"));

        ViewGroup tabs = (ViewGroup) spaces.findViewById(R.id.expandtab_view);
        List<ToggleButton> toggles = new ArrayList<>();
        // A toggle sits either directly in the tab bar or as the first child of a wrapper, and
        // both shapes are collected in order. Index 1 is then the sort toggle.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof ToggleButton) {
                toggles.add((ToggleButton) tabs.getChildAt(i));
            } else if (tabs.getChildAt(i) instanceof ViewGroup && ((ViewGroup) tabs.getChildAt(i)).getChildAt(0) instanceof ToggleButton) {
                toggles.add((ToggleButton) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0));
            }
        }
        StartSupport.click(toggles.get(1));
        // The sort menu opens as a popup window, reached through the application's shadow.
        PopupWindow sortMenu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView sorts = (ListView) sortMenu.getContentView().findViewById(R.id.listView);
        // Advancing 100 ms lets the menu's list lay out its rows before child 4 is read.
        StartSupport.advance(100);
        View byAreaUp = sorts.getChildAt(4);
        assertEquals("面积从小到大", ((TextView) byAreaUp.findViewById(R.id.tv_name)).getText().toString());
        StartSupport.click(byAreaUp.findViewById(R.id.layout));
        // The check passes once the visible areas never decrease and include 90. For example, [90,
        // 260] passes while [260, 90] keeps polling. Requiring at least two rows keeps an empty
        // list from passing.
        assertTrue("the list comes back smallest first", StartSupport.waitFor(() -> {
            List<Double> shown = areas(rows);
            for (int i = 1; i < shown.size(); i++) {
                if (shown.get(i - 1) > shown.get(i)) {
                    return false;
                }
            }
            return shown.size() >= 2 && shown.contains(90.0);
        }));
        StartSupport.shot(spaces, "spaces");

        Activity floors = openFloors(spaces);
        StartSupport.shot(floors, "floors");
        // the two spaces released side by side on floor 16 are one vacant 350 m² cell
        StartSupport.click(cell(floors, 16, "350"));
        // The sheet's list is found through the window's decor view, and its adapter must hold the
        // two released spaces.
        ListView sheet = (ListView) floors.getWindow().getDecorView().findViewById(R.id.listview);
        assertTrue(StartSupport.waitFor(() -> sheet != null && sheet.getAdapter().getCount() == 2));
        assertTrue(ProjectTestSupport.showsSoon(floors, "当前空置2个空间"));
        StartSupport.shot(floors, "floor-sheet");

        // Advancing 700 ms lets the sheet's rows lay out before a child is clicked.
        StartSupport.advance(700);
        int row = 0;
        // The adapter's items are scanned for the small listing's id to learn its row. The loop
        // relies on that id being among the two items.
        while (!small.equals(((com.cytarex.bspace.http.result.HouseListResult.HouseListItem) sheet.getAdapter().getItem(row)).getId())) {
            row++;
        }
        // The click passes the row's child, its position and the position as id. The detail it
        // opens carries that listing's kjid.
        sheet.performItemClick(sheet.getChildAt(row), row, row);
        Intent detail = StartSupport.next(floors);
        assertEquals(OfficeBSpaceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(small, detail.getStringExtra("kjid"));
    }

    @Test
    public void onlyVacantRoomsWithSpacesListThem() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001832");
        ProjectTestSupport.release(broker, 1, "1001", "B", "14", "1401", 180, 6.0, 1);
        ProjectTestSupport.release(broker, 1, "1001", "B", "15", "1501", 170, 6.0, 2);
        Activity floors = openFloors(openSpaces());

        // Floor 5's 1200 m² cell is occupied and floor 28's 400 m² cell is vacant with no
        // listings. Each answers with its own toast instead of a sheet.
        StartSupport.click(cell(floors, 5, "1200"));
        assertEquals("an occupied floor", "只有[当前空置]和[即将空置]有空间列表.", ShadowToast.getTextOfLatestToast());
        StartSupport.click(cell(floors, 28, "400"));
        assertEquals("a vacant room nobody released", "没有空间列表.", ShadowToast.getTextOfLatestToast());
    }
}
