/*
 * Places an unpaid call from a space's detail screen and checks both the server's order and the
 * intents the activity started. Setup seeds an agent and another broker's office, and keeps the
 * office record to compare with the order. The test opens the first space, waits for the pay
 * dialog, and picks Alipay. It then polls the payCall records through orders until the order has
 * failed, and finally drains the started intents to prove that no call or dial happened.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * Calling the owner of a space whose owner's phone is shown costs money: 拨打电话 offers
 * WeChat or Alipay at the price the server names; Alipay answers unpaid, the order the server
 * made is reported failed, the phone stays hidden and no call is placed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayCallTest {

    /**
     * Opened before and closed after each test, so orders() only ever sees this test's payCall
     * records.
     */
    private StandinServer server;
    private Store.Account agent;
    /**
     * The seeded space record; its id is later compared with the order's telId.
     */
    private JsonObject office;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SpaceFindSupport.agent(server, "13700300031");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300032");
        // The last argument is "2" here, and the order's telType is later asserted as "2".
        office = SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸业主直租", "1", "260", "8.5", "2");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Queries the agent's payCall records afresh on every call, so a poll sees an order created
     * after the click.
     */
    private List<JsonObject> orders() {
        return server.store().records("payCall").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
    }

    @Test
    public void anUnpaidCallPlacesNoCall() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Goes from the main screen to the detail screen of the list's first space, which is the
        // only one seeded.
        SpaceDetailActivity space = SpaceFindSupport.openFirstSpace(main);
        SaTestSupport.click(space.findViewById(R.id.ll_call_phone));
        // Requires the latest dialog to be showing and to hold the Alipay row, so an earlier
        // dialog of another kind cannot end the wait.
        SaTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_ali_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("支付1元，即可查看物管中心电话", ((TextView) pay.findViewById(R.id.tv_payinfo)).getText().toString());
        com.cytarex.bspace.start.StartSupport.shot(space, "pay-call");

        // Choosing Alipay makes the server create an order; the wait lasts until that order's
        // state is failed, not merely until it exists.
        SaTestSupport.click(pay.findViewById(R.id.rl_ali_pay));
        SaTestSupport.idleUntil(() -> !orders().isEmpty() && "failed".equals(Json.text(orders().get(0), "state")));
        JsonObject order = orders().get(0);
        assertEquals("failed", Json.text(order, "state"));
        // reported records how the app reported the payment back, separately from the order's own
        // state.
        assertEquals("fail", Json.text(order, "reported"));
        assertEquals(Json.text(office, "id"), Json.text(order, "telId"));
        assertEquals("2", Json.text(order, "telType"));

        // Drains every intent the space activity started; none may be a call or dial, whatever
        // else was started.
        for (Intent next; (next = SaTestSupport.nextStarted(space)) != null; ) {
            assertTrue(String.valueOf(next.getAction()), !Intent.ACTION_CALL.equals(next.getAction()) && !Intent.ACTION_DIAL.equals(next.getAction()));
        }
        assertNull(SaTestSupport.nextStarted());
    }
}
