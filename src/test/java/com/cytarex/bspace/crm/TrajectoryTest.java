/*
 * Checks the trajectory feature under Robolectric against the test server. runTimer finds the
 * TimerService intent that the main screen started and runs the service as the system would, and
 * points reads the broker's trajectoryPoint records back from the store. The first test follows
 * the timer's point and a sign-in through the track list, the broker's days and the day's map and
 * list. The second shows that a sign-in needs a position and is accepted once a day, both on the
 * screen and on the server.
 */
package com.cytarex.bspace.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.cytarex.bspace.R;
import com.cytarex.bspace.activity.MainActivity;
import com.cytarex.bspace.activity.RouteListActivity;
import com.cytarex.bspace.activity.TrackActivity;
import com.cytarex.bspace.activity.TrajectoryActivity;
import com.cytarex.bspace.service.TimerService;
import com.cytarex.bspace.start.StartSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.server.Json;
import standin.server.Records;
import standin.server.Store;

/**
 * The trajectory timer the main screen starts uploads where the broker stands, the home tab's
 * 轨迹签到 signs in there, and the day's trajectory lists and maps both points.
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryTest {

    @After
    public void locationBack() {
        System.clearProperty("app.location.lat");
    }

    /** The trajectory timer the main screen started, run as the system runs it, its last point long ago. */
    private static void runTimer() {
        Intent timer = null;
        // Drains every started service intent and keeps the last TimerService one, skipping any
        // other services started alongside it.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (TimerService.class.getName().equals(i.getComponent().getClassName())) {
                timer = i;
            }
        }
        assertTrue("the main screen starts the trajectory timer", timer != null);
        // Moves the timer's last point 180,000 ms (three minutes) before now, so the run that
        // follows is not held back by a recent point.
        TimerService.lastPunchDate.setTime(System.currentTimeMillis() - 180_000L);
        // Creates the service with that intent and delivers one start command, as a startService
        // call would.
        Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
    }

    private static List<com.google.gson.JsonObject> points(Store.Account broker) throws Exception {
        // Reads the broker's points from the store, filtered by uid.
        return StartSupport.server().store().records("trajectoryPoint").list(Records.fieldIs("uid", broker.uid), 1, 100).items;
    }

    @Test
    public void theTimersPointAndMySignInMakeTodaysTrajectory() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002831", "欧阳晨");
        CrmSupport.locationAllowed();
        MainActivity main = CrmSupport.openMain();
        runTimer();
        // The upload runs off the test thread, so the store is polled; a failed read counts as
        // "not yet".
        assertTrue("the timer uploads the fix", StartSupport.waitFor(() -> {
            try {
                return !points(broker).isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));

        StartSupport.click(main.findViewById(R.id.item_layout1_11));
        TrackActivity track = CrmSupport.follow(main);
        RecyclerView people = (RecyclerView) track.findViewById(R.id.track_recyclerView);
        assertTrue(StartSupport.waitFor(() -> people.getChildCount() == 1));
        assertEquals("欧阳晨", ((TextView) people.getChildAt(0).findViewById(R.id.track_list_name)).getText().toString());
        StartSupport.click(track.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.snackbarShows(track, "签到成功"));
        // Signing in marks the first stored point with ifsign "1".
        assertEquals("1", Json.text(points(broker).get(0), "ifsign"));
        // day is the number of points after both the timer's upload and the sign-in; the map's
        // markers and the list's rows are each compared with it.
        int day = points(broker).size();
        assertTrue(day >= 2);
        CrmSupport.look(track, "track");

        StartSupport.click(people.getChildAt(0));
        RouteListActivity days = CrmSupport.follow(track);
        // The days screen receives the broker's uid in the meuid extra.
        assertEquals(broker.uid, CrmSupport.followed.getStringExtra("meuid"));
        RecyclerView dates = (RecyclerView) days.findViewById(R.id.route_recyclerView);
        assertTrue(StartSupport.waitFor(() -> dates.getChildCount() == 1));
        // Today's date as yyyy-MM-dd is the one row the days list should show and the title the
        // map screen should carry.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, ((TextView) dates.getChildAt(0).findViewById(R.id.route_list_time)).getText().toString());
        assertEquals("欧阳晨", CrmSupport.text(days, R.id.common_text_tv));
        CrmSupport.look(days, "route-list");

        StartSupport.click(dates.getChildAt(0));
        TrajectoryActivity trajectory = CrmSupport.follow(days);
        assertTrue(StartSupport.waitFor(() -> today.equals(CrmSupport.text(trajectory, R.id.crm_trajectory_title))));
        // Advancing the clock lets the map draw its overlays before they are counted.
        StartSupport.advance(100);
        TextureMapView map = (TextureMapView) trajectory.findViewById(R.id.crm_bmapView);
        int markers = 0;
        // Only Marker overlays are counted, so lines or other overlays don't change the number.
        for (Overlay o : map.getMap().getOverlays()) {
            markers += o instanceof Marker ? 1 : 0;
        }
        assertEquals("a marker for each point", day, markers);
        // The map's centre must sit at this latitude to within 1e-6.
        assertEquals(31.236305, map.getMap().getMapStatus().target.latitude, 1e-6);
        CrmSupport.look(trajectory, "trajectory-map");

        // The image button switches the map screen to a list with one row per point, the first
        // showing the position text.
        StartSupport.click(trajectory.findViewById(R.id.crm_trajectory_img));
        StartSupport.advance(100);
        RecyclerView list = (RecyclerView) trajectory.findViewById(R.id.trajectorylist_recyclerView);
        assertTrue(StartSupport.waitFor(() -> list.getChildCount() == day));
        assertEquals("上海市", ((TextView) list.getChildAt(0).findViewById(R.id.crm_track_adapter_name_tv)).getText().toString());
        CrmSupport.look(trajectory, "trajectory-list");
    }

    @Test
    public void aSignInNeedsAPositionAndIsOnceADay() throws Exception {
        Store.Account broker = CrmSupport.broker("13900002832", "上官云");
        CrmSupport.locationAllowed();
        MainActivity main = CrmSupport.openMain();
        StartSupport.click(main.findViewById(R.id.item_layout1_11));
        TrackActivity track = CrmSupport.follow(main);

        System.setProperty("app.location.lat", "none");
        // With positioning failing, the sign-in is refused and nothing reaches the store.
        StartSupport.click(track.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.snackbarShows(track, "定位失败，请重新签到"));
        assertEquals(0, points(broker).size());

        System.clearProperty("app.location.lat");
        StartSupport.click(track.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.snackbarShows(track, "签到成功"));
        // A second tap on the same screen is refused with the screen's own message.
        StartSupport.click(track.findViewById(R.id.common_right_tv));
        assertTrue(StartSupport.snackbarShows(track, "你已经签过到了"));

        // the same day, the screen opened again: the server keeps to one sign-in
        StartSupport.click(main.findViewById(R.id.item_layout1_11));
        TrackActivity again = CrmSupport.follow(main);
        StartSupport.click(again.findViewById(R.id.common_right_tv));
        // The reopened screen is refused with a different message, and the store still holds one
        // point.
        assertTrue(StartSupport.snackbarShows(again, "你今天已经签过到了"));
        assertEquals(1, points(broker).size());
    }
}
