/*
 * Drives the contract flows across the app's screens: writing a contract in the four-step wizard,
 * the checks that stop it without a stamp or enough coins, reloading the filtered list, signing a
 * contract and its sub-agreement, and paying the commission offline. Each test starts a fresh
 * process and seeds accounts, listings, stamps, coins and agreements straight into the server's
 * store. It then clicks through the screens, starting each intent the last one asked for. Pickers
 * launched for a result run as real activities, and deliverResult hands their result back. The
 * assertions check screen text and the stored agreement, sub-agreement and payment records.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cytarex.bspace.R;
import com.cytarex.bspace.http.ApiUrls;
import com.cytarex.bspace.http.queue.RequestManager;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.event.EventBus;
import com.cytarex.bspace.util.event.Events;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker starts a contract from the home tab's 合同管理 and writes it in the four
 * steps (payer and receiver of the commission, the payer's space, a customer entered on the
 * spot, the lease), signs it from its detail, signs its sub-agreement with a stamp, and the payer
 * pays the commission offline with a receipt; what a contract needs (a stamp, the coins).
 */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

    @Before
    public void freshProcess() throws Exception {
        // A reset before each test, so that sessions and screens of the previous test are gone
        // before any account is made.
        StartSupport.freshProcess();
    }

    /** A certified landlord (the commission's payer) with an office listing of his own. */
    private static Store.Account landlordWithSpace(String mobile, String title) throws Exception {
        // The password follows the same scheme as BrokerSteps.broker: "pass" plus the mobile from
        // index 7 on.
        Store.Account payer = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        payer.truename = "周业主";
        // The listing belongs to the payer by uid, which is why step 2's space picker offers it
        // once the payer is chosen. Its roomnumber, 1808, is what the stored contract is later
        // checked for.
        StartSupport.server().store().records("listing").create("id", Json.object("uid", payer.uid, "typeid", "11",
                "title", title, "pjtitle", "国贸示例大厦", "projectid", "1001", "address", "朝阳区建国门外大街示例1号",
                "area", "200", "price", "6", "priceunit", "1", "roomnumber", "1808", "blockname", "A座", "layer", "18",
                "linkman", "周业主", "mobile", mobile, "property", "25", "state", "1"));
        return payer;
    }

    /**
     * Hands a finished picker's result back to its caller as Android would: the picker must have
     * called finish, and its result code and intent are delivered against the intent the caller
     * started for a result.
     */
    private static void deliverResult(Activity caller, Activity picker) {
        ShadowActivity picked = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // This takes the for-result entry off the queue, so each call matches exactly one picker
        // launch.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, picked.getResultCode(), picked.getResultIntent());
        // the picker was started: it is no longer waiting to be
        Intent pending = shadowOf(caller).peekNextStartedActivity();
        // The queued start is dropped only when it is the same screen, so any other screen the
        // caller asked for stays queued.
        if (pending != null && pending.getComponent().equals(asked.intent.getComponent())) {
            shadowOf(caller).getNextStartedActivity();
        }
    }

    /** The home tab's 合同管理 entry; the screen it asks for (the list, or the one for no contracts yet). */
    private static Intent contractEntry(MainActivity main, Class<?> expected) {
        // Which screen the contract entry leads to depends on whether the broker already has
        // contracts, so the caller names the class it expects.
        StartSupport.click(main.findViewById(R.id.item_layout1_8));
        return BrokerSteps.nextScreen(main, expected);
    }

    @Test
    public void aBrokerWritesANewContractInFourSteps() throws Exception {
        Store.Account payer = landlordWithSpace("13900002522", "国贸A座1808");
        Store.Account broker = BrokerSteps.broker("13900002521", "合同经纪人");
        BrokerSteps.grantCoins(broker, 30);
        BrokerSteps.giveStamp(broker);
        MainActivity main = BrokerSteps.openMain();

        // With no contracts yet, the entry leads to the empty-state screen, whose submit starts a
        // new contract.
        Activity none = StartSupport.start(contractEntry(main, ContractManagementNoDataActivity.class));
        StartSupport.click(none.findViewById(R.id.submit_ll));
        // The cost is shown in a dialog first, and only its confirm button leads on to the wizard.
        assertTrue("the cost is shown", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess) != null));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess));
        Intent wizardIntent = BrokerSteps.nextScreen(none, ReleaseContractNewActivity.class);
        assertEquals(1, wizardIntent.getIntExtra("optype", 0));
        Activity wizard = StartSupport.start(wizardIntent);
        // The wizard's first step appearing is the sign that the contract was made, and only after
        // it is the ledger read: 30 granted minus the contract's cost gives 20.
        assertTrue("a contract is made", StartSupport.waitFor(() -> wizard.findViewById(R.id.release_contract_zhifu_layout) != null));
        assertEquals(20, BrokerSteps.coins(broker));

        // step 1: who pays the commission to whom, and how much
        StartSupport.click(wizard.findViewById(R.id.release_contract_zhifu_layout));
        // The payer search was launched for a result. The test starts that intent itself and only
        // peeks at it, so deliverResult can consume it later.
        Activity search = StartSupport.start(shadowOf(wizard).peekNextStartedActivityForResult().intent);
        RecyclerView found = (RecyclerView) search.findViewById(R.id.search_broker_rec);
        // the list's opening answer first, by its rows: answers are appended, so a late one would put other brokers above the one searched
        BrokerSteps.waitForRows(found, 1);
        ((EditText) search.findViewById(R.id.agreement_search_et)).setText(payer.mobile);
        StartSupport.click(search.findViewById(R.id.agreement_search_iv));
        // After searching by the payer's mobile, the first row is taken to be the payer.
        BrokerSteps.waitForRows(found, 1);
        StartSupport.click(found.getChildAt(0));
        deliverResult(wizard, search);
        // a broker receives the commission himself: the receiver is the one the new contract names
        assertEquals("合同经纪人", BrokerSteps.text(wizard, R.id.release_contract_shoushou));
        assertEquals("周业主", BrokerSteps.text(wizard, R.id.release_contract_zhifu));
        ((EditText) wizard.findViewById(R.id.release_contract_edit)).setText("12000");
        StartSupport.click(wizard.findViewById(R.id.releasecontract_nextstep));
        // Each next-step click is confirmed by the title changing to the heading of the following
        // step.
        assertTrue(StartSupport.waitFor(() -> "第二步：空间信息".equals(BrokerSteps.text(wizard, R.id.common_text_tv))));

        // step 2: the payer's space
        StartSupport.click(wizard.findViewById(R.id.release_contract_fragment2_skipImg));
        // The space picker is launched for a result, like the payer search, and lists the listing
        // seeded for the payer.
        Activity spaces = StartSupport.start(shadowOf(wizard).peekNextStartedActivityForResult().intent);
        RecyclerView spaceList = (RecyclerView) spaces.findViewById(R.id.follow_look_listspace);
        BrokerSteps.waitForRows(spaceList, 1);
        StartSupport.click(spaceList.getChildAt(0));
        deliverResult(wizard, spaces);
        assertEquals("国贸示例大厦", BrokerSteps.text(wizard, R.id.contract_space_projectname));
        StartSupport.click(wizard.findViewById(R.id.releasecontract_nextstep));
        assertTrue(StartSupport.waitFor(() -> "第三步：客户信息".equals(BrokerSteps.text(wizard, R.id.common_text_tv))));

        // step 3: a customer entered on the spot
        StartSupport.click(wizard.findViewById(R.id.add_new_dele));
        // The quick customer entry is asked for with typeid 11, the same type the payer's listing
        // was seeded with.
        Intent quick = BrokerSteps.nextScreen(wizard, ReleaseFastDelegation2Activity.class);
        assertEquals(11, quick.getIntExtra("typeid", 0));
        Activity customer = StartSupport.start(quick);
        ((EditText) customer.findViewById(R.id.et_contract_name)).setText("吴经理");
        ((EditText) customer.findViewById(R.id.et_contract_phone)).setText("13800002521");
        ((EditText) customer.findViewById(R.id.et_customer_name)).setText("示例传媒有限公司");
        // no industry chosen yet: it is asked for
        StartSupport.click(customer.findViewById(R.id.submit));
        // Submitting without an industry only shows a toast, so the form is checked before
        // anything is sent.
        assertEquals("请选择企业行业", ShadowToast.getTextOfLatestToast());
        ReleaseSupport.pickFrom((FragmentActivity) customer, customer.findViewById(R.id.tv_industry), "文化传媒");
        StartSupport.click(customer.findViewById(R.id.submit));
        // Submitting the customer returns to the wizard, where the customer's name appears in step
        // 3.
        assertTrue("the customer is attached", StartSupport.waitFor(() -> "吴经理".equals(BrokerSteps.text(wizard, R.id.contract3_customer_name))));
        StartSupport.click(wizard.findViewById(R.id.releasecontract_nextstep));
        assertTrue(StartSupport.waitFor(() -> "第四步：租约信息".equals(BrokerSteps.text(wizard, R.id.common_text_tv))));

        // step 4: the lease; saving puts the contract up for signing
        ((EditText) wizard.findViewById(R.id.contract4_amount)).setText("144000");
        ((EditText) wizard.findViewById(R.id.contract4_start_time)).setText("2027-01-01");
        ((EditText) wizard.findViewById(R.id.contract4_end_time)).setText("2027-12-31");
        ((EditText) wizard.findViewById(R.id.contract4_leases)).setText("12");
        ((EditText) wizard.findViewById(R.id.contract4_yjamount)).setText("36000");
        // Saving the fourth step sends the contract, and the wizard then finishes.
        StartSupport.click(wizard.findViewById(R.id.releasecontract_nextstep));
        assertTrue(StartSupport.waitFor(wizard::isFinishing));

        // The broker's first agreement holds the wizard's values: the payer from step 1, the
        // broker as receiver, the room from the listing, the customer from step 3 and the amount
        // from step 4.
        JsonObject contract = StartSupport.server().store().records("agreement").list(
                Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        assertEquals("1", Json.text(contract, "status"));
        assertEquals(payer.uid, Json.text(contract, "payuid"));
        assertEquals(broker.uid, Json.text(contract, "recuid"));
        assertEquals("12000", Json.text(contract, "yjamount"));
        assertEquals("1808", Json.text(contract, "roomnumber"));
        assertEquals("吴经理", Json.text(contract, "cus_name"));
        assertEquals("144000", Json.text(contract, "amount"));

        // the home tab's entry now lists it
        Activity list = StartSupport.start(contractEntry(main, ContractListActivity.class));
        RecyclerView contracts = (RecyclerView) list.findViewById(R.id.contract_RecyclerView);
        BrokerSteps.waitForRows(contracts, 1);
        // The new contract's row shows the awaiting-signature label, which matches the status 1
        // stored above.
        assertEquals("待签署", ((android.widget.TextView) contracts.getChildAt(0).findViewById(R.id.first_item_status_tv)).getText().toString());
    }

    @Test
    public void aContractNeedsAStampAndTheCoinsItCosts() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002523", "合同经纪人");
        Activity none = StartSupport.start(contractEntry(BrokerSteps.openMain(), ContractManagementNoDataActivity.class));
        StartSupport.click(none.findViewById(R.id.submit_ll));
        assertTrue(StartSupport.waitFor(() -> "您还没有签章，请先到签章管理中申请签章".equals(ShadowToast.getTextOfLatestToast())));

        BrokerSteps.giveStamp(broker);
        StartSupport.click(none.findViewById(R.id.submit_ll));
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess) != null));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sucess));
        assertTrue("coins short: the recharge offer", StartSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv) != null));
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.to_buy_tv));
        BrokerSteps.nextScreen(none, PaymentSubmitActivity.class);
        assertTrue(StartSupport.server().store().records("agreement").list(Records.fieldIs("uid", broker.uid), 1, 1).items.isEmpty());
    }

    /** A contract written to the end (as the wizard leaves it), waiting for both signatures, with its sub-agreement. */
    private static JsonObject toSign(Store.Account broker, Store.Account payer) throws Exception {
        // Seeds an agreement with status 1, plus a sub-agreement linked by agreement_id. The
        // sub-agreement's number is the contract number with "-1" appended, and its signed value
        // is "0", so it still waits for a stamp.
        Store store = StartSupport.server().store();
        JsonObject a = store.records("agreement").create("id", Json.object("uid", broker.uid, "status", "1",
                "number", "HT20270101" + broker.uid, "payuid", payer.uid, "payusername", payer.truename,
                "recuid", broker.uid, "recusername", broker.truename, "yjamount", "12000", "kjid", "1", "typeid", "11",
                "typename", "写字楼", "projectname", "国贸示例大厦", "linkman", "周业主", "linkmanmobile", payer.mobile,
                "address", "朝阳区建国门外大街示例1号", "roomnumber", "1808", "wtyxid", "1", "cus_name", "吴经理",
                "cus_phone", "13800002521", "cus_company", "示例传媒有限公司", "cus_hy", "6", "cus_hyname", "文化传媒",
                "amount", "144000", "start_time", "2027-01-01", "end_time", "2027-12-31", "leases", "12"));
        store.records("subAgreement").create("id", Json.object("agreement_id", Json.text(a, "id"),
                "number", Json.text(a, "number") + "-1", "name", "选址信息服务协议", "type", "1", "uid", broker.uid, "signed", "0"));
        return a;
    }

    /** The contract list from the home tab's 合同管理. */
    private static RecyclerView openList(MainActivity main, Activity[] list) throws Exception {
        // The array hands the list activity back to the caller, who needs it to follow the next
        // screen, while the return value is the RecyclerView.
        list[0] = StartSupport.start(contractEntry(main, ContractListActivity.class));
        RecyclerView contracts = (RecyclerView) list[0].findViewById(R.id.contract_RecyclerView);
        BrokerSteps.waitForRows(contracts, 1);
        return contracts;
    }

    @Test
    public void aReloadWhileTheFilteredListLoadsShowsEachContractOnce() throws Exception {
        Store.Account payer = landlordWithSpace("13900002531", "国贸A座1811");
        Store.Account broker = BrokerSteps.broker("13900002530", "合同经纪人");
        toSign(broker, payer);
        Activity[] list = new Activity[1];
        RecyclerView contracts = openList(BrokerSteps.openMain(), list);
        // The one seeded contract is pending, so it shows both unfiltered and filtered, and the
        // count before the filter is the count expected after both answers.
        int rows = contracts.getAdapter().getItemCount();
        int[] answered = {0};
        // Every finished request to the agreement-list URL is counted through the app's request
        // queue, whatever its outcome.
        RequestManager.getInstance().getRequestQueue().addRequestFinishedListener(r -> {
            if (ApiUrls.agreementListNewUrl.equals(r.getUrl())) {
                answered[0]++;
            }
        });

        // 待签署 is picked, and before its answer comes a signature elsewhere asks the list to reload
        StartSupport.click(list[0].findViewById(R.id.common_right_iv));
        // The filter opens as a popup window whose first content child holds the filter items;
        // item 1 is picked here.
        ViewGroup items = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        items.getChildAt(1).performClick();
        EventBus.getDefault().post(new Events.GoBackEvent());
        // Two answers: the filtered list and the reload that the event asked for.
        assertTrue(StartSupport.waitFor(() -> answered[0] == 2));
        assertEquals(rows, contracts.getAdapter().getItemCount());
    }

    @Test
    public void aBrokerSignsTheContractFromItsDetailAndRemindsThePayer() throws Exception {
        Store.Account payer = landlordWithSpace("13900002525", "国贸A座1809");
        Store.Account broker = BrokerSteps.broker("13900002524", "合同经纪人");
        String stamp = BrokerSteps.giveStamp(broker);
        JsonObject contract = toSign(broker, payer);
        Activity[] list = new Activity[1];
        RecyclerView contracts = openList(BrokerSteps.openMain(), list);

        StartSupport.click(contracts.getChildAt(0).findViewById(R.id.first_contract_ll));
        Intent detailIntent = BrokerSteps.nextScreen(list[0], ContractDetailActivity.class);
        assertEquals(Json.text(contract, "id"), detailIntent.getStringExtra("agreement_id"));
        Activity detail = StartSupport.start(detailIntent);
        // to be signed by this broker: the detail hands over to signing
        Intent signIntent = BrokerSteps.nextScreen(detail, SignContractActivity.class);
        assertEquals("1", signIntent.getStringExtra("httype"));
        Activity sign = StartSupport.start(signIntent);
        assertTrue("the contract's pages show", StartSupport.waitFor(() ->
                ((RecyclerView) sign.findViewById(R.id.credit_list)).getAdapter().getItemCount() == 2));
        StartSupport.click(sign.findViewById(R.id.submit_ll));
        Intent signed = BrokerSteps.nextScreen(sign, ContractDetailActivity.class);
        // After signing, signedrec is "1" and signedrecstamp holds the id that giveStamp returned.
        assertEquals("1", Json.text(StartSupport.server().store().records("agreement").get(Json.text(contract, "id")), "signedrec"));
        assertEquals(stamp, Json.text(StartSupport.server().store().records("agreement").get(Json.text(contract, "id")), "signedrecstamp"));

        // now the payer's turn: the detail offers to remind him, and shows the lease
        Activity again = StartSupport.start(signed);
        assertTrue(StartSupport.waitFor(() -> "提醒对方签署".equals(BrokerSteps.text(again, R.id.contract_btn))));
        StartSupport.click(again.findViewById(R.id.contract_btn));
        // The reminder is checked through the server's log, which records an SMS to the payer's
        // mobile.
        assertTrue(StartSupport.waitFor(() -> StartSupport.serverLog().contains("SMS to " + payer.mobile + " (sign)")));
        assertTrue(StartSupport.waitFor(() -> "示例传媒有限公司".equals(BrokerSteps.text(again, R.id.contract_customer_ClientName))));
        assertEquals("144000", BrokerSteps.text(again, R.id.contract_contract_money));
    }

    @Test
    public void aBrokerSignsTheSubAgreementWithAStampChosenFromHisStamps() throws Exception {
        Store.Account payer = landlordWithSpace("13900002527", "国贸A座1810");
        Store.Account broker = BrokerSteps.broker("13900002526", "合同经纪人");
        String stamp = BrokerSteps.giveStamp(broker);
        JsonObject contract = toSign(broker, payer);
        Activity[] list = new Activity[1];
        RecyclerView contracts = openList(BrokerSteps.openMain(), list);

        View row = contracts.getChildAt(0);
        // down_ll is clicked first, and then second_contract_ll, the row's entry to the
        // sub-agreement.
        StartSupport.click(row.findViewById(R.id.down_ll));
        StartSupport.click(row.findViewById(R.id.second_contract_ll));
        Intent subIntent = BrokerSteps.nextScreen(list[0], SubAgreementActivity.class);
        Activity sub = StartSupport.start(subIntent);
        assertTrue(StartSupport.waitFor(() -> "提交".equals(BrokerSteps.text(sub, R.id.contract_btn))));
        // The title's current text is the failure message, so a failure shows what the screen had
        // when the name never appeared.
        assertTrue(BrokerSteps.text(sub, R.id.common_text_tv), StartSupport.waitFor(
                () -> "选址信息服务协议".equals(BrokerSteps.text(sub, R.id.common_text_tv))));

        StartSupport.click(sub.findViewById(R.id.select_signature));
        // The stamp chooser is launched for a result. Its list must show the broker's one stamp
        // before save is clicked.
        Activity stamps = StartSupport.start(shadowOf(sub).peekNextStartedActivityForResult().intent);
        BrokerSteps.waitForRows((RecyclerView) stamps.findViewById(R.id.credit_list), 1);
        StartSupport.click(stamps.findViewById(R.id.save_btn));
        deliverResult(sub, stamps);
        StartSupport.click(sub.findViewById(R.id.contract_btn));
        assertTrue(StartSupport.waitFor(sub::isFinishing));
        List<JsonObject> subs = StartSupport.server().store().records("subAgreement").list(
                Records.fieldIs("agreement_id", Json.text(contract, "id")), 1, 1).items;
        // The sub-agreement's signed value goes from "0" to "1", and stampid holds the broker's
        // stamp.
        assertEquals("1", Json.text(subs.get(0), "signed"));
        assertEquals(stamp, Json.text(subs.get(0), "stampid"));
    }

    @Test
    public void thePayerPaysTheCommissionOfflineWithAReceipt() throws Exception {
        JsonObject contract = contractToPay("13900002528", "pass2528", "13900002529", "国贸A座1811");
        Activity pay = offlinePayFilledIn();
        assertEquals("请打款至:示例网络科技有限公司", BrokerSteps.text(pay, R.id.offline_companyname));
        // a receipt picked from the album
        java.io.File receipt = new java.io.File(pay.getCacheDir(), "receipt.png");
        // A real 40 by 40 PNG is written to the cache directory, so the upload has an image to
        // decode, unlike the text file in the next test.
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(receipt)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        pickReceipt(pay, receipt);

        StartSupport.click(pay.findViewById(R.id.offline_btn));
        Intent done = BrokerSteps.nextScreen(pay, OfflinePayResultActivity.class);
        // call_result "1" is what the result screen is given for a recorded payment, and it then
        // shows the success title.
        assertEquals("1", done.getStringExtra("call_result"));
        JsonObject payment = StartSupport.server().store().records("agreementPayment").list(
                Records.fieldIs("agreement_id", Json.text(contract, "id")), 1, 1).items.get(0);
        assertEquals("12000", Json.text(payment, "amount"));
        // One picture is stored with the payment: the receipt.
        assertEquals(1, payment.getAsJsonArray("pics").size());
        Activity result = StartSupport.start(done);
        assertEquals("支付成功", BrokerSteps.text(result, R.id.title_result_tv));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aReceiptThatIsNoImageEndsTheUploadWithAMessage() throws Exception {
        JsonObject contract = contractToPay("13900002530", "pass2530", "13900002531", "国贸A座1812");
        Activity pay = offlinePayFilledIn();
        // the album hands back a file that does not decode as an image
        java.io.File receipt = new java.io.File(pay.getCacheDir(), "receipt.jpg");
        java.nio.file.Files.write(receipt.toPath(), "not an image".getBytes("UTF-8"));
        pickReceipt(pay, receipt);

        StartSupport.click(pay.findViewById(R.id.offline_btn));
        // The pay screen finishes with an error toast instead of asking for the result screen.
        assertTrue(StartSupport.waitFor(pay::isFinishing));
        assertEquals("传输图片失败，请重新上传", ShadowToast.getTextOfLatestToast());
        // A payment record with the amount is stored even though the picture upload failed.
        JsonObject payment = StartSupport.server().store().records("agreementPayment").list(
                Records.fieldIs("agreement_id", Json.text(contract, "id")), 1, 1).items.get(0);
        assertEquals("12000", Json.text(payment, "amount"));
    }

    /** A contract that both sides signed, waiting for the payer's commission. */
    private static JsonObject contractToPay(String brokerMobile, String brokerPass, String payerMobile, String room) throws Exception {
        // This broker is only made, not logged in. BrokerSteps.broker then logs in as the payer,
        // so the screens that follow are the payer's.
        Store.Account broker = StartSupport.account(brokerMobile, brokerPass, true);
        broker.truename = "合同经纪人";
        Store.Account payer = landlordWithSpace(payerMobile, room);
        BrokerSteps.broker(payer.mobile, "周业主");
        JsonObject contract = toSign(broker, payer);
        // Both signatures are marked done with status "2", and this is the state in which the
        // payer's detail offers payment.
        StartSupport.server().store().records("agreement").update(Json.text(contract, "id"),
                Json.object("status", "2", "signedpay", "1", "signedrec", "1"));
        return contract;
    }

    /** From the contract list to the offline payment of its first contract, amount and remark filled in. */
    private static Activity offlinePayFilledIn() throws Exception {
        Activity[] list = new Activity[1];
        RecyclerView contracts = openList(BrokerSteps.openMain(), list);

        StartSupport.click(contracts.getChildAt(0).findViewById(R.id.first_contract_ll));
        Activity detail = BrokerSteps.follow(list[0], ContractDetailActivity.class);
        // The detail's button shows the pay-now label only after it has loaded this signed state.
        assertTrue(StartSupport.waitFor(() -> "现在支付".equals(BrokerSteps.text(detail, R.id.contract_btn))));
        StartSupport.click(detail.findViewById(R.id.contract_btn));
        // The pay button opens a dialog, and its offline option leads to the offline payment
        // screen.
        StartSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.offline_payment));
        Activity pay = BrokerSteps.follow(detail, OfflinePayActivity.class);
        assertTrue(StartSupport.waitFor(() -> "12000".equals(BrokerSteps.text(pay, R.id.offline_allamount))));

        ((EditText) pay.findViewById(R.id.offline_pay_amount)).setText("12000");
        ((EditText) pay.findViewById(R.id.offline_marks)).setText("已通过网银转账");
        return pay;
    }

    /** The receipt is picked from the album. */
    private static void pickReceipt(Activity pay, java.io.File receipt) throws Exception {
        // The album's answer is built by hand: a list of ImageEntity holding the file's absolute
        // path, passed under myEntities.
        com.cytarex.bspace.util.ImageEntity image = new com.cytarex.bspace.util.ImageEntity();
        image.setImagePath(receipt.getAbsolutePath());
        java.util.ArrayList<com.cytarex.bspace.util.ImageEntity> picked = new java.util.ArrayList<>();
        picked.add(image);
        StartSupport.click(pay.findViewById(R.id.offline_entering_addImg));
        // The add-image button opens the bottom menu, and its album item asks for
        // CustomAlbumActivity.
        BrokerSteps.pickMenuItem(pay, "从相册选择");
        Intent album = BrokerSteps.nextScreen(pay, CustomAlbumActivity.class);
        // The album never runs; its RESULT_OK result is handed straight to the pay screen against
        // the intent it asked for.
        shadowOf(pay).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("myEntities", picked));
    }
}
