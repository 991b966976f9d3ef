/*
 * Checks under Robolectric that the full-screen player started through VideoPlayerLauncher plays
 * at once when the active network is Wi-Fi. On a mobile network it should wait until the user
 * presses the dialog's confirm button. Each test first fakes the connectivity state with network.
 * Then play sends a small local file through the launcher and builds the started
 * VideoPlayerActivity from the captured intent. Finally idle runs the work posted to the main
 * looper.
 */
package com.dordator.housing.common.operation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.aliyun.video.player.widget.MediaBean;
import com.aliyun.video.player.widget.MyVIdeoView;
import com.dordator.housing.common.R;
import com.dordator.housing.common.utils.VideoPlayerLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The full-screen player as the listing screens open it (VideoPlayerLauncher.startVideoPlayer): on
 * Wi-Fi the video plays at once; on a mobile network the user is asked first.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Makes the shadow ConnectivityManager report a connected network of the given type as the
     * active one; it is set before play so the state is in place when the player screen is
     * created.
     */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /**
     * Goes through the launcher rather than building the player directly, so the intent and its
     * extras are the ones the launcher makes; the written bytes only give the player a file that
     * exists.
     */
    private static MyVIdeoView play() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File recorded = new File(caller.getCacheDir(), "listing.mp4");
        Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24});
        MediaBean video = new MediaBean(recorded.getAbsolutePath(), MediaBean.MEDIA_TYPE_VOD, "localSource");
        video.setCoverUrl("file:///sdcard/DCIM/listing.jpg");
        VideoPlayerLauncher.startVideoPlayer(caller, video);
        // The launcher's startActivity is recorded by the caller's shadow instead of opening a
        // screen, so the intent is taken from there and checked to name VideoPlayerActivity before
        // the player is built from it.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        return (MyVIdeoView) player.findViewById(R.id.my_video_view);
    }

    private static void idle() {
        // Advances the paused main looper's clock by 200 ms and runs every task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void onWifiTheVideoPlaysAtOnce() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);

        MyVIdeoView video = play();
        idle();

        assertTrue(video.getVideoPlaying());
    }

    @Test
    public void onAMobileNetworkItPlaysOnlyWhenTheUserGoesOn() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);

        MyVIdeoView video = play();
        idle();
        // On a mobile network nothing plays yet, and the dialog that is shown asks the user first.
        assertFalse(video.getVideoPlaying());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());

        // Pressing the confirm button and then letting the looper run again is what starts
        // playback.
        ask.findViewById(R.id.button_ok).performClick();
        idle();
        assertTrue(video.getVideoPlaying());
    }
}
