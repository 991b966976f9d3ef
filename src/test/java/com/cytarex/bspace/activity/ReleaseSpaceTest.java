package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Store;

import com.google.gson.JsonObject;

/**
 * A certified broker releases an office space from the main screen's release menu: he picks
 * the project (SearchProjectActivity), its building, floor and room from the survey tree,
 * fills the form, takes a photo and submits; the listing and its photo are on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseSpaceTest {

    @Test
    public void anOfficeSpaceIsReleasedOnARoomOfTheSurveyWithItsPhoto() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000201");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        assertEquals(ReleaseSpaceActivity.class, form.getClass());
        StartSupport.shot(form, "release-space");

        ReleaseSupport.type(form, R.id.tv_space_title, "国贸核心区精装写字楼整层");
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        StartSupport.advance(900);
        RecyclerView projects = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue("the projects found are listed", StartSupport.waitFor(() -> projects.getChildCount() > 0));
        TextView first = (TextView) projects.getChildAt(0).findViewById(R.id.search_projectname_item);
        assertEquals("国贸示例大厦", first.getText().toString());
        StartSupport.shot(search, "release-search-project");
        StartSupport.click(projects.getChildAt(0));
        ReleaseSupport.back(form, search);
        assertEquals("国贸示例大厦", ((TextView) form.findViewById(R.id.tv_space_source)).getText().toString());

        ReleaseSupport.pickFrom(form, form.findViewById(R.id.rl_space_seat), "A");
        StartSupport.click(form.findViewById(R.id.rl_space_floor));
        ReleaseSupport.pick(form, "12");
        StartSupport.click(form.findViewById(R.id.rl_room_number));
        ReleaseSupport.pick(form, "1202");
        assertEquals("the room's surveyed area", "300", ((TextView) form.findViewById(R.id.et_space_area)).getText().toString());

        ReleaseSupport.type(form, R.id.space_price, "6.5");
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");
        StartSupport.click(form.findViewById(R.id.decorate_spinner));
        ReleaseSupport.pick(form, "精装");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.shot(form, "release-space-filled");

        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once its photo is up", StartSupport.waitFor(form::isFinishing));

        List<JsonObject> mine = StartSupport.server().store().records("listing")
                .list(standin.server.Records.fieldIs("uid", broker.uid), 1, 10).items;
        assertEquals(1, mine.size());
        JsonObject listing = mine.get(0);
        assertEquals("国贸核心区精装写字楼整层", Json.text(listing, "title"));
        assertEquals("1001", Json.text(listing, "projectid"));
        assertEquals("A", Json.text(listing, "blockname"));
        assertEquals("12", Json.text(listing, "layer"));
        assertEquals("1202", Json.text(listing, "roomnumber"));
        assertEquals("100101-1202", Json.text(listing, "xkid"));
        assertEquals("2", Json.text(listing, "dec_state"));
        assertEquals(1, listing.getAsJsonArray("picarr").size());
    }

    @Test
    public void theBuildingPickerOpensOnceTheSurveyTreeRequestFailed() throws Exception {
        ReleaseSupport.broker("13900000202");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_space_source), SearchProjectActivity.class.getName());
        ReleaseSupport.type(search, R.id.search_project_edit, "国贸");
        StartSupport.advance(900);
        RecyclerView projects = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> projects.getChildCount() > 0));
        StartSupport.click(projects.getChildAt(0));
        String tree = ApiUrls.xkTreeUrl;
        ApiUrls.xkTreeUrl = tree + "gone/";
        try {
            ShadowToast.reset();
            ReleaseSupport.back(form, search);
            assertTrue("the failure shows", StartSupport.waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            ApiUrls.xkTreeUrl = tree;
        }
        StartSupport.click(form.findViewById(R.id.rl_space_seat));
        assertTrue("the building picker opens", form.getSupportFragmentManager().findFragmentByTag("ShowToUpMenu") != null);
    }
}
