/*
 * Runs the player view on Robolectric's paused main looper, where idle moves virtual time forward.
 * The position label, shown in whole seconds, therefore follows from the milliseconds idled. One
 * test goes from the demo form to the skinned screen and drives play and pause. One plays a local
 * file past its end and replays it, one checks the toasts for a missing local file, and one makes
 * the credential request fail.
 */
package com.aliyun.video.player;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.video.player.activity.advance.DemoUiPlayerActivity;
import com.aliyun.video.player.activity.advance.SkinActivity;
import com.aliyun.video.player.widget.MediaBean;
import com.aliyun.video.player.widget.MyVIdeoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The video player view (MyVIdeoView) as its screens use it: given a source it reports prepared,
 * plays, and pauses / plays again through its own controls.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {

    private static void idle(long millis) {
        // Runs every main-looper task due within millis of virtual time, including the player's
        // position updates.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View root, int id) {
        // performClick returns true only when a click listener ran, so this also checks that the
        // control is wired.
        assertTrue(root.findViewById(id).performClick());
    }

    private static String smallPosition(View root) {
        return ((TextView) root.findViewById(R.id.alivc_info_small_position)).getText().toString();
    }

    private static boolean centrePlayShown(View root) {
        return root.findViewById(R.id.iv_video_play).getVisibility() == View.VISIBLE;
    }

    @Test
    public void demoOpensTheSkinnedPlayerWhichPlaysAndPausesThroughItsControls() {
        // setup takes the activity through create, start and resume.
        DemoUiPlayerActivity demo = Robolectric.buildActivity(DemoUiPlayerActivity.class).setup().get();
        ((EditText) demo.findViewById(R.id.vid)).setText("v-100");
        ((EditText) demo.findViewById(R.id.akId)).setText("ak-id");
        ((EditText) demo.findViewById(R.id.akSecret)).setText("ak-secret");
        ((EditText) demo.findViewById(R.id.scuToken)).setText("token");
        click(demo.getWindow().getDecorView(), R.id.with_skin);

        // With all four fields filled, the skin button must start SkinActivity.
        Intent next = shadowOf(demo).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent so the skin screen gets the demo's extras.
        ActivityController<SkinActivity> controller = Robolectric.buildActivity(SkinActivity.class, next).setup();
        View root = controller.get().getWindow().getDecorView();
        MyVIdeoView video = (MyVIdeoView) root.findViewById(R.id.alivc_skin_video_view);

        // prepared, then started by itself: the controls show "playing" and the position runs
        idle(100);
        assertTrue(video.getVideoPlaying());
        assertFalse(centrePlayShown(root));
        idle(2500);
        // 100 + 2500 ms of play give 2.6 s, shown as 00:02.
        assertEquals("00:02", smallPosition(root));

        // the bar's play / pause button pauses; the position stays
        click(root, R.id.alivc_player_state);
        assertFalse(video.getVideoPlaying());
        assertTrue(centrePlayShown(root));
        idle(1500);
        // 1.5 s of paused time leave the label at 00:02.
        assertEquals("00:02", smallPosition(root));

        // the centre button plays again
        click(root, R.id.iv_video_play);
        idle(1000);
        assertTrue(video.getVideoPlaying());
        assertFalse(centrePlayShown(root));
        // One more second of play reaches 00:03.
        assertEquals("00:03", smallPosition(root));
        controller.destroy();
    }

    @Test
    public void localVideoStopsAtItsEndAndPlayThenStartsItAgainFromTheBeginning() throws Exception {
        File file = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen bytes make the file exist; its duration comes from the shadow metadata
            // below.
            out.write(new byte[16]);
        }
        // Robolectric's retriever will report 3000 ms for this path.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyVIdeoView video = new MyVIdeoView(activity);
        activity.setContentView(video);

        // as the release screens hand over a recorded video
        MediaBean bean = new MediaBean();
        bean.setUrl(file.getPath());
        bean.setType(MediaBean.LOCAL_SOURCE_TYPE);
        bean.setMediaType(MediaBean.MEDIA_TYPE_VOD);
        // Auto-play is set before the source so playback starts once the source is prepared.
        video.setAutoPlay(true);
        video.setPlaySource(bean);

        // 4000 ms is past the 3000 ms clip, so playback has ended and the label stops at 00:03.
        idle(4000);
        assertFalse(video.getVideoPlaying());
        assertTrue(centrePlayShown(video));
        assertEquals("00:03", smallPosition(video));

        // after the end, play goes through replay: from 00:00
        click(video, R.id.alivc_player_state);
        idle(100);
        assertTrue(video.getVideoPlaying());
        // Play after the end restarts from 00:00 rather than resuming at 00:03.
        assertEquals("00:00", smallPosition(video));
        idle(1000);
        assertEquals("00:01", smallPosition(video));
    }

    @Test
    public void missingLocalFileIsReportedWithTheStoragePermissionHintOnlyWhenThatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyVIdeoView video = new MyVIdeoView(activity);
        activity.setContentView(video);
        MediaBean bean = new MediaBean();
        // The file is never created, so the local source is missing.
        bean.setUrl(new File(activity.getCacheDir(), "gone.mp4").getPath());
        bean.setType(MediaBean.LOCAL_SOURCE_TYPE);

        video.setPlaySource(bean);
        idle(100);
        // Without the storage permission the toast is the failure text followed by the permission
        // hint.
        assertEquals(activity.getString(R.string.toast_fail_msg) + activity.getString(R.string.toast_no_local_storage_permission),
                ShadowToast.getTextOfLatestToast());

        // With the permission granted, the toast still starts with the failure text but names the
        // missing file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video.setPlaySource(bean);
        idle(100);
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.startsWith(activity.getString(R.string.toast_fail_msg)) && text.contains("gone.mp4"));
        assertFalse(video.getVideoPlaying());
    }

    @Test
    public void demoWithEmptyFieldsWhoseCredentialRequestFailsSaysSoAndOpensNothing() {
        // AsyncTasks run at once on the calling thread, so the failing request finishes during the
        // click and the idle that follows.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        // nothing listens on this port of this machine
        String server = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:1");
        try {
            DemoUiPlayerActivity demo = Robolectric.buildActivity(DemoUiPlayerActivity.class).setup().get();
            ((EditText) demo.findViewById(R.id.vid)).setText("v-100");
            // Only vid was filled, so the credential fields are empty when the skin button is
            // clicked.
            click(demo.getWindow().getDecorView(), R.id.with_skin);
            idle(100);

            assertEquals(demo.getString(R.string.request_vidsts_fail), ShadowToast.getTextOfLatestToast());
            // No screen was started after the failed request.
            assertNull(shadowOf(demo).getNextStartedActivity());
        } finally {
            if (server == null) {
                System.clearProperty("app.server");
            } else {
                System.setProperty("app.server", server);
            }
        }
    }
}
