/*
 * Drives the listing edit screens end to end under Robolectric against the test server's store.
 * Each test seeds a listing through MyListingSupport and reaches an edit form the way a broker
 * would: from the detail screen, from the transfer dialog or from the draft box. It then types
 * changes, submits, and reads the saved record back from the store. The forms load and save
 * asynchronously, so every check that depends on the server or on a reload polls with
 * StartSupport.waitFor instead of asserting at once. openDrafts and openDraft are shared by the
 * draft tests and are used in that order, because openDraft clicks the row openDrafts has waited
 * for.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Store;

/**
 * A broker edits a listing he published: from 我的房源 he opens the office's detail, taps its
 * edit button, finds the form filled with what he released, changes the title and the rent and
 * submits; the listing on the server and his list show the change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditSpaceTest {

    @Test
    public void anOfficeOpenedFromMyListingsIsEditedThere() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002211");
        // The returned kjid is the key used at the end to read the saved record straight from the
        // store, independent of what the screens show.
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        // Exactly one office row must be laid out before the test goes on, because getChildAt(0)
        // below depends on it.
        assertTrue(MyListingSupport.rows(offices, 1));

        // Tapping the first row must start OfficeBSpaceDetailActivity; the title wait that follows
        // confirms the detail data has loaded, not merely that the screen started.
        Activity detail = ReleaseSupport.open(mine, offices.getChildAt(0), OfficeBSpaceDetailActivity.class.getName());
        assertTrue("the detail shows the listing", StartSupport.waitFor(() ->
                "国贸核心区精装写字楼整层".contentEquals(((TextView) detail.findViewById(R.id.office_title_tv)).getText())));
        StartSupport.shot(detail, "edit-space-detail");

        // a listing on the market: the edit button offers editing or changing its state
        StartSupport.click(detail.findViewById(R.id.common_right_iv));
        // The edit button shows a dialog, and its edit_space_info_tv entry, taken from the latest
        // dialog, must start EditSpaceActivity; the result is cast so the form's own views can be
        // read.
        EditSpaceActivity form = (EditSpaceActivity) ReleaseSupport.open(detail,
                ShadowDialog.getLatestDialog().findViewById(R.id.edit_space_info_tv), EditSpaceActivity.class.getName());
        TextView title = (TextView) form.findViewById(R.id.tv_space_title);
        // The title is polled because the form fills asynchronously; once it matches, the source,
        // room number and decoration fields are read directly.
        assertTrue("the form holds the listing", StartSupport.waitFor(() -> "国贸核心区精装写字楼整层".contentEquals(title.getText())));
        assertEquals("国贸示例大厦", ((TextView) form.findViewById(R.id.tv_space_source)).getText().toString());
        assertEquals("1202", ((TextView) form.findViewById(R.id.tv_room_number)).getText().toString());
        assertEquals("精装", ((TextView) form.findViewById(R.id.decorate_spinner)).getText().toString());
        StartSupport.shot(form, "edit-space-form");

        // Only the title and the price are changed, so everything else must pass through the save
        // unchanged, which the photo check below verifies.
        ReleaseSupport.type(form, R.id.tv_space_title, "国贸核心区精装写字楼整层（降价）");
        ReleaseSupport.type(form, R.id.space_price, "5.8");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        // The form closing is taken as the sign that the save completed, so the store is read only
        // after this wait.
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));

        // The record is read from the store rather than from a screen, so these checks cover what
        // was actually sent; the price is compared as the text 5.8.
        JsonObject saved = MyListingSupport.listing(kjid);
        assertEquals("国贸核心区精装写字楼整层（降价）", Json.text(saved, "title"));
        assertEquals("5.8", Json.text(saved, "price"));
        // picarr still holding one entry shows that editing text fields left the seeded photo in
        // place.
        assertEquals("the photo stays", 1, saved.getAsJsonArray("picarr").size());
        // The 我的房源 list behind the finished form must refresh to the new title while keeping a
        // single row.
        assertTrue("my list shows the new title", StartSupport.waitFor(() -> offices.getChildCount() == 1
                && "国贸核心区精装写字楼整层（降价）".equals(MyListingSupport.text(offices, 0, R.id.space_list2_title))));
    }

    @Test
    public void anotherBrokersOfficeIsCopiedToMineWithItsPhoto() throws Exception {
        // A second account owns the listing that is copied, so the broker below acts on a listing
        // that is not his.
        Store.Account other = StartSupport.account("13900002298", "pass2298", true);
        Store.Account broker = ReleaseSupport.broker("13900002212");
        String original = MyListingSupport.office(other, "望京整层写字楼业主直租", 5.0);

        // The detail is started directly by intent, with the other account's kjid and isMark set
        // to 1, instead of being reached through a list.
        Activity detail = StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), OfficeBSpaceDetailActivity.class)
                .putExtra("kjid", original).putExtra("isMark", 1));
        assertTrue(StartSupport.waitFor(() ->
                "望京整层写字楼业主直租".contentEquals(((TextView) detail.findViewById(R.id.office_title_tv)).getText())));
        // office_transfer_tv shows a confirmation dialog; its positive button starts the form
        // without the test tapping a view in the form's parent, hence opened rather than open.
        StartSupport.click(detail.findViewById(R.id.office_transfer_tv));
        Dialog transcribe = ShadowDialog.getLatestDialog();
        MyListingSupport.shot(transcribe, "edit-space-transcribe");
        StartSupport.click(transcribe.findViewById(R.id.positiveButton));
        EditSpaceActivity form = (EditSpaceActivity) ReleaseSupport.opened(detail, EditSpaceActivity.class.getName());
        // The form must be told it is copying through isTranscribe; the assertions below expect
        // the save to create a new listing for the broker.
        assertTrue(form.getIntent().getBooleanExtra("isTranscribe", false));
        TextView title = (TextView) form.findViewById(R.id.tv_space_title);
        assertTrue(StartSupport.waitFor(() -> "望京整层写字楼业主直租".contentEquals(title.getText())));
        ReleaseSupport.type(form, R.id.tv_space_title, "国贸核心区写字楼整层转租");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));

        // The broker owned no listings before this, so the single listing now found is the copy;
        // roomnumber 1202 was never typed here, so it was carried over from the original.
        List<JsonObject> mine = MyListingSupport.listingsOf(broker);
        assertEquals(1, mine.size());
        assertEquals("国贸核心区写字楼整层转租", Json.text(mine.get(0), "title"));
        assertEquals("1202", Json.text(mine.get(0), "roomnumber"));
        // The photo arrays are compared as JSON, so the copy must hold the same pictures in the
        // same order as the original.
        assertEquals("the copy has the original's photo", MyListingSupport.listing(original).get("picarr"),
                mine.get(0).get("picarr"));
        // The original keeps its title, which shows the copy's save did not write back to the
        // other account's record.
        assertEquals("the original stays as it was", "望京整层写字楼业主直租", Json.text(MyListingSupport.listing(original), "title"));
    }

    @Test
    public void aFactoryDraftIsFinishedFromTheDraftBox() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002213");
        // The listing is seeded with "0" as its last argument; it then shows in the draft box, and
        // after the submit its state must read "1".
        String kjid = MyListingSupport.factory(broker, "中关村园区单层厂房两千平", "0");
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        ListView drafts = openDrafts(mine);
        // The draft was seeded in the store, and its row labels the source 云端草稿.
        assertEquals("云端草稿", ((TextView) drafts.getChildAt(0).findViewById(R.id.draft_list_source)).getText().toString());
        StartSupport.shot(mine, "my-publish-drafts");

        Activity form = openDraft(mine, drafts, EditSpaceIndustryActivity.class);
        EditText price = (EditText) form.findViewById(R.id.industry_price);
        // The industry form fills asynchronously, so the price is polled until it shows the seeded
        // 1.5.
        assertTrue("the form holds the draft", StartSupport.waitFor(() -> "1.5".contentEquals(price.getText())));
        assertEquals("中关村示例园区", ((TextView) form.findViewById(R.id.tv_industry_source)).getText().toString());
        StartSupport.shot(form, "edit-industry-form");
        ReleaseSupport.type(form, R.id.industry_price, "1.2");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));

        JsonObject saved = MyListingSupport.listing(kjid);
        assertEquals("1.2", Json.text(saved, "price"));
        // Submitting the draft publishes it under the same kjid: its state goes to "1" and no new
        // record is looked up.
        assertEquals("published", "1", Json.text(saved, "state"));
        // drafts is the same ListView returned earlier; the draft box must empty itself after the
        // form closes.
        assertTrue("the draft box is empty", StartSupport.waitFor(() -> drafts.getAdapter().getCount() == 0));
    }

    @Test
    public void aStoreDraftIsFinishedFromTheDraftBox() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002214");
        String kjid = MyListingSupport.store(broker, "国贸底商临街旺铺八十平", "0");
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        // The helpers are chained because openDraft needs the ListView that openDrafts has already
        // waited for.
        Activity form = openDraft(mine, openDrafts(mine), EditSpaceStoreActivity.class);
        TextView format = (TextView) form.findViewById(R.id.tv_store_formats);
        assertTrue("the form holds the draft", StartSupport.waitFor(() -> "中餐".contentEquals(format.getText())));
        assertEquals("20", ((TextView) form.findViewById(R.id.store_price)).getText().toString());
        // cb_office being checked shows that the draft's check boxes were restored, not only its
        // text fields.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_office)).isChecked());
        StartSupport.shot(form, "edit-store-form");
        ReleaseSupport.type(form, R.id.store_price, "18");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));

        JsonObject saved = MyListingSupport.listing(kjid);
        // The value typed into store_price is saved under trueprice; lsjy and spts are checked to
        // confirm that the untouched fields kept their seeded values.
        assertEquals("18", Json.text(saved, "trueprice"));
        assertEquals("101", Json.text(saved, "lsjy"));
        assertEquals("2,5", Json.text(saved, "spts"));
        assertEquals("published", "1", Json.text(saved, "state"));
    }

    @Test
    public void aLoneDecimalPointAsTheStoreAreaIsRefused() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002215");
        MyListingSupport.store(broker, "国贸底商临街旺铺八十平", "0");
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        Activity form = openDraft(mine, openDrafts(mine), EditSpaceStoreActivity.class);
        TextView format = (TextView) form.findViewById(R.id.tv_store_formats);
        assertTrue("the form holds the draft", StartSupport.waitFor(() -> "中餐".contentEquals(format.getText())));
        // A lone "." is typed as the area; the submit must be caught by the area check, whose
        // toast 面积必须大于0 is polled for.
        ReleaseSupport.type(form, R.id.et_store_area, ".");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the area is asked for again", StartSupport.waitFor(() -> "面积必须大于0".equals(ShadowToast.getTextOfLatestToast())));
        // isFinishing staying false shows the submit was refused, not saved after the toast.
        assertFalse("the form stays open", form.isFinishing());
    }

    /** The draft box of 我的房源, once it lists the draft. */
    static ListView openDrafts(Activity mine) {
        // Switches 我的房源 to its draft box. The wait needs both the adapter count and the laid-out
        // child count to be 1, so callers can use getChildAt(0) at once.
        StartSupport.click(mine.findViewById(R.id.draft_select));
        ListView drafts = (ListView) mine.findViewById(R.id.draft_recyclerview);
        assertTrue("the draft box lists the draft", StartSupport.waitFor(() -> drafts.getAdapter() != null
                && drafts.getAdapter().getCount() == 1 && drafts.getChildCount() == 1));
        return drafts;
    }

    /** The edit form the draft opens, started with the extras the draft box puts. */
    static Activity openDraft(Activity mine, ListView drafts, Class<? extends Activity> screen) throws Exception {
        // Lets 700 ms of scheduled work run before the tap, so whatever the draft box posted after
        // listing the draft has completed.
        StartSupport.advance(700);
        // performItemClick at position 0 with id 0 fires the list's item listener as a tap would,
        // opening the form for the draft's type.
        drafts.performItemClick(drafts.getChildAt(0), 0, 0);
        Activity form = ReleaseSupport.opened(mine, screen.getName());
        // Every draft opened here must carry isFromNet set to true.
        assertTrue(form.getIntent().getBooleanExtra("isFromNet", false));
        return form;
    }
}
