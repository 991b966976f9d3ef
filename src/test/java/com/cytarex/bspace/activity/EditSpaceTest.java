package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.Store;

/**
 * J31: a broker edits a listing he published: from 我的房源 he opens the office's detail, taps its
 * edit button, finds the form filled with what he released, changes the title and the rent and
 * submits; the listing on the server and his list show the change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditSpaceTest {

    @Test
    public void anOfficeOpenedFromMyListingsIsEditedThere() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900002211");
        String kjid = MyListingSupport.office(broker, "国贸核心区精装写字楼整层", 6.5);
        Activity mine = MyListingSupport.fromMeTab(MyListingSupport.meTab(), R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        assertTrue(MyListingSupport.rows(offices, 1));

        Activity detail = ReleaseSupport.open(mine, offices.getChildAt(0), OfficeBSpaceDetailActivity.class.getName());
        assertTrue("the detail shows the listing", StartSupport.waitFor(() ->
                "国贸核心区精装写字楼整层".contentEquals(((TextView) detail.findViewById(R.id.office_title_tv)).getText())));
        StartSupport.shot(detail, "edit-space-detail");

        EditSpaceActivity form = (EditSpaceActivity) ReleaseSupport.open(detail, detail.findViewById(R.id.common_right_iv), EditSpaceActivity.class.getName());
        TextView title = (TextView) form.findViewById(R.id.tv_space_title);
        assertTrue("the form holds the listing", StartSupport.waitFor(() -> "国贸核心区精装写字楼整层".contentEquals(title.getText())));
        assertEquals("国贸示例大厦", ((TextView) form.findViewById(R.id.tv_space_source)).getText().toString());
        assertEquals("1202", ((TextView) form.findViewById(R.id.tv_room_number)).getText().toString());
        assertEquals("精装", ((TextView) form.findViewById(R.id.decorate_spinner)).getText().toString());
        StartSupport.shot(form, "edit-space-form");

        ReleaseSupport.type(form, R.id.tv_space_title, "国贸核心区精装写字楼整层（降价）");
        ReleaseSupport.type(form, R.id.space_price, "5.8");
        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once saved", StartSupport.waitFor(form::isFinishing));

        JsonObject saved = MyListingSupport.listing(kjid);
        assertEquals("国贸核心区精装写字楼整层（降价）", Json.text(saved, "title"));
        assertEquals("5.8", Json.text(saved, "price"));
        assertEquals("the photo stays", 1, saved.getAsJsonArray("picarr").size());
        assertTrue("my list shows the new title", StartSupport.waitFor(() -> offices.getChildCount() == 1
                && "国贸核心区精装写字楼整层（降价）".equals(MyListingSupport.text(offices, 0, R.id.space_list2_title))));
    }
}
