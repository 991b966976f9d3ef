package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * A broker takes part in an auction for a customer source from the home tab's auction
 * clock (the lobby, PassengerSourceFoyerActivity) or a push link, and claims a source nobody bid
 * for; the auction's rules (the lowest bid, coins short, the end of the round).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

    private Store.Account broker;

    /** Also after each test: its screens end with it, so the auction's live status they poll lands in no next test's start. */
    @Before
    @After
    public void freshProcess() throws Exception {
        StartSupport.freshProcess();
    }

    /** The operator puts a customer source of Beijing up for auction (its delegation and auction), ending in so many seconds. */
    private static JsonObject putUp(String title, long seconds, String state) throws Exception {
        Store store = StartSupport.server().store();
        JsonObject d = store.records("delegation").create("wtid", Json.object("uid", "", "source", "auction",
                "title", title, "truename", "周先生", "phone", "13800002599", "typeid", "11"));
        long now = System.currentTimeMillis() / 1000L;
        return store.records("auction").create("id", Json.object("wtId", Json.text(d, "wtid"), "wtid", Json.text(d, "wtid"),
                "state", state, "cityid", "52", "typeid", "11", "title", title, "yxareanames", "朝阳 望京",
                "customersource", "保证金客源", "customerlevel", "3", "commissionrate", "1个月租金", "maxprice", "6元/㎡/天",
                "enterpriseTypeName", "互联网", "yjrz", "1", "requirements", "近地铁", "firstprice", "100", "pricestep", "10",
                "quickprice1", "10", "quickprice2", "20", "quickprice3", "50", "seckillprice", "500", "claimprice", "50",
                "labelstate", "1", "darkMinutes", "0", "starttime", String.valueOf(now - 60), "endtime", String.valueOf(now + seconds)));
    }

    private static String delegationOwner(JsonObject auction) throws Exception {
        return Json.text(StartSupport.server().store().records("delegation").get(Json.text(auction, "wtid")), "uid");
    }

    /** The lobby from the home tab's running clock, on its auction (type 1) or claim tab. */
    private Activity openLobby() throws Exception {
        MainActivity main = BrokerSteps.openMain();
        View clock = main.findViewById(R.id.time_layout);
        assertTrue("the home tab's clock runs", StartSupport.waitFor(() -> clock.getVisibility() == View.VISIBLE
                && main.findViewById(R.id.countdown_start).getVisibility() == View.VISIBLE));
        StartSupport.click(clock);
        Intent lobby = BrokerSteps.nextScreen(main, PassengerSourceFoyerActivity.class);
        assertEquals(1, lobby.getIntExtra("type", 0));
        return StartSupport.start(lobby);
    }

    private Activity openAuction(Activity lobby, String title) throws Exception {
        RecyclerView list = (RecyclerView) lobby.findViewById(R.id.auction_rec);
        BrokerSteps.waitForRows(list, 1);
        StartSupport.click(BrokerSteps.row(list, R.id.item_auction_title, title));
        Activity details = BrokerSteps.follow(lobby, AuctionDetailsActivity.class);
        assertTrue("the source shows", StartSupport.waitFor(() -> title.equals(BrokerSteps.text(details, R.id.format_info_title))));
        return details;
    }

    @Test
    public void aBrokerBidsFromTheHomeClockAndWinsTheSourceWithTheFixedPrice() throws Exception {
        broker = BrokerSteps.broker("13900002501", "竞拍经纪人");
        BrokerSteps.grantCoins(broker, 1000);
        JsonObject auction = putUp("测试：望京求租200㎡办公", 3600, "1");
        Activity details = openAuction(openLobby(), "测试：望京求租200㎡办公");
        assertTrue(StartSupport.waitFor(() -> "100".equals(BrokerSteps.text(details, R.id.current_price_tv))));

        // a bid one step above the start price
        ((EditText) details.findViewById(R.id.price_edit)).setText("110");
        StartSupport.click(details.findViewById(R.id.auction_btn));
        assertTrue(StartSupport.waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast())));
        StartSupport.advance(3000);
        assertTrue("the live price follows", StartSupport.waitFor(() -> "110".equals(BrokerSteps.text(details, R.id.current_price_tv))
                && "领先".equals(BrokerSteps.text(details, R.id.auction_current_status))));

        // the fixed price ends the auction at once
        StartSupport.click(details.findViewById(R.id.auction_ykj));
        Dialog fixed = ShadowDialog.getLatestDialog();
        assertEquals("出价500空间币，即可立刻结束竞拍并看到客源信息", ((android.widget.TextView) fixed.findViewById(R.id.dialog_tv)).getText().toString());
        StartSupport.click(fixed.findViewById(R.id.dialog_ok));
        Intent won = BrokerSteps.nextScreen(details, AuctionSuccessActivity.class);
        assertEquals(Json.text(auction, "wtid"), won.getStringExtra("wtid"));
        Activity success = StartSupport.start(won);
        assertEquals("500空间币", BrokerSteps.text(success, R.id.auction_text_2));
        assertEquals(broker.uid, delegationOwner(auction));
        assertEquals(500, BrokerSteps.coins(broker));

        StartSupport.click(success.findViewById(R.id.infoBtn));
        Intent delegation = BrokerSteps.nextScreen(success, DelegationDetailsActivity.class);
        assertEquals(Json.text(auction, "wtid"), delegation.getStringExtra("wtid"));
    }

    @Test
    public void aBidBelowTheStepOrBeyondTheCoinsIsRefusedAndTheRoundsEndGoesToTheHighestBidder() throws Exception {
        broker = BrokerSteps.broker("13900002502", "竞拍经纪人");
        BrokerSteps.grantCoins(broker, 150);
        JsonObject auction = putUp("测试：国贸求租50㎡办公", 40, "1");
        Activity details = openAuction(openLobby(), "测试：国贸求租50㎡办公");

        ((EditText) details.findViewById(R.id.price_edit)).setText("90");
        StartSupport.click(details.findViewById(R.id.auction_btn));
        assertTrue(StartSupport.waitFor(() -> "出价不能低于100空间币".equals(ShadowToast.getTextOfLatestToast())));

        ((EditText) details.findViewById(R.id.price_edit)).setText("200");
        StartSupport.click(details.findViewById(R.id.auction_btn));
        assertTrue("coins short: the recharge offer", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv) != null));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv));
        BrokerSteps.nextScreen(details, PaymentSubmitActivity.class);

        ((EditText) details.findViewById(R.id.price_edit)).setText("120");
        StartSupport.click(details.findViewById(R.id.auction_btn));
        assertTrue(StartSupport.waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast())));

        // the round ends: the highest bidder wins and pays what they bid
        StartSupport.server().store().records("auction").update(Json.text(auction, "id"),
                Json.object("endtime", String.valueOf(System.currentTimeMillis() / 1000L - 1)));
        StartSupport.advance(41_000);
        Intent won = BrokerSteps.nextScreen(details, AuctionSuccessActivity.class);
        assertEquals(Json.text(auction, "wtid"), won.getStringExtra("wtid"));
        assertEquals(broker.uid, delegationOwner(auction));
        assertEquals(30, BrokerSteps.coins(broker));
    }

    @Test
    public void aSourceNobodyBidForIsClaimedFromTheLobbysClaimTab() throws Exception {
        broker = BrokerSteps.broker("13900002503", "认领经纪人");
        BrokerSteps.grantCoins(broker, 80);
        JsonObject source = putUp("测试：望京流拍客源", -10, "3");
        Activity lobby = openLobby();
        StartSupport.click(lobby.findViewById(R.id.foyer_claim_tab_tv));
        RecyclerView[] lists = new RecyclerView[1];
        assertTrue(StartSupport.waitFor(() -> {
            lists[0] = claimList(lobby);
            return lists[0] != null;
        }));
        BrokerSteps.waitForRows(lists[0], 1);
        StartSupport.click(BrokerSteps.row(lists[0], R.id.item_auction_title, "测试：望京流拍客源"));
        Intent claimIntent = BrokerSteps.nextScreen(lobby, ClaimDetailsActivity.class);
        assertEquals(Json.text(source, "wtid"), claimIntent.getStringExtra("wtid"));
        Activity claim = StartSupport.start(claimIntent);
        assertTrue(StartSupport.waitFor(() -> "50空间币查看".equals(BrokerSteps.text(claim, R.id.claim_needspacecoin))));

        StartSupport.click(claim.findViewById(R.id.claim_needspacecoin));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess));
        assertTrue("claimed: the offer to see the delegation", StartSupport.waitFor(() -> broker.uid.equals(delegationOwnerQuietly(source))
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_dismiss));
        assertEquals(Json.text(source, "wtid"),
                BrokerSteps.nextScreen(claim, DelegationDetailsActivity.class).getStringExtra("wtid"));
        assertEquals(30, BrokerSteps.coins(broker));
    }

    @Test
    public void aClaimWithTooFewCoinsOffersARechargeAndASourceClaimedByAnotherIsRefused() throws Exception {
        broker = BrokerSteps.broker("13900002504", "认领经纪人");
        JsonObject source = putUp("测试：国贸流拍客源", -10, "3");
        Activity claim = StartSupport.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ClaimDetailsActivity.class).putExtra("wtid", Json.text(source, "wtid")));
        assertTrue(StartSupport.waitFor(() -> "50空间币查看".equals(BrokerSteps.text(claim, R.id.claim_needspacecoin))));
        StartSupport.click(claim.findViewById(R.id.claim_needspacecoin));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess));
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv) != null));
        assertEquals("", delegationOwner(source));

        StartSupport.server().store().records("auction").update(Json.text(source, "id"),
                Json.object("state", "4", "claimer", "1"));
        StartSupport.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ClaimDetailsActivity.class).putExtra("wtid", Json.text(source, "wtid")));
        assertTrue(StartSupport.waitFor(() -> "该客源已被认领".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aPushLinkToAnAuctionOpensItWhileBiddingAndItsClaimOnceNobodyBid() throws Exception {
        broker = BrokerSteps.broker("13900002505", "竞拍经纪人");
        JsonObject bidding = putUp("测试：推送的竞拍客源", 3600, "1");
        JsonObject unsold = putUp("测试：推送的流拍客源", -10, "3");
        MainActivity main = BrokerSteps.openMain();

        main.openUri("bspace://funcmessage/com.cytarex.bspace.activity.AuctionDetailsActivity?tid="
                + Json.text(bidding, "wtid") + "&push_id=2501");
        assertEquals(Json.text(bidding, "wtid"),
                BrokerSteps.nextScreen(main, AuctionDetailsActivity.class).getStringExtra("wtid"));
        main.openUri("bspace://funcmessage/com.cytarex.bspace.activity.AuctionDetailsActivity?tid="
                + Json.text(unsold, "wtid") + "&push_id=2502");
        assertEquals(Json.text(unsold, "wtid"),
                BrokerSteps.nextScreen(main, ClaimDetailsActivity.class).getStringExtra("wtid"));
    }

    private static String delegationOwnerQuietly(JsonObject auction) {
        try {
            return delegationOwner(auction);
        } catch (Exception e) {
            return null;
        }
    }

    /** The claim tab's list (the lobby's second fragment). */
    private static RecyclerView claimList(Activity lobby) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) lobby)
                .getSupportFragmentManager().getFragments()) {
            if (f instanceof com.cytarex.bspace.fragment.ClaimFragment && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.claim_rec);
            }
        }
        return null;
    }
}
