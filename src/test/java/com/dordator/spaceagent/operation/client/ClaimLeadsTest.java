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
import com.dordator.spaceagent.operation.client.activity.ClaimDetailActivity;
import com.dordator.spaceagent.operation.client.activity.ClientDetailActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.SpaceMoneyActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Claiming client leads from the client tab: a lead's detail, claimed for its coins; the
 * claimed lead then opens as the agent's client. Coins short lead to the space-coin screen; the
 * monthly package makes claims free.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClaimLeadsTest {

    private static final String GUOMAO = "求租国贸写字楼 200㎡左右";

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000291", "abc123");
        agent.truename = "林经纪";
        SaTestSupport.logIn(server, agent);
        ClientLeadsSupport.workInBeijing();
    }

    @After
    public void stop() {
        server.stop();
    }

    private List<JsonObject> clients() {
        return server.store().records("client").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
    }

    private ClaimDetailActivity claimDetail(MainActivity main, String title) throws Exception {
        SaTestSupport.click(main.findViewById(R.id.client_cur_claim));
        SaTestSupport.click(ClientLeadsSupport.rowTitled(ClientLeadsSupport.shownList(main), title));
        Intent toDetail = SaTestSupport.started(main, ClaimDetailActivity.class);
        assertNotNull(toDetail);
        ClaimDetailActivity detail = Robolectric.buildActivity(ClaimDetailActivity.class, toDetail).setup().get();
        TextView claim = (TextView) detail.findViewById(R.id.claim_detail_1);
        SaTestSupport.idleUntil(() -> claim.getText().length() > 0);
        return detail;
    }

    private static void confirm() {
        SaTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.button_ok));
    }

    @Test
    public void aLeadClaimedFromItsDetailBecomesTheAgentsClient() throws Exception {
        ClientLeadsSupport.coins(server, agent, 20);
        MainActivity main = ClientLeadsSupport.clientTab();
        RecyclerView list = ClientLeadsSupport.shownList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("5空间币", ClientLeadsSupport.text(ClientLeadsSupport.rowTitled(list, GUOMAO), R.id.action_present_examine));
        ClientLeadsSupport.shot(main, "claim-list");

        ClaimDetailActivity detail = claimDetail(main, GUOMAO);
        assertEquals("9001", detail.getIntent().getStringExtra("wtid"));
        assertEquals(GUOMAO, ClientLeadsSupport.text(detail, R.id.auction_detail_title));
        assertEquals("国贸", ClientLeadsSupport.text(detail, R.id.auction_detail_yxarea));
        assertEquals("150-250㎡", ClientLeadsSupport.text(detail, R.id.auction_detail_area));
        assertEquals("9元/㎡/天", ClientLeadsSupport.text(detail, R.id.auction_detail_maxprice));
        assertEquals("生活服务", ClientLeadsSupport.text(detail, R.id.auction_detail_trade));
        assertEquals("3个月内", ClientLeadsSupport.text(detail, R.id.auction_detail_entertime));
        assertEquals("2小时前", ClientLeadsSupport.text(detail, R.id.auction_detail_time));
        assertEquals("5空间币认领", ClientLeadsSupport.text(detail, R.id.claim_detail_1));
        assertEquals("30空间币包月", ClientLeadsSupport.text(detail, R.id.claim_detail_2));
        ClientLeadsSupport.shot(detail, "claim-detail");

        SaTestSupport.click(detail.findViewById(R.id.claim_detail_1));
        ClientLeadsSupport.shot(ShadowDialog.getLatestDialog(), "claim-confirm");
        confirm();
        SaTestSupport.idleUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(1, clients().size());
        assertEquals("2", Json.text(clients().get(0), "getway"));
        assertEquals("13911110001", Json.text(clients().get(0), "phone"));
        assertEquals(15, agentCoins());

        // the list is told to reload (bus 200): the claimed lead now opens the client
        SaTestSupport.idleUntil(() -> "查看".equals(ClientLeadsSupport.text(ClientLeadsSupport.rowTitled(list, GUOMAO), R.id.action_present_examine)));
        View row = ClientLeadsSupport.rowTitled(list, GUOMAO);
        assertEquals("查看", ClientLeadsSupport.text(row, R.id.action_present_examine));
        SaTestSupport.click(row.findViewById(R.id.action_present_examine));
        Intent toClient = SaTestSupport.started(main, ClientDetailActivity.class);
        assertEquals(9001, toClient.getIntExtra("id", 0));
        ClientDetailActivity client = Robolectric.buildActivity(ClientDetailActivity.class, toClient).setup().get();
        RecyclerView rows = (RecyclerView) client.findViewById(R.id.recycler_plain_list);
        SaTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals("赵先生", ClientLeadsSupport.text(SaTestSupport.row(rows, 0), R.id.tv_content));
        assertEquals("13911110001", ClientLeadsSupport.text(SaTestSupport.row(rows, 1), R.id.tv_content));
        ClientLeadsSupport.shot(client, "claimed-client-detail");
    }

    private int agentCoins() {
        int sum = 0;
        for (JsonObject e : server.store().records("spaceCoin").list(Records.fieldIs("uid", agent.uid), 1, 100).items) {
            sum += ("1".equals(Json.text(e, "status")) ? 1 : -1) * (int) Json.longOf(e, "space_coin");
        }
        return sum;
    }

    @Test
    public void coinsShortTheClaimIsRefusedAndTheRechargeScreenOffered() throws Exception {
        ClientLeadsSupport.coins(server, agent, 2);
        MainActivity main = ClientLeadsSupport.clientTab();
        ClaimDetailActivity detail = claimDetail(main, GUOMAO);

        SaTestSupport.click(detail.findViewById(R.id.claim_detail_1));
        confirm();
        SaTestSupport.idleUntil(() -> "空间币不足，请充值后再淘客".equals(dialogMessage()));
        assertEquals("空间币不足，请充值后再淘客", dialogMessage());
        confirm();

        assertNotNull(SaTestSupport.started(detail, SpaceMoneyActivity.class));
        assertTrue(clients().isEmpty());
        assertEquals(2, agentCoins());
    }

    @Test
    public void withTheMonthlyPackageAClaimCostsNothing() throws Exception {
        ClientLeadsSupport.coins(server, agent, 40);
        MainActivity main = ClientLeadsSupport.clientTab();
        ClaimDetailActivity detail = claimDetail(main, "求租望京小面积办公室");

        SaTestSupport.click(detail.findViewById(R.id.claim_detail_2));
        assertEquals("花费 30 空间币购买包月服务", dialogMessage());
        confirm();
        TextView claim = (TextView) detail.findViewById(R.id.claim_detail_1);
        SaTestSupport.idleUntil(() -> "认领".contentEquals(claim.getText()));
        assertEquals(View.GONE, detail.findViewById(R.id.claim_detail_2).getVisibility());
        assertEquals(10, agentCoins());

        SaTestSupport.click(claim);
        assertEquals("确定认领该客户？", dialogMessage());
        confirm();
        SaTestSupport.idleUntil(detail::isFinishing);
        assertEquals(1, clients().size());
        assertEquals(10, agentCoins());
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : (TextView) d.findViewById(R.id.k_alert_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
