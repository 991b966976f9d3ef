/*
 * Seeds message records for a broker in the server store and drives the main screen's news tab.
 * The first test covers the listing and the shown time, then opening a notice's detail page. It
 * goes on to opening the space another message refers to, the read flag each open sets on the
 * server, and deletion by long press. The second test starts the detail page on another account's
 * message and checks that the refusal leaves the page empty and the record unread. message and
 * isRead work on the same records the app loads.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.Store;

/**
 * On the bspace main screen's news tab: a notice opens its detail page and is read there; a
 * message about one of the broker's spaces opens that space and is marked read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyMessagesTest {

    /**
     * Fields follow the account as name, value pairs and must come in pairs; every message starts
     * unread, with is_read "0".
     */
    private static String message(Store.Account to, Object... fields) throws Exception {
        com.google.gson.JsonObject m = Json.object("uid", to.uid, "is_read", "0");
        for (int i = 0; i < fields.length; i += 2) {
            Json.put(m, (String) fields[i], fields[i + 1]);
        }
        return Json.text(StartSupport.server().store().records("message").create("id", m), "id");
    }

    private static String isRead(String id) throws Exception {
        return Json.text(StartSupport.server().store().records("message").get(id), "is_read");
    }

    /** The row of the list whose title is the text. */
    private static android.view.View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the shown text directly, without turning it into a String.
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.item_news_title)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aNoticeIsReadOnItsPageAndASpaceMessageOpensTheSpace() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900001931");
        String kjid = MyListingSupport.office(broker, "国贸写字楼整层精装出租", 6.0);
        String notice = message(broker, "type", "1", "title", "平台通告：端午节放假安排", "content", "6月10日至12日休息，审核顺延。",
                "sender", "运营中心");
        // The param carries the listing id; opening this message must start the office detail with
        // that kjid.
        String space = message(broker, "type", "9", "typeid", "11", "param", kjid, "title", "空间审核通过",
                "content", "您发布的国贸写字楼整层精装出租已上架");

        MainActivity main = MyListingSupport.meTab();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.main_radiogroup)).getChildAt(3)).performClick();
        StartSupport.advance(100);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.news_fragment_rec);
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == 2));
        StartSupport.shot(main, "bspace-news-tab");
        // The list shows times as yyyy-MM-dd HH:mm, and the detail page must show the same string.
        String shown = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
        String listed = ((TextView) row(list, "平台通告：端午节放假安排").findViewById(R.id.item_news_time)).getText().toString();
        assertTrue(listed, listed.matches(shown));

        Activity detail = ReleaseSupport.open(main, row(list, "平台通告：端午节放假安排"), NewsDetailsActivity.class.getName());
        assertEquals(notice, detail.getIntent().getStringExtra("id"));
        assertTrue(StartSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.newsdetails_name_tv)).getText().length() > 0));
        assertEquals("平台通告：端午节放假安排", ((TextView) detail.findViewById(R.id.newsdetails_title_tv)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.newsdetails_context_tv)).getText().toString().contains("审核顺延"));
        assertEquals("运营中心", ((TextView) detail.findViewById(R.id.newsdetails_name_tv)).getText().toString());
        assertEquals(listed, ((TextView) detail.findViewById(R.id.newsdetails_time_tv)).getText().toString());
        // isRead throws a checked exception, which the wait's lambda cannot, so it is rethrown
        // unchecked.
        assertTrue("read on its page", StartSupport.waitFor(() -> {
            try {
                return "1".equals(isRead(notice));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        StartSupport.shot(detail, "bspace-news-detail");

        // The notice's open already returned to the main screen's list, so the same list is
        // clicked again.
        Activity office = ReleaseSupport.open(main, row(list, "空间审核通过"), OfficeBSpaceDetailActivity.class.getName());
        assertEquals(kjid, office.getIntent().getStringExtra("kjid"));
        assertTrue(StartSupport.waitFor(() -> "国贸写字楼整层精装出租".contentEquals(((TextView) office.findViewById(R.id.office_title_tv)).getText())));
        assertTrue("marked read", StartSupport.waitFor(() -> {
            try {
                return "1".equals(isRead(space));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));

        // a long press deletes the notice from the list and the server
        row(list, "平台通告：端午节放假安排").performLongClick();
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == 1));
        // get gives null once the record has been deleted on the server.
        assertNull(StartSupport.server().store().records("message").get(notice));
    }

    @Test
    public void anotherUsersMessageIsRefused() throws Exception {
        // Another account owns this message; the broker logged in next is the one who tries to
        // read it.
        Store.Account other = StartSupport.account("13900001939", "pass1939", true);
        String theirs = message(other, "type", "1", "title", "他人的消息", "content", "不应被别人读到");
        ReleaseSupport.broker("13900001932");
        Activity detail = StartSupport.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("id", theirs));
        // The latest dialog is the detail page's loading dialog; its closing shows the server's
        // answer has been handled.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the refusal is taken", StartSupport.waitFor(() -> !loading.isShowing()));
        assertEquals("nothing of it shows", "", ((TextView) detail.findViewById(R.id.newsdetails_title_tv)).getText().toString());
        assertEquals("it stays unread", "0", isRead(theirs));
    }
}
