/*
 * Logs in an agent named 李经纪 on a fresh server and drives the announcement board.
 * boardFromTheNewsTab waits until MainActivity has stored a new-notice count of 1 before it opens
 * the board from the news tab. The first test checks the board's rows and the count badge, then
 * posts. It relays the post screen's result back by hand so the board reloads and puts the post on
 * top. The second test checks the empty-content refusal and a post to an unserved city.
 */
package com.dordator.spaceagent.operation.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.modelb.constannts.PreferUserUtils;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.me.activity.ReleaseAfficheActivity;
import com.dordator.spaceagent.operation.news.activity.AfficheRefactoreActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The announcement board, from the news tab's 公告 button: the city's notices, the count of
 * new ones the home screen was told, and an announcement the broker posts, which the board then
 * shows as the broker's own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnouncementsTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000011", "abc123");
        // The name is set before logIn so the board can show it as the poster's name on the new
        // post.
        agent.truename = "李经纪";
        SaTestSupport.logIn(server, agent);
    }

    @After
    public void stop() {
        server.stop();
    }

    private AfficheRefactoreActivity boardFromTheNewsTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The count is fetched when MainActivity starts; waiting here means the board can show it
        // in its badge.
        SaTestSupport.idleUntil(() -> "1".equals(PreferUserUtils.getInstance().getAnnoucounts()));
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        // The idle lets the news tab load before its board button is clicked.
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.news_refactor_affiche));
        Intent toBoard = SaTestSupport.started(main, AfficheRefactoreActivity.class);
        assertNotNull(toBoard);
        return Robolectric.buildActivity(AfficheRefactoreActivity.class, toBoard).setup().get();
    }

    @Test
    public void theBoardShowsTheCitysNoticesAndTheBrokersNewPost() throws Exception {
        Store.Account other = SaTestSupport.account(server, "13600000012", "abc123");
        // The other agent's notice is in city 52, the same city the board lists.
        server.store().records("announcement").create("id", Json.object("bid", other.uid, "cityid", "52",
                "content", "望京示例中心整层招租", "url", "", "addtime", "1699990000"));
        AfficheRefactoreActivity board = boardFromTheNewsTab();
        RecyclerView list = (RecyclerView) board.findViewById(R.id.recycler);
        // Three rows: this notice plus those the server already holds; the first row is not this
        // one but starts with 示例：中关村园区招商说明.
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(((TextView) SaTestSupport.row(list, 0).findViewById(R.id.announcement_content)).getText().toString()
                .startsWith("示例：中关村园区招商说明"));
        assertEquals(View.VISIBLE, board.findViewById(R.id.scroll_top).getVisibility());
        // The badge shows the same count of 1 that MainActivity stored.
        assertEquals("1", ((TextView) board.findViewById(R.id.scroll_top_num)).getText().toString());

        SaTestSupport.click(board.findViewById(R.id.announcement_release_layout));
        Intent toPost = SaTestSupport.started(board, ReleaseAfficheActivity.class);
        ReleaseAfficheActivity post = Robolectric.buildActivity(ReleaseAfficheActivity.class, toPost).setup().get();
        ((EditText) post.findViewById(R.id.et_opinion_content)).setText("国贸示例大厦12层整层招租，欢迎合作");
        StartSupport.shot(post, "release-affiche");
        SaTestSupport.click(post.findViewById(R.id.tv_opinion_submit));
        SaTestSupport.idleUntil(post::isFinishing);

        // Filtering by bid finds only this agent's post, apart from the other agent's notice.
        List<JsonObject> posted = server.store().records("announcement").list(Records.fieldIs("bid", agent.uid), 1, 10).items;
        assertEquals(1, posted.size());
        assertEquals(agent.uid, Json.text(posted.get(0), "bid"));
        // The post takes its city from CityPrefs' selected city, which the second test changes to
        // 9999 to get a refusal.
        assertEquals("52", Json.text(posted.get(0), "cityid"));
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Robolectric does not deliver results by itself; RESULT_OK with no data is enough to make
        // the board reload.
        shadowOf(board).receiveResult(toPost, Activity.RESULT_OK, null);
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // The broker's own post is now row 0 and uses the my_ views, not the general content view.
        View mine = SaTestSupport.row(list, 0);
        assertEquals("国贸示例大厦12层整层招租，欢迎合作",
                ((TextView) mine.findViewById(R.id.announcement_my_content)).getText().toString());
        assertEquals("李经纪", ((TextView) mine.findViewById(R.id.announcement_my_name)).getText().toString());
        StartSupport.shot(board, "affiche-board");
    }

    @Test
    public void anEmptyPostIsNotSentAndAPostToACityNotServedIsRefused() throws Exception {
        ReleaseAfficheActivity post = Robolectric.buildActivity(ReleaseAfficheActivity.class).setup().get();
        // Nothing has been typed, so the check fails before any request is sent.
        SaTestSupport.click(post.findViewById(R.id.tv_opinion_submit));
        SaTestSupport.idleFor(300);
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());

        // The city is changed only after the empty check, so the second toast comes from the
        // server's refusal.
        CityPrefs.setSelectedCityId(9999);
        ((EditText) post.findViewById(R.id.et_opinion_content)).setText("招租信息");
        SaTestSupport.click(post.findViewById(R.id.tv_opinion_submit));
        SaTestSupport.idleUntil(() -> "该城市暂未开通".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该城市暂未开通", ShadowToast.getTextOfLatestToast());
        // count is the total across pages, so zero means nothing was stored by either attempt.
        assertEquals(0, server.store().records("announcement").list(null, 1, 10).count);
        assertTrue(!post.isFinishing());
    }
}
