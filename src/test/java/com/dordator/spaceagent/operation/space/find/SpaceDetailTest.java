package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.dordator.spaceagent.operation.space.fragment.FindHousingFragment;
import com.dordator.spaceagent.operation.space.adapter.UnderProjectSpaceAdapter;
import com.dordator.modelc.api.home.pojo.UnderProjectSpaceListInfo;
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
 * A space's page (list, project, its space): title, price and the office information;
 * the agent collects it and asks to claim it (another broker's space), and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpaceDetailTest {

    private StandinServer server;
    private Store.Account agent;
    private JsonObject office;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SpaceFindSupport.agent(server, "13700300021");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300022");
        office = SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸A座南向精装", "1", "260", "8.5", "1");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aSpaceIsShownCollectedAndClaimed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SpaceDetailActivity space = SpaceFindSupport.openFirstSpace(main);
        assertEquals("国贸A座南向精装", ((TextView) space.findViewById(R.id.tv_space_detail_title)).getText().toString());
        assertEquals("8.5", ((TextView) space.findViewById(R.id.tv_space_detail_zuprice)).getText().toString());
        assertEquals("260", ((TextView) space.findViewById(R.id.tv_space_detail_area)).getText().toString());
        StartSupport.shot(space, "space-detail");

        SaTestSupport.click(space.findViewById(R.id.iv_detail_collect));
        SaTestSupport.idleUntil(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, space.findViewById(R.id.iv_detail_already_collect).getVisibility());
        assertEquals(1, server.store().records("agentCollect").list(Records.fieldIs("uid", agent.uid)
                .and(Records.fieldIs("id", Json.text(office, "id"))), 1, 1).count);

        SaTestSupport.click(space.findViewById(R.id.ll_appointment_see_apartment));
        TextView claim = (TextView) space.findViewById(R.id.tv_claim);
        SaTestSupport.idleUntil(() -> "已认领".contentEquals(claim.getText()));
        assertEquals("已认领", claim.getText().toString());
        assertEquals("认领成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().records("spaceClaim").list(Records.fieldIs("brokerId", agent.uid)
                .and(Records.fieldIs("spaceId", Json.text(office, "id"))), 1, 1).count);
    }

    @Test
    public void aSpaceForSaleComparesTheAreaSalePrices() throws Exception {
        JsonObject sale = SpaceFindSupport.office(server, SpaceFindSupport.otherBroker(server, "13700300023"), "1001", "A", "15", "国贸A座整层出售", "2", "1200", "2600", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindHousingFragment find = SpaceFindSupport.findPage(SpaceFindSupport.spaceTab(main));
        // the list page switched to sale opens the project on its sale spaces, so no rent list answers after them
        SaTestSupport.click(find.getView().findViewById(R.id.tv_space_search_rent));
        SaTestSupport.idleUntil(() -> SpaceFindSupport.list(find).getAdapter().getItemCount() > 0);
        ProjectDetailActivity project = SpaceFindSupport.openFirstProject(main, find);
        RecyclerView spaces = (RecyclerView) project.findViewById(R.id.recycler_project_detail_space_list);
        SaTestSupport.idleUntil(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 1
                && Json.text(sale, "id").equals(String.valueOf(((UnderProjectSpaceListInfo) ((UnderProjectSpaceAdapter) spaces.getAdapter()).getDatas().get(0)).getId())));
        SaTestSupport.click(SaTestSupport.row(spaces, 0));
        SpaceDetailActivity space = SpaceFindSupport.next(project, SpaceDetailActivity.class);
        SaTestSupport.idleUntil(() -> ((TextView) space.findViewById(R.id.tv_space_detail_title)).getText().length() > 0);
        assertEquals("国贸A座整层出售", ((TextView) space.findViewById(R.id.tv_space_detail_title)).getText().toString());
        assertEquals("2600", ((TextView) space.findViewById(R.id.tv_project_price)).getText().toString());
        assertEquals("2600", ((TextView) space.findViewById(R.id.tv_business_price)).getText().toString());
        assertEquals("2600", ((TextView) space.findViewById(R.id.tv_district_price)).getText().toString());
    }
}
