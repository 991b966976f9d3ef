package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * A project's page, in the template the server names for it (GetTplType): the four office
 * templates from the search's project list, the industrial-property and park pages from a
 * factory space's project link; what they show of the project, its buildings and its spaces; the
 * call to its leasing line, its comments, and a project the server does not know.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProjectPagesTest {

    /** Taps the project's row of the list and starts the page it opens. */
    private static Activity openFromList(Activity from, ListView list, String project, Class<?> page) throws Exception {
        ProjectTestSupport.tapRow(list, ProjectTestSupport.rowOf(list, project));
        Intent intent = ProjectTestSupport.nextScreen(from);
        assertEquals(project, page.getName(), intent.getComponent().getClassName());
        return StartSupport.start(intent);
    }

    @Test
    public void eachOfficeProjectOpensItsTemplateShowingTheProjectItsBuildingsAndItsSpaces() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001821");
        ProjectTestSupport.release(broker, 1, "1002", "A", "9", "905", 310, 4.6, 1);
        ProjectTestSupport.release(broker, 1, "1006", "A", "10", "1005", 190, 3.9, 1);
        ProjectTestSupport.release(broker, 1, "1005", "A", "15", "1505", 275, 5.1, 1);
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);

        Activity page = openFromList(search, list, "国贸示例大厦", HouseDetailForSpaceActivity.class);
        assertTrue(ProjectTestSupport.showsSoon(page, "示例置业专注核心商圈写字楼开发"));
        assertTrue("its companies", ProjectTestSupport.shows(page.getWindow().getDecorView(), "示例投资有限公司"));
        assertTrue(ProjectTestSupport.showsSoon(page, "框架核心筒"));
        StartSupport.shot(page, "template0");

        page = openFromList(search, list, "望京示例中心", HouseDetailPinActivity.class);
        assertTrue("the space-control grid shows the released room", ProjectTestSupport.showsSoon(page, "905"));
        assertTrue("and the spaces", ProjectTestSupport.shows(page.getWindow().getDecorView(), "310"));
        StartSupport.shot(page, "template1");

        page = openFromList(search, list, "五道口示例中心", HouseDetailTemplate2Activity.class);
        assertTrue(ProjectTestSupport.showsSoon(page, "1005"));
        assertTrue(ProjectTestSupport.showsSoon(page, "190"));
        StartSupport.shot(page, "template2");

        page = openFromList(search, list, "东直门示例大厦", HouseDetailTemplate3Activity.class);
        ViewPager pages = (ViewPager) page.findViewById(R.id.housedetail_templatethree_viewpager);
        assertTrue(StartSupport.waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 5));
        for (Dialog guidance = ShadowDialog.getLatestDialog(); guidance != null && guidance.isShowing(); ) {
            guidance.dismiss();
        }
        pages.setCurrentItem(1, false);
        assertTrue("page 2: the grid", ProjectTestSupport.showsSoon(page, "1505"));
        StartSupport.shot(page, "template3-grid");
        pages.setCurrentItem(2, false);
        assertTrue("page 3: the spaces", ProjectTestSupport.showsSoon(page, "275"));
        pages.setCurrentItem(3, false);
        assertTrue("page 4: the project", ProjectTestSupport.showsSoon(page, "机场快轨"));
        StartSupport.shot(page, "template3-info");
    }

    @Test
    public void theTemplate3PagesHeaderPagesThroughTheProjectsPictures() throws Exception {
        ProjectTestSupport.broker("13900001825");
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);
        Activity page = openFromList(search, list, "东直门示例大厦", HouseDetailTemplate3Activity.class);
        assertTrue(StartSupport.waitFor(() -> page.findViewById(R.id.head_img) != null));
        ViewPager pictures = (ViewPager) page.findViewById(R.id.head_img);
        String counter = ((android.widget.TextView) page.findViewById(R.id.pic_address)).getText().toString();
        assertTrue(counter, counter.startsWith("1/") && !"1/0".equals(counter));
        assertTrue("the pictures are paged", pictures.getAdapter() != null
                && counter.equals("1/" + pictures.getAdapter().getCount()));
    }

    @Test
    public void aFactorySpacesProjectLinkOpensTheIndustrialPageOrTheParkPage() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001822");
        ProjectTestSupport.release(broker, 2, "1003", "研发楼", "4", "401", 1100, 2.2, 1);
        ProjectTestSupport.release(broker, 2, "1007", "1号厂房", "2", "201", 2400, 1.6, 1);
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);
        StartSupport.click(search.findViewById(R.id.First_type_tv));
        PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(StartSupport.waitFor(() -> ProjectTestSupport.rowOf(list, "上地示例产业园") > 0
                && ProjectTestSupport.rowOf(list, "中关村示例园区") > 0));

        StartSupport.click(ProjectTestSupport.row(list, ProjectTestSupport.rowOf(list, "中关村示例园区"))
                .findViewById(R.id.itemHouIwithBtn_gotoPJ_ll));
        Activity industrial = StartSupport.start(ProjectTestSupport.nextScreen(search));
        assertEquals(IPHouseDetailActivity.class, industrial.getClass());
        assertTrue("the park's buildings with their floors", ProjectTestSupport.showsSoon(industrial, "研发楼")
                && ProjectTestSupport.showsSoon(industrial, "401"));
        assertTrue(ProjectTestSupport.showsSoon(industrial, "电子信息、生物医药"));
        StartSupport.shot(industrial, "industrial");

        StartSupport.click(ProjectTestSupport.row(list, ProjectTestSupport.rowOf(list, "上地示例产业园"))
                .findViewById(R.id.itemHouIwithBtn_gotoPJ_ll));
        Activity park = StartSupport.start(ProjectTestSupport.nextScreen(search));
        assertEquals(HouseDetailNewActivity.class, park.getClass());
        assertTrue(ProjectTestSupport.showsSoon(park, "软件、智能制造"));
        assertTrue("its space's rent", ProjectTestSupport.shows(park.getWindow().getDecorView(), "1.6元/㎡/天"));
        StartSupport.shot(park, "park");
    }

    @Test
    public void theLeasingLineCallIsLoggedAndAUserWhoCommentedIsToldSo() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001823");
        StartSupport.server().store().records("projectComment").create("id", Json.object("wyid", "1001",
                "uid", broker.uid, "bghj", 5, "zbpt", 4, "wyfw", 3, "content", "交通方便，物业响应快"));
        SpaceSearchActivity search = ProjectTestSupport.openSearch(ProjectTestSupport.openMain());
        ListView list = (ListView) search.findViewById(R.id.listview);

        Activity page = openFromList(search, list, "东直门示例大厦", HouseDetailTemplate3Activity.class);
        assertTrue(StartSupport.waitFor(() -> page.findViewById(R.id.call_tv) != null));
        standin.server.Records callLog = StartSupport.server().store().records("projectCall");
        int calls = callLog.list(null, 1, 1).count;
        StartSupport.click(page.findViewById(R.id.call_tv));
        assertTrue("the call is logged", StartSupport.waitFor(() -> callLog.list(null, 1, 1).count == calls + 1));
        assertEquals("1005", Json.text(callLog.list(null, 1, 1).items.get(0), "wyid"));

        Activity commented = openFromList(search, list, "国贸示例大厦", HouseDetailForSpaceActivity.class);
        assertTrue("the comment shows", ProjectTestSupport.showsSoon(commented, "交通方便，物业响应快"));
        StartSupport.click(commented.findViewById(R.id.comment_go_comment));
        assertTrue("one comment a user", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ProjectTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已评价过该项目")));
    }

    @Test
    public void aPushLinkToAProjectTheServerDoesNotKnowShowsItsRefusal() throws Exception {
        ProjectTestSupport.broker("13900001824");
        MainActivity main = ProjectTestSupport.openMain();
        main.openUri("bspace://funcmessage/com.cytarex.bspace.activity.HouseDetailForSpaceActivity?tid=9999&typeid=1&push_id=1824");
        Intent intent = StartSupport.next(main);
        assertEquals(HouseDetailForSpaceActivity.class.getName(), intent.getComponent().getClassName());
        StartSupport.start(intent);
        assertTrue(StartSupport.waitFor(() -> "该项目不存在".equals(ShadowToast.getTextOfLatestToast())));
    }
}
