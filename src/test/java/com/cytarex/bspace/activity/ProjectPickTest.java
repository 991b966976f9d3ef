/*
 * Walks the office release form through picking a project, then submits it and reads the server's
 * store. searchAndPick types a keyword into SearchProjectActivity, takes the first result and
 * backs out to the form. For a project without a survey, the form then opens a floor plan, which
 * floorCell searches row by row for a floor's first cell. The stored listing must carry the picked
 * project, floor and room. A newly added project must keep its name and area id and be found by
 * the next search, whose screen stays open beneath the add screen.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * From the office release form: a project without a survey is picked floor by floor
 * (FloorDetailActivity, HouseInFragment), and a project the search does not find is added with
 * its place marked on the map (ReleaseProjectActivity, StoreMarkInMapActivity).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProjectPickTest {

    private static Activity searchAndPick(FragmentActivity form, String keyword) throws Exception {
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, keyword);
        // Moves the scheduler's clock 900 ms forward, so that whatever the typing scheduled runs
        // before the results are awaited.
        StartSupport.advance(900);
        RecyclerView projects = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() > 0));
        // Only the first result is taken, so the keyword has to put the wanted project first.
        StartSupport.click(projects.getChildAt(0));
        // Going back hands the search's result to the form, which then fills in the picked
        // project.
        ReleaseSupport.back(form, search);
        return search;
    }

    /** The cell of the floor plan for this floor: its row's first room cell. */
    private static View floorCell(Activity floorPlan, String floor) {
        ViewGroup building = (ViewGroup) floorPlan.findViewById(R.id.building_layout);
        // none until the buildings' answer is in (each building's plan comes with it)
        if (building == null) {
            return null;
        }
        // Each child of building_layout is one floor row: floor_num holds its label and
        // body_layout holds its room cells. The label is matched with equals, so floor 1 never
        // matches 10.
        for (int i = 0; i < building.getChildCount(); i++) {
            View row = building.getChildAt(i);
            if (floor.equals(((TextView) row.findViewById(R.id.floor_num)).getText().toString())) {
                return ((ViewGroup) row.findViewById(R.id.body_layout)).getChildAt(0);
            }
        }
        // A floor the plan does not list returns null, just as a plan not yet drawn does, so
        // callers can keep polling until the cell appears.
        return null;
    }

    @Test
    public void anOfficeIsReleasedOnAFloorPickedFromTheFloorPlanOfAProjectWithoutSurvey() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000202");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        ReleaseSupport.type(form, R.id.tv_space_title, "建外商务楼十层南向办公室");
        // 建外 finds a project without a survey, so after the pick the form goes on to that
        // project's floor plan.
        searchAndPick(form, "建外");

        Activity floors = ReleaseSupport.opened(form, FloorDetailActivity.class.getName());
        assertTrue("the floor plan is drawn", StartSupport.waitFor(() -> floorCell(floors, "10") != null));
        assertEquals("选择楼层", ((TextView) floors.findViewById(R.id.common_text_tv)).getText().toString());
        StartSupport.shot(floors, "release-floor-detail");
        // Tapping floor 10's first cell fills the form's seat and floor, checked below as A and
        // 10.
        StartSupport.click(floorCell(floors, "10"));
        ReleaseSupport.back(form, floors);
        assertEquals("A", ((TextView) form.findViewById(R.id.tv_space_seat_old)).getText().toString());
        assertEquals("10", ((TextView) form.findViewById(R.id.tv_space_floor_old)).getText().toString());

        ReleaseSupport.type(form, R.id.room_number_et, "1001");
        ReleaseSupport.type(form, R.id.et_space_area, "200");
        ReleaseSupport.type(form, R.id.space_price, "5");
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");
        StartSupport.click(form.findViewById(R.id.decorate_spinner));
        ReleaseSupport.pick(form, "简装");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.shot(form, "release-space-old-floor");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        // The form finishes only after the submission goes through, so isFinishing is the signal
        // to read the store.
        assertTrue(StartSupport.waitFor(form::isFinishing));

        // The list is filtered by this broker's uid, so listings from other tests do not count;
        // exactly one must be there.
        List<JsonObject> mine = StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 10).items;
        assertEquals(1, mine.size());
        // 1090 is the project that 建外 found. layer is the floor picked on the plan, and roomnumber
        // is the room that was typed.
        assertEquals("1090", Json.text(mine.get(0), "projectid"));
        assertEquals("10", Json.text(mine.get(0), "layer"));
        assertEquals("1001", Json.text(mine.get(0), "roomnumber"));

        // the project's floor plan now shows the space on its floor, beside what is still unknown
        Intent again = new Intent(form, FloorDetailActivity.class).putExtra("typeid", "1").putExtra("pjid", "1090")
                .putExtra("needReturn", true);
        // Opened directly with typeid 1, pjid 1090 and needReturn, this is the same project's plan
        // as before, now read rather than picked from.
        Activity plan = StartSupport.start(again);
        assertTrue(StartSupport.waitFor(() -> floorCell(plan, "10") != null));
        // The exact text includes a trailing space: the 200 ㎡ just released reads 200㎡ followed by
        // a space.
        assertEquals("200㎡ ", ((TextView) floorCell(plan, "10")).getText().toString());
    }

    @Test
    public void aProjectTheSearchDoesNotFindIsAddedWithItsPlaceMarkedOnTheMap() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000203");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "望京示例新楼");
        StartSupport.advance(900);
        View offer = search.findViewById(R.id.customer_feedback_layout);
        // The offer to add a project appears because the keyword 望京示例新楼 matches nothing.
        assertTrue("nothing found: the screen offers to add the project", StartSupport.waitFor(() -> offer.getVisibility() == View.VISIBLE));

        // The add screen is opened from the search screen, so it returns there and the search
        // stays alive for the second search below.
        Activity add = ReleaseSupport.open(search, search.findViewById(R.id.customer_feedback), ReleaseProjectActivity.class.getName());
        ReleaseSupport.type(add, R.id.et_project_name, "望京示例新楼");
        ReleaseSupport.type(add, R.id.et_project_bolcknum, "2");
        ReleaseSupport.type(add, R.id.project_price, "4.5");
        Activity map = ReleaseSupport.open(add, add.findViewById(R.id.tv_project_loc), StoreMarkInMapActivity.class.getName());
        ReleaseSupport.dropPick(map.findViewById(R.id.select_city_tv), "北京");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_distric_tv), "朝阳");
        // The city, district and trade area are picked before the point is marked, and their names
        // build the address that comes back.
        ReleaseSupport.dropPick(map.findViewById(R.id.select_trade_tv), "望京");
        ((TextureMapView) map.findViewById(R.id.marker_bmapView)).getMap().performMapClick(new LatLng(39.9968, 116.4712));
        StartSupport.shot(map, "release-mark-in-map");
        // The map tap just above marks the point 39.9968, 116.4712. The confirm button then hands
        // the address back to the add screen.
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        assertTrue("the marked point's address comes back", StartSupport.waitFor(map::isFinishing));
        // The result intent carries 北京市朝阳区望京, with 市 and 区 added. The add screen below shows the
        // same picks bare, as 北京朝阳望京.
        assertEquals("北京市朝阳区望京", org.robolectric.Shadows.shadowOf(map).getResultIntent().getStringExtra("address"));
        ReleaseSupport.back(add, map);
        assertEquals("北京朝阳望京", ((TextView) add.findViewById(R.id.tv_project_loc)).getText().toString());
        StartSupport.shot(add, "release-add-project");

        StartSupport.click(add.findViewById(R.id.release_project_sumbit));
        assertTrue("the project is added", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss) != null));
        // Dismissing the success dialog is what closes the add screen, as the next line checks.
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss));
        assertTrue(add.isFinishing());
        JsonObject project = StartSupport.server().store().records("project").list(Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        assertEquals("望京示例新楼", Json.text(project, "name"));
        // areaId is checked against 5012, the area that the three picks resolve to in the store.
        assertEquals("5012", Json.text(project, "areaId"));

        // searched again, the added project is found and picked
        ReleaseSupport.type(search, R.id.search_project_edit, "望京示例新");
        StartSupport.advance(900);
        RecyclerView projects = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() > 0));
        // The found row shows the province and district joined by a dash, 北京-朝阳, taken from the
        // place picked on the map.
        assertEquals("北京-朝阳", ((TextView) projects.getChildAt(0).findViewById(R.id.search_project_province)).getText().toString());
    }
}
