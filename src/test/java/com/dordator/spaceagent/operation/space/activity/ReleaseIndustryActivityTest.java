/*
 * Publishes an industrial space through the real form. The form is opened from the space tab, and
 * its park is picked by searching in SelectIndustryActivity and handed back as an activity result.
 * The remaining rows are typed or picked from choice dialogs, and a picture from the phone's album
 * is added before submitting. The listing the server stored for the agent is then read back to
 * check the type, project and place taken from the park.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.widget.EditText;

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
 * An agent publishes an industrial space (发布 → 厂房) in an industrial park found by name;
 * the server keeps it where the park is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseIndustryActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000233", "abc123");
        SaTestSupport.logIn(server, agent);
        // The phone's media is set up before any picture is added, and the permissions are granted
        // up front so the album path is not stopped by a permission request.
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
    public void anIndustrialSpaceIsPublishedInThePark() throws Exception {
        // This is the only picture on the phone, so it is the one addPicturesFromAlbum selects.
        PhoneMedia.addPicture("plant.jpg", Color.rgb(90, 160, 70));
        ReleaseBaseActivity screen = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_industry_ll, ReleaseIndustryActivity.class);
        ReleaseForm form = new ReleaseForm(screen);

        form.tap(R.string.sa_industry_project, R.id.view_select_text_item);
        // Carries the intent that open takes from the queue over to answer, which must return the
        // result to that same request.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        SelectIndustryActivity parks = form.open(SelectIndustryActivity.class, started);
        ((EditText) parks.findViewById(R.id.space_search_et)).setText("中关村");
        // Search results arrive from the server after the text changes, so this waits until the
        // park's line appears. The list shows the park's region, while the form row later shows
        // the park's title.
        SaTestSupport.idleUntil(() -> ReleaseForm.find(parks.findViewById(R.id.rv_industry), "北京 海淀 中关村") != null);
        StartSupport.shot(parks, "select-industry");
        ReleaseForm.tapText(parks.findViewById(R.id.rv_industry), "北京 海淀 中关村");
        form.answer(started[0], parks);
        assertEquals("中关村示例园区", form.shown(R.string.sa_industry_project, R.id.tv_value));

        form.type(R.string.sa_space_room_number, R.id.et_value, "厂房一-1层");
        form.type(R.string.sa_industry_layers, R.id.et_value, "2");
        form.type(R.string.sa_industry_layerheight, R.id.et_value, "6.5");
        form.tap(R.string.sa_space_yi_xiang, R.id.view_select_text_item);
        // Each choice dialog is found by the tag it was shown under. The 意向 row uses the same tag
        // here as in the office and store tests.
        form.choose("ConditionKeyValueListFragment105", "出租");
        form.type(R.string.sa_space_title, R.id.et_value, "中关村园区独栋厂房出租");
        form.type(R.string.sa_space_area, R.id.et_value, "1200");
        form.type(R.string.sa_space_price, R.id.et_value, "3.2");
        form.tap(R.string.sa_space_is_zhuche, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment107", "是");
        form.tap(R.string.sa_space_kongzhi, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment112", "1个月后空置");
        form.type(R.string.sa_industry_maxPower, R.id.et_value, "400");
        ReleaseSpaceActivityTest.addPicturesFromAlbum(form, R.string.sa_space_kj_img);
        StartSupport.shot(screen, "agent-release-industry");

        SaTestSupport.click(screen.findViewById(R.id.ll_submit));
        SaTestSupport.idleUntil(screen::isFinishing);

        // The message is the latest toast, so a failure shows what the form said instead of
        // closing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), screen.isFinishing());
        assertEquals("发布厂房成功", ShadowToast.getTextOfLatestToast());
        // Only the first page of ten listings filtered by this agent's uid is read. The server is
        // new for each test, so the first listing is the one just published.
        List<JsonObject> spaces = server.store().records("listing").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
        JsonObject plant = spaces.get(0);
        assertEquals("2", Json.text(plant, "typeid"));
        assertEquals("1003", Json.text(plant, "projectid"));
        assertEquals("中关村示例园区", Json.text(plant, "pjtitle"));
        // place3 was never typed; it matches the district of park 1003, which the listing took
        // from the park.
        assertEquals("5021", Json.text(plant, "place3"));
        assertEquals("400", Json.text(plant, "most_powerful"));
        // is_electricity is stored as 1 although no row for it was touched; only the maximum power
        // was typed.
        assertEquals("1", Json.text(plant, "is_electricity"));
    }
}
