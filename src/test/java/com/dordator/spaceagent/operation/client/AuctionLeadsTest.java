package com.dordator.spaceagent.operation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.AuctionDetailActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.SpaceMoneyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Bidding for a client lead from the client tab's auctions: a bid above the current price,
 * then the one price, which wins the lead at once (its coins spent, the lead the agent's client,
 * the auction listed as won). A bid that another broker has already topped is refused; coins short
 * lead to the space-coin screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AuctionLeadsTest {

    private static final String ZHONGGUANCUN = "求租中关村研发办公 500㎡";

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000292", "abc123");
        agent.truename = "林经纪";
        SaTestSupport.logIn(server, agent);
        ClientLeadsSupport.workInBeijing();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The auctions of the client tab (its 竞价 button), once listed. */
    private static RecyclerView auctions(MainActivity main) throws Exception {
        SaTestSupport.click(main.findViewById(R.id.client_cur_auction));
        SaTestSupport.idleUntil(() -> ClientLeadsSupport.shownList(main) != null
                && ClientLeadsSupport.rowTitled(ClientLeadsSupport.shownList(main), ZHONGGUANCUN) != null);
        return ClientLeadsSupport.shownList(main);
    }

    private static AuctionDetailActivity auctionDetail(MainActivity main, RecyclerView list) throws Exception {
        SaTestSupport.click(ClientLeadsSupport.rowTitled(list, ZHONGGUANCUN));
        Intent toDetail = SaTestSupport.started(main, AuctionDetailActivity.class);
        assertNotNull(toDetail);
        assertEquals("9003", toDetail.getStringExtra("wtid"));
        AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, toDetail).setup().get();
        SaTestSupport.idleUntil(() -> ZHONGGUANCUN.equals(ClientLeadsSupport.text(detail, R.id.auction_detail_title)));
        return detail;
    }

    /** The two digits of the clock's hours, minutes or seconds. */
    private static String clock(MainActivity main, int first, int second) {
        return ClientLeadsSupport.text(main, first) + ClientLeadsSupport.text(main, second);
    }

    private List<JsonObject> bids() {
        return server.store().records("auctionBid").list(Records.fieldIs("wtId", "9003"), 1, 10).items;
    }

    private static void confirm() {
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.k_alert_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void aBidThenTheOnePriceWinsTheLead() throws Exception {
        ClientLeadsSupport.coins(server, agent, 100);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        RecyclerView list = auctions(main);
        View row = ClientLeadsSupport.rowTitled(list, ZHONGGUANCUN);
        assertEquals("参与竞拍", ClientLeadsSupport.text(row, R.id.action_present_operation));
        assertEquals("10", ClientLeadsSupport.text(row, R.id.action_present_price));
        int left = Integer.parseInt(clock(main, R.id.auction_ing_hour_1, R.id.auction_ing_hour_2)) * 3600
                + Integer.parseInt(clock(main, R.id.auction_ing_minute_1, R.id.auction_ing_minute_2)) * 60
                + Integer.parseInt(clock(main, R.id.auction_ing_second_1, R.id.auction_ing_second_2));
        assertTrue("the round's two hours run: " + left, left > 7000 && left <= 7200);
        ClientLeadsSupport.shot(main, "auction-list");

        AuctionDetailActivity detail = auctionDetail(main, list);
        assertEquals("10", ClientLeadsSupport.text(detail, R.id.auction_cur_price));
        assertEquals("10", ClientLeadsSupport.text(detail, R.id.auction_price_edit));
        assertEquals("+5", ClientLeadsSupport.text(detail, R.id.auction_price_1_tv));
        assertEquals("中关村、上地", ClientLeadsSupport.text(detail, R.id.auction_detail_yxarea));
        SaTestSupport.click(detail.findViewById(R.id.auction_price_1_tv));
        assertEquals("15", ClientLeadsSupport.text(detail, R.id.auction_price_edit));
        ClientLeadsSupport.shot(detail, "auction-detail");

        SaTestSupport.click(detail.findViewById(R.id.auction_price_sub));
        SaTestSupport.idleUntil(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bids().size());
        assertEquals("15", Json.text(bids().get(0), "price"));

        SaTestSupport.click(detail.findViewById(R.id.auction_seckill_tv));
        assertEquals("出价60空间币\n即可结束竞拍，获得该客户", dialogMessage());
        confirm();
        SaTestSupport.idleUntil(() -> "可到“我的客户”中管理该客户".equals(dialogMessage()));
        confirm();
        assertTrue(detail.isFinishing());
        List<JsonObject> clients = server.store().records("client").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
        assertEquals(1, clients.size());
        assertEquals("1", Json.text(clients.get(0), "getway"));
        assertEquals(40, coins());

        // back on the tab, the auction is listed as won by the agent
        home.pause().resume();
        SaTestSupport.idleUntil(() -> ClientLeadsSupport.text(ClientLeadsSupport.rowTitled(list, ZHONGGUANCUN),
                R.id.action_present_operation).startsWith("成交人"));
        row = ClientLeadsSupport.rowTitled(list, ZHONGGUANCUN);
        assertEquals("成交人：林经纪", ClientLeadsSupport.text(row, R.id.action_present_operation));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sa_item_record_layout).getVisibility());
        ClientLeadsSupport.shot(main, "auction-won");
    }

    private int coins() {
        int sum = 0;
        for (JsonObject e : server.store().records("spaceCoin").list(Records.fieldIs("uid", agent.uid), 1, 100).items) {
            sum += ("1".equals(Json.text(e, "status")) ? 1 : -1) * (int) Json.longOf(e, "space_coin");
        }
        return sum;
    }

    @Test
    public void aBidAnotherBrokerHasToppedIsRefused() throws Exception {
        ClientLeadsSupport.coins(server, agent, 100);
        MainActivity main = ClientLeadsSupport.clientTab();
        AuctionDetailActivity detail = auctionDetail(main, auctions(main));
        Store.Account other = SaTestSupport.account(server, "13600000293", "abc123");
        server.store().records("auctionBid").create("id", Json.object("wtId", "9003", "uid", other.uid, "price", 20, "seckill", "2"));

        SaTestSupport.click(detail.findViewById(R.id.auction_price_1_tv));
        SaTestSupport.click(detail.findViewById(R.id.auction_price_sub));
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("出价需高于当前价20空间币", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bids().size());
    }

    @Test
    public void whenTheRoundIsOverTheHighestBidWinsAndALeadNobodyBidForCanBeClaimed() throws Exception {
        ClientLeadsSupport.coins(server, agent, 100);
        MainActivity main = ClientLeadsSupport.clientTab();
        server.store().records("auctionBid").create("id", Json.object("wtId", "9003", "uid", agent.uid, "price", 15, "seckill", "2"));
        // the round's time passes
        for (JsonObject a : server.store().records("auction").list(r -> r.has("cityId"), 1, 10).items) {
            server.store().records("auction").update(Json.text(a, "id"), Json.object("ends", "1"));
        }

        RecyclerView list = auctions(main);
        assertEquals("成交人：林经纪", ClientLeadsSupport.text(ClientLeadsSupport.rowTitled(list, ZHONGGUANCUN), R.id.action_present_operation));
        assertEquals(85, coins());
        assertEquals(1, server.store().records("client").list(Records.fieldIs("uid", agent.uid), 1, 10).items.size());
        SaTestSupport.click(main.findViewById(R.id.client_cur_claim));
        RecyclerView claims = ClientLeadsSupport.shownList(main);
        SaTestSupport.idleUntil(() -> ClientLeadsSupport.rowTitled(claims, "求购上地独栋厂房") != null);
        assertEquals("6空间币", ClientLeadsSupport.text(ClientLeadsSupport.rowTitled(claims, "求购上地独栋厂房"), R.id.action_present_examine));
    }

    @Test
    public void coinsShortTheOnePriceIsRefusedAndTheRechargeScreenOffered() throws Exception {
        ClientLeadsSupport.coins(server, agent, 30);
        MainActivity main = ClientLeadsSupport.clientTab();
        AuctionDetailActivity detail = auctionDetail(main, auctions(main));

        SaTestSupport.click(detail.findViewById(R.id.auction_seckill_tv));
        confirm();
        SaTestSupport.idleUntil(() -> "空间币不足，请充值后再淘客".equals(dialogMessage()));
        confirm();

        assertNotNull(SaTestSupport.started(detail, SpaceMoneyActivity.class));
        assertTrue(bids().isEmpty());
        assertEquals(30, coins());
    }
}
