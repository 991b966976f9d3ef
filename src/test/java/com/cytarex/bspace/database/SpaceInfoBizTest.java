/*
 * Exercises SpaceInfoBiz on the application's database. Two listing drafts keyed by temp_kjid are
 * saved and two photos are attached to the first by that key. The first draft is then read back,
 * changed, saved again and deleted. Together the checks show that rows and photos are found by
 * temp key, that updates go through the object read back, and that a delete removes a draft with
 * its photos and leaves the other draft alone.
 */
package com.cytarex.bspace.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytarex.bspace.entity.SpaceInfo;
import com.cytarex.bspace.entity.SpacePicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpaceInfoBizTest {

    /**
     * Only the temp key differs between drafts, so a find by key shows whether rows are kept
     * apart.
     */
    private static SpaceInfo draft(String tempKjid) {
        SpaceInfo info = new SpaceInfo();
        info.setTemp_kjid(tempKjid);
        info.setUid("1024");
        info.setType_id("1");
        info.setSpace_title("望京SOHO 120平 精装");
        info.setProject_name("望京SOHO");
        info.setLayer(12);
        info.setIskongzhi(1);
        info.setArea("120");
        info.setPrice("6.5");
        info.setUpdate_time("2017-06-01 10:00:00");
        return info;
    }

    @Test
    public void aListingDraftIsSavedReadBackUpdatedAndDeletedWithItsPhotos() {
        Context context = RuntimeEnvironment.getApplication();
        SpaceInfoBiz biz = new SpaceInfoBiz(context);

        biz.saveSpaceInfo(draft("t-1"));
        biz.saveSpaceInfo(draft("t-2"));
        ArrayList<SpacePicInfo> pics = new ArrayList<>();
        // Both photos name draft t-1, so both must be found under that key and go with it on
        // delete.
        pics.add(new SpacePicInfo(0, "t-1", "/sdcard/a.jpg", "/sdcard/a_orig.jpg", 0));
        pics.add(new SpacePicInfo(0, "t-1", "/sdcard/b.jpg", "/sdcard/b_orig.jpg", 1));
        biz.saveSpacePicInfo(pics);

        List<SpaceInfo> found = biz.findSpaceInfoById("t-1");
        assertEquals(1, found.size());
        SpaceInfo read = found.get(0);
        // The draft was saved without an id, so a positive id shows the row came back from storage
        // with one assigned.
        assertTrue(read.getId() > 0);
        assertEquals("望京SOHO 120平 精装", read.getSpace_title());
        assertEquals(12, read.getLayer());
        assertEquals(1, read.getIskongzhi());
        assertEquals("120", read.getArea());
        assertEquals(2, biz.findSpacePicInfoById("t-1").size());

        read.setPrice("7");
        // Updates through the object that was read back, which carries the stored id.
        biz.updateSpaceInfo(read);
        assertEquals("7", biz.findSpaceInfoById("t-1").get(0).getPrice());

        biz.deleteSpaceInfo("t-1");
        assertTrue(biz.findSpaceInfoById("t-1").isEmpty());
        assertTrue(biz.findSpacePicInfoById("t-1").isEmpty());
        // the other draft stays
        assertEquals("6.5", biz.findSpaceInfoById("t-2").get(0).getPrice());
    }
}
