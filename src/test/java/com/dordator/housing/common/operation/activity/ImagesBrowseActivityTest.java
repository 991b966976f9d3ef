/*
 * Opens the image browser on the second of three pictures through HousingTestSupport and checks it
 * under Robolectric. The pager should hold all three pictures, start on the given index and show
 * the counter as position plus one over the count. Each page should render as an
 * ImageBrowseTouchImageView, the counter should follow a page change, and the back button should
 * finish the screen.
 */
package com.dordator.housing.common.operation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dordator.housing.common.HousingTestSupport;
import com.dordator.housing.common.R;
import com.dordator.housing.common.widgets.ImageBrowseTouchImageView;
import com.dordator.housing.common.widgets.ImageBrowseViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The image browser as the detail screens open it (ActivityLauncher.openImagesBrowse): it shows
 * the picture it was given and counts from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagesBrowseActivityTest {

    @Before
    public void fresh() throws Exception {
        // Runs HousingTestSupport.reset before each test, so state left by another test does not
        // carry into this one.
        HousingTestSupport.reset();
    }

    @Test
    public void opensOnThePictureItWasGivenAndCountsOnFromIt() {
        ImagesBrowseActivity screen = HousingTestSupport.openBrowser(HousingTestSupport.pictures(1,
                "file:///sdcard/p0.jpg", "file:///sdcard/p1.jpg", "file:///sdcard/p2.jpg")).get();

        ImageBrowseViewPager pager = (ImageBrowseViewPager) screen.findViewById(R.id.view_pager);
        TextView counter = (TextView) screen.findViewById(R.id.tv_num);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of three pictures is shown as 1 + 1 = 2 over 3.
        assertEquals("2/3", counter.getText().toString());
        View page = pager.getChildAt(0).findViewById(R.id.img_browser);
        assertTrue(page instanceof ImageBrowseTouchImageView);

        // Passing false skips the scroll animation, so the page change and the counter update take
        // effect at once.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", counter.getText().toString());

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
