/*
 * Publishes a store through the real form. Its place is picked on the map screen and its address
 * typed there, and its business format is picked from the server's list; both screens are started
 * for a result and answered back to the form. The remaining rows are filled and an album picture
 * added before submitting. The stored listing is then checked for the type, address and format,
 * and for a business area the server chose from the picked location.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.widget.EditText;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.picture.PhoneMedia;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * An agent publishes a store (发布 → 商铺): its place picked on the map and written out, its
 * business format picked from the server's list; the server places it in the nearest business
 * area and keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseStoreActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000232", "abc123");
        SaTestSupport.logIn(server, agent);
        PhoneMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aStoreIsPublishedWhereItWasPickedOnTheMap() throws Exception {
        PhoneMedia.addPicture("store.jpg", Color.rgb(200, 90, 40));
        ReleaseBaseActivity screen = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_store_ll, ReleaseStoreActivity.class);
        ReleaseForm form = new ReleaseForm(screen);
        // The room number is typed before any picker opens.
        form.type(R.string.sa_space_room_number, R.id.et_value, "S-105");

        form.tap(R.string.sa_store_place, R.id.view_select_text_item);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        MapInMarkActivity map = form.open(MapInMarkActivity.class, started);
        ((TextureMapView) map.findViewById(R.id.map_in_mark_view)).getMap().performMapClick(new LatLng(39.9965, 116.4702));
        ((EditText) map.findViewById(R.id.et_map_in_mark_address)).setText("望京街示例10号底商");
        StartSupport.shot(map, "map-in-mark");
        // The menu item confirms the map screen, which puts the place into its result before
        // answer returns it.
        shadowOf(map).clickMenuItem(R.id.sa_menu_item_success);
        form.answer(started[0], map);
        assertEquals("望京街示例10号底商", form.shown(R.string.sa_store_place, R.id.tv_value));

        form.tap(R.string.sa_store_ptyt, R.id.view_select_text_item);
        // The same array is reused; open overwrites started[0] with the business-format request.
        BusinessFormatSelectActivity formats = form.open(BusinessFormatSelectActivity.class, started);
        // The list shows the parent and child format together as 餐饮-中餐. The listing keeps only the
        // child's name with its code.
        SaTestSupport.idleUntil(() -> ReleaseForm.find(formats.findViewById(R.id.recycler_plain_list), "餐饮-中餐") != null);
        StartSupport.shot(formats, "business-formats");
        ReleaseForm.tapText(formats.findViewById(R.id.recycler_plain_list), "餐饮-中餐");
        form.answer(started[0], formats);

        form.tap(R.string.sa_space_yi_xiang, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment105", "出售");
        form.type(R.string.sa_space_title, R.id.et_value, "望京临街餐饮旺铺转让");
        form.type(R.string.sa_space_area, R.id.et_value, "85");
        form.type(R.string.sa_space_price, R.id.et_value, "320");
        form.tap(R.string.sa_space_is_zhuche, R.id.view_select_text_item);
        // 否 is chosen for the 注册 row here, where the office and industry tests choose 是.
        form.choose("ConditionKeyValueListFragment107", "否");
        ReleaseSpaceActivityTest.addPicturesFromAlbum(form, R.string.sa_space_kj_img);
        StartSupport.shot(screen, "release-store");

        SaTestSupport.click(screen.findViewById(R.id.ll_submit));
        SaTestSupport.idleUntil(screen::isFinishing);

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), screen.isFinishing());
        assertEquals("发布商铺成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> spaces = server.store().records("listing").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
        JsonObject store = spaces.get(0);
        assertEquals("15", Json.text(store, "typeid"));
        assertEquals("望京街示例10号底商", Json.text(store, "address"));
        assertEquals("101", Json.text(store, "ptyt"));
        assertEquals("中餐", Json.text(store, "ptytname"));
        // place2 and place3 were never typed; the server set them from the location picked on the
        // map.
        assertEquals("501", Json.text(store, "place2"));
        assertEquals("5012", Json.text(store, "place3"));
        // Exactly one picture entry is stored, since the phone held a single picture.
        assertEquals(1, store.getAsJsonArray("picarr").size());
    }
}
