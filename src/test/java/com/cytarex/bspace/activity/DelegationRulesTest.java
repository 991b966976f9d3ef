/*
 * Robolectric tests for the guards on the delegation screens. Each test either expects a toast and
 * no change on the server, or expects the input to be redirected to another outcome. Setup creates
 * two accounts, logs in the first, sets the default-city preference and clears all delegations, so
 * that store counts start at zero. One test snapshots the server's request log to prove that a
 * rejected form never sent its release request.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * The rules the delegation jobs rest on: the release form's required area and release area, the
 * contact phone check (a wrong number, a customer another broker's delegation already has),
 * an ID number with a letter inside, a reason to mark a delegation unused, words in a reply,
 * another broker's delegation read only, a transfer search that finds nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class DelegationRulesTest {

    /**
     * The logged-in account; its uid checks who owns or wrote a record.
     */
    private Store.Account broker;
    /**
     * A second broker whose delegations the first one sees but cannot change.
     */
    private Store.Account colleague;
    private Records delegations;

    /**
     * logIn switches the current user, so tests can log in as the colleague to seed a delegation
     * and then switch back. The defaultCity preference is set before any screen opens.
     */
    @Before
    public void loggedIn() throws Exception {
        StartSupport.freshProcess();
        broker = StartSupport.account("13900000234", "pass234", true);
        broker.truename = "王五";
        colleague = StartSupport.account("13900000235", "pass235", true);
        colleague.truename = "蒋经纪";
        StartSupport.logIn(broker);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        delegations = StartSupport.server().store().records("delegation");
        for (JsonObject d : delegations.list(null, 1, Integer.MAX_VALUE).items) {
            delegations.delete(Json.text(d, "wtid"));
        }
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The release form as the consultant tab's release button opens it (after the server's limit check). */
    private ReleaseDelegationActivity openReleaseForm() throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(1)).performClick();
        StartSupport.advance(100);
        StartSupport.click(main.findViewById(R.id.common_right_iv));
        assertTrue(StartSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null));
        ReleaseDelegationActivity release = (ReleaseDelegationActivity) DelegationTestSupport.startNext(main);
        RecyclerView contacts = (RecyclerView) release.findViewById(R.id.delegation_contract_container);
        assertTrue(StartSupport.waitFor(() -> contacts.getChildCount() == 1));
        return release;
    }

    /**
     * Always reads from the first contact row, the only one these tests fill in.
     */
    private static TextView contactField(ReleaseDelegationActivity release, int id) {
        RecyclerView contacts = (RecyclerView) release.findViewById(R.id.delegation_contract_container);
        return (TextView) contacts.getChildAt(0).findViewById(id);
    }

    /** The user types the phone and goes on to the next field, which has the server check it. */
    private static void typePhone(ReleaseDelegationActivity release, String phone) {
        TextView field = contactField(release, R.id.et_contract_phone);
        field.requestFocus();
        field.setText(phone);
        release.findViewById(R.id.et_rlintent_company).requestFocus();
        StartSupport.advance(100);
    }

    @Test
    public void theReleaseFormNeedsAnAreaAndAReleaseAreaBeforeItSendsAnything() throws Exception {
        ReleaseDelegationActivity release = openReleaseForm();
        // The size of the log before the submits, so that only lines added afterwards are searched
        // for the release request.
        int logged = StartSupport.server().log().lines().size();
        contactField(release, R.id.et_contract_name).setText("沈客户");
        contactField(release, R.id.et_contract_phone).setText("13812340010");
        StartSupport.click(release.findViewById(R.id.rlintent_formats_spinner));
        DelegationTestSupport.chooseInMenu(release, "ShowToUpMenu", "办公");

        StartSupport.click(release.findViewById(R.id.btn_submit));
        assertEquals(release.getString(R.string.hint_square_empty), ShadowToast.getTextOfLatestToast());
        text(release, R.id.et_rlintent_left_area).setText("300");
        text(release, R.id.et_rlintent_right_area).setText("100");
        StartSupport.click(release.findViewById(R.id.btn_submit));
        assertEquals(release.getString(R.string.hint_square_compare), ShadowToast.getTextOfLatestToast());
        text(release, R.id.et_rlintent_right_area).setText("500");
        StartSupport.click(release.findViewById(R.id.btn_submit));
        assertEquals(release.getString(R.string.select_delegation_area_title), ShadowToast.getTextOfLatestToast());

        assertFalse(release.isFinishing());
        List<String> lines = StartSupport.server().log().lines();
        assertFalse(lines.subList(logged, lines.size()).toString().contains("WtnewAdd"));
        // A count of 0 confirms that no delegation was stored.
        assertEquals(0, delegations.list(null, 1, 1).count);
    }

    @Test
    public void anIdNumberWithALetterInsideIsRefusedWithTheFormatHint() throws Exception {
        ReleaseDelegationActivity release = openReleaseForm();
        contactField(release, R.id.et_contract_name).setText("许客户");
        contactField(release, R.id.et_contract_phone).setText("13812340015");
        // The ID number has a letter in the middle, which the format check refuses with its hint.
        contactField(release, R.id.et_contract_idcard).setText("1101051949123100X2");
        StartSupport.click(release.findViewById(R.id.btn_submit));
        assertEquals(release.getString(R.string.id_num_pattern), ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertEquals(0, delegations.list(null, 1, 1).count);
    }

    @Test
    public void aWrongPhoneIsClearedAndACustomerOfAnotherBrokersDelegationIsOfferedForFollowing() throws Exception {
        StartSupport.logIn(colleague);
        String theirs = DelegationTestSupport.released("韩客户", "13812340011");
        StartSupport.logIn(broker);
        ReleaseDelegationActivity release = openReleaseForm();
        contactField(release, R.id.et_contract_name).setText("韩客户");

        typePhone(release, "1381234");
        assertTrue(StartSupport.waitFor(() -> "电话格式录入不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(StartSupport.waitFor(() -> contactField(release, R.id.et_contract_phone).getText().length() == 0));

        typePhone(release, "13812340011");
        assertTrue("the customer's delegation is offered for following", StartSupport.waitFor(() ->
                ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.cooperative_dialog_submit) != null));
        Dialog offer = ShadowDialog.getLatestDialog();
        ((TextView) offer.findViewById(R.id.cooperative_dialog_conent)).setText("我也在跟这位客户，可以一起合作");
        // Sending the offer stores the broker's message as a follow-up on the colleague's
        // delegation and closes the form without releasing anything.
        StartSupport.click(offer.findViewById(R.id.cooperative_dialog_submit));
        assertTrue(StartSupport.waitFor(release::isFinishing));

        List<JsonObject> notes = StartSupport.server().store().records("follow").list(
                r -> theirs.equals(Json.text(r, "wtid")), 1, 10).items;
        assertEquals(1, notes.size());
        assertEquals(broker.uid, Json.text(notes.get(0), "uid"));
        assertEquals("我也在跟这位客户，可以一起合作", Json.text(notes.get(0), "content"));
        assertEquals("nothing released", 0, delegations.list(Records.fieldIs("uid", broker.uid), 1, 1).count);
    }

    @Test
    public void markingUnusedNeedsAReasonAndAReplyNeedsWords() throws Exception {
        String wtid = DelegationTestSupport.released("杨客户", "13812340012");
        JsonObject followUp = StartSupport.server().store().records("follow").create("id", Json.object(
                "wtid", wtid, "uid", broker.uid, "typeid", "3", "content", "电话沟通"));

        UnusedDelegationActivity unused = (UnusedDelegationActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), UnusedDelegationActivity.class).putExtra("wtid", wtid));
        StartSupport.click(unused.findViewById(R.id.common_right_tv));
        assertEquals("删除原因不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(unused.isFinishing());
        // The refused delete leaves wtState at "2", the value the seeded record already had.
        assertEquals("2", Json.text(delegations.get(wtid), "wtState"));

        FollowDetailsActivity follow = (FollowDetailsActivity) StartSupport.start(new Intent(RuntimeEnvironment.getApplication(),
                FollowDetailsActivity.class).putExtra("fid", Json.text(followUp, "id")).putExtra("source", "2"));
        assertTrue(StartSupport.waitFor(() -> "电话沟通".equals(text(follow, R.id.follow_content_tv).getText().toString())));
        StartSupport.click(follow.findViewById(R.id.poupwindow_fasong));
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // No followupReply record exists for this follow-up's id, so the empty reply never reached
        // the server.
        assertEquals(0, StartSupport.server().store().records("followupReply").list(
                Records.fieldIs("fpid", Json.text(followUp, "id")), 1, 1).count);
    }

    @Test
    public void anotherBrokersDelegationOpensReadOnlyAndATransferSearchCanFindNobody() throws Exception {
        StartSupport.logIn(colleague);
        String theirs = DelegationTestSupport.released("朱客户", "13812340013");
        StartSupport.logIn(broker);
        MainActivity main = DelegationTestSupport.openMain();

        // a push link names the delegation
        main.openUri("bspace://funcmessage/" + DelegationDetailsActivity.class.getName() + "?tid=" + theirs + "&push_id=91");
        DelegationDetailsActivity detail = (DelegationDetailsActivity) DelegationTestSupport.startNext(main);
        assertTrue(StartSupport.waitFor(() -> "朝阳".equals(text(detail, R.id.delegation_detail_slide).getText().toString())));
        // The operations icon is hidden, so none of the detail menu's jobs are reachable.
        assertEquals("no operations on another broker's delegation", View.GONE, detail.findViewById(R.id.common_right_iv).getVisibility());

        // Released while the broker is logged in, so it is his own delegation that the failed
        // transfer must leave in place.
        String mine = DelegationTestSupport.released("秦客户", "13812340014");
        ToOthersActivity others = (ToOthersActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), ToOthersActivity.class).putExtra("wtid", mine));
        text(others, R.id.others_search_et).setText("不存在的经纪人");
        StartSupport.click(others.findViewById(R.id.others_search_img));
        assertTrue(StartSupport.waitFor(() -> "未搜索到相关经纪人".equals(ShadowToast.getTextOfLatestToast())));
        // After the failed search the owner is still the broker.
        assertEquals(broker.uid, Json.text(delegations.get(mine), "uid"));
    }
}
