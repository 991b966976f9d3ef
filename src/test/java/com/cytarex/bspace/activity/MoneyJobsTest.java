/*
 * Robolectric scenarios that drive the app from its me tab while seeding and then reading records
 * in StartSupport.server().store(). Each test writes its agreements, payments, coins, orders or
 * beans straight into the store, opens the main screen with meTab, and follows taps from screen to
 * screen with BrokerSteps.follow. It then checks both what each screen shows and what the store
 * holds afterwards. freshProcess runs before every test, and each test uses its own mobiles, so
 * its accounts and the records filtered by their uids are its own. paidContract and person build
 * the parties and signed contracts that the commission tests share.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.fragment.ConsumptionFragment;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * From the me tab: a broker's commissions and their details, his payout account, his
 * space coins and a purchase (which the payment stand-ins leave unpaid), his recharge and
 * consumption records, his space beans and level.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoneyJobsTest {

    @Before
    public void freshProcess() throws Exception {
        // Runs before every test, so each scenario starts from the process state StartSupport sets
        // up rather than from whatever the previous test left behind.
        StartSupport.freshProcess();
    }

    /** The main screen on its me tab, the profile arrived. */
    private static MainActivity meTab() throws Exception {
        MainActivity main = BrokerSteps.openMain();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(4)).performClick();
        // The wait holds until name_identity exists and shows text, which is when the profile
        // answer has been bound; clicking items before then could act on an unloaded page.
        assertTrue(StartSupport.waitFor(() -> main.findViewById(R.id.name_identity) != null
                && !BrokerSteps.text(main, R.id.name_identity).isEmpty()));
        return main;
    }

    /** A signed contract whose commission the payer reported paying offline. */
    private static JsonObject paidContract(Store.Account receiver, Store.Account payer, String amount, String marks) throws Exception {
        Store store = StartSupport.server().store();
        // The agreement is stored with status 2 and both signed flags at 1, with receiver as
        // recuid and payer as payuid. Its number joins a prefix with the receiver's and the
        // payer's uid, so each receiver/payer pair gets its own number: uids 7 and 9 would give
        // the prefix followed by 79.
        JsonObject a = store.records("agreement").create("id", Json.object("uid", receiver.uid, "status", "2",
                "number", "HT2027" + receiver.uid + payer.uid, "payuid", payer.uid, "payusername", payer.truename,
                "recuid", receiver.uid, "recusername", receiver.truename, "yjamount", "12000", "kjid", "1", "typeid", "11",
                "projectname", "国贸示例大厦", "projectid", "1001", "linkman", "周业主", "linkmanmobile", "13700002630",
                "cus_name", "吴经理", "cus_phone", "13800002630", "signedpay", "1", "signedrec", "1"));
        // The payment points back at the agreement through the id the create call assigned, and
        // carries the amount and marks that the commission detail screens later show.
        store.records("agreementPayment").create("payid", Json.object("agreement_id", Json.text(a, "id"),
                "uid", payer.uid, "amount", amount, "marks", marks, "state", "0"));
        return a;
    }

    private static Store.Account person(String mobile, String name) throws Exception {
        // The password is "pass" plus the mobile from index 7 on, so the 11-digit 13900002631 gets
        // pass2631. truename is set on the returned account, and paidContract copies it into
        // payusername and recusername.
        Store.Account a = StartSupport.account(mobile, "pass" + mobile.substring(7), true);
        a.truename = name;
        return a;
    }

    @Test
    public void aBrokerSeesTheCommissionsOfHisContractsAndTheirDetails() throws Exception {
        Store.Account payer = person("13900002631", "周业主");
        Store.Account landlord = person("13900002632", "郑房东");
        Store.Account broker = BrokerSteps.broker("13900002630", "吴佣金");
        // The broker receives one contract paid at 5000 and pays another at 3000, so the income
        // side and the expenditure tab each get exactly one row.
        JsonObject received = paidContract(broker, payer, "5000", "首期佣金");
        paidContract(landlord, broker, "3000", "全额支付");
        MainActivity main = meTab();
        StartSupport.click(main.findViewById(R.id.my_commision));
        Activity commissions = BrokerSteps.follow(main, MyCommissionActivity.class);

        // 佣金记录: each payment; a row opens the contract's commission as received (the income
        // tab's first page is shown by the tab host once attached, which Robolectric's TabHost does
        // not do for tabs added after the attach: the user's taps on the two radios bring each page)
        StartSupport.click(commissions.findViewById(R.id.allincome_radio_record));
        // The record page's list exists only after the radio tap, so the wait polls for it before
        // it is cast and used.
        assertTrue(StartSupport.waitFor(() -> commissions.findViewById(R.id.charge_recyclerview) != null));
        RecyclerView payments = (RecyclerView) commissions.findViewById(R.id.charge_recyclerview);
        BrokerSteps.waitForRows(payments, 1);
        // The row is picked by its contract label, the prefix text followed by the number the
        // store assigned.
        StartSupport.click(BrokerSteps.row(payments, R.id.contract_id_tv, "合同编号：" + Json.text(received, "number")));
        Activity charge = BrokerSteps.follow(commissions, CommissionChargeDetailActivity.class);
        // charge_amount_tv shows the payment (5000), while commission_amount_tv shows the
        // contract's yjamount (12000).
        assertTrue(StartSupport.waitFor(() -> "5000".equals(BrokerSteps.text(charge, R.id.charge_amount_tv))));
        assertEquals("12000", BrokerSteps.text(charge, R.id.commission_amount_tv));
        assertTrue(BrokerSteps.text(charge, R.id.instructions_tv).contains("首期佣金"));
        StartSupport.shot(charge, "commission-charge");

        // 佣金查看: the contracts whose commission came in, with the detail of where it came from
        StartSupport.click(commissions.findViewById(R.id.allincome_radio_look));
        // The look page brings its own charge_recyclerview. Comparing against payments makes the
        // wait hold for the new instance rather than the record list still attached.
        assertTrue(StartSupport.waitFor(() -> commissions.findViewById(R.id.charge_recyclerview) != payments
                && commissions.findViewById(R.id.charge_recyclerview) != null));
        RecyclerView byContract = (RecyclerView) commissions.findViewById(R.id.charge_recyclerview);
        BrokerSteps.waitForRows(byContract, 1);
        View contract = BrokerSteps.row(byContract, R.id.charge_daikan_projtname, "国贸示例大厦");
        // The per-contract row shows the 5000 that came in, not the contract's 12000 total.
        assertEquals("5000", ((TextView) contract.findViewById(R.id.charge_daikan_money)).getText().toString());
        StartSupport.shot(commissions, "my-commission");
        StartSupport.click(contract.findViewById(R.id.charge_daikan_detaile));
        Activity source = BrokerSteps.follow(commissions, CommissionRecordDetaileActivity.class);
        assertTrue(StartSupport.waitFor(() -> "吴经理".equals(BrokerSteps.text(source, R.id.recorddetaile_khname))));
        assertEquals(Json.text(received, "number"), BrokerSteps.text(source, R.id.recorddetaile_number));
        assertEquals("周业主", BrokerSteps.text(source, R.id.recorddetaile_wyname));
        StartSupport.shot(source, "commission-source");

        // 支出记录: what he paid as a payer
        ((TabLayout) commissions.findViewById(R.id.commission_tab)).getTabAt(1).select();
        // The second tab holds the expenditure list, where the broker appears as payer of the
        // landlord's contract.
        RecyclerView paid = (RecyclerView) commissions.findViewById(R.id.pay_recyclerview);
        BrokerSteps.waitForRows(paid, 1);
        // Its only row is the 3000 payment with the marks checked on the detail screen.
        StartSupport.click(paid.getChildAt(0));
        Activity pay = BrokerSteps.follow(commissions, CommissionPayDetailActivity.class);
        assertTrue(StartSupport.waitFor(() -> "3000".equals(BrokerSteps.text(pay, R.id.pay_amount_tv))));
        assertTrue(BrokerSteps.text(pay, R.id.instructions_tv).contains("全额支付"));
    }

    @Test
    public void aBrokerBindsHisBankCardFromTheIncomeTabAndSeesHisAccount() throws Exception {
        Store.Account payer = person("13900002634", "周业主");
        Store.Account broker = BrokerSteps.broker("13900002633", "吴佣金");
        paidContract(broker, payer, "5000", "首期佣金");
        MainActivity main = meTab();
        StartSupport.click(main.findViewById(R.id.my_commision));
        Activity commissions = BrokerSteps.follow(main, MyCommissionActivity.class);
        // Before any card is bound, the not_bind prompt is visible and go_bind leads to the card
        // form.
        assertEquals(View.VISIBLE, commissions.findViewById(R.id.not_bind).getVisibility());
        StartSupport.click(commissions.findViewById(R.id.go_bind));
        Activity card = BrokerSteps.follow(commissions, BankCardActivity.class);
        ((EditText) card.findViewById(R.id.bank_card_name_et)).setText("吴佣金");
        ((EditText) card.findViewById(R.id.bank_card_idnum_et)).setText("11010519491231");
        ((EditText) card.findViewById(R.id.bank_card_bankname_et)).setText("示例银行北京分行");
        ((EditText) card.findViewById(R.id.bank_card_account_et)).setText("6222 0000 1111 2630");
        StartSupport.click(card.findViewById(R.id.bank_card_submit_tv));
        // A 14-digit id number is refused with a toast and the form stays open. The 18-digit
        // number set next is accepted.
        assertTrue(StartSupport.waitFor(() -> "请输入正确的身份证号".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) card.findViewById(R.id.bank_card_idnum_et)).setText("110105194912310026");
        StartSupport.click(card.findViewById(R.id.bank_card_submit_tv));
        // The form finishing marks the submit as accepted. The stored cardid has the typed spaces
        // removed: "6222 0000 1111 2630" becomes "6222000011112630".
        assertTrue(StartSupport.waitFor(card::isFinishing));
        assertEquals("6222000011112630", Json.text(StartSupport.server().store().records("payoutAccount").list(
                Records.fieldIs("uid", broker.uid), 1, 1).items.get(0), "cardid"));
        // back on 我的佣金, 我的账户 now opens the account
        StartSupport.click(commissions.findViewById(R.id.check_bankcard));
        // Only the target of the next screen is checked here; the account page is opened after the
        // profile reloads below.
        BrokerSteps.nextScreen(commissions, MyAccountActivity.class);

        // the next time the me tab loads the profile, the card is bound: 我的账户 shows it and what came in
        main = meTab();
        // reloaded is an effectively final copy of main for the lambda. The wait holds until the
        // bank card state preference reads 1 from the reloaded profile.
        MainActivity reloaded = main;
        assertTrue(StartSupport.waitFor(() -> com.cytarex.bspace.data.PreferUserUtils.getInstance(reloaded).getBankCardState() == 1));
        StartSupport.click(main.findViewById(R.id.my_commision));
        Activity again = BrokerSteps.follow(main, MyCommissionActivity.class);
        // With the card bound, the not_bind prompt is gone.
        assertEquals(View.GONE, again.findViewById(R.id.not_bind).getVisibility());
        StartSupport.click(again.findViewById(R.id.check_bankcard));
        Activity account = BrokerSteps.follow(again, MyAccountActivity.class);
        // The account page masks the card to its last four digits, in four groups of four.
        assertTrue(StartSupport.waitFor(() -> "**** **** **** 2630".equals(BrokerSteps.text(account, R.id.zfb_account_tv))));
        assertEquals("示例银行北京分行", BrokerSteps.text(account, R.id.bank_name_tv));
        RecyclerView deals = (RecyclerView) account.findViewById(R.id.recyclerview_deal);
        BrokerSteps.waitForRows(deals, 1);
        // The deal row shows the 5000 that came in through the seeded payment.
        assertEquals("5000", ((TextView) deals.getChildAt(0).findViewById(R.id.deal_money_tv)).getText().toString());
        StartSupport.shot(account, "my-account");
    }

    @Test
    public void aBrokerSeesHisCoinsAndABuyEndsUnpaidWithTheBalanceKept() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002635", "吴佣金");
        // 30 coins granted, less a spending record of 5 with status 2, gives the 25 that the head
        // and amount views show.
        BrokerSteps.grantCoins(broker, 30);
        StartSupport.server().store().records("spaceCoin").create("id", Json.object("uid", broker.uid, "space_coin", 5,
                "status", "2", "action", "认领客源", "create_time", "2024-05-02 10:00"));
        MainActivity main = meTab();
        assertTrue(StartSupport.waitFor(() -> "25".equals(BrokerSteps.text(main, R.id.head_space_icon))));
        StartSupport.click(main.findViewById(R.id.spacecion_layout));
        Activity coins = BrokerSteps.follow(main, MySpaceMoneyActivity.class);
        RecyclerView ledger = (RecyclerView) coins.findViewById(R.id.record_rv);
        // The full ledger shows three rows before any filter is chosen.
        BrokerSteps.waitForRows(ledger, 3);
        assertEquals("25", BrokerSteps.text(coins, R.id.amount_tv));
        StartSupport.click(((RadioGroup) coins.findViewById(R.id.money_rgroup)).getChildAt(2));
        // The third radio filters the ledger; the wait checks the adapter count, and waitForRows
        // then waits for the laid-out rows that getChildAt reads.
        assertTrue(StartSupport.waitFor(() -> ledger.getAdapter().getItemCount() == 2));
        BrokerSteps.waitForRows(ledger, 2);
        // The second row of the filtered ledger shows the spending of 5 as -5.
        assertEquals("-5", ((TextView) ledger.getChildAt(1).findViewById(R.id.item_money_tv)).getText().toString());
        StartSupport.shot(coins, "bspace-my-space-money");

        StartSupport.click(coins.findViewById(R.id.buy_coin_tv));
        Activity buy = BrokerSteps.follow(coins, PaymentSubmitActivity.class);
        RecyclerView packs = (RecyclerView) buy.findViewById(R.id.package_rec);
        BrokerSteps.waitForRows(packs, 3);
        // The default package is priced 45.00. Tapping the third package changes the price to
        // 100.00, and the order it creates records 120 coins.
        assertEquals("45.00", BrokerSteps.text(buy, R.id.pay_price));
        StartSupport.click(packs.getChildAt(2));
        assertEquals("100.00", BrokerSteps.text(buy, R.id.pay_price));
        StartSupport.shot(buy, "payment-submit");
        StartSupport.click(buy.findViewById(R.id.submit_payment_btn));

        // Alipay (no WeChat here) answers unpaid: the failure screen, the order closed, no coins
        Activity fail = BrokerSteps.follow(buy, PaymentFailActivity.class);
        // Submit ends on the failure screen rather than a success one.
        assertEquals("支付失败", BrokerSteps.text(fail, R.id.payment_result_tv));
        StartSupport.shot(fail, "payment-fail");
        List<JsonObject> orders = StartSupport.server().store().records("spaceCoinOrder").list(
                Records.fieldIs("uid", broker.uid), 1, 10).items;
        // Exactly one order exists for the broker, holding the chosen 120 coins, with state
        // failed.
        assertEquals(1, orders.size());
        assertEquals("120", Json.text(orders.get(0), "space_coin"));
        assertEquals("failed", Json.text(orders.get(0), "state"));
        // The balance stays at 25, because the failed order credited nothing.
        assertEquals(25, BrokerSteps.coins(broker));
    }

    @Test
    public void aPurchaseNeedsCoinsChosenAndATypedAmountIsPricedByTheServer() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002636", "吴佣金");
        MainActivity main = meTab();
        StartSupport.click(main.findViewById(R.id.spacecion_layout));
        Activity coins = BrokerSteps.follow(main, MySpaceMoneyActivity.class);
        StartSupport.click(coins.findViewById(R.id.buy_coin_tv));
        Activity buy = BrokerSteps.follow(coins, PaymentSubmitActivity.class);
        RecyclerView packs = (RecyclerView) buy.findViewById(R.id.package_rec);
        BrokerSteps.waitForRows(packs, 3);
        // the default package tapped again: nothing chosen
        StartSupport.click(packs.getChildAt(1));
        StartSupport.click(buy.findViewById(R.id.submit_payment_btn));
        assertEquals("请选择空间币！", ShadowToast.getTextOfLatestToast());

        ((EditText) buy.findViewById(R.id.price_num_et)).setText("15");
        // A typed amount of 15 is priced at 15.00 on the screen.
        assertEquals("15.00", BrokerSteps.text(buy, R.id.pay_price));
        StartSupport.click(buy.findViewById(R.id.submit_payment_btn));
        BrokerSteps.nextScreen(buy, PaymentFailActivity.class);
        JsonObject order = StartSupport.server().store().records("spaceCoinOrder").list(
                Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        // The stored order has both space_coin and price at 15, and the balance stays 0 because
        // the order did not end paid.
        assertEquals("15", Json.text(order, "space_coin"));
        assertEquals("15", Json.text(order, "price"));
        assertEquals(0, BrokerSteps.coins(broker));
    }

    @Test
    public void anAccountOfType1SeesItsRechargesAndConsumption() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002637", "吴佣金");
        // the account type nothing in the app stores: 1 opens 我的账户 instead of the commissions
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("ACCOUNT_TYPE", "1").commit();
        // The ACCOUNT_TYPE preference is committed synchronously above, so it is in place before
        // meTab opens the main screen.
        Store store = StartSupport.server().store();
        // a recharge the payment provider confirmed (what its notice would have marked paid), and a spending
        store.records("spaceCoinOrder").create("id", Json.object("uid", broker.uid, "package", "2", "space_coin", 50,
                "price", "45", "payType", 1, "state", "paid", "out_trade_no", "SC1"));
        // A spending of 10 with status 2 becomes the consumption tab's row, shown as -¥10.
        store.records("spaceCoin").create("id", Json.object("uid", broker.uid, "space_coin", 10, "status", "2",
                "action", "报合同", "create_time", "2024-05-03 11:00"));
        MainActivity main = meTab();
        StartSupport.click(main.findViewById(R.id.my_commision));
        // With ACCOUNT_TYPE 1, my_commision leads to MyAccountDetailActivity.
        Activity account = BrokerSteps.follow(main, MyAccountDetailActivity.class);
        RecyclerView recharges = (RecyclerView) account.findViewById(R.id.fragment_payment_rec);
        BrokerSteps.waitForRows(recharges, 1);
        // The total shows the order's price, 45, not its 50 coins.
        assertEquals("¥45", BrokerSteps.text(account, R.id.fragment_payment_allmoney));
        // The recharge row's title names Alipay for the order's payType 1.
        assertEquals("充值 支付宝", ((TextView) recharges.getChildAt(0).findViewById(R.id.item_wy_record_title)).getText().toString());
        StartSupport.shot(account, "my-account-detail");

        ((TabLayout) account.findViewById(R.id.commission_tab)).getTabAt(1).select();
        // The list is looked up inside ConsumptionFragment's own view, so the recharge tab's list
        // with the same id is not picked. If no ConsumptionFragment is attached, spent stays null.
        RecyclerView spent = null;
        for (Fragment f : ((FragmentActivity) account).getSupportFragmentManager().getFragments()) {
            if (f instanceof ConsumptionFragment) {
                spent = (RecyclerView) f.getView().findViewById(R.id.fragment_payment_rec);
            }
        }
        BrokerSteps.waitForRows(spent, 1);
        assertEquals("报合同", ((TextView) spent.getChildAt(0).findViewById(R.id.item_wy_record_title)).getText().toString());
        assertEquals("-¥10", ((TextView) spent.getChildAt(0).findViewById(R.id.item_wy_record_money)).getText().toString());
    }

    @Test
    public void aBrokerSeesHisSpaceBeansHisLevelAndItsRules() throws Exception {
        Store.Account broker = BrokerSteps.broker("13900002638", "吴佣金");
        Store store = StartSupport.server().store();
        // Two earnings of status 1 (120 and 50) and one spending of status 2 (20) net the 150
        // beans that the screens show.
        store.records("spaceBean").create("id", Json.object("uid", broker.uid, "term", "成交奖励", "number", "120", "status", "1"));
        store.records("spaceBean").create("id", Json.object("uid", broker.uid, "term", "带看奖励", "number", "50", "status", "1"));
        store.records("spaceBean").create("id", Json.object("uid", broker.uid, "term", "兑换礼品", "number", "20", "status", "2"));
        MainActivity main = meTab();
        // 150 beans show as level 2 on the me tab.
        assertTrue("the level of 150 beans", StartSupport.waitFor(() -> "2".equals(BrokerSteps.text(main, R.id.head_level))));
        StartSupport.click(main.findViewById(R.id.level_layout));
        Activity beans = BrokerSteps.follow(main, SpaceBeanRecordActivity.class);
        assertTrue(StartSupport.waitFor(() -> "150".equals(BrokerSteps.text(beans, R.id.my_bean_tv))));
        assertEquals("150", BrokerSteps.text(beans, R.id.my_experience_tv));
        RecyclerView records = (RecyclerView) beans.findViewById(R.id.spacebean_list);
        // The list waits for four rows; the second row shows the 20 spent as -20.
        BrokerSteps.waitForRows(records, 4);
        assertEquals("-20", ((TextView) records.getChildAt(1).findViewById(R.id.spacebean_num)).getText().toString());
        StartSupport.shot(beans, "space-beans");

        StartSupport.click(beans.findViewById(R.id.common_right_tv));
        // The title bar's right text opens BrowserActivity. The test starts it from the returned
        // intent, because the rules are checked through the page the WebView loads.
        Intent rules = BrokerSteps.nextScreen(beans, BrowserActivity.class);
        Activity page = StartSupport.start(rules);
        // getLastLoadedUrl gives the URL the WebView was asked to load. OkHttp fetches it, and
        // try-with-resources closes the response.
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = r.body().string();
            assertTrue(html, html.contains("幼苗") && html.contains("300空间豆"));
        }
    }
}
