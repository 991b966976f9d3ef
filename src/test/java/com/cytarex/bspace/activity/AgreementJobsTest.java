package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker generates a viewing agreement for a viewing with a certified signer,
 * under his own certification (its page opens) or under a certification unit he manages (his
 * agreements open on the sent tab); manages those units from the me tab's 实名认证; chooses one
 * of his stamps to sign with.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgreementJobsTest {

    @Before
    public void freshProcess() throws Exception {
        StartSupport.freshProcess();
    }

    /** A certified broker on the space's side of a viewing. */
    private static Store.Account signer(String mobile) throws Exception {
        Store.Account a = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        a.truename = "钱空间";
        return a;
    }

    /** A certified company's account. */
    private static Store.Account company(String mobile) throws Exception {
        Store.Account a = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        a.truename = "孙经办";
        a.company = "示例地产有限公司" + mobile.substring(9);
        return a;
    }

    /**
     * The signer search as the program opens it: the consultant tab, the broker's delegation, its
     * viewing follow-up (one whose agreement is to be signed: is_credit 2, the space
     * viewed), 签署协议; a signer searched by phone and picked: the unit search.
     */
    private static Activity pickSigner(Store.Account broker, Store.Account signer) throws Exception {
        String wtid = DelegationTestSupport.released("吴客户", "13812342600");
        Store store = StartSupport.server().store();
        JsonObject space = store.records("listing").create("id", Json.object("uid", signer.uid, "typeid", "11",
                "title", "国贸A座1808", "pjtitle", "国贸示例大厦", "address", "建国门外大街示例1号", "state", "1"));
        JsonObject viewing = store.records("follow").create("id", Json.object("wtid", wtid, "uid", broker.uid,
                "typeid", "3", "level", "2", "content", "带客户看国贸A座1808", "dkkjid", Json.text(space, "id"), "is_credit", "2"));
        MainActivity main = BrokerSteps.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(1)).performClick();
        StartSupport.advance(100);
        RecyclerView delegations = (RecyclerView) main.findViewById(R.id.crm_list);
        BrokerSteps.waitForRows(delegations, 1);
        StartSupport.click(delegations.getChildAt(0));
        Activity detail = BrokerSteps.follow(main, DelegationDetailsActivity.class);
        android.widget.ListView follows = (android.widget.ListView) detail.findViewById(R.id.delegation_details_list);
        assertTrue(StartSupport.waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() == 1));
        follows.performItemClick(follows.getAdapter().getView(0, null, follows), 0, 0);
        Activity followUp = BrokerSteps.follow(detail, FollowDetailsActivity.class);
        assertTrue(StartSupport.waitFor(() -> "签署协议".equals(BrokerSteps.text(followUp, R.id.sign_look_agreement_tv))));
        StartSupport.click(followUp.findViewById(R.id.sign_look_agreement_ll));
        Activity signers = BrokerSteps.follow(followUp, SearchAgreementActivity.class);
        ((EditText) signers.findViewById(R.id.agreement_search_et)).setText(signer.mobile);
        StartSupport.click(signers.findViewById(R.id.agreement_search_iv));
        RecyclerView list = (RecyclerView) signers.findViewById(R.id.search_agreement_recyclerview);
        BrokerSteps.waitForRows(list, 1);
        StartSupport.click(BrokerSteps.row(list, R.id.agreement_name_tv, "钱空间"));
        Intent units = BrokerSteps.nextScreen(signers, SearchCertificationActivity.class);
        assertEquals(signer.uid, units.getStringExtra("signetuid"));
        assertEquals(Json.text(viewing, "id"), units.getStringExtra("fpid"));
        assertEquals(Json.text(space, "id"), units.getStringExtra("kjid"));
        assertEquals(wtid, units.getStringExtra("wtyxid"));
        return StartSupport.start(units);
    }

    /** The certification unit search, narrowed to one account by its phone. */
    private static RecyclerView unitsByPhone(Activity units, String mobile) {
        RecyclerView list = (RecyclerView) units.findViewById(R.id.search_certification_recyclerview);
        // the list's earlier answer first, by its rows (the one loading dialog closes with any screen's answer):
        // answers are appended, so a late one would push the search's rows down
        BrokerSteps.waitForRows(list, 1);
        ((EditText) units.findViewById(R.id.certification_search_et)).setText(mobile);
        StartSupport.click(units.findViewById(R.id.certification_search_iv));
        android.app.Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("\"searchkey\":\"" + mobile + "\"")
                && !searching.isShowing()));
        BrokerSteps.waitForRows(list, 1);
        return list;
    }

    private static JsonObject onlyAgreement(Store.Account maker) throws Exception {
        List<JsonObject> made = StartSupport.server().store().records("lookAgreement").list(
                Records.fieldIs("uid", maker.uid), 1, 10).items;
        assertEquals(1, made.size());
        return made.get(0);
    }

    @Test
    public void aBrokerGeneratesAViewingAgreementUnderHisOwnCertificationAndOpensIt() throws Exception {
        Store.Account signer = signer("13900002611");
        Store.Account broker = BrokerSteps.broker("13900002610", "李带看");
        Activity units = pickSigner(broker, signer);
        RecyclerView list = unitsByPhone(units, broker.mobile);
        StartSupport.shot(units, "search-certification");
        StartSupport.click(BrokerSteps.row(list, R.id.myself_name_tv, "李带看"));

        Intent page = BrokerSteps.nextScreen(units, BrowserActivity.class);
        JsonObject agreement = onlyAgreement(broker);
        assertEquals(signer.uid, Json.text(agreement, "signetuid"));
        assertEquals(broker.uid, Json.text(agreement, "authuid"));
        assertEquals("国贸A座1808", Json.text(StartSupport.server().store().records("listing").get(Json.text(agreement, "kjid")), "title"));
        // the viewing now offers its agreement to look at (查看协议)
        assertEquals("3", Json.text(StartSupport.server().store().records("follow").get(Json.text(agreement, "fpid")), "is_credit"));
        BrowserActivity browser = (BrowserActivity) StartSupport.start(page);
        String url = shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = r.body().string();
            assertTrue(html, html.contains("空间方：钱空间") && html.contains("带看人：李带看") && html.contains("待签署"));
            assertTrue(html.contains("kjjAndroid.toMyAgreementActivity()"));
        }
        // the page's 我的协议 button: the maker finds it among the agreements he sent
        browser.toMyAgreementActivity();
        Activity mine = BrokerSteps.follow(browser, MyAgreementActivity.class);
        ((TabLayout) mine.findViewById(R.id.agreement_tab)).getTabAt(1).select();
        RecyclerView sent = (RecyclerView) mine.findViewById(R.id.put_agreement_recyclerview);
        BrokerSteps.waitForRows(sent, 1);
        assertEquals("待签署", ((android.widget.TextView) sent.getChildAt(0).findViewById(R.id.item_agreement_status)).getText().toString());

        // the signer opens the same page on his phone: he finds it among the agreements he received
        StartSupport.freshProcess();
        StartSupport.logIn(signer);
        BrowserActivity his = (BrowserActivity) StartSupport.start(page);
        his.toMyAgreementActivity();
        Activity received = BrokerSteps.follow(his, MyAgreementActivity.class);
        RecyclerView toSign = (RecyclerView) received.findViewById(R.id.down_agreement_recyclerview);
        BrokerSteps.waitForRows(toSign, 1);
        assertEquals("带看人：李带看", ((android.widget.TextView) toSign.getChildAt(0).findViewById(R.id.item_agreement_look_name)).getText().toString());
    }

    @Test
    public void anAgreementUnderAUnitHeManagesOpensHisSentAgreementsWhichFilterByState() throws Exception {
        Store.Account signer = signer("13900002613");
        Store.Account unit = company("13900002614");
        Store.Account broker = BrokerSteps.broker("13900002612", "李带看");
        StartSupport.server().store().records("authenUnit").create("id",
                Json.object("uid", broker.uid, "bid", unit.uid, "ifdefault", "0"));
        Activity units = pickSigner(broker, signer);
        View company = BrokerSteps.row(unitsByPhone(units, unit.mobile), R.id.enterprise_company_name_tv, unit.company);
        assertEquals("孙经办", ((android.widget.TextView) company.findViewById(R.id.enterprise_name_tv)).getText().toString());
        assertEquals(unit.mobile, ((android.widget.TextView) company.findViewById(R.id.enterprise_tel_tv)).getText().toString());
        StartSupport.click(company);

        Intent toMine = BrokerSteps.nextScreen(units, MyAgreementActivity.class);
        assertEquals(1, toMine.getIntExtra("index", 0));
        assertEquals(unit.uid, Json.text(onlyAgreement(broker), "authuid"));
        Activity mine = StartSupport.start(toMine);
        RecyclerView sent = (RecyclerView) mine.findViewById(R.id.put_agreement_recyclerview);
        BrokerSteps.waitForRows(sent, 1);
        View row = sent.getChildAt(0);
        assertEquals("空间方：钱空间", ((android.widget.TextView) row.findViewById(R.id.item_agreement_space_name)).getText().toString());
        assertEquals("带看人：李带看", ((android.widget.TextView) row.findViewById(R.id.item_agreement_look_name)).getText().toString());
        StartSupport.shot(mine, "my-agreements");

        // 已签署: none yet; once the signer signed it, there it is with the day it was signed
        filter(mine, "已签署");
        assertTrue(StartSupport.waitFor(() -> sent.getAdapter().getItemCount() == 1 && !(sent.getAdapter() instanceof com.cytarex.bspace.adapter.AgreementAdapter)));
        JsonObject agreement = onlyAgreement(broker);
        StartSupport.server().store().records("lookAgreement").update(Json.text(agreement, "id"),
                Json.object("status", "1", "signtime", Store.now()));
        filter(mine, "已签署");
        assertTrue(StartSupport.waitFor(() -> sent.getAdapter() instanceof com.cytarex.bspace.adapter.AgreementAdapter));
        BrokerSteps.waitForRows(sent, 1);
        assertEquals("已签署", ((android.widget.TextView) sent.getChildAt(0).findViewById(R.id.item_agreement_status)).getText().toString());
        assertTrue(!((android.widget.TextView) sent.getChildAt(0).findViewById(R.id.item_agreement_sign_date)).getText().toString().isEmpty());
    }

    /** Picks an entry of the title bar's state menu (全部 / 待签署 / 已签署). */
    private static void filter(Activity mine, String state) {
        StartSupport.click(mine.findViewById(R.id.type_spinner));
        android.widget.PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.ViewGroup items = (android.view.ViewGroup) ((android.view.ViewGroup) menu.getContentView()).getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (state.equals(((android.widget.TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        StartSupport.advance(100);
    }

    @Test
    public void anAgreementNeedsTheBrokersOwnCertificationOrUnitAndOnePerViewing() throws Exception {
        Store.Account signer = signer("13900002616");
        Store.Account stranger = company("13900002617");
        Store.Account broker = BrokerSteps.broker("13900002615", "李带看");
        Activity units = pickSigner(broker, signer);
        StartSupport.click(BrokerSteps.row(unitsByPhone(units, stranger.mobile), R.id.enterprise_company_name_tv, stranger.company));
        assertTrue(StartSupport.snackbarShows(units, "请选择您本人或您管理的认证单位"));

        StartSupport.click(BrokerSteps.row(unitsByPhone(units, "13900002615"), R.id.myself_name_tv, "李带看"));
        BrokerSteps.nextScreen(units, BrowserActivity.class);
        StartSupport.click(BrokerSteps.row(unitsByPhone(units, "13900002615"), R.id.myself_name_tv, "李带看"));
        assertTrue(StartSupport.snackbarShows(units, "该带看已生成协议"));
    }

    private static void deliverResult(Activity caller, Activity picker) {
        ShadowActivity picked = shadowOf(picker);
        assertTrue(picker.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, picked.getResultCode(), picked.getResultIntent());
    }

    @Test
    public void aBrokerAddsACertificationUnitMakesItTheDefaultAndDeletesIt() throws Exception {
        Store.Account unit = company("13900002619");
        BrokerSteps.broker("13900002618", "李带看");
        MainActivity main = BrokerSteps.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        assertTrue(StartSupport.waitFor(() -> main.findViewById(R.id.smrz_rl) != null));
        StartSupport.click(main.findViewById(R.id.smrz_rl));
        Activity manage = BrokerSteps.follow(main, AccreditationManageActivity.class);
        assertTrue(StartSupport.waitFor(() -> "审核通过".equals(BrokerSteps.text(manage, R.id.myself_status))));
        assertEquals("李带看", BrokerSteps.text(manage, R.id.myself_name_tv));
        assertEquals("默认单位", BrokerSteps.text(manage, R.id.myself_default_text));
        StartSupport.click(manage.findViewById(R.id.myself_info));
        Activity state = BrokerSteps.follow(manage, AuditingActivity.class);
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("Certification/getStateDetail")));
        assertTrue(StartSupport.waitFor(() -> "您的实名认证已通过".equals(BrokerSteps.text(state, R.id.auditing_state_tv))));

        StartSupport.click(manage.findViewById(R.id.add_authon));
        Intent searchIntent = shadowOf(manage).peekNextStartedActivityForResult().intent;
        assertEquals("3", searchIntent.getStringExtra("source"));
        Activity search = StartSupport.start(searchIntent);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_certification_recyclerview);
        // the list's opening answer first, by its rows: answers are appended, so a late one would push the search's row down
        BrokerSteps.waitForRows(found, 1);
        ((EditText) search.findViewById(R.id.certification_search_et)).setText(unit.company);
        StartSupport.click(search.findViewById(R.id.certification_search_iv));
        BrokerSteps.waitForRows(found, 1);
        StartSupport.click(BrokerSteps.row(found, R.id.enterprise_company_name_tv, unit.company));
        deliverResult(manage, search);

        RecyclerView others = (RecyclerView) manage.findViewById(R.id.other_recycler);
        BrokerSteps.waitForRows(others, 1);
        View row = BrokerSteps.row(others, R.id.accreditation_company_name_tv, unit.company);
        StartSupport.click(row.findViewById(R.id.set_default));
        assertTrue(StartSupport.waitFor(() -> "设为默认".equals(BrokerSteps.text(manage, R.id.myself_default_text))));
        BrokerSteps.waitForRows(others, 1);
        assertEquals("默认单位", ((android.widget.TextView) others.getChildAt(0).findViewById(R.id.accreditation_default_text)).getText().toString());
        StartSupport.shot(manage, "accreditation-manage");

        StartSupport.click(others.getChildAt(0).findViewById(R.id.accreditation_delete));
        assertTrue(StartSupport.waitFor(() -> others.getAdapter().getItemCount() == 0
                && "默认单位".equals(BrokerSteps.text(manage, R.id.myself_default_text))));
    }

    @Test
    public void aBrokerChoosesWhichOfHisStampsSignsASubAgreement() throws Exception {
        Store.Account payer = signer("13900002621");
        Store.Account broker = BrokerSteps.broker("13900002620", "李带看");
        Store store = StartSupport.server().store();
        String signature = Json.text(store.records("signet").create("stamp_id", Json.object("uid", broker.uid, "url", "",
                "signet_type", "5")), "stamp_id");
        store.records("signet").create("stamp_id", Json.object("uid", broker.uid, "url", "", "signet_type", "1"));
        JsonObject contract = store.records("agreement").create("id", Json.object("uid", broker.uid, "status", "1",
                "number", "HT2027" + broker.uid, "payuid", payer.uid, "recuid", broker.uid, "yjamount", "8000",
                "projectname", "国贸示例大厦"));
        store.records("subAgreement").create("id", Json.object("agreement_id", Json.text(contract, "id"),
                "number", Json.text(contract, "number") + "-1", "name", "选址信息服务协议", "type", "1", "uid", broker.uid,
                "signed", "0"));
        MainActivity main = BrokerSteps.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout1_8));
        Activity list = BrokerSteps.follow(main, ContractListActivity.class);
        RecyclerView contracts = (RecyclerView) list.findViewById(R.id.contract_RecyclerView);
        BrokerSteps.waitForRows(contracts, 1);
        StartSupport.click(contracts.getChildAt(0).findViewById(R.id.down_ll));
        StartSupport.click(contracts.getChildAt(0).findViewById(R.id.second_contract_ll));
        Activity sub = BrokerSteps.follow(list, SubAgreementActivity.class);
        assertTrue(StartSupport.waitFor(() -> "提交".equals(BrokerSteps.text(sub, R.id.contract_btn))));

        // 签章: his seal (the newest, chosen), then his signature; he takes the signature
        StartSupport.click(sub.findViewById(R.id.select_signature));
        Activity stamps = StartSupport.start(shadowOf(sub).peekNextStartedActivityForResult().intent);
        RecyclerView rows = (RecyclerView) stamps.findViewById(R.id.credit_list);
        BrokerSteps.waitForRows(rows, 2);
        assertEquals("我的印章1", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.my_credit_tv)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.select_iv).getVisibility());
        StartSupport.click(rows.getChildAt(1));
        BrokerSteps.waitForRows(rows, 2);
        assertEquals("我的签名", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.my_credit_tv)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.select_iv).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.select_iv).getVisibility());
        StartSupport.shot(stamps, "stamps");
        StartSupport.click(stamps.findViewById(R.id.save_btn));
        deliverResult(sub, stamps);
        StartSupport.click(sub.findViewById(R.id.contract_btn));
        assertTrue(StartSupport.waitFor(sub::isFinishing));
        assertEquals(signature, Json.text(store.records("subAgreement").list(Records.fieldIs("agreement_id", Json.text(contract, "id")),
                1, 1).items.get(0), "stampid"));
    }

    @Test
    public void theBusinessStampListOffersHisSealsAndNotHisSignature() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002622", "周印章");
        Store store = StartSupport.server().store();
        String seal = Json.text(store.records("signet").create("stamp_id", Json.object("uid", broker.uid, "url", "",
                "signet_type", "1")), "stamp_id");
        BrokerSteps.giveStamp(broker);
        // nothing in the program opens this page: it is started as its manifest entry allows
        Activity stamps = StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), MyBusinessCreditListActivity.class));
        RecyclerView rows = (RecyclerView) stamps.findViewById(R.id.credit_list);
        BrokerSteps.waitForRows(rows, 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("我的印章1", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.my_credit_tv)).getText().toString());
        StartSupport.click(stamps.findViewById(R.id.save_btn));
        assertEquals(seal, shadowOf(stamps).getResultIntent().getStringExtra("stamp_id"));
    }
}
