/*
 * Exercises PersonalDataActivity and the screens it starts, against a fresh server with a
 * logged-in agent whose name, company, city and area ids are set in start. Each child screen is
 * reached by taking the intent the parent started and building it. Its result is handed back with
 * receiveResult, because each activity is built on its own and nothing links them. The avatar flow
 * runs from the picture menu through CustomAlbumActivity to EditImageActivity, and the cropped
 * output must arrive on the server as the profile's face file. Server state is read from the
 * Store.Account fields and from the store's records and files.
 */
package com.dordator.spaceagent.operation.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarex.bspace.start.StartSupport;
import com.dordator.core.datamodel.ImageEntity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.main.activity.MainActivity;
import com.dordator.spaceagent.operation.picture.CustomAlbumActivity;
import com.dordator.spaceagent.operation.picture.EditImageActivity;
import com.dordator.spaceagent.widgets.ShowToUpPictureMenu;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.server.Json;
import standin.server.StandinServer;
import standin.server.Store;

/**
 * The personal data from the me tab's banner: a new name written on its own screen is saved
 * and shown again as the server keeps it; an avatar picked from the album, cropped and saved in the
 * picture editor, is uploaded and becomes the profile's; a certified name is changed only through
 * the identity, an empty name not at all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13600000061", "abc123");
        agent.truename = "吴十";
        agent.company = "示例地产";
        // city and areaids are set so the test can show that saving a name leaves them alone.
        agent.city = "52";
        agent.areaids = "5011";
        SaTestSupport.logIn(server, agent);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens the personal data screen the way the app does, from the me tab's banner. It then waits
     * until the name row shows the server's truename, so the profile has loaded before any tap.
     */
    private PersonalDataActivity personalDataFromTheMeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SaTestSupport.click(main.findViewById(R.id.tv_main_tab_me));
        SaTestSupport.idleFor(300);
        SaTestSupport.click(main.findViewById(R.id.me_banner));
        Intent toPersonal = SaTestSupport.started(main, PersonalDataActivity.class);
        assertNotNull(toPersonal);
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class, toPersonal).setup().get();
        TextView name = (TextView) personal.findViewById(R.id.personal_name_tv);
        SaTestSupport.idleUntil(() -> agent.truename.contentEquals(name.getText()));
        return personal;
    }

    private static File photo() throws Exception {
        // Always writes to the same cache file, overwriting it; a solid 40 by 40 JPEG is enough to
        // stand as the picked photo.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3388CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The one view that shows this text, drawn with a size. */
    private static View shown(Activity activity, String text) {
        // Searches the whole window; the text doubles as the assertion message, so a failure names
        // the label that was missing, repeated or not laid out.
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        assertTrue(text, found.get(0).getWidth() > 0 && found.get(0).getHeight() > 0);
        return found.get(0);
    }

    @Test
    public void aNewNameIsSavedAndAnAvatarFromTheAlbumBecomesTheProfiles() throws Exception {
        PersonalDataActivity personal = personalDataFromTheMeTab();
        SaTestSupport.click(personal.findViewById(R.id.personal_name_layout));
        Intent toWrite = SaTestSupport.started(personal, WritePersonalDataActivity.class);
        // The name row passes the current name to the write screen in the "str" extra.
        assertEquals("吴十", toWrite.getStringExtra("str"));
        WritePersonalDataActivity write = Robolectric.buildActivity(WritePersonalDataActivity.class, toWrite).setup().get();
        ((EditText) write.findViewById(R.id.personal_data_ed)).setText("吴十一");
        StartSupport.shot(write, "write-personal-data");
        SaTestSupport.click(write.findViewById(R.id.personal_data_sub_tv));
        // The write screen's result is handed back by hand; the save request and its toast follow
        // from that.
        shadowOf(personal).receiveResult(toWrite, Activity.RESULT_OK, shadowOf(write).getResultIntent());
        SaTestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("吴十一", agent.truename);
        // The area ids survive the name change, so the save sends the other fields as the server
        // already had them.
        assertEquals("5011", agent.areaids);
        assertEquals("吴十一", ((TextView) personal.findViewById(R.id.personal_name_tv)).getText().toString());

        // Both permissions are granted up front so that the avatar menu can go straight to the
        // album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        SaTestSupport.click(personal.findViewById(R.id.personal_head_img_layout));
        ShowToUpPictureMenu menu = SaTestSupport.fragment(personal, ShowToUpPictureMenu.class);
        // The second menu entry leads to the album, as the intent checked next shows.
        SaTestSupport.click(menu.getView().findViewById(R.id.tv_menu_second));
        Intent toAlbum = SaTestSupport.started(personal, CustomAlbumActivity.class);
        ArrayList<ImageEntity> chosen = new ArrayList<>();
        chosen.add(new ImageEntity(1, photo().getAbsolutePath(), ""));
        // Plays the album's answer: one chosen ImageEntity pointing at the generated photo, under
        // "myEntities".
        shadowOf(personal).receiveResult(toAlbum, Activity.RESULT_OK, new Intent().putExtra("myEntities", chosen));
        // the editor shows the picture once its window has focus; the agent crops it (裁剪) and saves it (保存)
        Intent toEdit = SaTestSupport.started(personal, EditImageActivity.class);
        ActivityController<EditImageActivity> editor = Robolectric.buildActivity(EditImageActivity.class, SaTestSupport.delivered(toEdit)).setup();
        editor.windowFocusChanged(true);
        EditImageActivity edit = editor.get();
        // The preview layout gains a child only once the picture has been loaded, and the crop and
        // save labels are looked up only after that.
        SaTestSupport.idleUntil(() -> ((ViewGroup) edit.findViewById(R.id.edit_image_preview_layout)).getChildCount() > 0);
        SaTestSupport.tap(shown(edit, "裁剪"));
        StartSupport.shot(edit, "edit-image");
        SaTestSupport.tap(shown(edit, "保存"));
        SaTestSupport.idleUntil(edit::isFinishing);
        // The editor's result code and intent are passed on as it set them, so the personal screen
        // decides whether to upload.
        shadowOf(personal).receiveResult(toEdit, shadowOf(edit).getResultCode(), SaTestSupport.delivered(shadowOf(edit).getResultIntent()));
        SaTestSupport.idleUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject profile = server.store().records("profile").list(null, 1, 1).items.get(0);
        // The profile's face field names the uploaded file under that path; its bytes are decoded
        // to check the crop.
        byte[] face = server.store().file("/image/public/uploads/" + Json.text(profile, "face"));
        android.graphics.Bitmap cropped = android.graphics.BitmapFactory.decodeByteArray(face, 0, face.length);
        // The source was square (40 by 40), so a width to height ratio of about 4/3, within 0.05,
        // proves the cropped image is the one that was uploaded.
        assertEquals(4f / 3, (float) cropped.getWidth() / cropped.getHeight(), 0.05f);
        StartSupport.shot(personal, "personal-data");
    }

    @Test
    public void aCertifiedNameGoesThroughTheIdentityAndAnEmptyNameIsNotSaved() throws Exception {
        // Marks the account as certified on the server, and status 2 is passed to the screen, so
        // the name row refuses to open the write screen.
        agent.isofficial = "1";
        PersonalDataActivity certified = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class).putExtra("status", 2)).setup().get();
        SaTestSupport.click(certified.findViewById(R.id.personal_name_layout));
        assertEquals("请到身份认证修改", ShadowToast.getTextOfLatestToast());
        assertEquals(null, SaTestSupport.started(certified, WritePersonalDataActivity.class));

        // Built directly with type 1 and the current name, as the name row would have done for an
        // uncertified agent.
        Intent toWrite = new Intent(RuntimeEnvironment.getApplication(), WritePersonalDataActivity.class)
                .putExtra("str", "吴十").putExtra("type", 1);
        WritePersonalDataActivity write = Robolectric.buildActivity(WritePersonalDataActivity.class, toWrite).setup().get();
        // The close image empties the name field, so the submit that follows meets an empty name
        // and is refused on the device.
        SaTestSupport.click(write.findViewById(R.id.personal_data_close_img));
        SaTestSupport.click(write.findViewById(R.id.personal_data_sub_tv));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(write.isFinishing());
        assertEquals(View.VISIBLE, write.findViewById(R.id.personal_data_ed).getVisibility());
        // The server still has the old name, so nothing was sent.
        assertEquals("吴十", agent.truename);
    }
}
