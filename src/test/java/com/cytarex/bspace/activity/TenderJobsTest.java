package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.view.ScoreDialog;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A broker browses the customer intents from the home tab's 意向看铺, opens one and bids
 * with one of his spaces; he finds the intent under my bids (me tab) with his space; the broker
 * whose customer it is opens the bids from the push link 收到标书, shortlists the space and finds it
 * among the shortlisted; the push link of the tender detail shows the bidder his bid. No screen of
 * the program publishes an intent (the release screens are legacy), so each test puts one in the
 * store for the owner's delegation, as the server would hold it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TenderJobsTest {

    private Store.Account owner;
    private Store.Account bidder;

    @Before
    public void accounts() throws Exception {
        StartSupport.freshProcess();
        owner = StartSupport.account("13900002491", "pass2491", true);
        owner.truename = "周业主经纪";
        bidder = StartSupport.account("13900002492", "pass2492", true);
        bidder.truename = "吴投标";
    }

    /** An open office intent (to rent 100-300 ㎡ in 朝阳) of the owner's delegation; its tid. */
    private String intent(String title) throws Exception {
        StartSupport.logIn(owner);
        String wtid = DelegationTestSupport.released("郑客户", "1381249" + (System.nanoTime() % 9000 + 1000));
        return Json.text(StartSupport.server().store().records("intent").create("tid", Json.object(
                "uid", owner.uid, "wtid", wtid, "source", "tender", "title", title, "typeid", "11", "typename", "写字楼",
                "zslx", 1, "minarea", "100", "maxarea", "300", "maxprice", "5", "maxpriceUnit", 1, "yjrz", 4,
                "yxarea", "501", "yxareaname", "朝阳", "requirements", "近地铁", "industryname", "互联网",
                "commissionrate", "50", "status", 1)), "tid");
    }

    private List<JsonObject> bidsOn(String tid) throws Exception {
        return StartSupport.server().store().records("tender").list(Records.fieldIs("tid", tid), 1, 100).items;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View rowOf(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The intents list from the home tab's 意向看铺, showing the intent with this title. */
    private IntentListActivity intentList(String title) throws Exception {
        MainActivity main = DelegationTestSupport.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout2_3));
        IntentListActivity list = (IntentListActivity) ReleaseSupport.opened(main, IntentListActivity.class.getName());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.intentlist_recyclerview);
        assertTrue(StartSupport.waitFor(() -> rowOf(rows, R.id.cooperation_title, title) != null));
        return list;
    }

    /** ChoiceBid: ticks the space with this title and submits. */
    private static void bidWith(ChoiceBidActivity choice, String space) {
        ListView spaces = (ListView) choice.findViewById(R.id.ChoiceBid_lv_lv);
        assertTrue(StartSupport.waitFor(() -> rowOf(spaces, R.id.ItemCB_title, space) != null));
        StartSupport.click(rowOf(spaces, R.id.ItemCB_title, space).findViewById(R.id.ItemCB_choice));
        assertEquals("已选择 1 条空间", text(choice, R.id.ChoiceBid_title_tv));
        StartSupport.click(choice.findViewById(R.id.ChoiceBid_submit_tv));
    }

    @Test
    public void aBrokerBidsOnACustomerIntentWithHisSpace() throws Exception {
        String tid = intent("求租国贸写字楼 J49");
        StartSupport.logIn(bidder);
        String kjid = MyListingSupport.office(bidder, "国贸A座1202 J49", 5.0);

        IntentListActivity list = intentList("求租国贸写字楼 J49");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.intentlist_recyclerview);
        View row = rowOf(rows, R.id.cooperation_title, "求租国贸写字楼 J49");
        assertEquals("区域：朝阳", ((TextView) row.findViewById(R.id.cooperation_region)).getText().toString());
        assertEquals("面积：100-300㎡", ((TextView) row.findViewById(R.id.cooperation_area)).getText().toString());
        StartSupport.shot(list, "intent-list");

        StartSupport.click(row);
        IntentDetailsActivity detail = (IntentDetailsActivity) ReleaseSupport.opened(list, IntentDetailsActivity.class.getName());
        assertTrue(StartSupport.waitFor(() -> "周业主经纪".equals(text(detail, R.id.hezuo_detail_name))));
        assertTrue(StartSupport.waitFor(() -> "0人已投标".equals(text(detail, R.id.acitivity_ntentdetails_bsnum_tv))));
        assertEquals("100-300", text(detail, R.id.hezuo_detail_area));
        assertEquals("朝阳", text(detail, R.id.hezuo_detail_yxarea));
        StartSupport.shot(detail, "intent-detail");

        StartSupport.click(detail.findViewById(R.id.acitivity_ntentdetails_toBid_tv));
        ChoiceBidActivity choice = (ChoiceBidActivity) ReleaseSupport.opened(detail, ChoiceBidActivity.class.getName());
        bidWith(choice, "国贸A座1202 J49");
        StartSupport.shot(choice, "choice-bid");
        // 投标成功 shows over the screen, which closes with it
        assertTrue(StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ScoreDialog));
        View score = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(BrokerSteps.withText(score, "投标成功"));
        assertTrue("the screen stays under the score", !choice.isFinishing());
        StartSupport.click(BrokerSteps.withText(score, "知道了"));
        assertTrue(StartSupport.waitFor(choice::isFinishing));
        List<JsonObject> bids = bidsOn(tid);
        assertEquals(1, bids.size());
        assertEquals(kjid, Json.text(bids.get(0), "kjid"));
        assertEquals(bidder.uid, Json.text(bids.get(0), "uid"));

        // the detail reloads on the bid: one bidder, my space under my bids
        assertTrue(StartSupport.waitFor(() -> "1人已投标".equals(text(detail, R.id.acitivity_ntentdetails_bsnum_tv))));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.hezuo_detail_mytender).getVisibility());
    }

    /** The bidder's bid with his space. */
    private String bidOn(String tid, String space) throws Exception {
        String kjid = MyListingSupport.office(bidder, space, 5.0);
        StartSupport.server().store().records("tender").create("bsid", Json.object("tid", tid, "kjid", kjid,
                "uid", bidder.uid, "yhtj", "免三个月租金", "isruwei", 0, "closed", "0"));
        return kjid;
    }

    @Test
    public void myBidsListTheIntentsIBidOnWithMySpaces() throws Exception {
        String tid = intent("求租国贸写字楼 J50");
        StartSupport.logIn(bidder);
        bidOn(tid, "国贸A座1203 J50");

        MainActivity main = MyListingSupport.meTab();
        MyNewTenderListActivity mine = (MyNewTenderListActivity) MyListingSupport.fromMeTab(main, R.id.my_tender_rl,
                MyNewTenderListActivity.class);
        RecyclerView rows = (RecyclerView) mine.findViewById(R.id.rv_tender);
        assertTrue(StartSupport.waitFor(() -> rowOf(rows, R.id.item_tender_title, "求租国贸写字楼 J50") != null));
        StartSupport.shot(mine, "my-bids");

        StartSupport.click(rowOf(rows, R.id.item_tender_title, "求租国贸写字楼 J50"));
        IntentDetailsActivity detail = (IntentDetailsActivity) ReleaseSupport.opened(mine, IntentDetailsActivity.class.getName());
        assertEquals("合作详情", text(detail, R.id.common_text_tv));
        ListView spaces = (ListView) detail.findViewById(R.id.hezuo_detail_mytender_list);
        assertTrue(StartSupport.waitFor(() -> spaces.getAdapter() != null && spaces.getAdapter().getCount() == 1));
        assertEquals("1人已投标", text(detail, R.id.acitivity_ntentdetails_bsnum_tv));
        assertEquals("50", text(detail, R.id.hezuo_detail_fencheng));
        StartSupport.shot(detail, "intent-detail-mine");
    }

    @Test
    public void theOwnerShortlistsABidFromThePushLinkAndTheBidderSeesHisTender() throws Exception {
        String tid = intent("求租国贸写字楼 J51");
        bidOn(tid, "国贸A座1204 J51");
        StartSupport.logIn(owner);
        MainActivity main = DelegationTestSupport.openMain();

        // 收到标书: the push link BaiduPushReceiver makes for a new bid
        main.openUri("bspace://funcmessage/" + ReceiveTenderActivity.class.getName() + "?tid=" + tid + "&push_id=2491");
        ReceiveTenderActivity received = (ReceiveTenderActivity) DelegationTestSupport.startNext(main);
        RecyclerView rows = (RecyclerView) received.findViewById(R.id.receiver_tender_listview);
        assertTrue(StartSupport.waitFor(() -> "求租国贸写字楼 J51".equals(text(received, R.id.receive_intent_title))));
        assertTrue("rows " + rows.getAdapter().getItemCount() + "/" + rows.getChildCount(),
                StartSupport.waitFor(() -> rowOf(rows, R.id.itemTenIwithBtn_title_TV, "国贸A座1204 J51") != null));
        assertEquals("已入围0个空间", text(received, R.id.finalist_button));
        StartSupport.shot(received, "received-tenders");

        StartSupport.click(rowOf(rows, R.id.itemTenIwithBtn_title_TV, "国贸A座1204 J51").findViewById(R.id.finalist_button1));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        StartSupport.click(confirm.findViewById(R.id.tender_ok));
        assertTrue(StartSupport.waitFor(() -> "已入围1个空间".equals(text(received, R.id.finalist_button))));
        assertEquals("1", Json.text(bidsOn(tid).get(0), "isruwei"));

        StartSupport.click(received.findViewById(R.id.finalist_button));
        FinalistsTenderActivity finalists = (FinalistsTenderActivity) ReleaseSupport.opened(received,
                FinalistsTenderActivity.class.getName());
        RecyclerView shortlisted = (RecyclerView) finalists.findViewById(R.id.finialists_tender_listview);
        assertTrue(StartSupport.waitFor(() -> shortlisted.getAdapter() != null && shortlisted.getAdapter().getItemCount() == 1));
        StartSupport.shot(finalists, "finalists");

        // 接盘详情: the push link of the tender detail, for the bidder
        StartSupport.logIn(bidder);
        MainActivity bidderMain = DelegationTestSupport.openMain();
        bidderMain.openUri("bspace://funcmessage/" + TenderDetailActivity.class.getName() + "?tid=" + tid + "&push_id=2492");
        TenderDetailActivity tender = (TenderDetailActivity) DelegationTestSupport.startNext(bidderMain);
        // the header and my space bid on the intent show
        RecyclerView mine = (RecyclerView) tender.findViewById(R.id.recyclerview);
        assertTrue(StartSupport.waitFor(() -> "求租国贸写字楼 J51".equals(text(tender, R.id.tv_title))
                && rowOf(mine, R.id.house_list2_title, "国贸A座1204 J51") != null));
        assertEquals("朝阳", text(tender, R.id.tv_details));
        StartSupport.shot(tender, "tender-detail");
    }

    @Test
    public void aPullDownOnTheTenderDetailShowsABidMadeSinceItOpened() throws Exception {
        String tid = intent("求租国贸写字楼 J52");
        bidOn(tid, "国贸A座1206 J52");
        StartSupport.logIn(bidder);
        MainActivity main = DelegationTestSupport.openMain();
        main.openUri("bspace://funcmessage/" + TenderDetailActivity.class.getName() + "?tid=" + tid + "&push_id=2493");
        TenderDetailActivity tender = (TenderDetailActivity) DelegationTestSupport.startNext(main);
        RecyclerView mine = (RecyclerView) tender.findViewById(R.id.recyclerview);
        assertTrue(StartSupport.waitFor(() -> rowOf(mine, R.id.house_list2_title, "国贸A座1206 J52") != null));

        bidOn(tid, "国贸A座1207 J52");
        SwipyRefreshLayout pulled = (SwipyRefreshLayout) tender.findViewById(R.id.swipe_refresh);
        long down = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 600; y += 50) {
            pulled.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(pulled.isRefreshing());
        // Robolectric draws no frames, so the spinner's move to its place is ended as the last frame ends it
        for (int i = 0; i < pulled.getChildCount(); i++) {
            if (pulled.getChildAt(i) instanceof ImageView) {
                java.lang.reflect.Method end = pulled.getChildAt(i).getClass().getMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(pulled.getChildAt(i));
            }
        }
        assertTrue(StartSupport.waitFor(() -> mine.getAdapter().getItemCount() == 2
                && rowOf(mine, R.id.house_list2_title, "国贸A座1207 J52") != null));
    }

    @Test
    public void aBidNeedsASpaceTheSameSpaceBidsOnceAndTheOwnerCannotBidOnHisOwnIntent() throws Exception {
        String tid = intent("求租国贸写字楼 规则");
        StartSupport.logIn(bidder);
        bidOn(tid, "国贸A座1205 规则");

        IntentListActivity list = intentList("求租国贸写字楼 规则");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.intentlist_recyclerview);
        StartSupport.click(rowOf(rows, R.id.cooperation_title, "求租国贸写字楼 规则").findViewById(R.id.cooperation_good_house));
        ChoiceBidActivity choice = (ChoiceBidActivity) ReleaseSupport.opened(list, ChoiceBidActivity.class.getName());
        ListView spaces = (ListView) choice.findViewById(R.id.ChoiceBid_lv_lv);
        assertTrue(StartSupport.waitFor(() -> rowOf(spaces, R.id.ItemCB_title, "国贸A座1205 规则") != null));

        StartSupport.click(choice.findViewById(R.id.ChoiceBid_submit_tv));
        assertEquals("没有可提交的空间", ShadowToast.getTextOfLatestToast());

        bidWith(choice, "国贸A座1205 规则");
        assertTrue(StartSupport.waitFor(() -> "该空间已参与投标".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, bidsOn(tid).size());

        // the owner sees his own intent without the bid bar
        StartSupport.logIn(owner);
        IntentListActivity ownList = intentList("求租国贸写字楼 规则");
        RecyclerView ownRows = (RecyclerView) ownList.findViewById(R.id.intentlist_recyclerview);
        StartSupport.click(rowOf(ownRows, R.id.cooperation_title, "求租国贸写字楼 规则"));
        IntentDetailsActivity detail = (IntentDetailsActivity) ReleaseSupport.opened(ownList, IntentDetailsActivity.class.getName());
        assertTrue(StartSupport.waitFor(() -> "周业主经纪".equals(text(detail, R.id.hezuo_detail_name))));
        assertTrue(StartSupport.waitFor(() -> detail.findViewById(R.id.acitivity_ntentdetails_bottomBtn_ll).getVisibility() == View.GONE));
    }
}
