package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.TextureMapView;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.modelc.api.map.pojo.MapBrokerInfo;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.client.activity.BrokerDetailActivity;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.fragment.TabMapFragment;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The map's counselor mode: the brokers serving the business areas in view stand on the
 * map; tapping one shows his card and outlines his areas; back on the spaces, the highlight
 * lights the areas a broker serves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapCounselorTest {

    private StandinServer server;
    private Store.Account broker;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        SpaceFindSupport.agent(server, "13700300081");
        // a broker serving 国贸 with his avatar, as registration and his profile page leave him
        broker = SpaceFindSupport.otherBroker(server, "13700300082");
        broker.truename = "国贸顾问";
        broker.city = "52";
        broker.areaids = "5011";
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.rgb(0x30, 0x90, 0xd0));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.store().putFile("/image/public/uploads/picture/20260101/face13700300082.png", png.toByteArray());
        server.store().records("profile").create("id", Json.object("uid", broker.uid, "face", "picture/20260101/face13700300082.png"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static Marker brokerMarker(BaiduMap map, String name) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().getSerializable("data") instanceof MapBrokerInfo
                    && name.equals(((MapBrokerInfo) o.getExtraInfo().getSerializable("data")).getTruename())) {
                return (Marker) o;
            }
        }
        return null;
    }

    private static int polygons(BaiduMap map) {
        int n = 0;
        for (Overlay o : map.getOverlays()) {
            n += o instanceof Polygon ? 1 : 0;
        }
        return n;
    }

    private static void idleMapUntil(java.util.function.BooleanSupplier done) throws Exception {
        SaTestSupport.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return done.getAsBoolean();
        });
    }

    /** The map page of the space tab over 国贸, its counsellors shown and 国贸顾问's marker tapped. */
    private static TabMapFragment brokerTapped(MainActivity main) throws Exception {
        TabSpaceFragment tab = SpaceFindSupport.spaceTab(main);
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_page_map));
        SaTestSupport.idleFor(300);
        TabMapFragment mapPage = (TabMapFragment) tab.getChildFragmentManager().findFragmentByTag(TabMapFragment.class.getSimpleName());
        BaiduMap map = mapOf(mapPage);
        map.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder()
                .target(new com.baidu.mapapi.model.LatLng(39.9087, 116.4602)).zoom(14f).build()));
        SaTestSupport.idleFor(500);

        SaTestSupport.click(mapPage.getView().findViewById(R.id.fragment_map_counselor));
        idleMapUntil(() -> brokerMarker(map, "国贸顾问") != null);
        map.performMarkerClick(brokerMarker(map, "国贸顾问"));
        return mapPage;
    }

    private static BaiduMap mapOf(TabMapFragment mapPage) {
        return ((TextureMapView) mapPage.getView().findViewById(R.id.baidu_map_view)).getMap();
    }

    @Test
    public void theBrokersOfTheAreasInViewAndTheirGround() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMapFragment mapPage = brokerTapped(main);
        BaiduMap map = mapOf(mapPage);
        idleMapUntil(() -> polygons(map) == 1);
        TextView name = (TextView) mapPage.getView().findViewById(R.id.agent_name_tv);
        assertEquals("国贸顾问", name.getText().toString());
        assertEquals("1星经纪人", ((TextView) mapPage.getView().findViewById(R.id.agent_star_tv)).getText().toString());
        StartSupport.shot(main, "map-counselor");

        // back on the spaces, the highlight: the whole view dimmed, 国贸 lit
        SaTestSupport.click(mapPage.getView().findViewById(R.id.fragment_map_space));
        SaTestSupport.idleFor(500);
        SaTestSupport.click(mapPage.getView().findViewById(R.id.space_highlight));
        idleMapUntil(() -> polygons(map) == 2);
        assertTrue(polygons(map) == 2);
    }

    @Test
    public void theViewButtonOfABrokersCardOpensHisShop() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabMapFragment mapPage = brokerTapped(main);
        idleMapUntil(() -> mapPage.getView().findViewById(R.id.look_broker) != null);

        SaTestSupport.click(mapPage.getView().findViewById(R.id.look_broker));
        Intent toShop = SaTestSupport.started(main, BrokerDetailActivity.class);
        assertNotNull(toShop);
        assertEquals(Integer.parseInt(broker.uid), toShop.getIntExtra("bid", 0));
    }
}
