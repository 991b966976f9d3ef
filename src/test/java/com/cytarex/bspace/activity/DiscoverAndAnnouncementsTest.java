/*
 * Robolectric tests that go from the main screen's home tab into the discover feed and the
 * announcements screen. They seed the server's store directly, then check both the rendered rows
 * and what the store holds afterwards. The discover test seeds another account's delegation and
 * space before the viewer logs in, then checks row contents, layout order and scrolling. It then
 * switches the feed's title menu to the delegation list. The announcement test first posts a text
 * that a toast must refuse, then a valid one that must reach both the store and the list.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * From the home tab of the bspace main screen: the discover feed recommends other
 * brokers' spaces to a broker who follows nobody; an announcement (通告) posted by the broker is
 * listed on the city's announcements, and one under 8 characters is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverAndAnnouncementsTest {

    @Test
    public void theDiscoverFeedRecommendsOtherBrokersSpaces() throws Exception {
        // The records the feed should recommend belong to this other account, and they go into the
        // store before the viewing broker logs in, so the feed's first load already sees them.
        Store.Account other = StartSupport.account("13900001949", "pass1949", true);
        other.truename = "周八";
        StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", other.uid, "source", "auction",
                "typeid", "11", "title", "示例：望京求租500㎡办公室", "minarea", "400", "maxarea", "600", "yxareanames", "朝阳 望京"));
        ProjectTestSupport.release(other, 1, "1002", "A", "9", "901", 700, 4.8, 1);
        ProjectTestSupport.broker("13900001941");
        MainActivity main = ProjectTestSupport.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout2_5));
        // Tapping the discover entry only records an intent; StartSupport.next and start launch
        // the activity it asked for.
        Activity discover = StartSupport.start(StartSupport.next(main));
        assertEquals(DiscoverActivity.class, discover.getClass());
        ListView list = (ListView) discover.findViewById(R.id.discover_fragment_list);
        // The adapter may be set and filled over several passes of the main loop, so the wait
        // covers its presence, a non-zero count and the expected row all together.
        assertTrue("recommended spaces", StartSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && ProjectTestSupport.rowOf(list, "望京示例中心") >= 0));
        // Rows are built fresh through getView with no recycled view, so their content is checked
        // apart from what the ListView has laid out.
        assertTrue(ProjectTestSupport.shows(list.getAdapter().getView(ProjectTestSupport.rowOf(list, "望京示例中心"), null, list), "周八"));
        View space = list.getAdapter().getView(ProjectTestSupport.rowOf(list, "望京示例中心"), null, list);
        assertEquals("1月前", ((TextView) space.findViewById(R.id.discover_space_time)).getText().toString());
        assertEquals("4.8元/㎡/天", ((TextView) space.findViewById(R.id.discover_space_price)).getText().toString());
        // A broker who follows nobody keeps the follow prompt visible.
        assertEquals("follows nobody: the follow prompt", View.VISIBLE, discover.findViewById(R.id.discover_guanzhu).getVisibility());
        assertTrue("the ticker", StartSupport.waitFor(() ->
                discover.findViewById(R.id.discover_message_layout).getVisibility() == View.VISIBLE));
        StartSupport.shot(discover, "discover");
        // getLocationInWindow fills [x, y], and only the y entries are compared: a title at y=0
        // and a feed at y=96 passes.
        int[] title = new int[2];
        int[] feed = new int[2];
        discover.findViewById(R.id.discover_title).getLocationInWindow(title);
        list.getLocationInWindow(feed);
        assertTrue("the title bar heads the screen", title[1] < feed[1]);
        // The loop climbs the feed's parents until it meets the scroll view; reaching the root
        // (null) means the list is not inside it.
        android.view.ViewParent up = list.getParent();
        while (up != null && up != discover.findViewById(R.id.discover_scrollview)) {
            up = up.getParent();
        }
        assertTrue("the feed scrolls", up != null);

        // 客源动态 from the title's menu: a delegation's budget with its unit, its time relative as the spaces'
        StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", other.uid,
                "title", "求租望京办公室", "maxprice", "4.5", "maxpriceUnit", "1"));
        // This delegation was stored after the feed loaded, so it is listed only if choosing 客源动态
        // loads from the server again.
        ReleaseSupport.dropPick(discover.findViewById(R.id.discover_title), "客源动态");
        assertTrue(StartSupport.waitFor(() -> ProjectTestSupport.rowOf(list, "求租望京办公室") >= 0));
        View keyuan = list.getAdapter().getView(ProjectTestSupport.rowOf(list, "求租望京办公室"), null, list);
        assertTrue(ProjectTestSupport.shows(keyuan, "预算：4.5元/㎡/天"));
        // The record was created moments ago, so its relative time reads 刚刚 rather than a span
        // like the space's 1月前.
        assertEquals("刚刚", ((TextView) keyuan.findViewById(R.id.discover_keyuan_time)).getText().toString());
        // The delegation seeded at the start is listed too, with its area names behind 区域：.
        assertTrue(StartSupport.waitFor(() -> ProjectTestSupport.rowOf(list, "示例：望京求租500㎡办公室") >= 0));
        assertTrue(ProjectTestSupport.shows(list.getAdapter().getView(ProjectTestSupport.rowOf(list, "示例：望京求租500㎡办公室"), null, list), "区域：朝阳 望京"));
    }

    @Test
    public void anAnnouncementPostedIsListedAndAShortOneIsNotSent() throws Exception {
        // The returned account's uid is what the store queries at the end filter by.
        Store.Account broker = ProjectTestSupport.broker("13900001942");
        MainActivity main = ProjectTestSupport.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout2_10));
        Activity announcements = StartSupport.start(StartSupport.next(main));
        assertEquals(AnnouncementActivity.class, announcements.getClass());
        // The test waits for the list request to appear in the server log, so the screen's first
        // load is done before the form opens over it.
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("Announcement/getList")));

        Activity form = ReleaseSupport.open(announcements, announcements.findViewById(R.id.announcement_release),
                ReleaseAnnouncementActivity.class.getName());
        // Two characters fall short of the eight-character minimum the toast names, so the form
        // must stay open.
        ReleaseSupport.type(form, R.id.announcement_release_content, "求租");
        StartSupport.click(form.findViewById(R.id.common_right_tv));
        assertEquals("请至少输入8个字", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ReleaseSupport.type(form, R.id.announcement_release_content, "望京地铁口附近求租300平米办公室，有房源的同行请联系");
        StartSupport.shot(form, "release-announcement");
        StartSupport.click(form.findViewById(R.id.common_right_tv));
        // A valid post closes the form; back then returns to the announcements screen, which must
        // list the new text.
        assertTrue(StartSupport.waitFor(form::isFinishing));
        ReleaseSupport.back(announcements, form);

        RecyclerView list = (RecyclerView) announcements.findViewById(R.id.recycler);
        assertTrue("the announcement is listed", StartSupport.waitFor(() ->
                ProjectTestSupport.shows(list, "望京地铁口附近求租300平米办公室")));
        StartSupport.shot(announcements, "announcements");
        // Exactly one stored announcement for this broker shows that the short text never reached
        // the server.
        assertEquals(1, StartSupport.server().store().records("announcement")
                .list(Records.fieldIs("uid", broker.uid), 1, 5).count);
        // The stored record carries the city id the app sent with the announcement.
        assertEquals("52", Json.text(StartSupport.server().store().records("announcement")
                .list(Records.fieldIs("uid", broker.uid), 1, 5).items.get(0), "cityid"));
    }
}
