/*
 * Seeds two ledger rows, 20 coins with status 1 and 5 coins with status 2, for an agent who is
 * logged in. It then opens the coin screen from the me tab, where the balance the tests wait for
 * is 15, which is 20 minus 5. packages() goes on to the purchase screen, and orders() reads the
 * server's spaceCoinOrder records. Each test pays by one method and checks the order's payType,
 * state and reported fields, and whether the screen finished. NATIVE graphics let Robolectric
 * render real pixels for the StartSupport.shot calls.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Space coins from the me tab: the balance and the ledger (filtered), buying a package; the
 * payment stand-ins answer unpaid, so the order stays unpaid and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceCoinTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000041", "abc123");
        SaTestSupport.logIn(server, agent);
        ledger("20", "1", "注册赠送");
        ledger("5", "2", "认领客源");
    }

    @After
    public void stop() {
        server.stop();
    }

    private void ledger(String coins, String status, String action) {
        // The status digit is appended to a fixed prefix to form create_time, so status must be a
        // single digit, and the two rows get different times.
        server.store().records("spaceCoin").create("id", Json.object("uid", agent.uid, "space_coin", coins,
                "status", status, "action", action, "f_type", 1, "create_time", "2024-05-0" + status + " 09:00"));
    }

    private MySpaceMoneyActivity coinsFromTheMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.me_kongjianbi_layout));
        Intent toCoins = SaTestSupport.started(main, MySpaceMoneyActivity.class);
        assertNotNull(toCoins);
        MySpaceMoneyActivity coins = Robolectric.buildActivity(MySpaceMoneyActivity.class, toCoins).setup().get();
        TextView balance = (TextView) coins.findViewById(R.id.my_money_tv);
        // The balance text turns to 15 only once the server's reply is shown, so callers may read
        // it right away.
        SaTestSupport.idleUntil(() -> "15".contentEquals(balance.getText()));
        return coins;
    }

    private SpaceMoneyActivity packages(MySpaceMoneyActivity coins) throws Exception {
        SaTestSupport.click(coins.findViewById(R.id.money_recharge));
        Intent toBuy = SaTestSupport.started(coins, SpaceMoneyActivity.class);
        SpaceMoneyActivity buy = Robolectric.buildActivity(SpaceMoneyActivity.class, toBuy).setup().get();
        RecyclerView packages = (RecyclerView) buy.findViewById(R.id.space_money_rec);
        // The server offers three packages; the first row reads 10空间币, and the amount view shows
        // 10 before any package is picked.
        SaTestSupport.idleUntil(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("10空间币", ((TextView) SaTestSupport.row(packages, 0).findViewById(R.id.item_space_money_top)).getText().toString());
        assertEquals("10", ((TextView) buy.findViewById(R.id.space_money_tv)).getText().toString());
        return buy;
    }

    private List<JsonObject> orders() {
        // No filter and a first page of ten; each test makes at most one order, so this page holds
        // all of them.
        return server.store().records("spaceCoinOrder").list(null, 1, 10).items;
    }

    @Test
    public void theBalanceAndLedgerShowAndAnAlipayPurchaseStaysUnpaid() throws Exception {
        MySpaceMoneyActivity coins = coinsFromTheMeTab();
        assertEquals("15", ((TextView) coins.findViewById(R.id.my_money_tv)).getText().toString());
        RecyclerView ledger = (RecyclerView) coins.findViewById(R.id.my_money_rec);
        SaTestSupport.idleUntil(() -> ledger.getAdapter().getItemCount() == 2);
        StartSupport.shot(coins, "agent-my-space-money");
        RadioGroup filter = (RadioGroup) coins.findViewById(R.id.money_rgroup);
        // The third radio button keeps only the row with status 2, which is shown negated, as -5.
        filter.getChildAt(2).performClick();
        SaTestSupport.idleUntil(() -> ledger.getAdapter().getItemCount() == 1);
        assertEquals("-5", ((TextView) SaTestSupport.row(ledger, 0).findViewById(R.id.item_money_coin_tv)).getText().toString());

        SpaceMoneyActivity buy = packages(coins);
        // Choosing Alipay here is what sets this order apart from the second test, which pays
        // without picking a method.
        SaTestSupport.click(buy.findViewById(R.id.space_money_alipay_layout));
        StartSupport.shot(buy, "space-money");
        SaTestSupport.click(buy.findViewById(R.id.tv_payment));
        // The screen finishes even though the payment did not go through.
        SaTestSupport.idleUntil(buy::isFinishing);

        assertTrue(buy.isFinishing());
        assertEquals(1, orders().size());
        JsonObject order = orders().get(0);
        // Package 1 is the one shown as selected by default; the state and reported values record
        // the failed payment on the server.
        assertEquals("1", Json.text(order, "package"));
        assertEquals("failed", Json.text(order, "state"));
        assertEquals("fail", Json.text(order, "reported"));
        // The order string handed to PayTask carries the server's out_trade_no, which ties the
        // payment call to this order.
        assertTrue(PayTask.lastOrderInfo().contains(Json.text(order, "out_trade_no")));
        // A new screen without an intent still loads the balance from the server, and it is
        // unchanged at 15.
        MySpaceMoneyActivity again = Robolectric.buildActivity(MySpaceMoneyActivity.class).setup().get();
        TextView balance = (TextView) again.findViewById(R.id.my_money_tv);
        SaTestSupport.idleUntil(() -> "15".contentEquals(balance.getText()));
        assertEquals("15", balance.getText().toString());
    }

    @Test
    public void weixinWithoutTheWeixinAppPaysNothingAndTheScreenStays() throws Exception {
        SpaceMoneyActivity buy = packages(coinsFromTheMeTab());
        SaTestSupport.click(buy.findViewById(R.id.tv_payment));
        // The order exists before the payment step fails; the extra idle is long enough to catch
        // the screen finishing if it were going to.
        SaTestSupport.idleUntil(() -> !orders().isEmpty());
        SaTestSupport.idleFor(300);

        // With no method clicked, the order is made with payType 2.
        assertEquals("2", Json.text(orders().get(0), "payType"));
        assertEquals("unpaid", Json.text(orders().get(0), "state"));
        assertFalse(buy.isFinishing());
    }
}
