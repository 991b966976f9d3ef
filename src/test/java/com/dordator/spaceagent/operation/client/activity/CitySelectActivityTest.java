package com.dordator.spaceagent.operation.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dordator.bus.Event;
import com.dordator.bus.OkBus;
import com.dordator.core.utils.PreferenceUtils;
import com.dordator.modelc.api.home.pojo.CityInfo;
import com.dordator.modelc.common.CityPrefs;
import com.dordator.modelc.dao.HttpCacheManager;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandinServer;

/**
 * The city picker lists the open cities from the server; a tapped city becomes the working
 * city (its coordinates from the city's conditions, bus 100 to the tabs); as a picker for another
 * screen it only hands the city back.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        PreferenceUtils.putFloat(CityPrefs.SELECTED_LAT, 0f);
    }

    @After
    public void stop() {
        server.stop();
        OkBus.getInstance().unRegister(100);
    }

    private static CitySelectActivity open(Intent intent) throws Exception {
        CitySelectActivity screen = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        SaTestSupport.idleUntil(() -> screen.cityAdapter.getItemCount() > 0);
        return screen;
    }

    /** A tap on the row of the named city, as a finger gives it. */
    private static void tapCity(CitySelectActivity screen, String name) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview_city);
        int position = -1;
        for (int i = 0; i < screen.cityAdapter.getItemCount(); i++) {
            if (name.equals(screen.cityAdapter.getCity(i).getCname())) {
                position = i;
            }
        }
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTappedCityBecomesTheWorkingCity() throws Exception {
        final List<Object> posted = new ArrayList<>();
        Event tab = new Event() {
            @Override
            public void call(Message msg) {
                posted.add(msg.obj);
            }
        };
        OkBus.getInstance().register(100, tab, -1);
        CitySelectActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class));

        tapCity(screen, "上海");
        SaTestSupport.idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(31.230416f, PreferenceUtils.getFloat(CityPrefs.SELECTED_LAT, 0), 0.0001f);
        assertEquals(121.473701f, PreferenceUtils.getFloat(CityPrefs.SELECTED_LNG, 0), 0.0001f);
        assertEquals(1, posted.size());
        assertEquals(321, ((CityInfo) posted.get(0)).getId());
    }

    @Test
    public void aCachedCityWithoutItsDistrictsIsLoadedAgainFromTheServer() throws Exception {
        HttpCacheManager.getInstance().save("common_codition", "321", "{\"code\":1,\"data\":{}}");
        HttpCacheManager.getInstance().save("city", "321", "{\"lat\":\"1\",\"lng\":\"2\"}");
        HttpCacheManager.getInstance().save("subway", "321", "{\"metro\":[]}");
        // the tabs take the chosen city, so it waits for no later class
        OkBus.getInstance().register(100, new Event() {
            @Override
            public void call(Message msg) {
            }
        }, -1);
        CitySelectActivity screen = open(new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class));

        tapCity(screen, "上海");
        SaTestSupport.idleUntil(screen::isFinishing);

        assertEquals(31.230416f, PreferenceUtils.getFloat(CityPrefs.SELECTED_LAT, 0), 0.0001f);
    }

    @Test
    public void asAPickerTheCityIsOnlyHandedBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class).putExtra(CitySelectActivity.EXTRA_SELECT_ONLY, "1");
        CitySelectActivity screen = open(intent);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_location_root).getVisibility());
        PreferenceUtils.putFloat(CityPrefs.SELECTED_LAT, 1f);

        tapCity(screen, "北京");
        SaTestSupport.idleFor(100);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("北京", ((CityInfo) shadowOf(screen).getResultIntent().getSerializableExtra("cityInfo")).getCname());
        assertEquals(1f, PreferenceUtils.getFloat(CityPrefs.SELECTED_LAT, 0), 0f);
    }

    @Test
    public void withoutTheServerTheListSaysItFailed() throws Exception {
        server.stop();
        CitySelectActivity screen = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        SaTestSupport.idleUntil(() -> screen.findViewById(R.id.tv_state_message) != null
                && ((TextView) screen.findViewById(R.id.tv_state_message)).getText().toString().equals("数据加载失败"));

        assertEquals(0, screen.cityAdapter.getItemCount());
        assertFalse(screen.isFinishing());
    }
}
