/*
 * Releases a store listing through the third item of the main screen's release menu, filling the
 * form through its real widgets. Two fields come from other screens: the business format from a
 * category list and the location from a map screen, each started by ReleaseSupport.open and
 * answered by ReleaseSupport.back once it has finished. The location row only becomes visible
 * after the belonging switch is slid, so that slide has to come before the map is opened. The test
 * ends by reading the broker's stored listing and checking the format and place codes, the
 * address, the room number and the photo count.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * A certified broker releases a store from the release menu's third item: its business
 * format (BusinessFormatSelectActivity), its place marked on the map (StoreMarkInMapActivity),
 * its photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseStoreTest {

    @Test
    public void aStoreIsReleasedWithItsBusinessFormatAtAPlaceMarkedOnTheMap() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900000205");
        // Position 2 is the grid's third item; the class assert fails if another screen opens.
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(2);
        assertEquals(ReleaseStoreActivity.class, form.getClass());
        ReleaseSupport.type(form, R.id.tv_store_title, "国贸商圈临街咖啡铺面出租");

        Activity formats = ReleaseSupport.open(form, form.findViewById(R.id.rl_store_formats), BusinessFormatSelectActivity.class.getName());
        // The category labels arrive asynchronously, so the whole window is polled for the label
        // before it is tapped.
        assertTrue("the business formats are shown", StartSupport.waitFor(
                () -> ReleaseSupport.find(formats.getWindow().getDecorView(), "餐饮") != null));
        // The top-level category is tapped through the label's parent view; after that tap the
        // sub-format label is looked up in the same window and tapped.
        StartSupport.click((View) ReleaseSupport.find(formats.getWindow().getDecorView(), "餐饮").getParent());
        StartSupport.click(ReleaseSupport.find(formats.getWindow().getDecorView(), "咖啡茶饮"));
        StartSupport.shot(formats, "release-business-format");
        // The title bar's right text confirms the choice and finishes the screen; back then hands
        // its result to the form, whose format field must show the sub-format.
        StartSupport.click(formats.findViewById(R.id.common_right_tv));
        ReleaseSupport.back(form, formats);
        assertEquals("咖啡茶饮", ((TextView) form.findViewById(R.id.tv_store_formats)).getText().toString());

        ReleaseSupport.type(form, R.id.et_store_area, "80");
        ReleaseSupport.type(form, R.id.store_price, "12");
        StartSupport.click(form.findViewById(R.id.price_spinner));
        ReleaseSupport.pick(form, "元/㎡/天");

        // Sliding at 0.9 of the switch's width picks a position near its right end, after which
        // the location row must be visible.
        ReleaseSupport.slide(form.findViewById(R.id.belong_tog_switch), 0.9f);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_store_loc).getVisibility());
        Activity map = ReleaseSupport.open(form, form.findViewById(R.id.rl_store_loc), StoreMarkInMapActivity.class.getName());
        // City, district and trade area are picked in this order; dropPick keeps tapping each
        // anchor until its list holds the item, since a list's data may arrive late.
        ReleaseSupport.dropPick(map.findViewById(R.id.select_city_tv), "北京");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_distric_tv), "朝阳");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_trade_tv), "国贸");
        ((TextureMapView) map.findViewById(R.id.marker_bmapView)).getMap().performMapClick(new LatLng(39.9088, 116.4603));
        // The map click just above places the mark; the title bar's right text then confirms, and
        // the screen finishes asynchronously, hence the wait before back reads its result.
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.waitFor(map::isFinishing));
        ReleaseSupport.back(form, map);
        // The location field joins the three drop-down picks with no separators.
        assertEquals("北京朝阳国贸", ((TextView) form.findViewById(R.id.tv_store_loc)).getText().toString());
        ReleaseSupport.type(form, R.id.room_number_et, "S-101");
        ReleaseSupport.takePhoto(form, R.id.entering_addImg);
        StartSupport.shot(form, "release-store-filled");

        StartSupport.click(form.findViewById(R.id.btn_submit));
        assertTrue("the form closes once its photo is up", StartSupport.waitFor(form::isFinishing));
        // Page 1 of size 1 of the broker's listings; get(0) throws if submit stored nothing.
        JsonObject store = StartSupport.server().store().records("listing").list(Records.fieldIs("uid", broker.uid), 1, 1).items.get(0);
        // Picks are stored as codes rather than labels, and the stored address differs from the
        // shown field by its city and district suffixes.
        assertEquals("15", Json.text(store, "typeid"));
        assertEquals("104", Json.text(store, "lsjy"));
        assertEquals("501", Json.text(store, "place2"));
        assertEquals("5011", Json.text(store, "place3"));
        assertEquals("北京市朝阳区国贸", Json.text(store, "address"));
        assertEquals("S-101", Json.text(store, "roomnumber"));
        assertEquals(1, store.getAsJsonArray("picarr").size());
    }
}
