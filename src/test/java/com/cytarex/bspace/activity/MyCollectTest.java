/*
 * Robolectric scenarios for favourites. othersOffice creates an office owned by a second account
 * and logs in the test's broker; collect opens that office's detail and taps the collect button;
 * favourites counts the broker's collect records in the server store. The broker field is set by
 * othersOffice and read by favourites, so othersOffice must run first in each test. Both tests
 * then reach the favourites list from the me tab and check that removing the favourite, from the
 * list or from its detail, leaves no record and no row.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Records;
import standin.server.Store;

/**
 * A broker collects another broker's office on its detail page; 我的收藏 on the me tab
 * lists it; taking it off there, or on its detail page opened from the list, takes it off the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyCollectTest {

    /**
     * Set by othersOffice; favourites filters collect records by its uid.
     */
    private Store.Account broker;

    /** Another broker's office, and the broker of the test logged in. */
    private String othersOffice(String mobile) throws Exception {
        // The office's owner is a different account from the broker, so the broker collects an
        // office that is not his own.
        Store.Account other = StartSupport.account("13900002299", "pass2299", true);
        broker = ReleaseSupport.broker(mobile);
        return MyListingSupport.office(other, "望京整层写字楼业主直租", 5.0);
    }

    /** The office's detail page as a list of spaces opens it ({kjid, isMark}), its collect button tapped. */
    private void collect(String kjid) throws Exception {
        Activity detail = StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeBSpaceDetailActivity.class)
                .putExtra("kjid", kjid).putExtra("isMark", 1));
        StartSupport.click(loadedCollectButton(detail));
        // The wait holds until the broker has exactly one collect record.
        assertTrue("the server keeps the favourite", StartSupport.waitFor(() -> favourites() == 1));
    }

    /** The detail's collect button once its answer (title, collect state) is shown: a tap before it reads a stale state. */
    private static View loadedCollectButton(Activity detail) {
        TextView title = (TextView) detail.findViewById(R.id.office_title_tv);
        View collect = detail.findViewById(R.id.common_right_iv_1);
        assertTrue("the detail offers to collect it", StartSupport.waitFor(() ->
                "望京整层写字楼业主直租".contentEquals(title.getText()) && collect.getVisibility() == View.VISIBLE));
        return collect;
    }

    private int favourites() {
        try {
            // Reads page 1 with up to 10 items and returns its count. The IOException is rethrown
            // unchecked so the method can run inside waitFor lambdas.
            return StartSupport.server().store().records("collect").list(Records.fieldIs("uid", broker.uid), 1, 10).count;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aSpaceCollectedOnItsDetailIsListedAndTakenOffThere() throws Exception {
        String kjid = othersOffice("13900002221");
        collect(kjid);

        Activity collects = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_collect_rl, MyCollectActivity.class);
        RecyclerView list = (RecyclerView) collects.findViewById(R.id.collection_list_recyclerView);
        assertTrue("the favourite is listed", MyListingSupport.rows(list, 1));
        assertEquals("望京整层写字楼业主直租", MyListingSupport.text(list, 0, R.id.space_item_title));
        assertEquals("国贸示例大厦", MyListingSupport.text(list, 0, R.id.space_item_project));
        assertEquals("取消收藏", MyListingSupport.text(list, 0, R.id.space_cancel_tv));
        StartSupport.shot(collects, "my-collect");

        // Cancelling asks for confirmation in an AlertDialog; only its ok button removes the
        // favourite.
        StartSupport.click(list.getChildAt(0).findViewById(R.id.space_cancel));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        MyListingSupport.shot(confirm, "my-collect-cancel");
        StartSupport.click(confirm.findViewById(R.id.order_ok));
        // Once removed, the list shows its empty text and the store holds no record for the
        // broker.
        assertTrue("the list is empty", StartSupport.waitFor(() ->
                collects.findViewById(R.id.mycollect_no_item_tv).getVisibility() == View.VISIBLE));
        assertEquals(0, favourites());
    }

    @Test
    public void aFavouriteTakenOffOnItsDetailLeavesTheList() throws Exception {
        String kjid = othersOffice("13900002222");
        collect(kjid);
        Activity collects = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_collect_rl, MyCollectActivity.class);
        RecyclerView list = (RecyclerView) collects.findViewById(R.id.collection_list_recyclerView);
        assertTrue(MyListingSupport.rows(list, 1));

        // Tapping the row's content opens the detail with the same kjid as the collected office.
        Activity detail = ReleaseSupport.open(collects, list.getChildAt(0).findViewById(R.id.space_content),
                OfficeBSpaceDetailActivity.class.getName());
        assertEquals(kjid, detail.getIntent().getStringExtra("kjid"));
        // On a collected office, the same button removes the favourite and shows a toast.
        StartSupport.click(loadedCollectButton(detail));
        assertTrue("the detail says it is taken off", StartSupport.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, favourites());
        StartSupport.click(detail.findViewById(R.id.common_back_btn_iv));
        // After going back, the list's adapter is expected to hold no rows, so the list reflects
        // the removal made on the detail page.
        ReleaseSupport.back(collects, detail);
        assertEquals("the row is gone", 0, list.getAdapter().getItemCount());
    }
}
