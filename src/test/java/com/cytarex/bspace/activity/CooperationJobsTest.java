package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.cytarex.bspace.R;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.view.ScoreDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker submits a cooperation lead from the centre release menu, follows it under
 * the me tab's 我的合作 (its detail and progress) and edits it again once the platform's review
 * refused it; the number check and the form's required fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CooperationJobsTest {

    @Before
    public void freshProcess() throws Exception {
        StartSupport.freshProcess();
    }

    private static List<JsonObject> leadsOf(Store.Account a) throws Exception {
        return StartSupport.server().store().records("intent").list(Records.fieldIs("uid", a.uid), 1, 100).items;
    }

    /** The first step of the form, from the centre release menu's 合作分佣 (position 3). */
    private static Activity openForm(MainActivity main) throws Exception {
        StartSupport.click(main.findViewById(R.id.release_format_rl));
        StartSupport.advance(100);
        android.support.v4.app.Fragment menu = main.getSupportFragmentManager().findFragmentByTag("ShowToUpPicMenu");
        GridView grid = (GridView) ((android.support.v4.app.DialogFragment) menu).getDialog().findViewById(R.id.show_to_up_pic_grid);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        return BrokerSteps.follow(main, CooperativeDistributionActivity.class);
    }

    private static void fillFirstStep(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.cooperatvie_name)).setText(name);
        EditText phoneInput = (EditText) form.findViewById(R.id.cooperatvie_phone);
        phoneInput.requestFocus();
        phoneInput.setText(phone);
        StartSupport.click(form.findViewById(R.id.cooperatvie_type));
        BrokerSteps.pickMenuItem(form, "办公");
        ((EditText) form.findViewById(R.id.cooperatvie_minarea)).setText("100");
        ((EditText) form.findViewById(R.id.cooperatvie_maxarea)).setText("200");
        StartSupport.click(form.findViewById(R.id.cooperatvie_city));
        BrokerSteps.pickMenuItem(form, "北京");
        ((EditText) form.findViewById(R.id.cooperatvie_content)).setText("近地铁");
    }

    @Test
    public void aBrokerSubmitsACooperationLeadFromTheReleaseMenu() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002511", "合作经纪人");
        Activity form = openForm(BrokerSteps.openMain());
        fillFirstStep(form, "钱先生", "13800002511");
        form.findViewById(R.id.cooperatvie_phone).requestFocus();
        StartSupport.click(form.findViewById(R.id.cooperatvie_next));
        Activity next = BrokerSteps.follow(form, CooperativeDistributionNextActivity.class);

        ((EditText) next.findViewById(R.id.cooper_next_enterprise)).setText("示例咨询有限公司");
        StartSupport.click(next.findViewById(R.id.cooper_next_industry));
        BrokerSteps.pickMenuItem(next, "金融");
        StartSupport.click(next.findViewById(R.id.cooper_next_submit));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.warm_ok));

        assertTrue("the lead is kept", StartSupport.waitFor(() -> next.isFinishing()));
        assertTrue("no empty score dialog", !(ShadowDialog.getLatestDialog() instanceof ScoreDialog));
        JsonObject lead = leadsOf(broker).get(0);
        assertEquals("钱先生", Json.text(lead, "custname"));
        assertEquals("13800002511", Json.text(lead, "custtel"));
        assertEquals("11", Json.text(lead, "typeid"));
        assertEquals("北京", Json.text(lead, "yxareaname"));
        assertEquals("示例咨询有限公司", Json.text(lead, "companyname"));
        assertEquals("金融", Json.text(lead, "industryname"));
        assertEquals("0", Json.text(lead, "kfcheckstatus"));
    }

    /**
     * The extra contact 李经理 entered on the lead's second step; meanwhile another delegation takes
     * the customer's number (returned), so a submit is refused until it is withdrawn.
     */
    private static JsonObject contactEnteredAndNumberTaken(Activity next, String contactMobile, String customer, String customerMobile) throws Exception {
        RecyclerView contacts = (RecyclerView) next.findViewById(R.id.delegation_contract_container);
        BrokerSteps.waitForRows(contacts, 1);
        ((EditText) contacts.getChildAt(0).findViewById(R.id.linkman_name)).setText("李经理");
        ((EditText) contacts.getChildAt(0).findViewById(R.id.linkman_phone)).setText(contactMobile);
        return StartSupport.server().store().records("delegation")
                .create("wtid", Json.object("uid", "", "truename", customer, "phone", customerMobile));
    }

    /** 提交, confirmed in both dialogs. */
    private static void sendLead(Activity next) {
        StartSupport.click(next.findViewById(R.id.cooper_next_submit));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.warm_ok));
    }

    @Test
    public void aLeadRefusedAndSentAgainCarriesEachContactOnce() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002516", "合作经纪人");
        Activity form = openForm(BrokerSteps.openMain());
        fillFirstStep(form, "钱先生", "13800002516");
        form.findViewById(R.id.cooperatvie_phone).requestFocus();
        StartSupport.click(form.findViewById(R.id.cooperatvie_next));
        Activity next = BrokerSteps.follow(form, CooperativeDistributionNextActivity.class);
        JsonObject other = contactEnteredAndNumberTaken(next, "13800002517", "钱先生", "13800002516");
        sendLead(next);
        assertTrue(StartSupport.waitFor(() -> "该客户已有委托，请勿重复提交".equals(ShadowToast.getTextOfLatestToast())));
        StartSupport.server().store().records("delegation").delete(Json.text(other, "wtid"));
        sendLead(next);
        assertTrue("the lead is kept", StartSupport.waitFor(() -> next.isFinishing()));
        assertEquals(1, leadsOf(broker).get(0).getAsJsonArray("wtbackcust").size());
    }

    @Test
    public void theFormWantsATypeBeforeTheNextStep() throws Exception {
        BrokerSteps.broker("13900002515", "合作经纪人");
        Activity form = openForm(BrokerSteps.openMain());
        ((EditText) form.findViewById(R.id.cooperatvie_name)).setText("周先生");
        ((EditText) form.findViewById(R.id.cooperatvie_phone)).setText("13800002515");
        ((EditText) form.findViewById(R.id.cooperatvie_minarea)).setText("100");
        StartSupport.click(form.findViewById(R.id.cooperatvie_city));
        BrokerSteps.pickMenuItem(form, "北京");
        StartSupport.click(form.findViewById(R.id.cooperatvie_next));
        assertTrue(StartSupport.waitFor(() -> "业态不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue("the form stays", !form.isFinishing());
    }

    /** A lead the broker submitted (as CooperationAdd keeps it) and its delegation. */
    private static JsonObject submitted(Store.Account broker, String custname, String phone) throws Exception {
        Store store = StartSupport.server().store();
        JsonObject d = store.records("delegation").create("wtid", Json.object("uid", "", "cooperator", broker.uid,
                "source", "cooperation", "truename", custname, "phone", phone, "typeid", "11"));
        return store.records("intent").create("tid", Json.object("uid", broker.uid, "wtid", Json.text(d, "wtid"),
                "source", "cooperation", "custname", custname, "custtel", phone, "typeid", "11", "typename", "写字楼",
                "yxtype", "1", "zslx", 1, "minarea", "100", "maxarea", "200", "yxarea", "52", "yxareaname", "北京",
                "requirements", "近地铁", "maxprice", "", "maxpriceUnit", 0, "yjrz", 4, "companyname", "示例咨询有限公司",
                "industryid", "2", "industryname", "金融", "wtbackcust", new com.google.gson.JsonArray(),
                "kfcheckstatus", "0", "kfrefusereason", "", "status", 1, "title", "求租写字楼100-200㎡"));
    }

    /**
     * Runs the main thread one task at a time until the condition holds: what the task that made
     * it hold asked for (answers come in later tasks) has not come yet.
     */
    private static boolean untilTask(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(25);
            } else {
                looper.runOneTask();
            }
        }
        return condition.getAsBoolean();
    }

    /** 我的合作 from the me tab, its submitted tab filled. */
    private static Activity openMine() throws Exception {
        MainActivity main = BrokerSteps.openMain();
        RadioGroup radios = (RadioGroup) main.findViewById(R.id.main_radiogroup);
        ((RadioButton) radios.getChildAt(4)).performClick();
        StartSupport.advance(100);
        StartSupport.click(main.findViewById(R.id.my_cooperation_rl));
        Activity mine = BrokerSteps.follow(main, MyCooperativeActivity.class);
        BrokerSteps.waitForRows((RecyclerView) mine.findViewById(R.id.submit_recycler), 1);
        return mine;
    }

    /** The lead's detail from 我的合作's submitted tab. */
    private static Activity openLead(Activity mine, JsonObject lead) throws Exception {
        RecyclerView submittedList = (RecyclerView) mine.findViewById(R.id.submit_recycler);
        StartSupport.click(BrokerSteps.row(submittedList, R.id.mycooper_title, Json.text(lead, "title")));
        Intent detail = BrokerSteps.nextScreen(mine, MyCooperDetailActivity.class);
        assertEquals(Json.text(lead, "tid"), detail.getStringExtra("tid"));
        Activity shown = StartSupport.start(detail);
        assertTrue("the lead shows", StartSupport.waitFor(() -> "钱女士".equals(BrokerSteps.text(shown, R.id.cooper_name))));
        return shown;
    }

    @Test
    public void leavingMyCooperationBeforeItsListsAnswerKeepsTheAppUp() throws Exception {
        BrokerSteps.broker("13900002519", "合作经纪人");
        MainActivity main = BrokerSteps.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        StartSupport.advance(100);
        StartSupport.click(main.findViewById(R.id.my_cooperation_rl));
        Intent mine = BrokerSteps.nextScreen(main, MyCooperativeActivity.class);
        // a network that takes the lists' requests and never answers: they time out
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        AtomicInteger ended = new AtomicInteger();
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/business/index.php/MyCooperationlist/index/";
            ApiUrls.myCooperationListUrl = url;
            RequestQueue.RequestFinishedListener<Object> count = r -> ended.addAndGet(url.equals(r.getUrl()) ? 1 : 0);
            queue.addRequestFinishedListener(count);
            ActivityController<MyCooperativeActivity> screen = Robolectric.buildActivity(MyCooperativeActivity.class, mine).setup();
            // the user leaves before the lists came, and the three pages' lists time out after
            screen.pause().stop().destroy();
            assertTrue(StartSupport.waitFor(() -> ended.get() == 3));
            queue.removeRequestFinishedListener(count);
        }
    }

    @Test
    public void theHomeTabsTileOpensTheFormForACertifiedBroker() throws Exception {
        BrokerSteps.broker("13900002515", "合作经纪人");
        MainActivity main = BrokerSteps.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout2_9));
        BrokerSteps.follow(main, CooperativeDistributionActivity.class);
    }

    @Test
    public void theMeTabListsTheLeadWithItsDetailAndProgress() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002512", "合作经纪人");
        JsonObject lead = submitted(broker, "钱女士", "13800002512");
        Activity detail = openLead(openMine(), lead);
        assertEquals(Json.text(lead, "wtid"), BrokerSteps.text(detail, R.id.cooper_weituo_num));
        assertEquals("100-200", BrokerSteps.text(detail, R.id.cooper_area));
        assertEquals("金融", BrokerSteps.text(detail, R.id.cooper_company_type));
        assertEquals("立即入驻", BrokerSteps.text(detail, R.id.cooper_ruzhutime));
        assertEquals("平台客服", BrokerSteps.text(detail, R.id.cooper_fuze_name));

        RecyclerView progress = (RecyclerView) detail.findViewById(R.id.schedule_recyclerview);
        BrokerSteps.waitForRows(progress, 2);
        BrokerSteps.row(progress, R.id.item_schedult_content, "提交合作线索");
    }

    @Test
    public void aBrokerEditsTheLeadFromItsDetail() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002513", "合作经纪人");
        JsonObject lead = submitted(broker, "钱女士", "13800002513");
        // the platform's review refused it: the detail offers to edit it again
        StartSupport.server().store().records("intent").update(Json.text(lead, "tid"),
                Json.object("kfcheckstatus", "2", "kfrefusereason", "客户电话无法接通"));
        Activity mine = openMine();
        Activity detail = openLead(mine, lead);
        assertEquals("客户电话无法接通", BrokerSteps.text(detail, R.id.cooper_result));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cooper_result_layout).getVisibility());
        StartSupport.click(detail.findViewById(R.id.cooper_edit_layout));
        Intent editIntent = BrokerSteps.nextScreen(detail, EditCooperativeDistributionActivity.class);
        assertEquals(Integer.parseInt(Json.text(lead, "tid")), editIntent.getIntExtra("tid", 0));
        Activity edit = StartSupport.start(editIntent);
        EditText max = (EditText) edit.findViewById(R.id.cooperatvie_maxarea);
        assertTrue("the form holds the lead", StartSupport.waitFor(() -> "200".equals(max.getText().toString())));
        assertEquals("北京", BrokerSteps.text(edit, R.id.cooperatvie_city));
        max.setText("300");
        StartSupport.click(edit.findViewById(R.id.cooperatvie_type));
        BrokerSteps.pickMenuItem(edit, "商铺");
        StartSupport.click(edit.findViewById(R.id.cooperatvie_next));
        Intent nextIntent = BrokerSteps.nextScreen(edit, EditCooperativeDistributionNextActivity.class);
        Activity next = StartSupport.start(nextIntent);
        assertEquals("示例咨询有限公司", ((EditText) next.findViewById(R.id.cooper_next_enterprise)).getText().toString());
        // 提交, then 我的合作 behind drawn at phone size once the answer is taken, while the lists it
        // reloads on it (rangetype 1 and 2) are on their way: the tap without a looper run after it
        StartSupport.advance(700);
        next.findViewById(R.id.cooper_next_submit).performClick();
        assertTrue("the edit is kept", untilTask(next::isFinishing));
        View screen = mine.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        // no score earned: no score dialog; the form closes on the next step's result, the detail on its back button
        assertTrue("no empty score dialog", !(ShadowDialog.getLatestDialog() instanceof ScoreDialog));
        shadowOf(edit).receiveResult(nextIntent, Activity.RESULT_OK, null);
        assertTrue(edit.isFinishing());
        StartSupport.click(detail.findViewById(R.id.common_back_btn_iv));
        assertTrue(detail.isFinishing());
        RecyclerView submittedList = (RecyclerView) mine.findViewById(R.id.submit_recycler);
        BrokerSteps.waitForRows(submittedList, 1);
        BrokerSteps.row(submittedList, R.id.mycooper_title, "求租商铺100-300㎡");
        JsonObject saved = StartSupport.server().store().records("intent").get(Json.text(lead, "tid"));
        assertEquals("300", Json.text(saved, "maxarea"));
        assertEquals("a store lead", "15", Json.text(saved, "typeid"));
        assertEquals("金融", Json.text(saved, "industryname"));
        assertEquals("0", Json.text(saved, "kfcheckstatus"));
    }

    @Test
    public void anEditRefusedAndSentAgainCarriesEachContactOnce() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002518", "合作经纪人");
        JsonObject lead = submitted(broker, "钱女士", "13800002518");
        StartSupport.server().store().records("intent").update(Json.text(lead, "tid"),
                Json.object("kfcheckstatus", "2", "kfrefusereason", "客户电话无法接通"));
        Activity detail = openLead(openMine(), lead);
        StartSupport.click(detail.findViewById(R.id.cooper_edit_layout));
        Activity edit = BrokerSteps.follow(detail, EditCooperativeDistributionActivity.class);
        assertTrue(StartSupport.waitFor(() -> "北京".equals(BrokerSteps.text(edit, R.id.cooperatvie_city))));
        StartSupport.click(edit.findViewById(R.id.cooperatvie_next));
        Activity next = BrokerSteps.follow(edit, EditCooperativeDistributionNextActivity.class);
        JsonObject other = contactEnteredAndNumberTaken(next, "13800002519", "钱女士", "13800002518");
        StartSupport.click(next.findViewById(R.id.cooper_next_submit));
        assertTrue(StartSupport.waitFor(() -> "该客户已有委托，请勿重复提交".equals(ShadowToast.getTextOfLatestToast())));
        StartSupport.server().store().records("delegation").delete(Json.text(other, "wtid"));
        StartSupport.click(next.findViewById(R.id.cooper_next_submit));
        assertTrue("the edit is kept", StartSupport.waitFor(() -> next.isFinishing()));
        JsonObject saved = StartSupport.server().store().records("intent").get(Json.text(lead, "tid"));
        assertEquals(1, saved.getAsJsonArray("wtbackcust").size());
    }

    @Test
    public void aNumberAnotherDelegationHasOffersAFollowUpAndTheFormWantsANameAndAMobile() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002514", "合作经纪人");
        JsonObject taken = StartSupport.server().store().records("delegation").create("wtid",
                Json.object("uid", "", "truename", "孙先生", "phone", "13800002514"));
        Activity form = openForm(BrokerSteps.openMain());

        StartSupport.click(form.findViewById(R.id.cooperatvie_next));
        assertEquals("找房人姓名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.cooperatvie_name)).setText("孙先生");
        EditText phone = (EditText) form.findViewById(R.id.cooperatvie_phone);
        phone.requestFocus();
        phone.setText("12345");
        form.findViewById(R.id.cooperatvie_name).requestFocus();
        assertTrue(StartSupport.waitFor(() -> "电话格式录入不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", phone.getText().toString());

        phone.requestFocus();
        phone.setText("13800002514");
        form.findViewById(R.id.cooperatvie_name).requestFocus();
        assertTrue("the number is taken: a follow-up is offered", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cooperative_dialog_submit) != null));
        Dialog follow = ShadowDialog.getLatestDialog();
        ((EditText) follow.findViewById(R.id.cooperative_dialog_conent)).setText("客户另有需求");
        StartSupport.click(follow.findViewById(R.id.cooperative_dialog_submit));
        assertTrue(StartSupport.waitFor(() -> !follow.isShowing()));
        JsonObject kept = StartSupport.server().store().records("follow").list(
                Records.fieldIs("wtid", Json.text(taken, "wtid")), 1, 1).items.get(0);
        assertEquals("客户另有需求", Json.text(kept, "content"));
        assertEquals(broker.uid, Json.text(kept, "uid"));
        assertEquals("", phone.getText().toString());
    }
}
