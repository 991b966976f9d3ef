/*
 * Follows a project page's address to its surroundings map and checks three outcomes. The map page
 * must show the project's name. Tapping the subway category must switch that view's background to
 * the sa_Kf1f1f1 colour. Tapping navigation must show the install-a-map-app toast and start no
 * activity. Setup releases one office on project 1001 owned by another broker, so the first listed
 * project is the one whose name is expected.
 */
package com.dordator.spaceagent.operation.space.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ArroundMapActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;
import standin.server.Store;

/**
 * A project's surroundings from its page's address: the map centred on the project with its
 * name, a category searched (the map stand-in finds no place), and directions, which no installed
 * map app takes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SurroundingsTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        SpaceFindSupport.agent(server, "13700300071");
        Store.Account owner = SpaceFindSupport.otherBroker(server, "13700300072");
        // Project id "1001" makes office write the project name "国贸示例大厦", which the map title is
        // compared with.
        SpaceFindSupport.office(server, owner, "1001", "A", "12", "国贸A座周边", "1", "260", "8.5", "1");
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theSurroundingsOfAProjectAndDirections() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProjectDetailActivity project = SpaceFindSupport.openFirstProject(main, SpaceFindSupport.findPage(SpaceFindSupport.spaceTab(main)));
        SaTestSupport.click(project.findViewById(R.id.ll_address_to_map));
        ArroundMapActivity map = SpaceFindSupport.next(project, ArroundMapActivity.class);
        // The close control turning visible is what the test waits on before reading the map page.
        SaTestSupport.idleUntil(() -> map.findViewById(R.id.arround_close).getVisibility() == View.VISIBLE);
        TextView name = (TextView) map.findViewById(R.id.navigation_title_tv);
        assertEquals("国贸示例大厦", name.getText().toString());

        View subway = map.findViewById(R.id.arround_subway);
        SaTestSupport.click(subway);
        // The colour change raises no toast to wait on, so a fixed pause is used instead.
        SaTestSupport.idleFor(200);
        // The background is cast to ColorDrawable; if the view has any other kind of background,
        // the check fails with a ClassCastException rather than an assertion.
        assertEquals(ContextCompat.getColor(map, R.color.sa_Kf1f1f1), ((ColorDrawable) subway.getBackground()).getColor());
        StartSupport.shot(map, "surroundings");

        SaTestSupport.click(map.findViewById(R.id.navigation_layout));
        SaTestSupport.idleUntil(() -> "请在手机中安装地图应用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A null next-started activity confirms that tapping navigation opened no other screen
        // when no map app was found.
        assertNull(Shadows.shadowOf(map).getNextStartedActivity());
    }
}
