/*
 * Drives the woven @CheckLogin and @SingleClick aspects through real dialog rows on an
 * ImagesBrowseActivity. Before each test the shared state is reset, the browser is opened, and one
 * started intent is drained, so nextStarted later shows only what a click started. Each row click
 * goes to the shared listener, whose count shows whether the aspect let the handler run.
 */
package com.dordator.housing.common.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dordator.core.widgets.MessageDialog;
import com.dordator.housing.common.HousingTestSupport;
import com.dordator.housing.common.R;
import com.dordator.housing.common.operation.activity.ImagesBrowseActivity;
import com.dordator.housing.common.utils.DefaultViewClickListener;
import com.dordator.housing.common.utils.DialogUtils;
import com.dordator.housing.common.utils.UiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The aspects as the build weaves them into the app's click handlers: the contact dialog's rows
 * carry @CheckLogin (DialogUtils.createTelContactDialog), the consult dialog's rows @SingleClick
 * (UiUtils.buildConsultDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndClickAspectsTest {

    private ImagesBrowseActivity screen;
    /**
     * Counts the clicks the aspects let through; a new test instance starts it at zero.
     */
    private int consultClicks;

    private final DefaultViewClickListener listener = new DefaultViewClickListener() {
        @Override
        public void onViewClicked(View view) {
            consultClicks++;
        }
    };

    @Before
    public void openScreen() throws Exception {
        HousingTestSupport.reset();
        screen = HousingTestSupport.openBrowser(HousingTestSupport.pictures(0, "file:///sdcard/a.jpg")).get();
        // Drains the queue once so that later nextStarted calls see only starts caused by clicks.
        HousingTestSupport.nextStarted();
    }

    private View telDialogRow() {
        MessageDialog dialog = DialogUtils.createTelContactDialog(screen, listener);
        // The dialog is expected to be showing as soon as createTelContactDialog returns.
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.rl_consulting_agent);
    }

    @Test
    public void aLoggedOutCallOpensTheLoginScreenAndDoesNotRun() {
        // No logIn here, so after reset no user is stored and the login check must block the
        // handler.
        telDialogRow().performClick();

        assertEquals(0, consultClicks);
        Intent login = HousingTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, login.getAction());
        assertEquals(Uri.parse("bspace://com.dordator.spaceagent/login?loginFrom="), login.getData());
        // The parameter is present but empty.
        assertEquals("", login.getData().getQueryParameter("loginFrom"));
        // Resolving through the manifest proves the link really reaches the login activity.
        assertEquals("com.dordator.spaceagent.operation.me.activity.LoginActivity", HousingTestSupport.resolvedScreen(login));
    }

    @Test
    public void aLoggedInCallRunsOnceAndOpensNothing() {
        // Saving a user first lets the login check pass.
        HousingTestSupport.logIn();

        telDialogRow().performClick();

        assertEquals(1, consultClicks);
        // Null also proves the aspect started no login screen.
        assertNull(HousingTestSupport.nextStarted());
    }

    @Test
    public void aSecondClickWithin600msIsDroppedAndOneAfterPasses() throws Exception {
        MessageDialog dialog = UiUtils.buildConsultDialog(screen, listener);
        View row = dialog.findViewById(R.id.rl_consulting_agent);

        row.performClick();
        // Both clicks fall within the interval, so only the first runs.
        row.performClick();
        assertEquals(1, consultClicks);

        // the aspect compares wall-clock times (Calendar), so the test waits out the interval
        Thread.sleep(SingleClickAspect.clickInterval + 50);
        // After sleeping clickInterval plus 50 ms, this click is past the interval from both
        // earlier clicks and runs.
        row.performClick();
        assertEquals(2, consultClicks);
        // SingleClick only filters clicks; the consult dialog stays showing.
        assertTrue(dialog.isShowing());
    }
}
