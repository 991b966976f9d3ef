package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * From a project's page (望京示例中心, the space-control template, as the search opens it):
 * the map of what is around it, the companies in its buildings and one company's profile from
 * the grid, and the comments on it with a new one of the broker's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectNeighbourhoodTest {

    /** The project's page opened from the home tab's search. */
    private static Activity projectPage(String mobile) throws Exception {
        // Each test passes its own mobile number, so each runs as a separate broker.
        ProjectTestSupport.broker(mobile);
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);
        ProjectTestSupport.tapRow(list, ProjectTestSupport.rowOf(list, "望京示例中心"));
        Activity page = StartSupport.start(ProjectTestSupport.nextScreen(search));
        assertEquals(HouseDetailPinActivity.class, page.getClass());
        assertTrue(ProjectTestSupport.showsSoon(page, "示例网络科技有限公司"));
        // Waiting for the comments link matters because two tests tap it as soon as the page
        // returns.
        assertTrue("the comments are in", StartSupport.waitFor(() -> page.findViewById(R.id.comment_look_more) != null));
        return page;
    }

    /** The view under the root whose text is exactly the text, or null. */
    static View withText(View root, String text) {
        // The match is exact on the whole text. The search is depth-first in child order, so the
        // first match found is returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theMapAroundTheProjectShowsItsRingAndCentreAndSearchesEachCategory() throws Exception {
        Activity page = projectPage("13900001901");
        StartSupport.click(page.findViewById(R.id.map_focus));
        Intent intent = StartSupport.next(page);
        assertEquals(ArroundMapActivity.class.getName(), intent.getComponent().getClassName());
        // The latitude is compared within 1e-6, because doubles from the intent and from the map
        // status need not match bit for bit.
        assertEquals(39.995, intent.getDoubleExtra("lat", 0), 1e-6);
        Activity map = StartSupport.start(intent);
        BaiduMap baidu = ((TextureMapView) map.findViewById(R.id.arround_map)).getMap();
        assertEquals(39.995, baidu.getMapStatus().target.latitude, 1e-6);
        assertEquals(116.474, baidu.getMapStatus().target.longitude, 1e-6);
        // The overlay order is fixed: the ring is at index 0 and the centre marker at index 1.
        assertTrue("the 200 m ring", baidu.getOverlays().get(0) instanceof Circle);
        assertTrue("the centre", baidu.getOverlays().get(1) instanceof Marker);
        assertTrue(((android.widget.RadioButton) map.findViewById(R.id.arround_radiobtn1)).isChecked());

        StartSupport.click(map.findViewById(R.id.arround_radiobtn2));
        // Moving the clock 100 ms lets the category switch and its search run.
        StartSupport.advance(100);
        assertTrue(((android.widget.RadioButton) map.findViewById(R.id.arround_radiobtn2)).isChecked());
        // Exactly two overlays after switching means the map was cleared and redrawn with only the
        // ring and centre, with no results added.
        assertEquals("the map is drawn afresh for the bus stops; the search finds none", 2, baidu.getOverlays().size());
        StartSupport.shot(map, "around-map");
        StartSupport.click(map.findViewById(R.id.common_back_btn_iv));
        assertTrue(map.isFinishing());
    }

    @Test
    public void theCompaniesInTheProjectAreListedAndOneCompanysProfileShows() throws Exception {
        Activity page = projectPage("13900001902");
        StartSupport.click(page.findViewById(R.id.look_more_company));
        Activity companies = StartSupport.start(StartSupport.next(page));
        assertEquals(EnterCompanyActivity.class, companies.getClass());
        ViewGroup tags = (ViewGroup) companies.findViewById(R.id.company_flowlayout);
        // The flow layout fills after the data arrives, so the test polls for all four company
        // tags.
        assertTrue(StartSupport.waitFor(() -> tags.getChildCount() == 4));
        assertEquals("示例网络科技有限公司", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("示例数据有限公司", ((TextView) tags.getChildAt(3)).getText().toString());
        StartSupport.shot(companies, "enter-company");
        View last = tags.getChildAt(3);
        // The first tag must start inside the left padding and the last must end above the bottom
        // padding.
        assertTrue("the tags are drawn whole", tags.getChildAt(0).getLeft() >= tags.getPaddingLeft()
                && last.getBottom() <= tags.getHeight() - tags.getPaddingBottom());

        // the company's room on the grid, then 查看企业 on its sheet
        assertTrue("the grid shows the company's room",
                StartSupport.waitFor(() -> withText(page.getWindow().getDecorView(), "1601") != null));
        // withText is searched again after the wait, so the reference is to the view that exists
        // now.
        View room = withText(page.getWindow().getDecorView(), "1601");
        // the room's cell (its number sits in the cell's box)
        ((View) room.getParent().getParent()).performClick();
        // The clock is moved on so the sheet opened by the cell click gets shown before it is
        // fetched.
        StartSupport.advance(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(ProjectTestSupport.shows(sheet.getWindow().getDecorView(), "示例网络科技有限公司"));
        // The entry is found by its label inside the sheet's own view tree, not the page's.
        StartSupport.click(withText(sheet.getWindow().getDecorView(), "查看企业"));
        Intent intent = StartSupport.next(page);
        assertEquals(CompanyMsgActivity.class.getName(), intent.getComponent().getClassName());
        Activity profile = StartSupport.start(intent);
        assertTrue(ProjectTestSupport.showsSoon(profile, "面向中小企业的云办公软件服务商"));
        assertEquals("示例网络科技有限公司", ((TextView) profile.findViewById(R.id.companymsg_title)).getText().toString());
        assertEquals("互联网", ((TextView) profile.findViewById(R.id.companymsg_sectors)).getText().toString());
        assertEquals("企业联系人：钱经理", ((TextView) profile.findViewById(R.id.information_name)).getText().toString());
        assertEquals("电话：13800001601", ((TextView) profile.findViewById(R.id.information_tel)).getText().toString());
        // The company has no files, so the empty-state layout must be visible.
        assertEquals("no files", View.VISIBLE, profile.findViewById(R.id.companymsg_no_layout).getVisibility());
        StartSupport.shot(profile, "company-msg");
    }

    @Test
    public void aBrokersRatingOfTheProjectIsListedWithItsScores() throws Exception {
        Activity page = projectPage("13900001903");
        StartSupport.click(page.findViewById(R.id.comment_look_more));
        Activity ratings = StartSupport.start(StartSupport.next(page));
        assertEquals(RatingActivity.class, ratings.getClass());
        StartSupport.click(ratings.findViewById(R.id.fab_rating));
        // peekNextStartedActivity leaves the intent queued, so StartSupport.next can still take
        // it.
        assertTrue(StartSupport.waitFor(() -> shadowOf(ratings).peekNextStartedActivity() != null));
        Intent next = StartSupport.next(ratings);
        assertEquals(RatingBarSubmitActivity.class.getName(), next.getComponent().getClassName());
        Activity form = StartSupport.start(next);
        StartSupport.shot(form, "rating-submit");
        RatingBar[] bars = bars(form);
        // Only the first bar, set to 5, is checked on the server, under the field bghj.
        bars[0].setRating(5);
        bars[1].setRating(4);
        bars[2].setRating(3);
        ((EditText) form.findViewById(R.id.write_rating_text)).setText("交通便利，物业服务到位，推荐");
        StartSupport.click(form.findViewById(R.id.submit_rating_button));
        // The form closes only after the submit round trip, so the test polls for isFinishing.
        assertTrue(StartSupport.waitFor(form::isFinishing));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The form's result is passed back to the ratings screen by hand, so the list can take in
        // the new comment.
        shadowOf(ratings).receiveResult(next, Activity.RESULT_OK, shadowOf(form).getResultIntent());

        RecyclerView list = (RecyclerView) ratings.findViewById(R.id.rating_recyclerView);
        assertTrue("the comment is listed", StartSupport.waitFor(() -> ProjectTestSupport.shows(list, "交通便利，物业服务到位，推荐")));
        StartSupport.shot(ratings, "ratings");
        // The account is looked up by mobile to get the uid the comment record is filtered on.
        Store.Account me = StartSupport.server().store().accountByMobile("13900001903");
        JsonObjectAssert.comment(me.uid);
    }

    /** The three rating bars of the form, in the order the layout has them. */
    private static RatingBar[] bars(Activity form) {
        // The array order is the order the tests set ratings in: index 0 gets 5 in the first
        // rating test.
        return new RatingBar[]{(RatingBar) form.findViewById(R.id.office_environment_ratingBar),
                (RatingBar) form.findViewById(R.id.premeter_ratingBar),
                (RatingBar) form.findViewById(R.id.property_server_ratingBar)};
    }

    /** What the server keeps of the broker's comment. */
    private static final class JsonObjectAssert {
        static void comment(String uid) throws Exception {
            // Filtering on uid keeps only this broker's comments, and exactly one must be there.
            java.util.List<com.google.gson.JsonObject> mine = StartSupport.server().store().records("projectComment")
                    .list(Records.fieldIs("uid", uid), 1, 10).items;
            assertEquals(1, mine.size());
            // The saved record must carry "1002" under wyid and the first bar's 5 under bghj.
            assertEquals("1002", Json.text(mine.get(0), "wyid"));
            assertEquals("5", Json.text(mine.get(0), "bghj"));
        }
    }

    @Test
    public void aShortCommentIsRefusedOnTheFormAndASecondRatingIsTurnedAway() throws Exception {
        Activity page = projectPage("13900001904");
        StartSupport.click(page.findViewById(R.id.comment_look_more));
        Activity ratings = StartSupport.start(StartSupport.next(page));
        StartSupport.click(ratings.findViewById(R.id.fab_rating));
        assertTrue(StartSupport.waitFor(() -> shadowOf(ratings).peekNextStartedActivity() != null));
        Activity form = StartSupport.start(StartSupport.next(ratings));
        for (RatingBar bar : bars(form)) {
            // All three bars are set, so only the comment's length is left to refuse the submit.
            bar.setRating(4);
        }
        ((EditText) form.findViewById(R.id.write_rating_text)).setText("还行");
        StartSupport.click(form.findViewById(R.id.submit_rating_button));
        // The two-character comment is under the 8-character minimum, so the form stays open and
        // only a toast appears.
        assertFalse("a comment under 8 characters stays on the form", form.isFinishing());
        assertEquals("评价内容至少8个字", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.write_rating_text)).setText("楼宇管理规范，电梯等候时间短");
        StartSupport.click(form.findViewById(R.id.submit_rating_button));
        // The longer comment passes, and the form closes once it is saved.
        assertTrue(StartSupport.waitFor(form::isFinishing));

        // A second tap on the rating button must bring up a dialog saying the project was already
        // rated; no new form opens.
        StartSupport.click(ratings.findViewById(R.id.fab_rating));
        assertTrue("a second rating: the user is told it was done", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ProjectTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已评价过该项目")));
    }
}
