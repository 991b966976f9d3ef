/*
 * Follows one brochure trip to the map screen and back. The brochure screen is started directly,
 * its switch is slid on, and a date is accepted so that a trip row appears; that row's address
 * field then opens PlaceMarkInMapActivity. On the map, a city, a district and a trade area are
 * picked from drop-downs and a click marks the point. Confirming returns the address with two
 * place codes, and the brochure's trip row must show that address.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From a brochure's trip (ReleaseBrochureActivity, as its list screen opens it): the place of
 * the trip is marked on the map (PlaceMarkInMapActivity), its address found for the point.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MarkInMapTest {

    @Test
    public void aBrochureTripsPlaceIsMarkedOnTheMapAndItsAddressComesBack() throws Exception {
        ReleaseSupport.broker("13900000206");
        Activity brochure = StartSupport.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseBrochureActivity.class));
        // Slides office_switch 0.9 of the way; the trip date field is tapped only after this.
        ReleaseSupport.slide(brochure.findViewById(R.id.office_switch), 0.9f);
        StartSupport.click(brochure.findViewById(R.id.trip_diakantime));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Accepting the date picker with its default date is what adds the first trip row, which
        // is polled for below.
        StartSupport.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView trips = (RecyclerView) brochure.findViewById(R.id.trip_recycler);
        assertTrue(StartSupport.waitFor(() -> trips.getChildCount() > 0));

        Activity map = ReleaseSupport.open(brochure, trips.getChildAt(0).findViewById(R.id.trip_address),
                PlaceMarkInMapActivity.class.getName());
        ReleaseSupport.dropPick(map.findViewById(R.id.select_city_tv), "北京");
        ReleaseSupport.dropPick(map.findViewById(R.id.select_distric_tv), "海淀");
        // The three drop-downs are picked in order, city first, then district, then trade area.
        ReleaseSupport.dropPick(map.findViewById(R.id.select_trade_tv), "中关村");
        ((TextureMapView) map.findViewById(R.id.marker_bmapView)).getMap().performMapClick(new LatLng(39.9836, 116.3165));
        StartSupport.shot(map, "release-place-mark-in-map");
        StartSupport.click(map.findViewById(R.id.common_right_tv));
        // The result is read only after the screen finishes, which happens once the address for
        // the marked point has been found.
        assertTrue("the marked point's address comes back", StartSupport.waitFor(map::isFinishing));
        Intent place = shadowOf(map).getResultIntent();
        assertEquals("北京市海淀区中关村", place.getStringExtra("address"));
        // Besides the address, the result carries the codes place2 and place3 for the picks made
        // above.
        assertEquals("502", place.getStringExtra("place2"));
        assertEquals("5021", place.getStringExtra("place3"));
        // back returns to the brochure and delivers the map's result, after which the trip row
        // must show the address.
        ReleaseSupport.back(brochure, map);
        assertEquals("北京市海淀区中关村",
                ((TextView) trips.getChildAt(0).findViewById(R.id.trip_address)).getText().toString());
    }
}
