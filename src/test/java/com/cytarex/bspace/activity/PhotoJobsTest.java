package com.cytarex.bspace.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cytarex.bspace.R;
import com.cytarex.bspace.start.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.Json;
import standin.server.Store;

/**
 * The photos of a listing. On the office release form a broker picks two pictures
 * from his albums and crops each in the image editor, then takes a photo with the camera and crops
 * it; the form holds the three cropped photos. A listing's photos and his own face are viewed
 * full screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoJobsTest {

    /**
     * The file provider keeps the folders of the first test that shares a file (this test's
     * temporary storage) for the whole run; each test starts and leaves it with none kept.
     */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    private static void allowCameraAndPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The editor shows the picture under its crop frame (the clip button is offered). */
    private static boolean cropFrameShows(Activity editor) {
        return editor.findViewById(R.id.edit_image_clipping_frame) != null
                && editor.findViewById(R.id.edit_image_clip_btn).getVisibility() == View.VISIBLE
                && editor.findViewById(R.id.edit_image_clip_btn).isClickable();
    }

    private static boolean shows(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The editor handed back this many photos, each cropped to a listing photo's size. */
    private static void assertCropped(Activity editor, int count) {
        java.util.List<?> photos = (java.util.List<?>) shadowOf(editor).getResultIntent().getSerializableExtra("edited_image_list");
        assertEquals(count, photos.size());
        for (Object photo : photos) {
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(((com.cytarex.bspace.util.ImageEntity) photo).getEditedImageFile(), size);
            assertEquals("cropped to a listing photo's width", 1280, size.outWidth);
            assertEquals(720, size.outHeight);
        }
    }

    @Test
    public void photosAreChosenFromTheAlbumsTakenWithTheCameraAndCroppedOnTheOfficeForm() throws Exception {
        ReleaseSupport.broker("13900009101");
        PhoneAlbum.install();
        PhoneAlbum.add("Camera", "lobby.jpg", 0xFF3366AA, 1600, 900);
        PhoneAlbum.add("Screenshots", "plan.jpg", 0xFFCC9933, 900, 1200);
        allowCameraAndPhotos();
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);

        StartSupport.click(form.findViewById(R.id.entering_addImg));
        ReleaseSupport.pick(form, "从相册选择");
        Activity album = ReleaseSupport.opened(form, CustomAlbumActivity.class.getName());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.custom_album_rec);
        assertTrue("the album shows the phone's pictures", StartSupport.waitFor(() -> grid.getChildCount() == 2));
        assertEquals("2", ((TextView) album.findViewById(R.id.custom_album_quantity)).getText().toString());
        StartSupport.click(grid.getChildAt(0));
        StartSupport.click(grid.getChildAt(1));
        assertEquals("both are marked", View.VISIBLE, grid.getChildAt(1).findViewById(R.id.item_custom_album_opt).getVisibility());
        assertEquals("2/8)", ((TextView) album.findViewById(R.id.custom_album_choice)).getText().toString());
        assertTrue("the thumbnails load", StartSupport.waitFor(() ->
                ((android.widget.ImageView) grid.getChildAt(1).findViewById(R.id.item_custom_album_img)).getDrawable() != null));
        StartSupport.shot(album, "photo-album");
        StartSupport.click(album.findViewById(R.id.custom_album_choice));
        ReleaseSupport.back(form, album);

        Activity editor = ReleaseSupport.opened(form, EditImageActivity.class.getName());
        editor.onWindowFocusChanged(true);
        assertTrue("the first picture shows under the crop frame", StartSupport.waitFor(() -> cropFrameShows(editor)));
        StartSupport.shot(editor, "photo-editor-crop");
        StartSupport.click(editor.findViewById(R.id.edit_image_clip_btn));
        assertTrue("cropped, the next picture is offered", StartSupport.waitFor(() -> shows(editor, R.id.edit_image_next_btn)));
        StartSupport.click(editor.findViewById(R.id.edit_image_next_btn));
        assertTrue(StartSupport.waitFor(() -> cropFrameShows(editor)));
        StartSupport.click(editor.findViewById(R.id.edit_image_clip_btn));
        assertTrue("both cropped, the editor can finish", StartSupport.waitFor(() -> shows(editor, R.id.edit_image_accomplish_btn)));
        StartSupport.click(editor.findViewById(R.id.edit_image_accomplish_btn));
        assertCropped(editor, 2);
        ReleaseSupport.back(form, editor);

        StartSupport.click(form.findViewById(R.id.entering_addImg));
        ReleaseSupport.pick(form, "拍照");
        Activity camera = ReleaseSupport.opened(form, EditImageActivity.class.getName());
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo where the editor asked (kjj/ on the external storage)
        PhoneAlbum.jpeg(new File(new File(Environment.getExternalStorageDirectory(), "kjj"), output.getLastPathSegment()),
                0xFF55AA55, 1280, 960);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        camera.onWindowFocusChanged(true);
        assertTrue("the photo shows under the crop frame", StartSupport.waitFor(() -> cropFrameShows(camera)));
        StartSupport.click(camera.findViewById(R.id.edit_image_clip_btn));
        assertTrue(StartSupport.waitFor(() -> shows(camera, R.id.edit_image_accomplish_btn)));
        StartSupport.shot(camera, "photo-editor-cropped");
        StartSupport.click(camera.findViewById(R.id.edit_image_accomplish_btn));
        assertCropped(camera, 1);
        ReleaseSupport.back(form, camera);

        RecyclerView photos = (RecyclerView) form.findViewById(R.id.entering_rec);
        assertTrue("the form holds the three photos", StartSupport.waitFor(() -> photos.getAdapter().getItemCount() == 3));
        StartSupport.shot(form, "photo-release-form");
    }

    @Test
    public void theAlbumAsksForThePhotosOnFirstUseAndShowsThemOnceAllowed() throws Exception {
        ReleaseSupport.broker("13900009103");
        PhoneAlbum.install();
        PhoneAlbum.add("Camera", "hall.jpg", 0xFF3366AA, 1600, 900);
        FragmentActivity form = (FragmentActivity) ReleaseSupport.release(0);
        StartSupport.click(form.findViewById(R.id.entering_addImg));
        ReleaseSupport.pick(form, "从相册选择");
        Activity album = ReleaseSupport.opened(form, CustomAlbumActivity.class.getName());

        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(album).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        album.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        assertFalse("the album stays open", album.isFinishing());
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.custom_album_rec);
        assertTrue("the album shows the phone's picture", StartSupport.waitFor(() -> grid.getChildCount() == 1));
    }

    /** A page of the pager (not an edge copy: those carry no tag) shows the photo it asked the server for. */
    private static boolean photoShown(android.view.ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.ImageView page = (android.widget.ImageView) pager.getChildAt(i).findViewById(R.id.img_browser);
            if (page.getTag() != null && page.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aListingsPhotoAndTheBrokersFaceAreViewedFullScreen() throws Exception {
        Store.Account broker = ReleaseSupport.broker("13900009102");
        Store store = StartSupport.server().store();
        store.putFile("/image/public/uploads/face/test/13900009102.jpg", MyListingSupport.jpeg(0xFFAA3366));
        store.records("profile").create("id", Json.object("uid", broker.uid, "face", "face/test/13900009102.jpg"));
        MyListingSupport.office(broker, "国贸写字楼带实景照片", 6.0);
        MainActivity main = MyListingSupport.meTab();
        Activity mine = MyListingSupport.fromMeTab(main, R.id.my_house_source_rl, MyPublishSpaceActivity.class);
        RecyclerView offices = (RecyclerView) mine.findViewById(R.id.space_recyclerview);
        assertTrue(MyListingSupport.rows(offices, 1));
        Activity detail = ReleaseSupport.open(mine, offices.getChildAt(0), OfficeBSpaceDetailActivity.class.getName());
        RecyclerView pictures = (RecyclerView) detail.findViewById(R.id.office_pics_rv);
        assertTrue("the detail shows its photo", StartSupport.waitFor(() -> pictures.getChildCount() == 1));

        Activity browse = ReleaseSupport.open(detail, pictures.getChildAt(0).findViewById(R.id.img_iv), ImagesBrowseActivity.class.getName());
        assertEquals(0, browse.getIntent().getIntExtra("index", -1));
        assertEquals("照片1", ((TextView) browse.findViewById(R.id.tv_name)).getText().toString());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) browse.findViewById(R.id.view_pager);
        assertEquals("the first photo's page", 1, pager.getCurrentItem());
        assertTrue("the photo comes from the server", StartSupport.waitFor(() -> photoShown(pager)));
        StartSupport.shot(browse, "photo-browse");
        StartSupport.click(browse.findViewById(R.id.img_back));
        assertTrue(browse.isFinishing());

        StartSupport.click(main.findViewById(R.id.img_header));
        Activity face = ReleaseSupport.opened(main, SingleImgActivity.class.getName());
        assertTrue(face.getIntent().getStringExtra("url").endsWith("/image/public/uploads/face/test/13900009102.jpg"));
        android.widget.ImageView image = (android.widget.ImageView) face.findViewById(R.id.img);
        // the image loader hands its answers over a moment later: the clock runs on while the user waits
        assertTrue("the face comes from the server", StartSupport.waitFor(() -> {
            StartSupport.advance(100);
            return image.getDrawable() != null;
        }));
        StartSupport.shot(face, "photo-face");
        StartSupport.click(face.findViewById(R.id.layout));
        assertTrue("a tap closes it", face.isFinishing());
    }
}
