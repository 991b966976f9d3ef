/*
 * Drives the office release form through Robolectric from adding pictures to saving a draft. A
 * photo is taken through the capture intent that EditImageActivity starts, and a plan is picked in
 * CustomAlbumActivity. The draft StandinServer stored is then checked for both pictures. start
 * boots the server and app, logs in a fresh account, installs PhoneMedia and grants camera and
 * storage permissions before any screen opens. The static menu helper is shared with
 * MediaViewersTest and relies on the picture row's first child opening the add menu.
 */
package com.dordator.spaceagent.operation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.space.activity.ReleaseBaseActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseForm;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivityTest;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;
import com.google.gson.JsonElement;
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

import java.io.File;

import standin.server.Json;
import standin.server.Records;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * On the office form an agent takes a photo for the space pictures (拍照: the camera app
 * writes where EditImageActivity asked) and picks a floor plan from the album; saving the draft
 * uploads both to the picture host, and the server keeps them with the draft.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CustomAlbumActivityTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000241", "abc123");
        SaTestSupport.logIn(server, agent);
        PhoneMedia.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clears toasts left by earlier tests, so getTextOfLatestToast at the end can only read
        // this test's save message.
        ShadowToast.reset();
    }

    @After
    public void stop() {
        // start brings up a new server for every test, so each one is stopped here to keep them
        // from piling up.
        server.stop();
    }

    /** Opens the add menu of the picture row and taps one of its items. */
    static void menu(ReleaseForm form, int rowTitle, int itemId) {
        RecyclerView pictures = (RecyclerView) form.row(rowTitle).findViewById(R.id.rv_select_images);
        SaTestSupport.click(pictures.getChildAt(0));
        // The menu fragment is looked up by its TAG right after the click and its view is used at
        // once, so the click must already have shown it; otherwise menu or its view is null.
        ShowToUpPictureMenu menu = (ShowToUpPictureMenu) form.screen.getSupportFragmentManager().findFragmentByTag(ShowToUpPictureMenu.TAG);
        SaTestSupport.click(menu.getView().findViewById(itemId));
    }

    @Test
    public void aPhotoAndAnAlbumPictureAreUploadedWithTheDraft() throws Exception {
        // Added before the form opens, so the album grid will contain it; being the only picture,
        // it is the grid's first child.
        PhoneMedia.addPicture("plan.jpg", Color.rgb(230, 200, 60));
        ReleaseBaseActivity screen = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_space_ll, ReleaseSpaceActivity.class);
        ReleaseForm form = new ReleaseForm(screen);
        form.type(R.string.sa_space_title, R.id.et_value, "草稿：带照片的写字楼");

        menu(form, R.string.sa_space_kj_img, R.id.tv_menu_first);
        // One-element holder that form.open fills with the for-result request, so form.answer can
        // later hand the result back to the form for that request.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        EditImageActivity edit = form.open(EditImageActivity.class, started);
        // EditImageActivity must start the camera as soon as it opens; the capture intent carries
        // the output uri the photo has to be written to.
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo to the file the shared uri names (kjj/<name> on the external storage)
        PhoneMedia.writeJpeg(new File(new File(Environment.getExternalStorageDirectory(), "kjj"), output.getLastPathSegment()),
                Color.rgb(30, 140, 90));
        // RESULT_OK is delivered with null data, so the result only reports success and the photo
        // has to be found through the file written above.
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The editor gets 100 ms of idle time to handle the result and must be finishing by then.
        SaTestSupport.idleFor(100);
        assertTrue(edit.isFinishing());
        form.answer(started[0], edit);

        // Office-pictures row with the second menu item, which opens the album rather than the
        // camera.
        menu(form, R.string.sa_space_office_img, R.id.tv_menu_second);
        CustomAlbumActivity album = form.open(CustomAlbumActivity.class, started);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.custom_album_rec);
        SaTestSupport.click(grid.getChildAt(0));
        StartSupport.shot(album, "custom-album");
        // custom_album_choice confirms the ticked picture; its result is then passed to the form
        // like the editor's.
        SaTestSupport.click(album.findViewById(R.id.custom_album_choice));
        form.answer(started[0], album);
        StartSupport.shot(screen, "release-office-pictures");

        SaTestSupport.click(screen.findViewById(R.id.ll_save_draft));
        // Waits on isFinishing instead of a fixed delay; the form finishes only after the save
        // went through.
        SaTestSupport.idleUntil(screen::isFinishing);

        assertEquals("发布写字楼草稿成功", ShadowToast.getTextOfLatestToast());
        // Reads this agent's first listing record; a page of size 1 is enough because the test
        // saves only one draft.
        JsonObject draft = server.store().records("listing").list(Records.fieldIs("uid", agent.uid), 1, 1).items.get(0);
        assertEquals("0", Json.text(draft, "state"));
        assertEquals(2, draft.getAsJsonArray("picarr").size());
        String types = "";
        // The pictype values are joined, so photo and plan give "12" or "21" and the order is not
        // checked; each picurl must name a file the server stored.
        for (JsonElement picture : draft.getAsJsonArray("picarr")) {
            types += Json.text(picture.getAsJsonObject(), "pictype");
            assertNotNull(server.store().file(Json.text(picture.getAsJsonObject(), "picurl")));
        }
        assertTrue(types, types.contains("1") && types.contains("2"));
    }
}
