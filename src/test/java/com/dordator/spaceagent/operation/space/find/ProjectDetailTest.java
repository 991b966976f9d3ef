/*
 * Walks one project's detail page from the find list to its companies, spaces and collect button.
 * Setup seeds six spaces in project 1001 building A, on floors 12 to 17, and resets toasts. The
 * test opens the first project and checks the header and the five listed spaces. It then uses
 * BlockSpaceFragment's floor rows: an occupied room opens SpaceInfoOccupyFragment and the
 * enterprise screen, and the vacant room 1208 opens SpaceInfoVacancyFragment and the space. It
 * also opens the full list through 查看全部 and collects the project. titled finds rows by the digits
 * in their titles, so the surrounding labels do not matter.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.EnterpriseInfoActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceListActivity;
import com.dordator.spaceagent.operation.space.adapter.SpaceInfoVacancyFragment;
import com.dordator.spaceagent.operation.space.fragment.BlockSpaceFragment;
import com.dordator.spaceagent.operation.space.fragment.SpaceInfoOccupyFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * A project's page from the space tab's list: its name, district and rent count, its first
 * five spaces, its buildings floor by floor (a company in an occupied room, with its information
 * screen), all its spaces (查看全部: a row opens the space), and collecting it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProjectDetailTest {

    private StandinServer server;
    private Store.Account agent;
    /**
     * The first seeded space, on floor 12, whose id the vacant room's pop-up must open.
     */
    private JsonObject first;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SpaceFindSupport.agent(server, "13700300011");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300012");
        first = SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸A座12层", "1", "260", "8.5", "1");
        // Five more spaces on floors 13 to 17 bring the total to six, one more than the page
        // lists, so 查看全部 shows and its list has six rows.
        for (int floor = 13; floor <= 17; floor++) {
            SpaceFindSupport.office(server, owner, "1001", "A", String.valueOf(floor), "国贸A座" + floor + "层", "1", "300", "9", "1");
        }
        // Clears toasts left by earlier tests so the collect check reads only this test's toast.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The list's row whose title reads these digits. */
    private static View titled(RecyclerView list, String digits) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = (TextView) SaTestSupport.row(list, i).findViewById(R.id.tv_title);
            // Non-digits are stripped before comparing, so a title such as a floor label with
            // units still matches its bare number.
            if (title != null && digits.equals(title.getText().toString().replaceAll("\\D", ""))) {
                return SaTestSupport.row(list, i);
            }
        }
        // Throws instead of returning null, so a missing row fails with its digits named.
        throw new AssertionError("no row " + digits);
    }

    @Test
    public void aProjectShowsItsSpacesBuildingsAndCompanies() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProjectDetailActivity project = SpaceFindSupport.openFirstProject(main, SpaceFindSupport.findPage(SpaceFindSupport.spaceTab(main)));
        assertTrue(((TextView) project.findViewById(R.id.tv_project_detail_title)).getText().toString().startsWith("国贸示例大厦"));
        assertEquals("朝阳-国贸", ((TextView) project.findViewById(R.id.tv_project_detail_district)).getText().toString());
        RecyclerView spaces = (RecyclerView) project.findViewById(R.id.recycler_project_detail_space_list);
        // Six spaces are seeded but only five are awaited here, the count the page shows.
        SaTestSupport.idleUntil(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 5);
        assertEquals(5, spaces.getAdapter().getItemCount());
        StartSupport.shot(project, "project-detail");

        // the buildings, floor by floor: the law firm on floor 28 of A
        BlockSpaceFragment blocks = SaTestSupport.fragment(project, BlockSpaceFragment.class);
        RecyclerView floors = (RecyclerView) blocks.getView().findViewById(R.id.rv_blockFloor);
        // Needs more than two rows so that row 1 is bound before it is read; the floor at row 1
        // must be 28.
        SaTestSupport.idleUntil(() -> floors.getAdapter() != null && floors.getAdapter().getItemCount() > 2);
        View top = SaTestSupport.row(floors, 1);
        assertEquals("28", ((TextView) top.findViewById(R.id.tv_title)).getText().toString().replaceAll("\\D", ""));
        RecyclerView rooms = (RecyclerView) top.findViewById(R.id.rv_blockFloorChild);
        // Tapping the first room of that floor opens the occupied-room fragment; the poll waits
        // until it is attached, has a view, and shows the company name from the server.
        SaTestSupport.click(SaTestSupport.row(rooms, 0));
        SaTestSupport.idleUntil(() -> {
            SpaceInfoOccupyFragment f = SaTestSupport.fragment(project, SpaceInfoOccupyFragment.class);
            return f != null && f.getView() != null && "示例律师事务所".contentEquals(((TextView) f.getView().findViewById(R.id.tv_company_name)).getText());
        });
        SpaceInfoOccupyFragment company = SaTestSupport.fragment(project, SpaceInfoOccupyFragment.class);
        assertEquals("法律服务", ((TextView) company.getView().findViewById(R.id.tv_industry)).getText().toString());
        // Tapping the company name starts EnterpriseInfoActivity, which SpaceFindSupport.next
        // returns as a running activity.
        SaTestSupport.tap(company.getView().findViewById(R.id.tv_company_name));
        EnterpriseInfoActivity enterprise = SpaceFindSupport.next(project, EnterpriseInfoActivity.class);
        RecyclerView rows = (RecyclerView) enterprise.findViewById(R.id.recycler_plain_list);
        // Only a minimum row count is required of the enterprise screen.
        assertTrue(rows.getAdapter().getItemCount() >= 3);
        StartSupport.shot(enterprise, "enterprise");

        // room 1208 on floor 12 is the first space's, vacant: its pop-up opens the space
        RecyclerView rooms12 = (RecyclerView) titled(floors, "12").findViewById(R.id.rv_blockFloorChild);
        SaTestSupport.click(titled(rooms12, "1208"));
        SaTestSupport.idleUntil(() -> SaTestSupport.fragment(project, SpaceInfoVacancyFragment.class) != null);
        View vacancy = SaTestSupport.fragment(project, SpaceInfoVacancyFragment.class).getView();
        assertEquals("国贸A座12层", ((TextView) vacancy.findViewById(R.id.tv_title)).getText().toString());
        SaTestSupport.tap(vacancy.findViewById(R.id.tv_title));
        Intent vacantSpace = SaTestSupport.started(project, SpaceDetailActivity.class);
        // The extra is an int while the record id is text, so both are compared as strings.
        assertEquals(Json.text(first, "id"), String.valueOf(vacantSpace.getIntExtra("spaceId", 0)));

        // all six spaces; a row opens the space
        View all = project.findViewById(R.id.tv_look_all_house);
        // The link shows because the project has more spaces than the five listed.
        assertEquals(View.VISIBLE, all.getVisibility());
        SaTestSupport.click(all);
        SpaceListActivity list = SpaceFindSupport.next(project, SpaceListActivity.class);
        RecyclerView listRows = (RecyclerView) list.findViewById(R.id.space_list_rec);
        // All six seeded spaces must be listed before a row is tapped.
        SaTestSupport.idleUntil(() -> listRows.getAdapter() != null && listRows.getAdapter().getItemCount() == 6);
        StartSupport.shot(list, "space-list");
        SaTestSupport.click(SaTestSupport.row(listRows, 0));
        Intent space = SaTestSupport.started(list, SpaceDetailActivity.class);
        assertNotNull(space);
        // A default of 0 makes a missing type extra fail the assertion.
        assertEquals(11, space.getIntExtra("type", 0));

        // collected
        SaTestSupport.click(project.findViewById(R.id.iv_detail_collect));
        SaTestSupport.idleUntil(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Exactly one agentCollect record for this agent and project 1001 shows that the collect
        // wrote one record.
        assertEquals(1, server.store().records("agentCollect").list(Records.fieldIs("uid", agent.uid).and(Records.fieldIs("id", "1001")), 1, 1).count);
        // The already-collected icon turns visible once the collect succeeds.
        assertEquals(View.VISIBLE, project.findViewById(R.id.iv_detail_already_collect).getVisibility());
    }
}
