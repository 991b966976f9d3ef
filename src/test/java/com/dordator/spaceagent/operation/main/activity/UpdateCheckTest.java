/*
 * Exercises the update offer on the home screen. oldAppHome stores a low edition and version so
 * the server's edition is newer, then waits for the dialog, and the tests press its buttons. The
 * DownloadActivity the home screen starts for a result is picked out, run on its own, and its
 * result handed back with receiveResult. The down_load_state extra then decides whether the home
 * screen asks again. FileProvider's static cache is cleared around each test.
 */
package com.dordator.spaceagent.operation.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.dordator.housing.common.ui.DownloadActivity;
import com.dordator.modelb.dao.HousingDbManager;
import com.dordator.modelc.dao.SessionHolder;
import com.dordator.spaceagent.SaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Map;

import standin.server.StandinServer;

/**
 * An app older than the server's edition offers the update on the home screen; "update" fetches
 * the package through DownloadActivity, and a failed download makes the home screen ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private StandinServer server;

    @Before
    public void start() throws Exception {
        // Cleared before the app starts, so this test's FileProvider reads its own roots.
        forgetFileProviderRoots();
        server = SaTestSupport.startServerAndApp();
        // The download writes to external storage, so the permission is granted before any screen
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() throws Exception {
        server.stop();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the roots it read (paths under this test's data directory) in a static
     * map, which outlives the test; a later test's installer hand-off would look in this one's.
     */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads the private static field by reflection; if FileProvider has no such field, this
        // throws NoSuchFieldException and the test fails in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The home screen of an app at version 0.9 (edition 0), once its update dialog is up. */
    private MainActivity oldAppHome() throws Exception {
        // Edition "0" and version "0.9" both sit below the server's edition, which the dialog
        // names as 1.0.
        HousingDbManager.getInstance().setCurrentVersion("0");
        SessionHolder.getInstance().setPhone("0.9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check answers after setup returns, so the method waits until a dialog has been
        // shown.
        SaTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return main;
    }

    /** The download the home screen started (the client tab may have asked for a city first). */
    private static ShadowActivity.IntentForResult startedDownload(MainActivity main) {
        // Skips every other started-for-result intent; null means no intent targeted
        // DownloadActivity.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (DownloadActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    /**
     * DownloadActivity finishes after a good fetch and after a failed one alike, so waiting for it
     * to finish always ends; its shadow then yields the result code and intent.
     */
    private static ShadowActivity runDownload(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        SaTestSupport.idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        return shadowOf(screen);
    }

    @Test
    public void theUpdateIsOfferedAndDownloadedFromTheEditionsLink() throws Exception {
        MainActivity main = oldAppHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("1.0 版本", shadowOf(dialog).getMessage().toString());

        // In this dialog the negative button is the one that starts the download.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SaTestSupport.idleFor(100);
        ShadowActivity.IntentForResult download = startedDownload(main);
        assertNotNull(download);
        assertEquals(20009, download.requestCode);
        assertEquals(1, download.intent.getIntExtra("type", 0));
        // The package must be fetched from under the server's /app/download/ path.
        assertTrue(download.intent.getStringExtra("download_url").startsWith(server.baseUrl() + "/app/download/"));

        ShadowActivity result = runDownload(download.intent);
        // Expects 2 here against 1 for the missing file in the next test; the default of 3 makes
        // an absent extra fail both checks.
        assertEquals(2, result.getResultIntent().getIntExtra("down_load_state", 3));
        // With the record cleared first, any dialog found after the result is handed back is a new
        // one and not the first offer.
        ShadowAlertDialog.reset();
        shadowOf(main).receiveResult(download.intent, result.getResultCode(), result.getResultIntent());
        SaTestSupport.idleFor(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aFailedDownloadAsksAgainAndCancelCloses() throws Exception {
        MainActivity main = oldAppHome();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SaTestSupport.idleFor(100);
        Intent download = startedDownload(main).intent;
        // Points the download at a file the server does not have, so the fetch fails.
        download.putExtra("download_url", server.baseUrl() + "/app/download/missing.apk");

        ShadowActivity result = runDownload(download);
        assertEquals(1, result.getResultIntent().getIntExtra("down_load_state", 3));
        ShadowAlertDialog.reset();
        shadowOf(main).receiveResult(download, result.getResultCode(), result.getResultIntent());
        SaTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(again);
        // On the repeated offer the positive button closes the dialog and leaves the home screen
        // running.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SaTestSupport.idleFor(100);
        assertFalse(again.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void anUpToDateAppIsNotAsked() throws Exception {
        // With the stored versions left as the app set them, no dialog may appear within 1.5
        // seconds.
        Robolectric.buildActivity(MainActivity.class).setup();
        SaTestSupport.idleFor(1500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
