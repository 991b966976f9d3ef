package com.dordator.spaceagent.operation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.BrokerDetailActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.fragment.ShareFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * A broker's shop, from the winner of an auction on the client tab: the broker, its service
 * areas, the spaces it released by type; its share (no share app here: cancelled). A broker who
 * released nothing has no space types to choose.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerShopTest {

    private static final String SHANGDI = "求购上地独栋厂房";

    private StandinServer server;
    private Store.Account broker;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        Store.Account agent = SaTestSupport.account(server, "13600000297", "abc123");
        SaTestSupport.logIn(server, agent);
        ClientLeadsSupport.workInBeijing();
        broker = SaTestSupport.account(server, "13600000298", "abc123");
        broker.truename = "周经纪";
        broker.company = "示例地产";
        broker.areaids = "5011,5012";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A space the broker released (ListingEndpoints' record; state 1 published). */
    private void released(String typeid, String title, String state) {
        server.store().records("listing").create("id", Json.object("uid", broker.uid, "projectid", "1001",
                "typeid", typeid, "title", title, "area", "300", "price", "8", "priceunit", "1", "yixiang", "1",
                "pjtitle", "国贸示例大厦", "address", "朝阳区建国门外大街示例1号", "state", state, "senddate", Store.now(),
                "picarr", new JsonArray()));
    }

    /** The shop of the broker who won the Shangdi auction, from the client tab's auctions. */
    private BrokerDetailActivity shopOfTheWinner() throws Exception {
        MainActivity main = ClientLeadsSupport.clientTab();
        JsonObject auction = server.store().records("auction").list(Records.fieldIs("wtId", "9004"), 1, 1).items.get(0);
        server.store().records("auction").update(Json.text(auction, "id"), Json.object("state", "4",
                "winnerId", broker.uid, "clinchprice", "50", "closed", Store.now()));
        SaTestSupport.click(main.findViewById(R.id.client_cur_auction));
        SaTestSupport.idleUntil(() -> ClientLeadsSupport.rowTitled(ClientLeadsSupport.shownList(main), SHANGDI) != null);
        View won = ClientLeadsSupport.rowTitled(ClientLeadsSupport.shownList(main), SHANGDI);
        assertEquals("成交人：周经纪", ClientLeadsSupport.text(won, R.id.action_present_operation));

        SaTestSupport.click(won.findViewById(R.id.action_present_operation));
        Intent toShop = SaTestSupport.started(main, BrokerDetailActivity.class);
        assertNotNull(toShop);
        assertEquals(Integer.parseInt(broker.uid), toShop.getIntExtra("bid", 0));
        BrokerDetailActivity shop = Robolectric.buildActivity(BrokerDetailActivity.class, toShop).setup().get();
        SaTestSupport.idleUntil(() -> "周经纪".equals(ClientLeadsSupport.text(shop, R.id.broker_detail_name_tv)));
        return shop;
    }

    @Test
    public void theShopShowsTheBrokerAndItsSpacesByTypeAndItsShareIsCancelled() throws Exception {
        released("1", "国贸示例大厦A座1201", "1");
        released("15", "国贸临街商铺", "1");
        released("1", "未发布的草稿", "2");
        BrokerDetailActivity shop = shopOfTheWinner();
        RecyclerView spaces = (RecyclerView) shop.findViewById(R.id.recycler_broker_detail);
        SaTestSupport.idleUntil(() -> spaces.getAdapter().getItemCount() == 1);

        assertEquals("周经纪的店铺", ClientLeadsSupport.text(shop, R.id.tv_default_toolbar));
        assertEquals("示例地产", ClientLeadsSupport.text(shop, R.id.broker_detail_company_tv));
        assertEquals("朝阳-国贸", ClientLeadsSupport.text(shop, R.id.broker_detail_underarea_1));
        assertEquals("朝阳-望京", ClientLeadsSupport.text(shop, R.id.broker_detail_underarea_2));
        assertTrue(((RadioButton) shop.findViewById(R.id.rb_office_building)).isChecked());
        assertEquals(View.GONE, shop.findViewById(R.id.rb_industy).getVisibility());
        assertEquals("国贸示例大厦A座1201", ClientLeadsSupport.text(SaTestSupport.row(spaces, 0), R.id.tv_space_search_name));
        ClientLeadsSupport.shot(shop, "broker-shop");

        SaTestSupport.click(shop.findViewById(R.id.rb_store));
        SaTestSupport.idleUntil(() -> spaces.getAdapter().getItemCount() == 1
                && "国贸临街商铺".equals(ClientLeadsSupport.text(SaTestSupport.row(spaces, 0), R.id.tv_space_search_name)));
        assertEquals("国贸临街商铺", ClientLeadsSupport.text(SaTestSupport.row(spaces, 0), R.id.tv_space_search_name));

        shadowOf(shop).clickMenuItem(R.id.menu_share);
        SaTestSupport.idleUntil(() -> shop.getSupportFragmentManager().findFragmentByTag("ShareFragment" + broker.uid) != null);
        ShareFragment share = (ShareFragment) shop.getSupportFragmentManager().findFragmentByTag("ShareFragment" + broker.uid);
        assertEquals(server.baseUrl() + "/h5/broker-shop.html?bid=" + broker.uid, share.getArguments().getString("sharelink"));
        assertTrue(SaTestSupport.page(share.getArguments().getString("sharelink")).contains("国贸临街商铺"));
        ClientLeadsSupport.shot(share.getDialog(), "broker-shop-share");
        SaTestSupport.click(share.getView().findViewById(R.id.share_weixin_layout));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokerWhoReleasedNothingHasNoSpaceTypes() throws Exception {
        released("1", "未发布的草稿", "2");
        BrokerDetailActivity shop = shopOfTheWinner();
        SaTestSupport.idleUntil(() -> shop.findViewById(R.id.rg_type_select).getVisibility() == View.GONE);

        assertEquals(View.GONE, shop.findViewById(R.id.rg_type_select).getVisibility());
        assertEquals(0, ((RecyclerView) shop.findViewById(R.id.recycler_broker_detail)).getAdapter().getItemCount());
    }
}
