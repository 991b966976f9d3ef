package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;

/**
 * The rules the edit form rests on: a title left empty is not sent; a rent out of the
 * audited range is refused until the broker confirms it; a photo taken off the form is taken off
 * the listing once the new one is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditRulesTest {

    /** The edit form of the broker's office, opened from its detail page in 我的房源, once it holds the listing. */
    private static EditSpaceActivity editForm() throws Exception {
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        assertTrue(MyListingSupport.rows(offices, 1));
        Activity detail = ReleaseSupport.open(mine, offices.getChildAt(0), OfficeBSpaceDetailActivity.class.getName());
        View edit = detail.findViewById(R.id.common_right_iv);
        assertTrue(StartSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.office_title_tv)).getText().length() > 0));
        // a listing on the market: the edit button offers editing or changing its state
        StartSupport.click(edit);
        EditSpaceActivity form = (EditSpaceActivity) ReleaseSupport.open(detail,
                org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_space_info_tv), EditSpaceActivity.class.getName());
        assertTrue(StartSupport.waitFor(() -> ((TextView) form.findViewById(R.id.tv_space_title)).getText().length() > 0));
        return form;
    }

    @Test
    public void aTitleLeftEmptyIsNotSent() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002231");
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        EditSpaceActivity form = editForm();

        ReleaseSupport.type(form, R.id.tv_space_title, "");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("国贸核心区精装写字楼整层", Json.text(MyListingSupport.listing(kjid), "title"));
    }

    @Test
    public void aRentOutOfRangeIsSavedOnceConfirmed() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002232");
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        EditSpaceActivity form = editForm();

        ReleaseSupport.type(form, R.id.space_price, "80");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the price warning shows", StartSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("价格不在合理范围，可能无法通过审核，请检查价格单位和小数点",
                ((TextView) warning.findViewById(R.id.order_content)).getText().toString());
        assertEquals("6.5", Json.text(MyListingSupport.listing(kjid), "price"));

        StartSupport.click(warning.findViewById(R.id.order_think));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));
        assertEquals("80", Json.text(MyListingSupport.listing(kjid), "price"));
    }

    @Test
    public void aCommissionOfOneAndAHalfMonthsIsSavedAsEntered() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002234");
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        EditSpaceActivity form = editForm();

        StartSupport.click(form.findViewById(R.id.commission_select_bt));
        Dialog brokerage = ShadowDialog.getLatestDialog();
        ((EditText) brokerage.findViewById(R.id.dialog_brokerage_month_edit)).setText("1.5");
        StartSupport.click(brokerage.findViewById(R.id.dialog_brokerage_confirm));
        assertEquals("1.5个月租金", ((TextView) form.findViewById(R.id.commission_select_bt)).getText().toString());
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));
        assertEquals("1.5", Json.text(MyListingSupport.listing(kjid), "commission"));
    }

    @Test
    public void aPhotoTakenOffIsReplacedByTheNewOne() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002233");
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        JsonObject before = MyListingSupport.listing(kjid).getAsJsonArray("picarr").get(0).getAsJsonObject();
        EditSpaceActivity form = editForm();

        RecyclerView photos = (RecyclerView) form.findViewById(R.id.entering_rec);
        assertTrue(StartSupport.waitFor(() -> photos.getChildCount() == 1));
        StartSupport.click(photos.getChildAt(0).findViewById(R.id.item_space_detail_close));
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once the photo is up", StartSupport.waitFor(form::isFinishing));

        assertTrue("the old photo is taken off", StartSupport.waitFor(() -> {
            try {
                JsonArray pics = MyListingSupport.listing(kjid).getAsJsonArray("picarr");
                return pics.size() == 1 && !Json.text(before, "picid").equals(Json.text(pics.get(0).getAsJsonObject(), "picid"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertNotEquals(Json.text(before, "picurl"),
                Json.text(MyListingSupport.listing(kjid).getAsJsonArray("picarr").get(0).getAsJsonObject(), "picurl"));
    }
}
