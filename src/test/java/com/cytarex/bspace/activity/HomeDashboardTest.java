/*
 * Checks the main screen's home tab against the test server. When no default city is stored, the
 * tab starts the city picker at once. The picked city is saved locally, written to the account on
 * the server, and reloads the district and subway lists. Other tests check that the announcement
 * badge's number equals the rows the announcements screen lists, and that the city label reopens
 * the picker while entries refuse to open without a login. The picker's result is handed back by
 * hand with receiveResult, because the picker is started on its own from the captured intent.
 */
package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.data.PreferUserUtils;
import com.cytarex.bspace.entity.SessionPositionInfo;
import com.cytarex.bspace.start.StartSupport;
import com.cytarex.bspace.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Json;
import standin.server.Store;

/**
 * The home tab of the bspace main screen: its counts from the server, the city it asks for
 * when none was chosen, and switching city from its label.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeDashboardTest {

    @Test
    public void withoutACityTheHomeTabAsksForOneAndTheChoiceSwitchesTheAccountAndTheDashboard() throws Exception {
        Store.Account broker = ProjectTestSupport.broker("13900001801");
        // Clearing defaultCity after the broker is created is what makes the home tab ask for a
        // city on start.
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "defaultCity", "");
        MainActivity main = (MainActivity) StartSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        // next returns the intent the main screen started; the picker is given 北京 as its cityName
        // even though no city is stored.
        Intent ask = StartSupport.next(main);
        assertEquals(CityInfoSelectActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("北京", ask.getStringExtra("cityName"));
        Activity cities = StartSupport.start(ask);
        GridView grid = (GridView) cities.findViewById(R.id.gv_select_city);
        // The server offers two cities, so the grid is polled until both cells exist; 上海 is the
        // second.
        assertTrue("the cities come from the server", StartSupport.waitFor(() -> grid.getChildCount() == 2));
        StartSupport.shot(cities, "city-select");
        Button shanghai = (Button) grid.getChildAt(1).findViewById(R.id.tv_select_city_name);
        assertEquals("上海", shanghai.getText().toString());

        StartSupport.click(shanghai);
        // The picker finishes as soon as a city is clicked, while the change to the account on the
        // server is polled for.
        assertTrue(cities.isFinishing());
        assertEquals("上海", PreferenceUtil.getString(cities, "defaultCity", ""));
        assertTrue("the account's city is switched on the server", StartSupport.waitFor(() -> "321".equals(broker.city)));

        // Hands the picker's result to the main screen as the answer to ask; after that the label
        // and the city's places must follow the choice.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        TextView label = (TextView) main.findViewById(R.id.First_Spinner);
        assertEquals("上海", label.getText().toString());
        // SessionPositionInfo is a shared singleton, and this check needs the new city id plus the
        // first district and the first subway line of that city.
        assertTrue("the city's places are loaded", StartSupport.waitFor(() ->
                "321".equals(SessionPositionInfo.getInstance().getCityid())
                        && "浦东".equals(SessionPositionInfo.getDisInfo().get(0).getDisname())
                        && "2号线".equals(SessionPositionInfo.getSubwayInfo().get(0).getMetroname())));
        StartSupport.shot(main, "home");
    }

    @Test
    public void theAnnouncementBadgeCountsWhatTheAnnouncementsScreenThenLists() throws Exception {
        Store.Account poster = StartSupport.account("13900001809", "pass1809", true);
        // Another account posts the announcement in city "52" before the broker opens the main
        // screen, so the badge can count it on first load.
        StartSupport.server().store().records("announcement").create("id",
                Json.object("uid", poster.uid, "cityid", "52", "content", "国贸示例大厦整层招租，欢迎同行合作"));
        ProjectTestSupport.broker("13900001803");
        MainActivity main = ProjectTestSupport.openMain();
        TextView badge = (TextView) main.findViewById(R.id.item_layout2_10_new);
        assertTrue(StartSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE));
        // The test does not fix the badge number; whatever it shows must equal the item count of
        // the announcements screen.
        int count = Integer.parseInt(badge.getText().toString());
        StartSupport.click(main.findViewById(R.id.item_layout2_10));
        Activity announcements = StartSupport.start(StartSupport.next(main));
        RecyclerView list = (RecyclerView) announcements.findViewById(R.id.recycler);
        assertTrue(StartSupport.waitFor(() -> ProjectTestSupport.shows(list, "国贸示例大厦整层招租")));
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void theCityLabelReopensTheChoiceAndTheEntriesNeedALogin() throws Exception {
        ProjectTestSupport.broker("13900001802");
        MainActivity main = ProjectTestSupport.openMain();

        StartSupport.click(main.findViewById(R.id.First_Spinner));
        Intent ask = StartSupport.next(main);
        assertEquals(CityInfoSelectActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("北京", ask.getStringExtra("cityName"));

        // Clearing the uid logs the broker out locally without a restart, so the next entry tap
        // must show the 还没有登录 snackbar and start nothing.
        PreferUserUtils.getInstance(main).setUid("");
        StartSupport.click(main.findViewById(R.id.item_layout2_1));
        assertTrue(StartSupport.snackbarShows(main, "还没有登录"));
        // next returning null means no activity was started.
        assertEquals(null, StartSupport.next(main));
    }
}
