/*
 * Robolectric tests drive the delegation screens against an in-process server store. Each test
 * releases or seeds a delegation, reaches a screen through clicks and the intents that activities
 * start, and then checks both the rendered views and the records the server stored. The @Before
 * method clears every delegation record, so counts and "first row" lookups only ever see what the
 * test itself created. The helpers open the consultant tab, open a delegation's detail from the
 * tab's first row, pick an entry from the detail's top-right menu, and read a record straight from
 * the store. A child activity's result reaches its parent only when the test passes it on with
 * receiveResult.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker releases a find-space delegation from the main screen's release menu, finds
 * it in the consultant tab and the CRM tab's delegation list, and works it from its detail page:
 * contacts, the customer's records, follow-ups and replies, cooperation, pause, bids, report,
 * editing, transfer to another broker and marking it unused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DelegationJobsTest {

    /**
     * The logged-in account; its uid filters the stored delegations in the release test.
     */
    private Store.Account broker;
    /**
     * The server's delegation collection, which the app reads and writes as well, so changes made
     * here show up on its screens.
     */
    private Records delegations;

    /**
     * A fresh process per test keeps activities, preferences and server state from leaking between
     * tests.
     */
    @Before
    public void loggedIn() throws Exception {
        StartSupport.freshProcess();
        broker = BrokerSteps.broker("13900000231", "王五");
        delegations = StartSupport.server().store().records("delegation");
        // Asking for page 1 with a page size of Integer.MAX_VALUE returns every record in one
        // call, however many there are.
        for (JsonObject d : delegations.list(null, 1, Integer.MAX_VALUE).items) {
            delegations.delete(Json.text(d, "wtid"));
        }
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with a ClassCastException
     * instead of a test assertion.
     */
    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The consultant tab (the main screen's second tab) lists the broker's delegations. */
    private RecyclerView consultantList(MainActivity main) {
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(1)).performClick();
        // Advancing the clock 100 ms lets the tab switch and its list load run before the list
        // view is read.
        StartSupport.advance(100);
        return (RecyclerView) main.findViewById(R.id.crm_list);
    }

    /** The delegation's detail page as the consultant tab's row opens it. */
    private DelegationDetailsActivity openDetail(String customer) throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        RecyclerView rows = consultantList(main);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() > 0 && ((TextView) rows.getChildAt(0)
                .findViewById(R.id.delegation_rec_user)).getText().toString().contains(customer)));
        StartSupport.click(rows.getChildAt(0));
        DelegationDetailsActivity detail = (DelegationDetailsActivity) DelegationTestSupport.startNext(main);
        assertTrue(StartSupport.waitFor(() -> text(detail, R.id.delegation_detail_slide).getText().length() > 0));
        return detail;
    }

    /**
     * The top-right icon opens a menu fragment tagged "ShowToUpPermissonMenu", and the operation
     * is picked from it by its visible label.
     */
    private void chooseOperation(DelegationDetailsActivity detail, String operation) {
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        DelegationTestSupport.chooseInMenu(detail, "ShowToUpPermissonMenu", operation);
    }

    /**
     * Reads from the store directly, bypassing the UI, so assertions see exactly what the server
     * kept.
     */
    private JsonObject stored(String wtid) {
        return delegations.get(wtid);
    }

    @Test
    public void aDelegationReleasedFromTheReleaseMenuIsKeptAndListedInTheConsultantTab() throws Exception {
        // Releases a delegation end to end through the form, then checks the stored record and its
        // row in the consultant tab.
        MainActivity main = DelegationTestSupport.openMain();
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        DialogFragment releaseMenu = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        GridView grid = (GridView) releaseMenu.getDialog().findViewById(R.id.show_to_up_pic_grid);
        // Position 4 of the release menu's grid, passed as both position and id, is the entry that
        // opens ReleaseDelegationActivity.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertTrue(StartSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        ReleaseDelegationActivity release = (ReleaseDelegationActivity) DelegationTestSupport.startNext(main);

        RecyclerView contacts = (RecyclerView) release.findViewById(R.id.delegation_contract_container);
        // The form starts with one contact row, and the add button adds a second one.
        assertTrue(StartSupport.waitFor(() -> contacts.getChildCount() == 1));
        ((TextView) contacts.getChildAt(0).findViewById(R.id.et_contract_name)).setText("赵客户");
        ((TextView) contacts.getChildAt(0).findViewById(R.id.et_contract_phone)).setText("13812345678");
        StartSupport.click(release.findViewById(R.id.rl_add_contract));
        assertTrue("a second contact row", StartSupport.waitFor(() -> contacts.getChildCount() == 2));
        ((TextView) contacts.getChildAt(1).findViewById(R.id.et_contract_name)).setText("钱助理");
        ((TextView) contacts.getChildAt(1).findViewById(R.id.et_contract_phone)).setText("13812345679");
        ReleaseSupport.pickFrom(release, release.findViewById(R.id.rlintent_industry_spinner), "互联网");
        StartSupport.click(release.findViewById(R.id.rlintent_formats_spinner));
        DelegationTestSupport.chooseInMenu(release, "ShowToUpMenu", "办公");
        // The minimum 100 and maximum 300 are later stored joined as "100-300".
        text(release, R.id.et_rlintent_left_area).setText("100");
        text(release, R.id.et_rlintent_right_area).setText("300");
        text(release, R.id.rlintent_price).setText("4.5");
        StartSupport.click(release.findViewById(R.id.rlintent_price_spinner));
        DelegationTestSupport.chooseInMenu(release, "ShowToUpMenu", "元/㎡/天");
        text(release, R.id.et_rlintent_other).setText("近地铁，可注册");

        // the release areas: the districts of a city, from the server
        StartSupport.click(release.findViewById(R.id.rl_release_area));
        // The city picker is only captured here, not yet started; its "cityids" extra is empty
        // because no area has been chosen.
        Intent pick = StartSupport.next(release);
        assertEquals("", pick.getStringExtra("cityids"));
        ChoiceCityActivity cities = (ChoiceCityActivity) StartSupport.start(pick);
        ExpandableListView list = (ExpandableListView) cities.findViewById(R.id.expandableListView);
        // The picker's groups come from the server, so the test waits until both are loaded.
        assertTrue(StartSupport.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        list.performItemClick(list.getChildAt(0), 0, 0);
        StartSupport.advance(100);
        // Once the first group is expanded, flat position 2 falls among its children, so this
        // click picks a district rather than a group.
        list.performItemClick(list.getChildAt(2), 2, 0);
        StartSupport.advance(100);
        StartSupport.shot(cities, "choice-city");
        StartSupport.click(cities.findViewById(R.id.common_right_tv));
        // The picker finishes with result code 110, and the test hands that same code and intent
        // back to the form, which then shows the chosen district's name.
        assertEquals(110, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("501", chosen.getStringExtra("cityids"));
        shadowOf(release).receiveResult(pick, 110, chosen);
        assertEquals("朝阳", text(release, R.id.tv_release_area).getText().toString());
        StartSupport.shot(release, "release-delegation");

        StartSupport.click(release.findViewById(R.id.btn_submit));
        // Finishing the form is the sign that the submit succeeded.
        assertTrue("the delegation is released", StartSupport.waitFor(release::isFinishing));
        // Filtering on the broker's uid proves the record was released under the logged-in
        // account.
        List<JsonObject> mine = delegations.list(r -> broker.uid.equals(Json.text(r, "uid")), 1, 10).items;
        assertEquals(1, mine.size());
        JsonObject d = mine.get(0);
        // The remaining fields mirror the form. The unit picked in the menu is stored as its code
        // "1", and the two areas are joined with a hyphen.
        assertEquals("11", Json.text(d, "typeid"));
        assertEquals("赵客户", Json.text(d, "wtusername"));
        assertEquals("13812345678", Json.text(d, "wtusertel"));
        assertEquals("100-300", Json.text(d, "area"));
        assertEquals("4.5", Json.text(d, "price"));
        assertEquals("1", Json.text(d, "priceUnit"));
        assertEquals("互联网", Json.text(d, "enterpriseTypeName"));
        assertEquals("朝阳", Json.text(d, "yxareaName"));
        assertEquals("近地铁，可注册", Json.text(d, "content"));

        // Switching to the consultant tab again reloads it, and the new delegation must be its
        // only row, labelled with the contact's name and phone.
        RecyclerView rows = consultantList(main);
        assertTrue("the consultant tab lists it", StartSupport.waitFor(() -> rows.getChildCount() == 1
                && ((TextView) rows.getChildAt(0).findViewById(R.id.delegation_rec_user)).getText().toString()
                .equals("委托人：赵客户  13812345678")));
        StartSupport.shot(main, "consultant-tab");
    }

    @Test
    public void theCrmTabsDelegationListShowsTheBrokersDelegationsAndOpensOne() throws Exception {
        // Seeds a delegation for the logged-in broker and returns its wtid.
        String wtid = DelegationTestSupport.released("钱客户", "13812340001");
        MainActivity main = DelegationTestSupport.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(2)).performClick();
        StartSupport.advance(100);
        StartSupport.click(main.findViewById(R.id.tab_crm_delegation_layout));
        DelegationListActivity list = (DelegationListActivity) DelegationTestSupport.startNext(main);

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.delegation_listview);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() == 1));
        View row = rows.getChildAt(0);
        assertEquals("委托人：钱客户  13812340001", ((TextView) row.findViewById(R.id.delegation_rec_user)).getText().toString());
        // The row shows the number the server gave the record (wtnum), not its wtid.
        assertEquals("委托编号：" + Json.text(stored(wtid), "wtnum"),
                ((TextView) row.findViewById(R.id.delegation_rec_num)).getText().toString());
        StartSupport.shot(list, "delegation-list");

        StartSupport.click(row);
        // The detail intent is only captured, not started. Checking its class and its "wtid" extra
        // is enough to show which record the row opens.
        Intent detail = StartSupport.next(list);
        assertEquals(DelegationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wtid, detail.getStringExtra("wtid"));
    }

    @Test
    public void theDetailShowsTheDelegationItsContactsTheCustomersRecordsAndAFollowUpWithItsReplies() throws Exception {
        String wtid = DelegationTestSupport.released("孙客户", "13812340002");
        Store.Account colleague = StartSupport.account("13900000232", "pass232", true);
        colleague.truename = "周经纪";
        // The follow-up is written straight into the store under the colleague's uid. The detail
        // later renders its typeid "3" with the label checked below.
        JsonObject followUp = StartSupport.server().store().records("follow").create("id", Json.object(
                "wtid", wtid, "uid", colleague.uid, "typeid", "3", "level", "2", "content", "客户下周看房"));

        DelegationDetailsActivity detail = openDetail("孙客户");
        assertEquals("求租", text(detail, R.id.delegation_detail_intent).getText().toString());
        assertEquals("100-300", text(detail, R.id.delegation_detail_area).getText().toString());
        assertEquals("朝阳", text(detail, R.id.delegation_detail_slide).getText().toString());
        assertEquals("示例科技有限公司", text(detail, R.id.delegation_detail_company).getText().toString());
        assertEquals("近地铁", text(detail, R.id.delegation_detail_describe).getText().toString());
        assertEquals("a broker sees its project state", "未立项", text(detail, R.id.delegation_detail_type).getText().toString());
        ListView contacts = (ListView) detail.findViewById(R.id.delegation_details_my_list);
        // getView with a null convertView builds the row from the adapter directly, so the check
        // does not depend on the ListView having laid out its children.
        assertEquals("孙客户", ((TextView) contacts.getAdapter().getView(0, null, contacts)
                .findViewById(R.id.delegation_contact_name)).getText().toString());
        ListView follows = (ListView) detail.findViewById(R.id.delegation_details_list);
        assertTrue(StartSupport.waitFor(() -> follows.getAdapter().getCount() == 1));
        View follow = follows.getAdapter().getView(0, null, follows);
        assertEquals("客户下周看房", ((TextView) follow.findViewById(R.id.delegation_follow_content)).getText().toString());
        assertEquals("电话", ((TextView) follow.findViewById(R.id.delegation_follow_type)).getText().toString());
        StartSupport.shot(detail, "delegation-detail");

        // the customer's records
        StartSupport.click(detail.findViewById(R.id.delegation_record));
        UserLookRecordActivity records = (UserLookRecordActivity) DelegationTestSupport.startNext(detail);
        RecyclerView recordRows = (RecyclerView) records.findViewById(R.id.lookRecord_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> recordRows.getChildCount() == 1));
        assertEquals("委托找  北京朝阳100-300㎡写字楼  详细需求:近地铁", ((TextView) recordRows.getChildAt(0)
                .findViewById(R.id.item_look_record_content)).getText().toString());
        StartSupport.shot(records, "customer-records");

        // the follow-up and a reply to it
        follows.performItemClick(follow, 0, 0);
        Intent open = StartSupport.next(detail);
        assertEquals("2", open.getStringExtra("source"));
        assertEquals(Json.text(followUp, "id"), open.getStringExtra("fid"));
        FollowDetailsActivity followDetails = (FollowDetailsActivity) StartSupport.start(open);
        assertTrue(StartSupport.waitFor(() -> "客户下周看房".equals(text(followDetails, R.id.follow_content_tv).getText().toString())));
        assertEquals("周经纪", text(followDetails, R.id.follow_name_tv).getText().toString());
        // This row opens the reply input, which must happen before the reply text is typed and
        // sent.
        StartSupport.click(followDetails.findViewById(R.id.follow_search_rl));
        text(followDetails, R.id.reply_content_et).setText("好的，我来安排");
        StartSupport.click(followDetails.findViewById(R.id.poupwindow_fasong));
        // The reply counter changing to one reply shows that the reply was stored. The OK result
        // set on the follow-up screen lets the detail refresh when it gets that result.
        assertTrue(StartSupport.waitFor(() -> "回复 1 条".equals(text(followDetails, R.id.follow_reply_tv).getText().toString())));
        ListView replies = (ListView) followDetails.findViewById(R.id.follow_details_recycler);
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals(Activity.RESULT_OK, shadowOf(followDetails).getResultCode());
        StartSupport.shot(followDetails, "follow-details");
    }

    @Test
    public void cooperationPauseAndItsEndAndTheBidsAreWorkedFromTheDetailMenu() throws Exception {
        String wtid = DelegationTestSupport.released("李客户", "13812340003");
        // Seeds a follow-up by the broker himself before the detail opens.
        StartSupport.server().store().records("follow").create("id", Json.object(
                "wtid", wtid, "uid", broker.uid, "typeid", "6", "content", "已面谈"));
        DelegationDetailsActivity detail = openDetail("李客户");

        chooseOperation(detail, "发起合作");
        // The cooperation entry opens a commission dialog, which is the most recently shown
        // dialog.
        Dialog commission = ShadowDialog.getLatestDialog();
        ((TextView) commission.findViewById(R.id.delegation_comm_edit)).setText("20");
        StartSupport.click(commission.findViewById(R.id.delegation_comm_submit));
        // The rate typed in the dialog, 20, appears both in the cooperation label and in the
        // stored commissionrate.
        assertTrue(StartSupport.waitFor(() -> "已发起合作,给房源方20%佣金".equals(
                text(detail, R.id.delegation_detail_cooperation_text).getText().toString())));
        assertEquals("20", Json.text(stored(wtid), "commissionrate"));

        chooseOperation(detail, "需求暂缓");
        // Pausing first shows a reason menu tagged "CommonShowToUp", so the test waits for it
        // before picking a reason.
        assertTrue(StartSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("CommonShowToUp") != null));
        DelegationTestSupport.chooseInMenu(detail, "CommonShowToUp", "客户预算调整中");
        assertTrue(StartSupport.waitFor(() -> "需求已暂缓".equals(ShadowToast.getTextOfLatestToast())));
        // isdefer goes to "1" with the chosen reason stored, and ending the pause sets it back to
        // "0".
        assertEquals("1", Json.text(stored(wtid), "isdefer"));
        assertEquals("客户预算调整中", Json.text(stored(wtid), "deferReason"));

        // the bids of a delegation offered for cooperation, to the broker it is appointed to
        assertTrue(StartSupport.waitFor(() -> detail.findViewById(R.id.delegation_tender_rl).getVisibility() == View.VISIBLE));
        StartSupport.click(detail.findViewById(R.id.delegation_tender_rl));
        Intent bids = StartSupport.next(detail);
        assertEquals("com.cytarex.bspace.activity.ReceiveTenderActivity", bids.getComponent().getClassName());
        assertEquals(wtid, bids.getStringExtra("tid"));

        chooseOperation(detail, "取消暂缓");
        assertTrue(StartSupport.waitFor(() -> "已取消需求暂缓".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", Json.text(stored(wtid), "isdefer"));
        StartSupport.shot(detail, "delegation-detail-cooperation");
    }

    @Test
    public void aDelegationThePlatformHandedOutIsReportedFromItsDetail() throws Exception {
        String wtid = DelegationTestSupport.released("郑客户", "13812340004");
        // Marks the delegation as platform-assigned (wt_type "1" plus a source), the case in which
        // the test expects the report link on the detail.
        delegations.update(wtid, Json.object("wt_type", "1", "source", "平台分配"));
        DelegationDetailsActivity detail = openDetail("郑客户");
        assertEquals("举报>", text(detail, R.id.delegation_report).getText().toString());

        StartSupport.click(detail.findViewById(R.id.delegation_report));
        assertTrue(StartSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("ShowToUpPermissonMenu") != null));
        DelegationTestSupport.chooseInMenu(detail, "ShowToUpPermissonMenu", "电话无法接通");
        // The answer dialog is recognised among all shown dialogs by its button id, not by being
        // the latest dialog.
        assertTrue("the report's answer shows", StartSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.dialog_sxkj_btn) != null)));
        assertTrue(StartSupport.waitFor(() -> "已举报".equals(text(detail, R.id.delegation_report).getText().toString())));
        assertEquals("1", Json.text(stored(wtid), "is_feed"));
        // The report is found by its cid matching the wtid, and the chosen reason is stored in its
        // coneten field.
        JsonObject report = StartSupport.server().store().records("feedback").list(
                r -> wtid.equals(Json.text(r, "cid")), 1, 1).items.get(0);
        assertEquals("电话无法接通", Json.text(report, "coneten"));
    }

    @Test
    public void anEditedDelegationIsSavedAndShownAgain() throws Exception {
        String wtid = DelegationTestSupport.released("吴客户", "13812340005");
        DelegationDetailsActivity detail = openDetail("吴客户");

        // The edit entry starts EditDelegationActivity with the wtid. The form fills in from the
        // server, so the test waits for the maximum area to appear.
        chooseOperation(detail, "编辑私客");
        Intent open = StartSupport.next(detail);
        assertEquals(wtid, open.getStringExtra("wtid"));
        EditDelegationActivity edit = (EditDelegationActivity) StartSupport.start(open);
        assertTrue(StartSupport.waitFor(() -> "300".equals(text(edit, R.id.et_rlintent_right_area).getText().toString())));
        assertEquals("朝阳", text(edit, R.id.tv_release_area).getText().toString());
        RecyclerView contacts = (RecyclerView) edit.findViewById(R.id.delegation_contract_container);
        assertEquals("吴客户", ((TextView) contacts.getChildAt(0).findViewById(R.id.et_contract_name)).getText().toString());
        StartSupport.shot(edit, "edit-delegation");

        // the store type shows its business-format row, not the land rows
        ReleaseSupport.pickFrom(edit, edit.findViewById(R.id.rlintent_formats_spinner), "商铺");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_store_formats).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.rlintent_land_tdxz).getVisibility());
        ReleaseSupport.pickFrom(edit, edit.findViewById(R.id.rlintent_formats_spinner), "办公");

        text(edit, R.id.et_rlintent_right_area).setText("500");
        text(edit, R.id.et_rlintent_other).setText("需要停车位");
        StartSupport.click(edit.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(edit::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Only the maximum was changed, so the stored area becomes "100-500".
        assertEquals("100-500", Json.text(stored(wtid), "area"));
        assertEquals("需要停车位", Json.text(stored(wtid), "content"));

        // Handing the OK result back makes the detail reload and show the edited values.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(StartSupport.waitFor(() -> "100-500".equals(text(detail, R.id.delegation_detail_area).getText().toString())));
        assertEquals("需要停车位", text(detail, R.id.delegation_detail_describe).getText().toString());
    }

    @Test
    public void aDelegationIsTransferredToTheBrokerFoundByName() throws Exception {
        String wtid = DelegationTestSupport.released("冯客户", "13812340006");
        // The colleague's name is what the transfer search matches on.
        Store.Account colleague = StartSupport.account("13900000233", "pass233", true);
        colleague.truename = "陈经纪";
        DelegationDetailsActivity detail = openDetail("冯客户");

        chooseOperation(detail, "转给他人");
        Intent open = StartSupport.next(detail);
        assertEquals(wtid, open.getStringExtra("wtid"));
        ToOthersActivity others = (ToOthersActivity) StartSupport.start(open);
        text(others, R.id.others_search_et).setText("陈");
        // The search for the single character matches only the colleague, so exactly one row is
        // expected.
        StartSupport.click(others.findViewById(R.id.others_search_img));
        RecyclerView found = (RecyclerView) others.findViewById(R.id.others_recyclerView);
        assertTrue(StartSupport.waitFor(() -> found.getChildCount() == 1));
        assertEquals("陈经纪", ((TextView) found.getChildAt(0).findViewById(R.id.item_others_name)).getText().toString());
        StartSupport.shot(others, "to-others");

        StartSupport.click(found.getChildAt(0));
        // Picking a broker opens a confirmation dialog; its OK button performs the transfer.
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.order_ok));
        assertTrue(StartSupport.waitFor(others::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(others).getResultCode());
        // The transfer moves the record's uid to the colleague and stores his name as appointName.
        assertEquals(colleague.uid, Json.text(stored(wtid), "uid"));
        assertEquals("陈经纪", Json.text(stored(wtid), "appointName"));
        // Given the OK result, the detail finishes.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aDelegationMarkedUnusedWithAReasonLeavesTheList() throws Exception {
        String wtid = DelegationTestSupport.released("褚客户", "13812340007");
        DelegationDetailsActivity detail = openDetail("褚客户");

        // The delete entry opens UnusedDelegationActivity for this wtid. The reason comes from a
        // menu, and an explanation is typed below it.
        chooseOperation(detail, "删除");
        Intent open = StartSupport.next(detail);
        assertEquals(wtid, open.getStringExtra("wtid"));
        UnusedDelegationActivity unused = (UnusedDelegationActivity) StartSupport.start(open);
        StartSupport.click(unused.findViewById(R.id.unused_delegation_reason));
        assertTrue(StartSupport.waitFor(() -> unused.getSupportFragmentManager().findFragmentByTag("CommonShowToUp") != null));
        DelegationTestSupport.chooseInMenu(unused, "CommonShowToUp", "客户取消需求");
        assertEquals("客户取消需求", text(unused, R.id.unused_delegation_reason).getText().toString());
        text(unused, R.id.unused_delegation_edit).setText("客户已放弃扩租");
        StartSupport.shot(unused, "unused-delegation");
        StartSupport.click(unused.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(unused::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(unused).getResultCode());
        // Marking it unused sets wtState to "4" and stores the typed explanation as
        // invalidExplain.
        assertEquals("4", Json.text(stored(wtid), "wtState"));
        assertEquals("客户已放弃扩租", Json.text(stored(wtid), "invalidExplain"));

        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, null);
        assertTrue(detail.isFinishing());
        // With no delegation left, the consultant tab swaps in EmptyAdapter instead of showing an
        // empty list.
        MainActivity main = DelegationTestSupport.openMain();
        RecyclerView rows = consultantList(main);
        assertTrue("the consultant tab has none left to list",
                StartSupport.waitFor(() -> rows.getAdapter() instanceof com.cytarex.bspace.adapter.EmptyAdapter));
    }
}
