/*
 * Walks the map down from districts to one building and on to the project page under Robolectric,
 * against a server seeded with one office in project 1001, building A. Markers carry different
 * data types at each level, so find matches by trying several getter names through reflection.
 * marker polls until the named marker is drawn, optionally by a later load than a given stale one,
 * advancing the looper clock so that delayed reloads run. rootOf climbs from the popup's title to
 * the view whose click opens the project.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.fragment.FloorDetailActionSheetBuilding;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Method;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * The space tab's map: the chosen city's districts with their spaces; a district's bubble
 * zooms to its business areas, an area's to its buildings' projects, a project with several
 * buildings to its buildings, and a building opens its popup, which opens the project's page on
 * that building.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MapSpacesTest {

    /**
     * Opened before and closed after each test, so the map only ever sees this test's single
     * office.
     */
    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        SpaceFindSupport.agent(server, "13700300061");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300062");
        // One office, on floor 12 of building A in project 1001; the building marker "A" and the
        // extras checked at the end come from this record.
        SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸地图房源", "1", "260", "8.5", "1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The marker whose data has this name (or title, or block name), once the map shows it. */
    private static Marker marker(BaiduMap map, String name) throws Exception {
        return marker(map, name, null);
    }

    /** The same, once a load other than the one that drew stale has drawn it. */
    private static Marker marker(BaiduMap map, String name, Marker stale) throws Exception {
        // the map reloads 200 ms after it stops moving: the clock runs on while waiting
        SaTestSupport.idleUntil(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            // Comparing with stale by identity treats a redraw as new even when it shows the same
            // data, because each load creates fresh Marker objects; find runs twice only to make
            // both checks.
            return find(map, name) != null && find(map, name) != stale;
        });
        Marker m = find(map, name);
        // The name is the failure message, so a marker that never appeared is named in the report.
        assertNotNull(name, m);
        return m;
    }

    /**
     * Returns the first Marker whose data answers this name through getName, getTitle or
     * getBlockName, or null if none does. A data type that lacks a getter throws a
     * ReflectiveOperationException and simply moves on to the next name.
     */
    private static Marker find(BaiduMap map, String name) {
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Marker && o.getExtraInfo() != null) {
                Serializable data = o.getExtraInfo().getSerializable("data");
                for (String getter : new String[]{"getName", "getTitle", "getBlockName"}) {
                    try {
                        Method m = data.getClass().getMethod(getter);
                        if (name.equals(m.invoke(data))) {
                            return (Marker) o;
                        }
                    } catch (ReflectiveOperationException ignored) {
                        // not this kind of marker
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void theMapZoomsFromDistrictToBuildingAndOpensTheProject() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabSpaceFragment tab = SpaceFindSupport.spaceTab(main);
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_page_map));
        SaTestSupport.idleFor(300);
        TabMapFragment mapPage = (TabMapFragment) tab.getChildFragmentManager().findFragmentByTag(TabMapFragment.class.getSimpleName());
        // The same tag lookup as the map tab's own switch: the fragment is registered under its
        // class's simple name.
        BaiduMap map = ((TextureMapView) mapPage.getView().findViewById(R.id.baidu_map_view)).getMap();

        // the page's own load draws the districts; then the agent pinches the map out to the whole city,
        // whose load draws them again (a tap before that answer would be undone by it)
        Marker opened = marker(map, "朝阳");
        // Zoom 12.5 at this point shows the whole city; the load it triggers draws the district
        // markers again, which is why the next lookup passes the first marker as stale.
        map.animateMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(new com.baidu.mapapi.map.MapStatus.Builder()
                .target(new com.baidu.mapapi.model.LatLng(39.904989, 116.405285)).zoom(12.5f).build()));
        map.performMarkerClick(marker(map, "朝阳", opened));
        // Each tap zooms one level down, and the following lookup waits for the reload that draws
        // the next level: district, then business area, then project, then building.
        map.performMarkerClick(marker(map, "国贸"));
        TextView stat = (TextView) mapPage.getView().findViewById(R.id.map_mapstat_tv);
        map.performMarkerClick(marker(map, "国贸示例大厦"));
        StartSupport.shot(main, "map");
        map.performMarkerClick(marker(map, "A"));
        // The building popup is found in the activity's decor view once its title exists; the
        // extra 300 ms lets its data bind before the texts are read.
        SaTestSupport.idleUntil(() -> main.getWindow().getDecorView().findViewById(R.id.floor_building_title) != null);
        SaTestSupport.idleFor(300);
        // listData5 is a static field of FloorDetailActionSheetBuilding holding the popup's
        // building, and the title view must show the same project name followed by the block name.
        assertEquals("国贸示例大厦A", FloorDetailActionSheetBuilding.listData5.getProjectName() + FloorDetailActionSheetBuilding.listData5.getBlockName());
        android.view.View sheetTitle = main.getWindow().getDecorView().findViewById(R.id.floor_building_title);
        assertEquals("国贸示例大厦A", ((TextView) sheetTitle).getText().toString());
        SaTestSupport.click((android.view.View) sheetTitle.getParent() instanceof android.view.View ? rootOf(sheetTitle) : sheetTitle);
        Intent project = SaTestSupport.started(main, ProjectDetailActivity.class);
        // projectId and blockname carry the building the popup was opened on, so the project page
        // starts on building A of project 1001.
        assertEquals(1001, project.getIntExtra("projectId", 0));
        assertEquals("A", project.getStringExtra("blockname"));

        // the popup's phone button: a paid call, offered at the server's price
        StartSupport.shot(main, "map-building");
        SaTestSupport.tap(main.getWindow().getDecorView().findViewById(R.id.floor_building_tel));
        // The pay dialog counts as shown once its Alipay row exists, and the price line is checked
        // against the server's price.
        SaTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_ali_pay) != null);
        assertEquals("支付1元，即可查看物管中心电话", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_payinfo)).getText().toString());
    }

    /** The popup's content view (its click opens the project). */
    private static android.view.View rootOf(android.view.View v) {
        // Climbs from v until its parent is a LinearLayout inside a FrameLayout whose own parent
        // is not a LinearLayout, and returns the child of that LinearLayout. If no ancestor fits,
        // it climbs to the topmost view.
        android.view.View at = v;
        while (at.getParent() instanceof android.view.View && !(at.getParent() instanceof android.widget.LinearLayout
                && ((android.view.View) at.getParent()).getParent() instanceof android.widget.FrameLayout
                && !(((android.view.View) at.getParent()).getParent().getParent() instanceof android.widget.LinearLayout))) {
            at = (android.view.View) at.getParent();
        }
        return at;
    }
}
