/*
 * Seeds messages straight into the server's message records and checks how the news tab lists
 * them, opens a notice, deletes by long press, and refuses a message owned by someone else.
 * message() creates an unread record (status 1), and newsTab waits until the list holds the
 * expected number of rows. Reading a notice sets its status to 2 on the server and clears the
 * row's dot. Deleting removes the record on the server and the row in the list.
 */
package com.dordator.spaceagent.operation.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.news.activity.NewsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The messages of the news tab (the server's messages to this user): a notice opens its
 * detail and is read from then on; a long press deletes a message on the server and in the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000001", "abc123");
        SaTestSupport.logIn(server, agent);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A message the server sent to the user (unread); a notice (type 17) names itself as its param. */
    private String message(Store.Account to, String type, String title, String content) {
        // Status 1 marks the message unread; the tests later look for it turning to 2.
        JsonObject m = server.store().records("message").create("id", Json.object("uid", to.uid, "type", type,
                "title", title, "content", content, "status", "1", "create_time", "2024-05-06 10:00"));
        String id = Json.text(m, "id");
        // The param can only be written once the store has given the id, so a notice takes two
        // steps: create, then update.
        server.store().records("message").update(id, Json.object("param", "17".equals(type) ? id : ""));
        return id;
    }

    private RecyclerView newsTab(MainActivity main, int rows) throws Exception {
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_news));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.news_list_rec);
        // The adapter may still be null before the tab loads, so it is checked first.
        SaTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void aNoticeOpensItsDetailAndIsReadFromThen() throws Exception {
        // Row 0 ends up being the notice, which is created second.
        message(agent, "20", "新的客源", "有新的客源可认领");
        String notice = message(agent, "17", "认证通知", "您的身份认证资料已收到，请耐心等待审核。");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = newsTab(main, 2);

        View row = SaTestSupport.row(list, 0);
        assertEquals("认证通知", ((TextView) row.findViewById(R.id.news_list_title_tv)).getText().toString());
        // The dot shows for an unread message.
        assertEquals(View.VISIBLE, row.findViewById(R.id.news_list_dot_img).getVisibility());
        StartSupport.shot(main, "agent-news-tab");

        SaTestSupport.click(row);
        // Clicking the row marks the notice read on the server, and the list's dot goes away.
        SaTestSupport.idleUntil(() -> "2".equals(Json.text(server.store().records("message").get(notice), "status")));
        assertEquals("2", Json.text(server.store().records("message").get(notice), "status"));
        assertEquals(View.GONE, SaTestSupport.row(list, 0).findViewById(R.id.news_list_dot_img).getVisibility());

        Intent toDetail = SaTestSupport.started(main, NewsDetailActivity.class);
        // The detail screen is started with the notice's id, which is also its param.
        assertEquals(notice, toDetail.getStringExtra("id"));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, toDetail).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.news_detail_title_tv);
        SaTestSupport.idleUntil(() -> "认证通知".contentEquals(title.getText()));
        assertEquals("认证通知", title.getText().toString());
        assertEquals("您的身份认证资料已收到，请耐心等待审核。",
                ((TextView) detail.findViewById(R.id.news_detail_context_tv)).getText().toString());
        // The time shown is the create_time that message() stored, unchanged.
        assertEquals("2024-05-06 10:00", ((TextView) detail.findViewById(R.id.news_detail_time_tv)).getText().toString());
        StartSupport.shot(detail, "agent-news-detail");
    }

    @Test
    public void aLongPressDeletesTheMessageOnTheServerAndInTheList() throws Exception {
        String kept = message(agent, "20", "新的客源", "有新的客源可认领");
        String gone = message(agent, "17", "认证通知", "资料已收到");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = newsTab(main, 2);

        // Row 0 holds gone, the notice created second; the long press opens a one-item menu.
        SaTestSupport.row(list, 0).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除消息", ((TextView) menu.findViewById(R.id.tv_appointment)).getText().toString());
        SaTestSupport.click(menu.findViewById(R.id.tv_appointment));
        // The list shrinks to one row only after the server has answered the delete.
        SaTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // get returns null for a deleted id, and the other message stays.
        assertNull(server.store().records("message").get(gone));
        assertNotNull(server.store().records("message").get(kept));
        assertEquals("新的客源", ((TextView) SaTestSupport.row(list, 0).findViewById(R.id.news_list_title_tv)).getText().toString());
    }

    @Test
    public void anotherUsersMessageIsRefused() throws Exception {
        Store.Account other = SaTestSupport.account(server, "13600000002", "abc123");
        String theirs = message(other, "17", "认证通知", "资料已收到");
        // The intent is built by hand with another user's id and type 17, as a notice row would
        // send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("id", theirs).putExtra("type", "17");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        SaTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The refusal leaves the title empty and does not mark that message read: its status stays
        // 1.
        assertEquals("该消息不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.news_detail_title_tv)).getText().toString());
        assertEquals("1", Json.text(server.store().records("message").get(theirs), "status"));
    }
}
