/*
 * Feeds the login-related error codes to DialogUtils.handleErrorCode on an open image browser
 * screen and checks the dialog that follows. It checks the message and button text for each code,
 * and that the user stays logged in until the button is pressed. Pressing the button should log
 * out and start the login screen through its deep link. A second test checks that a dialog already
 * showing keeps later codes from raising another, and that a screen no longer in front raises none
 * and starts nothing.
 */
package com.dordator.housing.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dordator.housing.common.HousingTestSupport;
import com.dordator.housing.common.R;
import com.dordator.housing.common.operation.activity.ImagesBrowseActivity;
import com.dordator.modelb.constannts.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The server's login codes as the screens' bus handler passes them to DialogUtils.handleErrorCode:
 * each shows its message; its button clears the saved user and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsErrorCodeTest {

    private ImagesBrowseActivity screen;

    @Before
    public void openScreen() throws Exception {
        HousingTestSupport.reset();
        screen = HousingTestSupport.openBrowser(HousingTestSupport.pictures(0, "file:///sdcard/a.jpg")).get();
        // Takes away the intent recorded when the screen was opened, so later nextStarted calls
        // return only what the dialog starts.
        HousingTestSupport.nextStarted();
    }

    /**
     * Reads the text of a TextView in the dialog's layout by its id.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachLoginCodeShowsItsMessageAndItsButtonLogsOutAndOpensLogin() {
        // The three arrays run in parallel: codes[i] expects messages[i] as the dialog text and
        // buttons[i] as the button label, and 2005 is the only code whose button reads c_login
        // instead of c_relogin.
        int[] codes = {2003, 2004, 2005, 2006};
        int[] messages = {R.string.c_token_expire, R.string.c_other_device_login, R.string.c_required_login, R.string.c_login_unknow};
        int[] buttons = {R.string.c_relogin, R.string.c_relogin, R.string.c_login, R.string.c_relogin};
        for (int i = 0; i < codes.length; i++) {
            // The user is logged in again on each round because the previous round's click logged
            // them out.
            HousingTestSupport.logIn();

            DialogUtils.handleErrorCode(screen, codes[i], null);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("code " + codes[i], dialog.isShowing());
            assertEquals(screen.getString(messages[i]), text(dialog, R.id.k_alert_dialog_message));
            assertEquals(screen.getString(buttons[i]), text(dialog, R.id.button_ok));
            assertTrue(UserInfoUtils.isLoggedIn());

            // One click must dismiss the dialog, log out and start the login screen; the dialog
            // being gone also lets the next round's code show a new dialog.
            dialog.findViewById(R.id.button_ok).performClick();

            assertFalse(dialog.isShowing());
            assertFalse("code " + codes[i], UserInfoUtils.isLoggedIn());
            Intent login = HousingTestSupport.nextStarted();
            // The login screen is reached through a URI, not an explicit component, and
            // resolvedScreen maps it to LoginActivity through the manifest.
            assertEquals("bspace://com.dordator.spaceagent/login?loginFrom=", login.getDataString());
            assertEquals("com.dordator.spaceagent.operation.me.activity.LoginActivity", HousingTestSupport.resolvedScreen(login));
        }
    }

    @Test
    public void aShowingLoginDialogHoldsBackTheNextCodesAndABackScreenRaisesNone() {
        DialogUtils.handleErrorCode(screen, 2003, null);
        Dialog first = ShadowDialog.getLatestDialog();

        // While first is showing, a second code leaves the latest dialog unchanged.
        DialogUtils.handleErrorCode(screen, 2005, null);
        assertSame(first, ShadowDialog.getLatestDialog());
        first.dismiss();

        // Opening another screen puts screen behind it, so a code raised for screen shows no new
        // dialog and starts no login screen.
        ActivityController<ImagesBrowseActivity> front = HousingTestSupport.openBrowser(HousingTestSupport.pictures(0, "file:///sdcard/b.jpg"));
        DialogUtils.handleErrorCode(screen, 2004, null);
        assertSame(first, ShadowDialog.getLatestDialog());
        assertNull(HousingTestSupport.nextStarted());
        // Destroys the front screen so it does not outlive the test.
        front.destroy();
    }
}
