/*
 * Tests the CRM dashboard and the screens its entries open. Each test seeds the server store for a
 * freshly logged-in broker, opens the CRM tab, follows an entry, then polls with waitFor until the
 * asynchronously loaded figures or rows appear. Chart and period switches are done by clicking
 * radio buttons directly, and filters by tapping rows of the latest popup window.
 */
package com.cytarex.bspace.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.ChartDetailsActivity;
import com.cytarex.bspace.activity.CityBorkerActivity;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.ManageActivity;
import com.cytarex.bspace.activity.PhoneHistoryActivity;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * The CRM dashboard (the main screen's third tab) and its 管理, the brokers of my city and the call
 * records, each reached from the dashboard's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmTabTest {

    @Test
    public void theDashboardCountsMyDelegationsOfThePeriodAndSwitchesCharts() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002801", "王磊");
        // Now in seconds, the unit the store's createtime uses.
        long now = System.currentTimeMillis() / 1000L;
        // two delegations this month, one of them shown to a customer; one from six weeks ago
        StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", broker.uid, "dknum", "1"));
        StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", broker.uid, "dknum", "0"));
        // The third delegation is created and then moved 45 × 24 × 3600 = 3,888,000 seconds back,
        // out of this month.
        String old = Json.text(StartSupport.server().store().records("delegation").create("wtid", Json.object("uid", broker.uid)), "wtid");
        StartSupport.server().store().records("delegation").update(old, Json.object("createtime", String.valueOf(now - 45L * 24 * 3600)));
        // A jinggengUser record for the broker makes the enterprise entry visible, as asserted
        // below.
        StartSupport.server().store().records("jinggengUser").create("id", Json.object("uid", broker.uid));

        MainActivity main = CrmSupport.openCrmTab();
        // The monthly total is 2 because the moved delegation is left out, and the shown count is
        // 1 from the dknum "1" record.
        assertTrue("this month's delegations", StartSupport.waitFor(() -> "2".equals(CrmSupport.text(main, R.id.tabcrm_pandect_hqsh))));
        assertEquals("1", CrmSupport.text(main, R.id.tabcrm_pandect_dksh));
        assertTrue("a 精耕 user sees the enterprise entry",
                StartSupport.waitFor(() -> main.findViewById(R.id.tab_crm_company_layout).getVisibility() == View.VISIBLE));
        CrmSupport.look(main, "dashboard");

        // 获取: the entered delegations (自建录入) and the pie
        RadioGroup charts = (RadioGroup) main.findViewById(R.id.crm_radiogroup);
        ((RadioButton) charts.getChildAt(2)).performClick();
        // The third chart tab counts the same two delegations as self-entered.
        assertTrue(StartSupport.waitFor(() -> "2".equals(CrmSupport.text(main, R.id.tabcrm_acquire_zjlrsh))));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabcrm_pie).getVisibility());
        // 处理: seven bars, one shown and one not yet handled
        ((RadioButton) charts.getChildAt(3)).performClick();
        RecyclerView bars = (RecyclerView) main.findViewById(R.id.tabcrm_rec);
        // The fourth chart lists seven bars. The first holds 1 and the last is labelled as
        // unhandled.
        assertTrue(StartSupport.waitFor(() -> bars.isShown() && bars.getChildCount() == 7 && "1".equals(((TextView) bars
                .getChildAt(0).findViewById(R.id.item_proportion_value)).getText().toString())));
        assertEquals("未处理", ((TextView) bars.getChildAt(6).findViewById(R.id.item_proportion_label)).getText().toString());
        CrmSupport.look(main, "dashboard-dispose");

        // the whole year counts the old one too
        RadioGroup period = (RadioGroup) main.findViewById(R.id.crm_radiogroup_1);
        ((RadioButton) main.findViewById(R.id.crm_radio_year)).performClick();
        ((RadioButton) charts.getChildAt(0)).performClick();
        // The year period is chosen, and the first chart is clicked to reload it. The total then
        // rises to 3 with the moved delegation.
        assertTrue(StartSupport.waitFor(() -> "3".equals(CrmSupport.text(main, R.id.tabcrm_pandect_hqsh))));
        assertEquals(R.id.crm_radio_year, period.getCheckedRadioButtonId());

        // the title opens the (for a broker without a team empty) filter
        StartSupport.click(main.findViewById(R.id.discover_title));
        // The title's filter popup opens even though this broker leads no team.
        PopupWindow filter = CrmSupport.popup();
        assertTrue(filter.isShowing());
    }

    @Test
    public void manageShowsTheFiguresOfMyTeamAndItsRanking() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002808", "郑组长");
        Store.Account member = StartSupport.account("13900002809", "pass2809", true);
        member.truename = "冯组员";
        com.google.gson.JsonArray under = new com.google.gson.JsonArray();
        under.add(Json.object("bid", member.uid, "name", member.truename));
        // A dutyBranch led by the broker lists the member under underbks, which makes the member
        // part of the broker's team.
        StartSupport.server().store().records("dutyBranch").create("id", Json.object("bid", broker.uid, "name", "招商一组", "underbks", under));
        // today: one enterprise client entered by me, three by my team's member
        CrmSupport.enterprise(broker, "示例软件有限公司");
        for (int i = 1; i <= 3; i++) {
            CrmSupport.enterprise(member, "示例制造有限公司" + i);
        }

        MainActivity main = CrmSupport.openCrmTab();
        StartSupport.click(main.findViewById(R.id.tab_crm_manage_layout));
        ManageActivity manage = CrmSupport.follow(main);
        // Team figures: the most is 3 (the member), the average is (1 + 3) / 2 = 2, and the
        // broker's own is 1.
        assertTrue(StartSupport.waitFor(() -> "3".equals(CrmSupport.text(manage, R.id.manage_score_max_tv))));
        assertEquals("2", CrmSupport.text(manage, R.id.manage_score_avg_tv));
        assertEquals("1", CrmSupport.text(manage, R.id.manage_score_my_tv));
        CrmSupport.look(manage, "manage");

        StartSupport.click(manage.findViewById(R.id.manage_details_tv));
        ChartDetailsActivity details = CrmSupport.follow(manage);
        details.onWindowFocusChanged(true); // the system's, once the window is up: the screen sets up its tabs then
        assertTrue(StartSupport.waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("TabDataCompanyFragment") != null));
        View company = details.getSupportFragmentManager().findFragmentByTag("TabDataCompanyFragment").getView();
        // The total shows 1 + 3 = 4 records, with the member ranked first with 3.
        assertTrue(StartSupport.waitFor(() -> "4 条".equals(((TextView) company.findViewById(R.id.chartdetails_all)).getText().toString())));
        View first = ((android.view.ViewGroup) company.findViewById(R.id.fragment_tabdata_list)).getChildAt(0);
        assertEquals("冯组员", ((TextView) first.findViewById(R.id.tab_data_name)).getText().toString());
        assertEquals("3", ((TextView) first.findViewById(R.id.tab_data_max)).getText().toString());
        // the ranking shows on the screen under the tab words, the chosen one 公司
        assertTrue("the ranking is on screen", StartSupport.waitFor(() -> first.getGlobalVisibleRect(new android.graphics.Rect())));
        assertEquals("公司", ((RadioButton) details.findViewById(((RadioGroup) details.findViewById(R.id.chartdetails_radiogroup))
                .getCheckedRadioButtonId())).getText().toString());
        CrmSupport.look(details, "manage-details");
    }

    @Test
    public void theBrokerEntryListsTheOtherBrokersOfMyCityAndOpensOne() throws Exception {
        Store.Account colleague = StartSupport.account("13900002802", "pass2802", true);
        colleague.truename = "赵敏";
        colleague.city = "321";
        Store.Account elsewhere = StartSupport.account("13900002803", "pass2803", true);
        elsewhere.truename = "钱多";
        elsewhere.city = CrmSupport.CITY;
        // a broker of Shanghai
        CrmSupport.broker("13900002804", "孙立").city = "321";

        MainActivity main = CrmSupport.openCrmTab();
        assertTrue("no 精耕 user: no enterprise entry",
                StartSupport.waitFor(() -> main.findViewById(R.id.tab_crm_company_layout).getVisibility() == View.INVISIBLE));
        StartSupport.click(main.findViewById(R.id.tab_crm_broker_layout));
        CityBorkerActivity brokers = CrmSupport.follow(main);
        RecyclerView list = (RecyclerView) brokers.findViewById(R.id.cityborker_recycler);
        // Only the colleague is listed: the logged-in broker is left out of their own list, and
        // the account in the other city is left out too.
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == 1));
        assertEquals("赵敏", ((TextView) list.getChildAt(0).findViewById(R.id.item_under_borker_name)).getText().toString());
        assertEquals("13900002802", ((TextView) list.getChildAt(0).findViewById(R.id.item_under_borker_mobile)).getText().toString());
        CrmSupport.look(brokers, "city-brokers");

        StartSupport.click(list.getChildAt(0));
        // Tapping a row asks for the broker detail screen with the colleague's uid as agentId, and
        // that screen is not started.
        Intent detail = StartSupport.next(brokers);
        assertEquals("com.cytarex.bspace.activity.BrokerDetailActivity", detail.getComponent().getClassName());
        assertEquals(colleague.uid, detail.getStringExtra("agentId"));
    }

    @Test
    public void theCallRecordsListMyCallsAndFilterByAnswer() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002805", "周航");
        Store.Account stranger = StartSupport.account("13900002806", "pass2806", true);
        StartSupport.server().store().records("callRecord").create("id", Json.object("uid", broker.uid,
                "callnumber", "13700001111", "maketime", "2024-05-06 10:20", "isconnect", "1"));
        StartSupport.server().store().records("callRecord").create("id", Json.object("uid", broker.uid,
                "callnumber", "13700002222", "maketime", "2024-05-06 11:05", "isconnect", "0"));
        // A call by another account, which must not show in the broker's list.
        StartSupport.server().store().records("callRecord").create("id", Json.object("uid", stranger.uid,
                "callnumber", "13700003333", "maketime", "2024-05-06 11:30", "isconnect", "1"));

        MainActivity main = CrmSupport.openCrmTab();
        StartSupport.click(main.findViewById(R.id.tab_crm_call_records_layout));
        PhoneHistoryActivity calls = CrmSupport.follow(main);
        RecyclerView list = (RecyclerView) calls.findViewById(R.id.phone_history_list);
        // Two rows show: the third call belongs to someone else.
        assertTrue("my two calls", StartSupport.waitFor(() -> list.getChildCount() == 2));
        assertEquals("周航", ((TextView) list.getChildAt(0).findViewById(R.id.item_phone_history_name)).getText().toString());
        // The first row is the unconnected call, the one with the later maketime.
        assertEquals("未接通", ((TextView) list.getChildAt(0).findViewById(R.id.item_phone_history_state)).getText().toString());
        CrmSupport.look(calls, "call-records");

        // 接听状态 -> 已接听
        View stateTab = ((android.view.ViewGroup) calls.findViewById(R.id.phone_history_expandview)).getChildAt(0);
        StartSupport.click(stateTab);
        PopupWindow states = CrmSupport.popup();
        // The click goes to the parent of the matched text, the popup's row.
        StartSupport.click((View) CrmSupport.withText(states.getContentView(), "已接听").getParent());
        // Filtering by answered leaves only the isconnect "1" call.
        assertTrue(StartSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        assertEquals("13700001111", ((TextView) list.getChildAt(0).findViewById(R.id.item_phone_history_number)).getText().toString());
        // The tab's label switches to the chosen state.
        assertEquals("已接听", ((android.widget.ToggleButton) stateTab).getText().toString());
    }

    @Test
    public void theBrokersOfMyCityNeedMyCity() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002807", "吴桐");
        // The city is cleared after login, so the broker list has no city to ask for.
        broker.city = "";
        MainActivity main = CrmSupport.openCrmTab();
        assertTrue("no 精耕 user: no enterprise entry",
                StartSupport.waitFor(() -> main.findViewById(R.id.tab_crm_company_layout).getVisibility() == View.INVISIBLE));
        StartSupport.click(main.findViewById(R.id.tab_crm_broker_layout));
        CityBorkerActivity brokers = CrmSupport.follow(main);
        assertTrue(StartSupport.waitFor(() -> "请先设置所在城市".equals(ShadowToast.getTextOfLatestToast())));
        // After the toast, the list stays empty.
        assertEquals(0, ((RecyclerView) brokers.findViewById(R.id.cityborker_recycler)).getAdapter().getItemCount());
    }
}
