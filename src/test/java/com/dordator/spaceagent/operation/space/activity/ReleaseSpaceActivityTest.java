/*
 * Publishes an office through the real form. The building is picked by search in
 * SelectProjectActivity, then its block and floor are picked from options the server loads for
 * that building. The other rows are filled and a picture is added from the album, then the form is
 * submitted and the stored listing is read back. openFromSpaceTab and addPicturesFromAlbum are
 * static so that the store, industry and rules tests drive the same steps.
 */
package com.dordator.spaceagent.operation.space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.picture.CustomAlbumActivity;
import com.dordator.spaceagent.operation.picture.PhoneMedia;
import com.dordator.spaceagent.operation.space.fragment.TabSpaceFragment;
import com.dordator.spaceagent.widgets.SelectTypeIdFragment;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * An agent publishes an office from the space tab (发布 → 写字楼): the building picked by
 * search, its block and floor from the server, the form filled and a picture from the album; the
 * server keeps the space and the form closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReleaseSpaceActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000231", "abc123");
        SaTestSupport.logIn(server, agent);
        PhoneMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        ShadowToast.reset();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The release form the space tab's 发布 opens for the type tapped in the chooser. */
    public static ReleaseBaseActivity openFromSpaceTab(int typeViewId, Class<? extends ReleaseBaseActivity> screen) throws Exception {
        // The main screen is built without an intent; the idles let its first load and the tab
        // switch run before the space tab fragment is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_space));
        SaTestSupport.idleFor(300);
        TabSpaceFragment tab = SaTestSupport.fragment(main, TabSpaceFragment.class);
        // Publish shows the type chooser as a child fragment of the tab, found by its TAG. The
        // view id tapped there picks which release form is started.
        SaTestSupport.click(tab.getView().findViewById(R.id.tv_space_publish));
        SelectTypeIdFragment chooser = (SelectTypeIdFragment) tab.getChildFragmentManager().findFragmentByTag(SelectTypeIdFragment.TAG);
        SaTestSupport.click(chooser.getView().findViewById(typeViewId));
        // The intent main started for the requested form class is taken, and the form is built
        // from it. The idle afterwards lets the form's initial load run before it is returned.
        Intent release = SaTestSupport.started(main, screen);
        assertNotNull(release);
        ReleaseBaseActivity form = Robolectric.buildActivity(screen, release).setup().get();
        SaTestSupport.idleFor(300);
        return form;
    }

    /** Adds the phone's pictures to the picture row through the album (its add tile, 从相册选择, each picture, 完成). */
    public static void addPicturesFromAlbum(ReleaseForm form, int rowTitle) throws Exception {
        // The picture row's own list holds the images; its first child is the tile that opens the
        // picture menu.
        android.support.v7.widget.RecyclerView pictures = (android.support.v7.widget.RecyclerView)
                form.row(rowTitle).findViewById(R.id.rv_select_images);
        SaTestSupport.click(pictures.getChildAt(0));
        ShowToUpPictureMenu menu = (ShowToUpPictureMenu) form.screen.getSupportFragmentManager().findFragmentByTag(ShowToUpPictureMenu.TAG);
        // The menu's second item leads to the album, which is started for a result.
        SaTestSupport.click(menu.getView().findViewById(R.id.tv_menu_second));
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        CustomAlbumActivity album = form.open(CustomAlbumActivity.class, started);
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) album.findViewById(R.id.custom_album_rec);
        // Every laid-out cell of the album grid is clicked, so every picture the grid has laid out
        // is selected.
        for (int i = 0; i < grid.getChildCount(); i++) {
            SaTestSupport.click(grid.getChildAt(i));
        }
        // The album's confirm button ends the choice, and its result is handed back to the form
        // through answer.
        SaTestSupport.click(album.findViewById(R.id.custom_album_choice));
        form.answer(started[0], album);
    }

    @Test
    public void anOfficeIsPublishedWithItsBuildingFloorAndPicture() throws Exception {
        PhoneMedia.addPicture("office.jpg", Color.rgb(40, 120, 200));
        ReleaseBaseActivity screen = openFromSpaceTab(R.id.release_space_ll, ReleaseSpaceActivity.class);
        ReleaseForm form = new ReleaseForm(screen);
        StartSupport.shot(screen, "release-office-empty");

        form.tap(R.string.sa_space_project, R.id.view_select_text_item);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        SelectProjectActivity picker = form.open(SelectProjectActivity.class, started);
        ((EditText) picker.findViewById(R.id.space_search_et)).setText("国贸");
        // The search is answered by the server, so this waits for at least one result row before
        // looking for the building by name.
        SaTestSupport.idleUntil(() -> ((android.support.v7.widget.RecyclerView) picker.findViewById(R.id.rv_project)).getAdapter().getItemCount() > 0);
        StartSupport.shot(picker, "release-select-project");
        ReleaseForm.tapText(picker.findViewById(R.id.rv_project), "国贸示例大厦");
        form.answer(started[0], picker);
        // The row shows the name that came back in the picker's result.
        assertEquals("国贸示例大厦", form.shown(R.string.sa_space_project, R.id.tv_value));

        // The block options are loaded for the chosen building, so this waits for them before
        // tapping the row. The floor options are then loaded for the chosen block and waited for
        // in the same way.
        SaTestSupport.idleUntil(() -> !form.screen.blockOptions.isEmpty());
        form.tap(R.string.sa_space_block_name, R.id.view_select_text_item);
        // Choice dialogs are found by tag; each row opens its own numbered
        // ConditionKeyValueListFragment tag.
        form.choose("ConditionKeyValueListFragment103", "A");
        SaTestSupport.idleUntil(() -> !form.screen.layerOptions.isEmpty());
        form.tap(R.string.sa_space_layer, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment104", "12");
        form.type(R.string.sa_space_room_number, R.id.et_value, "1208");
        form.tap(R.string.sa_space_yi_xiang, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment105", "出租");
        form.type(R.string.sa_space_title, R.id.et_value, "国贸精装南向办公室");
        form.type(R.string.sa_space_area, R.id.et_value, "260");
        form.type(R.string.sa_space_price, R.id.et_value, "8.5");
        form.tap(R.string.sa_space_is_zhuche, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment107", "是");
        form.tap(R.string.sa_space_dec_state, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment106", "精装");
        form.tap(R.string.sa_space_kongzhi, R.id.view_select_text_item);
        form.choose("ConditionKeyValueListFragment112", "立即入驻");
        addPicturesFromAlbum(form, R.string.sa_space_kj_img);
        StartSupport.shot(screen, "release-office-filled");

        SaTestSupport.click(screen.findViewById(R.id.ll_submit));
        SaTestSupport.idleUntil(screen::isFinishing);

        assertTrue(ShadowToast.getTextOfLatestToast(), screen.isFinishing());
        assertEquals("发布写字楼成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> spaces = server.store().records("listing").list(Records.fieldIs("uid", agent.uid), 1, 10).items;
        // Exactly one listing for this agent shows the submit saved the office once.
        assertEquals(1, spaces.size());
        JsonObject office = spaces.get(0);
        assertEquals("1", Json.text(office, "typeid"));
        // The project id 1001 was never typed; it came with the building picked by search.
        assertEquals("1001", Json.text(office, "projectid"));
        assertEquals("A", Json.text(office, "blockname"));
        assertEquals("12", Json.text(office, "layer"));
        assertEquals("国贸精装南向办公室", Json.text(office, "title"));
        // The choice 精装 is stored as its code "2", not as the label.
        assertEquals("2", Json.text(office, "dec_state"));
        assertEquals("1", Json.text(office, "state"));
        // The first picture entry's URL must name a file the server holds, so the picture was
        // uploaded rather than only listed.
        String picture = Json.text(office.getAsJsonArray("picarr").get(0).getAsJsonObject(), "picurl");
        assertNotNull(server.store().file(picture));
    }
}
