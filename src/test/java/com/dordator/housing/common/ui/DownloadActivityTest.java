/*
 * Runs DownloadActivity against a StandinServer on a free port and checks what it hands back to
 * its caller. For a stored file the result reports state 2 with a download_path whose bytes match
 * the stored ones. For a missing file it reports state 1. The download helper builds the intent
 * the way the home screen's launcher does, then polls until the screen finishes itself.
 */
package com.dordator.housing.common.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.server.StandinServer;

/**
 * The update download as the home screen starts it (ActivityLauncher.openDownloadForResult: type 1,
 * the edition's link): the file comes from the server and the caller learns how it went from
 * "down_load_state" (2 done, 1 failed, which makes the home screen check the edition again).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; the tests read it back through baseUrl.
        server = StandinServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 s. Each sleep gives the download time to
     * progress, and each idle runs the results posted to the main looper. The assertion after the
     * loop fails the test if the screen never finished.
     */
    private ShadowActivity download(String url) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("type", 1).putExtra("download_url", url);
        Activity screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        return shadowOf(screen);
    }

    @Test
    public void theUpdateIsFetchedFromTheLinkAndReportedDone() throws Exception {
        byte[] apk = "update package 2.0".getBytes(StandardCharsets.UTF_8);
        server.store().putFile("/app/download/kjjb-2.0.apk", apk);

        ShadowActivity result = download(server.baseUrl() + "/app/download/kjjb-2.0.apk");

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // 3 is the default when the extra is absent, so a missing state fails this check instead
        // of passing as a value the screen set.
        assertEquals(2, result.getResultIntent().getIntExtra("down_load_state", 3));
        File saved = new File(result.getResultIntent().getStringExtra("download_path"));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aMissingFileIsReportedFailed() throws Exception {
        ShadowActivity result = download(server.baseUrl() + "/app/download/none.apk");

        // A failed download still returns RESULT_OK; only the state extra tells the outcome.
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(1, result.getResultIntent().getIntExtra("down_load_state", 3));
    }
}
