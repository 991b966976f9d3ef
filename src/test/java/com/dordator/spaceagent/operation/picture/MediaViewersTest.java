/*
 * Checks the two full-screen viewers reached from the office release form. The album's preview
 * button must start ImagesBrowseActivity on the selected pictures. A tap on a picked video must
 * start VideoPlayerActivity, which has to be playing. Robolectric only records the started
 * intents, so each viewer is built by hand from the intent the previous screen issued. The test
 * reuses CustomAlbumActivityTest.menu and SelectVideoActivityTest.pickVideo, so it depends on
 * their row and menu-item assumptions.
 */
package com.dordator.spaceagent.operation.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aliyun.video.player.widget.MyVIdeoView;
import com.cytarex.bspace.start.StartSupport;
import com.dordator.housing.common.operation.activity.ImagesBrowseActivity;
import com.dordator.housing.common.operation.activity.VideoPlayerActivity;
import com.dordator.spaceagent.R;
import com.dordator.spaceagent.SaTestSupport;
import com.dordator.spaceagent.operation.space.activity.ReleaseBaseActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseForm;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivity;
import com.dordator.spaceagent.operation.space.activity.ReleaseSpaceActivityTest;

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
import org.robolectric.shadows.ShadowNetworkInfo;


import standin.server.StandinServer;
import standin.server.Store;

/**
 * From the office form an agent looks at what was chosen full screen: the album's 预览 opens
 * the picture browser on the chosen pictures, and a tap on the picked video plays it in the
 * full-screen player (the player stand-in runs it; on Wi-Fi at once).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaViewersTest {

    private StandinServer server;
    private Store.Account agent;

    @Before
    public void start() throws Exception {
        server = SaTestSupport.startServerAndApp();
        agent = SaTestSupport.account(server, "13800000281", "abc123");
        SaTestSupport.logIn(server, agent);
        PhoneMedia.install();
        // RECORD_AUDIO is granted in addition to the picture permissions because this test also
        // uses the video row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theChosenPicturesAreBrowsedAndThePickedVideoPlays() throws Exception {
        PhoneMedia.addPicture("hall.jpg", Color.rgb(120, 60, 160));
        PhoneMedia.addPicture("desk.jpg", Color.rgb(60, 160, 120));
        // Registers a 9000 ms video together with a frame and a duration, so the picker can show
        // it without decoding anything.
        PhoneMedia.addVideo("walk.mp4", 9000);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi network before the form opens; the player
        // at the end is expected to be playing without any further tap.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ReleaseBaseActivity screen = ReleaseSpaceActivityTest.openFromSpaceTab(R.id.release_space_ll, ReleaseSpaceActivity.class);
        ReleaseForm form = new ReleaseForm(screen);

        // Space-pictures row, second menu item: this opens the album, not the camera.
        CustomAlbumActivityTest.menu(form, R.string.sa_space_kj_img, R.id.tv_menu_second);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        CustomAlbumActivity album = form.open(CustomAlbumActivity.class, started);
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.custom_album_rec);
        SaTestSupport.click(grid.getChildAt(0));
        // Both pictures are ticked; PhoneMedia lists the newest first, so child 0 is desk.jpg and
        // child 1 is hall.jpg.
        SaTestSupport.click(grid.getChildAt(1));
        SaTestSupport.click(album.findViewById(R.id.custom_album_examine));
        // started returns the intent the album issued for the browser, which is then built and set
        // up from that intent.
        Intent browse = SaTestSupport.started(album, ImagesBrowseActivity.class);
        ImagesBrowseActivity browser = Robolectric.buildActivity(ImagesBrowseActivity.class, browse).setup().get();
        SaTestSupport.idleFor(200);
        StartSupport.shot(browser, "images-browse");
        // Two ticked pictures give a pager of two pages, and the counter starts on the first of
        // them, "1/2".
        assertEquals(2, ((ViewPager) browser.findViewById(com.dordator.housing.common.R.id.view_pager)).getAdapter().getCount());
        assertEquals("1/2", ((TextView) browser.findViewById(com.dordator.housing.common.R.id.tv_num)).getText().toString());

        // pickVideo returns only once the picker grid shows at least one video.
        SelectVideoActivity picker = SelectVideoActivityTest.pickVideo(form, started);
        SaTestSupport.click(((RecyclerView) picker.findViewById(R.id.select_video_rec)).getChildAt(0));
        form.answer(started[0], picker);
        RecyclerView videos = (RecyclerView) form.row(R.string.sa_space_upload_video).findViewById(R.id.rv_select_images);
        // Child 0 of the video row stays the add tile, so the picked video is child 1.
        SaTestSupport.click(videos.getChildAt(1));
        Intent play = SaTestSupport.started(screen, VideoPlayerActivity.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        SaTestSupport.idleFor(200);
        StartSupport.shot(player, "video-player");
        // getVideoPlaying is the player widget's own flag; it must be set after 200 ms of idle
        // time.
        assertTrue(((MyVIdeoView) player.findViewById(com.dordator.housing.common.R.id.my_video_view)).getVideoPlaying());
    }
}
