/*
 * Shared fixtures and navigation for the find-a-space tests. The setup helpers put server and app
 * state in place before any activity is built. agent logs the account in and fixes the selected
 * city and runtime permissions. office writes a listing and its picture file. otherBroker makes an
 * owner who is not logged in. The navigation helpers chain in a fixed order: spaceTab, then
 * findPage, then openFirstProject, then openFirstSpace. Each waits until the next screen's data
 * has loaded, and started screens are built with Robolectric from the Intent they were started
 * with.
 */
package com.dordator.spaceagent.operation.space.find;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordator.modelc.common.CityPrefs;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.space.activity.ProjectDetailActivity;
import com.dordator.spaceagent.operation.space.fragment.FindHousingFragment;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * What the find-a-space tests share: an agent logged in with Beijing chosen, spaces
 * released on the reference projects as the release forms leave them, and the space tab's pages.
 */
final class SpaceFindSupport {

    private SpaceFindSupport() {
    }

    /** The agent of this mobile logged in on a fresh server, Beijing chosen as the city. */
    static Store.Account agent(StandinServer server, String mobile) {
        Store.Account agent = SaTestSupport.account(server, mobile, "abc123");
        SaTestSupport.logIn(server, agent);
        // The city id 52 set here is the same value office writes into place1 of every listing it
        // creates.
        CityPrefs.setSelectedCity(true);
        CityPrefs.setSelectedCityId(52);
        CityPrefs.setSelectedCityName("北京");
        // what the agent allowed when the app asked (calls, phone state for sharing, location)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        return agent;
    }

    /** An office space on the market on a Beijing project as ReleaseSpaceActivity leaves it. */
    static JsonObject office(StandinServer server, Store.Account owner, String projectId, String block, String layer, String title,
                             String yixiang, String area, String price, String showtel) {
        // The path uses the first 16 characters of Store.md5 of the title. Each distinct title
        // therefore gets its own file, and two offices with the same title share one.
        String path = "/image/public/uploads/picture/20260101/" + Store.md5(title).substring(0, 16) + ".jpg";
        // The bytes are stored under that path so the picurl in the listing's picarr points at a
        // file the server holds.
        server.store().putFile(path, new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        JsonArray pictures = new JsonArray();
        pictures.add(Json.object("picid", "1", "picurl", path, "pictype", "1"));
        // Only "1001" selects the first project's name, address, coordinates and place3; any other
        // id gets the second project's values, so the record is always complete.
        boolean guomao = "1001".equals(projectId);
        // create stores the record under a generated "id", which callers read back with Json.text.
        // roomnumber is the layer followed by "08", so layer "12" gives "1208".
        return server.store().records("listing").create("id", Json.object("uid", owner.uid, "typeid", "1",
                "projectid", projectId, "pjtitle", guomao ? "国贸示例大厦" : "望京示例中心",
                "address", guomao ? "朝阳区建国门外大街示例1号" : "朝阳区望京街示例8号",
                "lat", guomao ? "39.909000" : "39.995000", "lng", guomao ? "116.459000" : "116.474000",
                "place1", "52", "place2", "501", "place3", guomao ? "5011" : "5012", "blockname", block, "layer", layer,
                "roomnumber", layer + "08", "yixiang", yixiang, "title", title, "area", area, "price", price, "iszhuche", "1",
                "dec_state", "2", "tillkong", "0", "ya", "3", "fu", "1", "showtel", showtel, "mobile", owner.mobile,
                "content", "南向采光，精装修，可注册。", "picarr", pictures, "isdraft", "0", "state", "1", "clinch", "3",
                "auditStatus", "1", "senddate", Store.now(), "uptime", Store.now()));
    }

    /**
     * Creates an account that exists on the server but is never logged in, so listings it owns
     * belong to a broker other than the agent.
     */
    static Store.Account otherBroker(StandinServer server, String mobile) {
        return SaTestSupport.account(server, mobile, "abc123");
    }

    /** The agent main screen with the space tab open. */
    static TabSpaceFragment spaceTab(MainActivity main) throws Exception {
        // These are fixed 300 ms pauses before and after the tab click that check nothing, unlike
        // the idleUntil waits elsewhere.
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(300);
        return SaTestSupport.fragment(main, TabSpaceFragment.class);
    }

    /** The list page of the space tab once its first rows came. */
    static FindHousingFragment findPage(TabSpaceFragment tab) throws Exception {
        // The list page is looked up in the tab's child fragment manager by its class's simple
        // name as tag; it is null if the tab has not added it, which would fail in list.
        FindHousingFragment find = (FindHousingFragment) tab.getChildFragmentManager().findFragmentByTag(FindHousingFragment.class.getSimpleName());
        RecyclerView list = list(find);
        // Waits until the adapter is attached and holds at least one row, since row 0 is tapped
        // next.
        SaTestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return find;
    }

    static RecyclerView list(FindHousingFragment find) {
        return (RecyclerView) find.getView().findViewById(R.id.recycler_space_search);
    }

    /** The project page the list's first row opens, once its detail came. */
    static ProjectDetailActivity openFirstProject(MainActivity main, FindHousingFragment find) throws Exception {
        View row = SaTestSupport.row(list(find), 0);
        SaTestSupport.click(row);
        // Robolectric records the started Intent but does not create the activity, so the project
        // page is built and set up from that Intent here.
        Intent next = SaTestSupport.started(main, ProjectDetailActivity.class);
        ProjectDetailActivity project = Robolectric.buildActivity(ProjectDetailActivity.class, next).setup().get();
        // A non-empty project title shows that the project detail request has answered.
        SaTestSupport.idleUntil(() -> ((android.widget.TextView) project.findViewById(R.id.tv_project_detail_title)).getText().length() > 0);
        return project;
    }

    /** The screen of this type the activity started, set up. */
    static <T extends FragmentActivity> T next(FragmentActivity from, Class<T> screen) {
        Intent next = SaTestSupport.started(from, screen);
        // Fails with an AssertionError that names the screen, rather than building the screen from
        // a null Intent.
        if (next == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started");
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }
    /** The space page the project's first listed space opens (list, project, space), once its detail came. */
    static com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity openFirstSpace(MainActivity main) throws Exception {
        // Rebuilds the whole path from the main screen, so it needs a set-up MainActivity, a
        // logged-in agent and at least one office on the server.
        ProjectDetailActivity project = openFirstProject(main, findPage(spaceTab(main)));
        RecyclerView spaces = (RecyclerView) project.findViewById(R.id.recycler_project_detail_space_list);
        // The project's space list loads apart from its title, so it is waited on before its first
        // row is tapped.
        SaTestSupport.idleUntil(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() > 0);
        SaTestSupport.click(SaTestSupport.row(spaces, 0));
        com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity space =
                next(project, com.dordator.spaceagent.operation.space.activity.SpaceDetailActivity.class);
        // A non-empty space title shows the space detail has loaded, which the callers' view
        // checks rely on.
        SaTestSupport.idleUntil(() -> ((android.widget.TextView) space.findViewById(R.id.tv_space_detail_title)).getText().length() > 0);
        return space;
    }
}
