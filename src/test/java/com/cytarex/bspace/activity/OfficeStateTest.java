/*
 * Drives a broker's own office detail, reached from 我的房源 on the me tab, against the server store.
 * myOffice opens the detail once its title has loaded, and stateScreen starts the state screen
 * from the edit button's choice dialog. The refresh test spends the day's free refresh, then meets
 * the recharge offer with no coins, then pays with granted coins; coins totals the coin records to
 * check the spend. The other tests pause the office with a reason and read its change record, and
 * check that the state screen sends nothing until each required choice and text is given.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * On the broker's own office, opened from 我的房源 on the me tab: refreshing it (free
 * once a day, then for space coins; short of coins the recharge offer leads to buying them),
 * pausing it with a reason on the state screen its edit button offers, and the record of that
 * change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OfficeStateTest {

    /** The detail page of the broker's one office, from 我的房源, once it shows the listing. */
    private static Activity myOffice() throws Exception {
        // The broker has exactly one office, so the office tab must show one row, which opens its
        // detail.
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        assertTrue(MyListingSupport.rows(offices, 1));
        Activity detail = ReleaseSupport.open(mine, offices.getChildAt(0), OfficeBSpaceDetailActivity.class.getName());
        // The title is filled by the detail's own load, so the caller gets a page with data.
        assertTrue(StartSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.office_title_tv)).getText().length() > 0));
        return detail;
    }

    /** The state screen, from the edit button's choice 修改成交状态. */
    private static FragmentActivity stateScreen(Activity detail) throws Exception {
        // The edit button opens a choice dialog, and its clinch entry starts the state screen.
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        Dialog choice = ShadowDialog.getLatestDialog();
        MyListingSupport.shot(choice, "edit-choice");
        FragmentActivity state = (FragmentActivity) ReleaseSupport.open(detail, choice.findViewById(R.id.edit_space_clinch_tv),
                ChangeSpaceStateActivity.class.getName());
        // Lets the state screen finish its setup before the caller clicks its options.
        StartSupport.advance(100);
        return state;
    }

    @Test
    public void anOfficeIsRefreshedFreeThenForCoinsAndShortOfCoinsTheRechargeIsOffered() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900001911");
        String kjid = MyListingSupport.office(broker, "国贸写字楼整层精装出租", 6.0);
        // The seeded update time, to compare with the one the refresh writes.
        String before = Json.text(MyListingSupport.listing(kjid), "uptime");
        Activity detail = myOffice();
        View refresh = detail.findViewById(R.id.refresh_tv);
        assertEquals("a listing on the market can be refreshed", View.VISIBLE, refresh.getVisibility());
        StartSupport.shot(detail, "office-detail");

        StartSupport.click(refresh);
        assertTrue(StartSupport.waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast())));
        // Compared with >= because the refresh may stamp the same value as the seed when both
        // happen close together.
        assertTrue(Long.parseLong(Json.text(MyListingSupport.listing(kjid), "uptime")) >= Long.parseLong(before));

        // the free refresh of the day is used and the broker has no coins: the recharge offer
        StartSupport.click(refresh);
        // The dialog must be showing and contain the buy button, which tells the recharge offer
        // apart from other dialogs.
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv) != null));
        Dialog recharge = ShadowDialog.getLatestDialog();
        MyListingSupport.shot(recharge, "recharge");
        StartSupport.click(recharge.findViewById(R.id.to_buy_tv));
        assertEquals(PaymentSubmitActivity.class.getName(), StartSupport.next(detail).getComponent().getClassName());

        // with coins (an operator's grant) the refresh is offered for its price and paid
        StartSupport.server().store().records("spaceCoin").create("id", Json.object("uid", broker.uid, "space_coin", 5,
                "status", "1", "action", "运营赠送"));
        StartSupport.click(refresh);
        // The priced refresh dialog is told apart by its mention of 空间币.
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ProjectTestSupport.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "空间币")));
        Dialog pay = ShadowDialog.getLatestDialog();
        MyListingSupport.shot(pay, "paid-refresh");
        StartSupport.click(pay.findViewById(R.id.ok));
        Records refreshes = StartSupport.server().store().records("listingRefresh");
        // Two refresh records for this listing means the free one and the paid one; the recharge
        // attempt added none. The log check confirms the paid call reached setRefresh.
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("Xzldetail/setRefresh")
                && "刷新成功".equals(ShadowToast.getTextOfLatestToast())
                && refreshes.list(Records.fieldIs("kjid", kjid), 1, 5).count == 2));
        // 5 granted minus 1 spent on the paid refresh.
        assertEquals("the coin is spent", 4, coins(broker));
    }

    /**
     * Adds each record's amount when its status is "1" and subtracts it for any other status; with
     * the grant of 5 and one spend of 1 the sum is 4. Only the first 100 records are read.
     */
    private static int coins(Store.Account broker) throws Exception {
        int sum = 0;
        for (com.google.gson.JsonObject e : StartSupport.server().store().records("spaceCoin")
                .list(Records.fieldIs("uid", broker.uid), 1, 100).items) {
            sum += ("1".equals(Json.text(e, "status")) ? 1 : -1) * (int) Json.longOf(e, "space_coin");
        }
        return sum;
    }

    @Test
    public void anOfficePausedWithAReasonShowsItAndItsRecordOfChanges() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900001912");
        // The name set here is the one the change record must show.
        broker.truename = "孙七";
        String kjid = MyListingSupport.office(broker, "国贸写字楼整层精装出租", 6.0);
        Activity detail = myOffice();
        FragmentActivity state = stateScreen(detail);
        // Choosing pause reveals its reason and explanation fields.
        StartSupport.click(state.findViewById(R.id.suspend_rb));
        assertEquals(View.VISIBLE, state.findViewById(R.id.suspend_layout).getVisibility());
        ReleaseSupport.pickFrom(state, state.findViewById(R.id.suspend_reason), "装修中");
        ReleaseSupport.type(state, R.id.suspend_edit, "业主重新装修，预计下月恢复出租");
        StartSupport.shot(state, "change-state");
        StartSupport.click(state.findViewById(R.id.common_right_iv));
        assertTrue(StartSupport.waitFor(state::isFinishing));
        // The server stores the pause on the listing as clinch "5".
        assertEquals("5", Json.text(MyListingSupport.listing(kjid), "clinch"));

        // Going back returns to the detail page, whose reload must then show the reason and an
        // update count of 1.
        ReleaseSupport.back(detail, state);
        assertTrue("the detail shows the reason", StartSupport.waitFor(() ->
                detail.findViewById(R.id.space_refuse) != null
                        && ((TextView) detail.findViewById(R.id.space_refuse)).getText().toString().contains("装修中")
                        && "1".contentEquals(((TextView) detail.findViewById(R.id.office_update_times_tv)).getText())));
        StartSupport.shot(detail, "paused-detail");

        Activity records = ReleaseSupport.open(detail, detail.findViewById(R.id.office_update_times_rl), StatusRecordActivity.class.getName());
        RecyclerView list = (RecyclerView) records.findViewById(R.id.checkrecord_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == 1));
        assertTrue(ProjectTestSupport.shows(list, "孙七"));
        // The record line joins the state, the reason in parentheses and the explanation.
        assertTrue(ProjectTestSupport.shows(list, "暂缓（装修中）：业主重新装修，预计下月恢复出租"));
        StartSupport.shot(records, "status-record");
    }

    @Test
    public void aStateChangeWithoutItsReasonOrExplanationIsNotSent() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900001913");
        String kjid = MyListingSupport.office(broker, "国贸写字楼整层精装出租", 6.0);
        FragmentActivity state = stateScreen(myOffice());

        // The screen checks in order: a state must be chosen, then its reason, then an
        // explanation; a deal instead needs its date.
        StartSupport.click(state.findViewById(R.id.common_right_iv));
        assertEquals("必须选择原因", ShadowToast.getTextOfLatestToast());
        StartSupport.click(state.findViewById(R.id.refuse_rb));
        StartSupport.click(state.findViewById(R.id.common_right_iv));
        assertEquals("请选择无效原因", ShadowToast.getTextOfLatestToast());
        ReleaseSupport.pickFrom(state, state.findViewById(R.id.refuse_reason), "信息不实");
        StartSupport.click(state.findViewById(R.id.common_right_iv));
        assertEquals("请输入说明", ShadowToast.getTextOfLatestToast());
        StartSupport.click(state.findViewById(R.id.deal_rb));
        ReleaseSupport.type(state, R.id.business_edit, "已租给金融公司");
        StartSupport.click(state.findViewById(R.id.common_right_iv));
        assertEquals("请选择成交时间", ShadowToast.getTextOfLatestToast());
        assertFalse(state.isFinishing());
        // None of the refused submits may have reached the server, so no state record exists for
        // this listing.
        assertEquals("nothing reached the server", 0, StartSupport.server().store().records("listingState")
                .list(Records.fieldIs("kjid", kjid), 1, 1).count);
        // Nor may any refused submit have started another screen.
        assertTrue(shadowOf(state).getNextStartedActivity() == null);
    }
}
