package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.picture.PhoneMedia;
import com.dordator.spaceagent.operation.picture.SelectVideoActivity;
import com.dordator.spaceagent.widgets.ShowToUpVideoMenu;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A certified broker releases a factory space from the release menu's second item, in an
 * industrial park he picks (SearchProjectActivity for parks), with its photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseIndustryTest {

    /** Fills the factory form: title, the survey's industrial park, floor, room, height, area, rent, structure, power, photo. */
    private static void fill(FragmentActivity form) throws Exception {
        ReleaseSupport.type(form, R.id.tv_industry_title, "中关村园区独栋研发厂房出租");
        Activity search = ReleaseSupport.open(form, form.findViewById(R.id.rl_industry_source), SearchProjectActivity.class.getName());
        assertEquals(2, search.getIntent().getIntExtra("typeid", 0));
        ReleaseSupport.type(search, R.id.search_project_edit, "示例");
        StartSupport.advance(900);
        RecyclerView parks = (RecyclerView) search.findViewById(R.id.search_project_recycler);
        assertTrue(StartSupport.waitFor(() -> parks.getChildCount() > 0));
        assertEquals("only industrial parks are offered", "中关村示例园区",
                ((TextView) parks.getChildAt(0).findViewById(R.id.search_projectname_item)).getText().toString());
        StartSupport.click(parks.getChildAt(0));
        ReleaseSupport.back(form, search);

        ReleaseSupport.type(form, R.id.et_industry_floor, "2");
        ReleaseSupport.type(form, R.id.room_number_et, "201");
        ReleaseSupport.type(form, R.id.et_industry_floorheight, "6.5");
        ReleaseSupport.type(form, R.id.et_industry_area, "1500");
        ReleaseSupport.type(form, R.id.industry_price, "2.5");
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");
        StartSupport.click(form.findViewById(R.id.structure_spinner));
        ReleaseSupport.pick(form, "钢结构");
        ReleaseSupport.type(form, R.id.et_industry_maxpower, "800");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
    }

    @Test
    public void aFactorySpaceIsReleasedInAnIndustrialParkWithItsPhoto() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000204");
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(1);
        assertEquals(ReleaseIndustryActivity.class, form.getClass());
        StartSupport.shot(form, "release-industry");

        fill(form);
        StartSupport.shot(form, "release-industry-filled");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once its photo is up", StartSupport.waitFor(form::isFinishing));

        JsonObject listing = StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        assertEquals("2", Json.text(listing, "typeid"));
        assertEquals("1003", Json.text(listing, "projectid"));
        assertEquals("中关村示例园区", Json.text(listing, "pjtitle"));
        assertEquals("1", Json.text(listing, "cf_structure"));
        assertEquals("800", Json.text(listing, "most_powerful"));
        assertEquals(1, listing.getAsJsonArray("picarr").size());
    }

    @Test
    public void aFactorySpaceSentOnceItsVideoIsUpWhileTheFormIsCoveredIsReleased() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000212");
        // the video's upload token comes from the modelc client, which an earlier class may have left on its own server
        SaTestSupport.pointAppAt(StartSupport.server());
        PhoneMedia.install();
        File video = PhoneMedia.addVideo("factory.mp4", 8000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(1);
        fill(form);
        StartSupport.click(form.findViewById(R.id.addvideo_spsc));
        ShowToUpVideoMenu menu = (ShowToUpVideoMenu) form.getSupportFragmentManager().findFragmentByTag(ShowToUpVideoMenu.TAG);
        StartSupport.click(menu.getView().findViewById(R.id.tv_menu_second));
        Activity picker = ReleaseSupport.opened(form, SelectVideoActivity.class.getName());
        RecyclerView videos = (RecyclerView) picker.findViewById(R.id.select_video_rec);
        assertTrue(StartSupport.waitFor(() -> videos.getChildCount() > 0));
        StartSupport.click(videos.getChildAt(0));
        assertTrue(picker.isFinishing());
        // the video comes back and its upload starts; the broker taps 发布 before it is up, then leaves the form
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowSystemClock.advanceBy(Duration.ofMillis(700));
        form.findViewById(R.id.btn_submit).performClick();
        StartSupport.cover(form);

        assertTrue("the form closes once the space and its photo are up", StartSupport.waitFor(form::isFinishing));
        JsonObject listing = StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        assertEquals(PhoneMedia.md5(video), Json.text(listing, "videoid"));
    }
}
