package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.result.CompanyDetailsResult;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.server.Bspace;
import standin.server.Json;
import standin.server.Records;
import standin.server.ServerLog;
import standin.server.Store;

/**
 * From the discover page a broker follows another broker of the city, sees whom they
 * follow and who follows them (and follows back), and opens a broker's profile with their
 * evaluations and published spaces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerJobsTest {

    private Store.Account broker;
    private Store.Account colleague;
    private Records follows;

    @Before
    public void loggedInWithAColleagueInTheCity() throws Exception {
        StartSupport.freshProcess();
        broker = StartSupport.account("13900000241", "pass241", true);
        broker.truename = "王五";
        StartSupport.logIn(broker);
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "北京");
        colleague = StartSupport.account("13900000242", "pass242", true);
        colleague.truename = "刘经纪";
        colleague.city = "52";
        colleague.areaids = "5011";
        follows = StartSupport.server().store().records("brokerFollow");
        for (JsonObject f : follows.list(null, 1, Integer.MAX_VALUE).items) {
            follows.delete(Json.text(f, "id"));
        }
    }

    /**
     * The test's screens end with it, dropping what they still wait for: a follow makes the discover
     * page load again, and an answer landing after the test ran into the next test's start.
     */
    @After
    public void screensEnd() throws Exception {
        StartSupport.freshProcess();
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** The home tab's discover entry, then the discover page's "my follows". */
    private AttentionActivity openMyFollows() throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout1_5));
        DiscoverActivity discover = (DiscoverActivity) DelegationTestSupport.startNext(main);
        StartSupport.click(discover.findViewById(R.id.discover_myguanzhu));
        return (AttentionActivity) DelegationTestSupport.startNext(discover);
    }

    @Test
    public void aBrokerOfTheCityFollowedFromAddConcernIsListedAndAFollowerIsFollowedBack() throws Exception {
        Store.Account follower = StartSupport.account("13900000243", "pass243", true);
        follower.truename = "何经纪";
        follows.create("id", Json.object("uid", follower.uid, "foucsbkid", broker.uid));
        AttentionActivity attention = openMyFollows();
        assertTrue(StartSupport.waitFor(() -> "已关注0人".equals(text(attention, R.id.attention_people).getText().toString())));

        StartSupport.click(attention.findViewById(R.id.common_right_iv));
        Intent add = StartSupport.next(attention);
        assertEquals(AddConcernActivity.class.getName(), add.getComponent().getClassName());
        ActivityController<AddConcernActivity> controller = Robolectric.buildActivity(AddConcernActivity.class, add).setup();
        AddConcernActivity addConcern = controller.get();
        RecyclerView brokers = (RecyclerView) addConcern.findViewById(R.id.concern_recycler);
        // the other brokers of the city, among them those earlier classes left on the shared server
        int row = brokers.indexOfChild(BrokerSteps.row(brokers, R.id.agent_concern_name, "刘经纪"));
        assertEquals("熟悉的商圈：国贸", ((TextView) brokers.getChildAt(row).findViewById(R.id.agent_concern_area)).getText().toString());
        StartSupport.click(brokers.getChildAt(row).findViewById(R.id.agent_concern_btn));
        assertTrue(StartSupport.waitFor(() -> "已关注".equals(((TextView) brokers.getChildAt(row)
                .findViewById(R.id.agent_concern_btn)).getText().toString())));
        assertEquals(1, follows.list(Records.fieldIs("uid", broker.uid), 1, 1).count);
        StartSupport.shot(addConcern, "add-concern");
        // leaving the page tells the follow list to load again
        StartSupport.click(addConcern.findViewById(R.id.common_back_btn_iv));
        controller.pause().stop().destroy();

        RecyclerView followed = (RecyclerView) attention.findViewById(R.id.attention_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> followed.getChildCount() == 1
                && "刘经纪".equals(((TextView) followed.getChildAt(0).findViewById(R.id.attention_name)).getText().toString())));
        assertEquals("已关注1人", text(attention, R.id.attention_people).getText().toString());
        StartSupport.shot(attention, "my-follows");

        // who follows me, followed back
        ((RadioButton) ((RadioGroup) attention.findViewById(R.id.acttention_radiogroup)).getChildAt(1)).performClick();
        StartSupport.advance(100);
        RecyclerView followers = (RecyclerView) attention.findViewById(R.id.byattention_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> followers.getChildCount() == 1));
        assertEquals("何经纪", ((TextView) followers.getChildAt(0).findViewById(R.id.byattention_name)).getText().toString());
        StartSupport.click(followers.getChildAt(0).findViewById(R.id.byattention_on_off));
        assertTrue(StartSupport.waitFor(() -> "已关注".equals(((TextView) followers.getChildAt(0)
                .findViewById(R.id.byattention_on_off)).getText().toString())));
        assertEquals(2, follows.list(Records.fieldIs("uid", broker.uid), 1, 1).count);
        StartSupport.shot(attention, "followers");
    }

    @Test
    public void aFollowedBrokersProfileShowsTheirEvaluationsAndPublishedSpaces() throws Exception {
        follows.create("id", Json.object("uid", broker.uid, "foucsbkid", colleague.uid));
        Records listings = StartSupport.server().store().records("listing");
        listings.create("id", Json.object("uid", colleague.uid, "typeid", "11", "state", "1", "title", "国贸示例大厦 1201",
                "projectid", "1001", "pjtitle", "国贸示例大厦", "area", "200", "price", "6", "priceunit", "1", "yixiang", "1"));
        Records evaluations = StartSupport.server().store().records("brokerEvaluation");
        evaluations.create("id", Json.object("bid", colleague.uid, "truename", "客户甲", "startnum", "5",
                "tags", "专业,热情", "content", "带看很及时", "addtime", "2026-12-01"));
        AttentionActivity attention = openMyFollows();
        RecyclerView followed = (RecyclerView) attention.findViewById(R.id.attention_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> followed.getChildCount() == 1));

        StartSupport.click(followed.getChildAt(0));
        Intent open = StartSupport.next(attention);
        assertEquals(colleague.uid, open.getStringExtra("agentId"));
        BrokerDetailActivity detail = (BrokerDetailActivity) StartSupport.start(open);
        assertTrue(StartSupport.waitFor(() -> "刘经纪".equals(text(detail, R.id.head_name).getText().toString())));
        assertEquals("已关注", text(detail, R.id.concern_him).getText().toString());
        RecyclerView spaces = (RecyclerView) detail.findViewById(R.id.broker_detail_recycler_view);
        assertEquals(1, spaces.getAdapter().getItemCount());
        RecyclerView ratings = (RecyclerView) detail.findViewById(R.id.broker_detail_rating_recycler);
        assertEquals(1, ratings.getAdapter().getItemCount());
        StartSupport.shot(detail, "broker-detail");

        StartSupport.click(detail.findViewById(R.id.broker_detail_more_rating));
        SeeTheEvaluationActivity evaluationPage = (SeeTheEvaluationActivity) DelegationTestSupport.startNext(detail);
        RecyclerView rows = (RecyclerView) evaluationPage.findViewById(R.id.evaluation_RecyclerView);
        assertTrue(StartSupport.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("好评(1)", text(evaluationPage, R.id.manage_rbtn2).getText().toString());
        StartSupport.shot(evaluationPage, "evaluations");

        StartSupport.click(detail.findViewById(R.id.broker_detail_more_space));
        Intent all = StartSupport.next(detail);
        assertEquals(Integer.parseInt(colleague.uid), all.getIntExtra("bid", 0));
        assertEquals("1", all.getStringExtra("Isofficial"));
        AllPublishSpaceActivity allSpaces = (AllPublishSpaceActivity) StartSupport.start(all);
        ViewPager pager = (ViewPager) allSpaces.findViewById(R.id.space_viewpager);
        assertTrue(StartSupport.waitFor(() -> {
            ListView office = (ListView) pager.findViewById(R.id.space_lv);
            return office != null && office.getAdapter() != null && office.getAdapter().getCount() == 1;
        }));
        StartSupport.shot(allSpaces, "all-spaces");

        // unfollowing from the profile
        StartSupport.click(detail.findViewById(R.id.concern_him));
        assertTrue(StartSupport.waitFor(() -> follows.list(Records.fieldIs("uid", broker.uid), 1, 1).count == 0));
        assertTrue(StartSupport.waitFor(() -> "关注".equals(text(detail, R.id.concern_him).getText().toString())));
    }

    /** The financing scale of each company edit posted since the log had this many lines (none is served). */
    private static List<String> financingSent(ServerLog log, int logged) {
        List<String> sent = new ArrayList<>();
        List<String> lines = log.lines();
        for (String line : lines.subList(logged, lines.size())) {
            if (line.contains("/EnterpriseSubmit/edit/ -> 404")) {
                JsonObject form = Json.parse(line.substring(line.indexOf("(fields ") + 8, line.length() - 1)).getAsJsonObject();
                try {
                    sent.add(Json.text(Json.parse(Bspace.decrypt(Json.text(form, "en"))).getAsJsonObject(), "financingscale"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sent;
    }

    @Test
    public void aFinancingScalePickedForACompanyEditIsSentAgainWhenTheFirstSubmitFailed() throws Exception {
        // the company as the company detail's 修改企业 hands it over
        CompanyDetailsResult company = new CompanyDetailsResult();
        company.setId("501");
        company.setTitle("示例科技有限公司");
        company.setProjectid("1001");
        company.setPtitle("国贸示例大厦");
        company.setCurrentfloor("12");
        company.setArea("200");
        company.setIndustryid("1");
        company.setIndustryname("互联网");
        company.setStaffsize("50");
        company.setFinancing("1");
        company.setFinancingscale("100万以下");
        XiuGaiCompanyActivity edit = (XiuGaiCompanyActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), XiuGaiCompanyActivity.class).putExtra("data", company));
        StartSupport.click(edit.findViewById(R.id.xiugai_company_rongzi));
        BrokerSteps.pickMenuItem(edit, "500-1000万");
        assertEquals("500-1000万", text(edit, R.id.xiugai_company_rongzi).getText().toString());

        // the stand-in serves no company edit: the submit fails, and the user taps it again
        ServerLog log = StartSupport.server().log();
        int logged = log.lines().size();
        StartSupport.click(edit.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> financingSent(log, logged).size() == 1));
        StartSupport.click(edit.findViewById(R.id.btn_submit));
        assertTrue(StartSupport.waitFor(() -> financingSent(log, logged).size() == 2));
        assertEquals(Arrays.asList("3", "3"), financingSent(log, logged));
    }

    @Test
    public void aNewCompanysEntryDateShowsTheMonthPicked() throws Exception {
        EditCompanyActivity add = (EditCompanyActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), EditCompanyActivity.class));
        StartSupport.click(add.findViewById(R.id.company_month));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.JANUARY, 5);
        StartSupport.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-01-05", text(add, R.id.company_year).getText() + "-" + text(add, R.id.company_month).getText()
                + "-" + text(add, R.id.company_day).getText());
    }

    /** A new company named, its project picked and the floor picker that follows answered with floor 12. */
    private static EditCompanyActivity companyOnAFloor() throws Exception {
        EditCompanyActivity add = (EditCompanyActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), EditCompanyActivity.class));
        ((EditText) add.findViewById(R.id.company_name_edit)).setText("示例科技有限公司");
        StartSupport.click(add.findViewById(R.id.company_project));
        shadowOf(add).receiveResult(StartSupport.next(add), 112,
                new Intent().putExtra("floor_layout", "国贸示例大厦").putExtra("projectid", "1001"));
        shadowOf(add).receiveResult(StartSupport.next(add), Activity.RESULT_OK, new Intent().putExtra("layer", 12));
        return add;
    }

    @Test
    public void aNewCompanyMovedToAnotherProjectNeedsItsFloorPickedAgain() throws Exception {
        EditCompanyActivity add = companyOnAFloor();
        // another project, and its floor picker left without a pick
        StartSupport.click(add.findViewById(R.id.company_project));
        shadowOf(add).receiveResult(StartSupport.next(add), 112,
                new Intent().putExtra("floor_layout", "中关村示例园").putExtra("projectid", "1002"));
        shadowOf(add).receiveResult(StartSupport.next(add), Activity.RESULT_CANCELED, null);

        StartSupport.click(add.findViewById(R.id.common_right_iv));
        assertEquals("所在楼层不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewCompanyWhoseSaveFailsLeavesTheFormFreeToTryAgain() throws Exception {
        EditCompanyActivity add = companyOnAFloor();
        ((EditText) add.findViewById(R.id.company_mianji)).setText("200");
        StartSupport.click(add.findViewById(R.id.company_hangyeb));
        BrokerSteps.pickMenuItem(add, "互联网");
        ((EditText) add.findViewById(R.id.company_person)).setText("50");

        // saved without an entry date; the stand-in serves no company save: it fails, and no loading
        // is left over the form
        StartSupport.click(add.findViewById(R.id.common_right_iv));
        assertTrue(StartSupport.waitFor(() -> "提交信息失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("the loading is closed", !ShadowDialog.getLatestDialog().isShowing());
    }
}
